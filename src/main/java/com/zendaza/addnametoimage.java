/*
 * Lets the user place editable text over a chosen frame image, drag it, recolor and resize it,
 * then save the composed view as a PNG on external storage and optionally share it. onCreate loads
 * the frame chosen by the "POS" extra and the stored name, and attaches a drag listener to the
 * text field. Menu actions drive the rest: save and share both go through takeScreenshot and then
 * saveBitmap, first waiting for a loaded interstitial to close when one is ready. saveBitmap
 * records the written file in imagePath, which shareIt then reads, so shareIt is only called after
 * a successful save.
 */
package com.zendaza;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class addnametoimage extends AppCompatActivity implements ColorPickerDialogListener {


    ImageView img;
    private EditText moveableText;
    private TextView moveableText2;
    /**
     * checkPermissions requests each entry that is not yet granted, and the request code
     * MULTIPLE_PERMISSIONS routes the answer to onRequestPermissionsResult.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Set by saveBitmap to the file it last wrote; shareIt builds its URI from it, so it is null
     * until the first save.
     */
    File imagePath;
    /**
     * Current position of the dragged text inside layout1, in pixels. Both touch listeners read
     * and update these same outer fields, and they start at 1 rather than at the view's laid-out
     * position.
     */
    float xAxis = 1, yAxis = 1;
    private RelativeLayout layout1;
    InterstitialAd mInterstitialAd ;
    SharedPreferences prefs ;
    /**
     * Used here only to reach its image_resourses array, which is indexed by the POS extra.
     */
    CustomSwipeAdapter framesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.addnametoimage);

        // Limit ad content rating to PG
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "PG");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // Banner ad
        AdView mAdView = (AdView) findViewById(R.id.adView33);
        mAdView.loadAd(adRequest);

        prefs = getSharedPreferences("mypref", MODE_PRIVATE);

        // Interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(adRequest);

        img = (ImageView) this.findViewById(R.id.imageView);

        framesAdapter = new CustomSwipeAdapter(getApplicationContext(),Util.mFrameIds);

        layout1 = (RelativeLayout) findViewById(R.id.container);

        // POS must be a decimal string that indexes image_resourses. A missing extra makes
        // parseInt throw, and an out-of-range value throws on the array access, so either ends
        // onCreate.
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), framesAdapter.image_resourses[Integer.parseInt(getIntent().getStringExtra("POS"))]);

        img.setImageBitmap(icon);
        this.moveableText = (EditText) this.findViewById(R.id.txt1);

        // With no stored "fname" the null default leaves the field empty, because setText(null)
        // shows empty text.
        moveableText.setText(prefs.getString("fname", null));

        this.moveableText.setLongClickable(true);
        // Long-click stays enabled so the field keeps its own long-press behaviour while
        // MoveableTextTouchListener handles dragging.
        this.moveableText.setOnTouchListener(new MoveableTextTouchListener());

    }

    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {

        // Called by the picker opened from the color menu item. The chosen color, including any
        // alpha from the slider, applies to the whole text.
        moveableText.setTextColor(color);
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }


    /**
     * Captures whatever the container currently draws, frame plus text, from its drawing cache.
     * The cursor and background are cleared first so neither appears in the image, and callers
     * turn the cursor back on after saving. The bitmap belongs to the view's cache, so callers
     * pass it straight to saveBitmap.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(R.id.container);

        moveableText.setCursorVisible(false);
        moveableText.setBackgroundColor(Color.TRANSPARENT);
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.custom, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.color:
                // Opens the preset palette starting at black with dialog id 1, and the picked
                // color returns through onColorSelected.
                ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                        .setAllowPresets(false)
                        .setDialogId(1)
                        .setColor(Color.BLACK)
                        .setShowAlphaSlider(true)
                        .show(this);
                return true;

            case R.id.font:
                ShowDialog();
                return true;

            case R.id.share:
                // When an interstitial is ready it is shown first, and the screenshot, save and
                // share wait for onAdClosed below; otherwise they run at once.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    Bitmap bitmap = takeScreenshot();
                    if (saveBitmap(bitmap))
                        shareIt();
                    moveableText.setCursorVisible(true);
                }
                // Each tap attaches a new listener that replaces the one from any earlier save or
                // share tap, so closing the ad runs only the latest tap's action.
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }


                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        Bitmap bitmap = takeScreenshot();
                        if (saveBitmap(bitmap))
                            shareIt();
                        // Restores the cursor hidden by takeScreenshot whether or not the save
                        // succeeded.
                        moveableText.setCursorVisible(true);
                    }

                });

                return true;
            case R.id.save:
                // Same ad-then-save flow as share, but a toast confirms success and nothing is
                // shared.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    Bitmap bitmap = takeScreenshot();
                    if (saveBitmap(bitmap))
                        Toast.makeText(getApplicationContext(), "تم حفظ الصورة بنجاح", Toast.LENGTH_LONG).show();

                    moveableText.setCursorVisible(true);
                }
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }


                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        Bitmap bitmap = takeScreenshot();
                        if (saveBitmap(bitmap))
                            Toast.makeText(getApplicationContext(), "تم حفظ الصورة بنجاح", Toast.LENGTH_LONG).show();

                        moveableText.setCursorVisible(true);
                    }

                });
                return true;


            case R.id.otherapps:
                Uri uri = Uri.parse("https://play.google.com/store/search?q=ExampleStudio&hl=en");

                //Create a new intent to open the url
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

                //try to start the new intent; if no app can handle it, show a message
                try {
                    // If no app handles the view intent, startActivity throws
                    // ActivityNotFoundException and a toast is shown instead.
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.rate:
                // The market scheme with this package name targets the app's own store listing,
                // and with no store app installed the catch below shows a toast.
                Uri rateUri = Uri.parse("market://details?id=" + getPackageName());


                //Create a new intent to open the url
                Intent rateLinkToMarket = new Intent(Intent.ACTION_VIEW, rateUri);


                //try to start the new intent - it should open the play store app, but it might have not been
                //installed, then catch the exception and show a message
                try {
                    startActivity(rateLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Writes the bitmap into a fixed folder under the external storage root and returns true on
     * success. On a FileNotFoundException or IOException it logs, shows a failure toast and
     * returns false.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/اسمك في اكليل ورد");

            // When a permission is missing, checkPermissions starts an asynchronous request and
            // returns false. The folder is then not created here, but the write below still runs,
            // and if opening the stream fails the catch blocks report it.
            if (checkPermissions()) {
                dir.mkdir();
            }

            // The file name is the character count of the typed text, so "Sara" is saved as 4.png
            // in that folder; when that file exists, a later save of four characters takes 4_1.png,
            // then 4_2.png, and so on.
            imagePath = new File(dir.getAbsolutePath() + File.separator + moveableText.getText().length() + ".png");
            // Counts up until exists() is false, and the chosen file stays in imagePath for
            // shareIt.
            for (int i = 1; imagePath.exists(); i++)
                imagePath = new File(dir.getAbsolutePath() + File.separator + moveableText.getText().length() + "_" + i + ".png");
            FileOutputStream fos = new FileOutputStream(imagePath);

            // PNG is lossless, so the quality value 75 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 75, fos);

            fos.flush();

            fos.close();
            return true;

        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
        Toast.makeText(getApplicationContext(), "تعذر حفظ الصورة", Toast.LENGTH_LONG).show();
        return false;
    }


    /**
     * Sends the file from the latest saveBitmap through a chooser, with a text line added beside
     * the image.
     */
    private void shareIt() {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {

                uri = FileProvider.getUriForFile(getApplicationContext(), "com.zendaza.GenericFileProvider", imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            uri = Uri.fromFile(imagePath);
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "حمل التطبيق من هنا\n" +" https://play.google.com/store/apps/details?id=com.zendaza");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }


    /**
     * Shows a slider from 0 to 100, and each change resizes the text at once. The OK button only
     * closes the dialog, so the last slider value stays in effect.
     */
    public void ShowDialog() {
        AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
        final SeekBar seek = new SeekBar(this);
        seek.setMax(100);
        seek.setKeyProgressIncrement(1);

        popDialog.setTitle("اختيار حجم الخط");
        popDialog.setView(seek);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // setTextSize(float) takes scaled pixels, so progress 24 gives 24sp text and 0 makes
            // the text invisible. The slider always opens at 0, whatever the current size is.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // applies the SeekBar progress as the text size
                moveableText.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Button OK
        popDialog.setPositiveButton("موافق",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        })
        ;
        popDialog.create();
        popDialog.show();

    }

    /**
     * Returns true only when every entry in permissions is granted. Otherwise it asks for the
     * missing ones and returns false without waiting, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                // Only the first result is checked. When it is granted the save folder is created,
                // but the save that triggered the request is not repeated here, so the user saves
                // again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permissions granted.
                    createFolder();
                } else {
                    // list of the requested permissions
                    String permission = "";
                    for (String per : permissions) {
                        permission += "\n" + per;
                    }
                }
                return;
            }
        }
    }

    /**
     * mkdir creates only the last path level, which is enough here because its parent is the
     * external storage root.
     */
    private void createFolder() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/اسمك في اكليل ورد");
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    // Drags the view inside layout1, bounded by the size of moveableText
    class MoveableTextTouchListener implements View.OnTouchListener {

        /**
         * status starts at 0, which equals START_DRAGGING, so move events count as dragging even
         * before any ACTION_DOWN is seen.
         */
        private static final int START_DRAGGING = 0;
        private static final int STOP_DRAGGING = 1;

        private int status;
        int flag = 0;
        /**
         * The grab point from ACTION_DOWN is in the view's own coordinates. It is not updated on
         * moves because the view travels with the finger, so each move's offset from this point is
         * the step to add.
         */
        float lastXAxis = 0;
        float lastYAxis = 0;

        @Override
        public boolean onTouch(View v, MotionEvent me) {

            Log.e("me.getAction()", me.getAction() + "");
            if (me.getAction() == MotionEvent.ACTION_DOWN) {

                this.status = START_DRAGGING;
                float x = me.getX();
                float y = me.getY();
                lastXAxis = x;
                lastYAxis = y;
            } else if (me.getAction() == MotionEvent.ACTION_UP) {
                this.status = STOP_DRAGGING;
                flag = 0;
            } else if (me.getAction() == MotionEvent.ACTION_MOVE && status == START_DRAGGING) {
                flag = 1;
                float x = me.getX();
                float xDiff = x - lastXAxis;
                float y = me.getY();
                float yDiff = y - lastYAxis;
                xAxis += xDiff;
                yAxis += yDiff;

                Log.e("me.getY()", layout1.getHeight() + "");
                Log.e("me.getY()1", yAxis + "");
                if (yAxis < 0) {

                    yAxis = 0;
                }

                if (yAxis > ((layout1.getHeight()) - moveableText.getHeight())) {
                    yAxis = (layout1.getHeight()) - moveableText.getHeight();
                }

                if (xAxis < 0) {

                    xAxis = 0;
                }
                if ((xAxis) > ((layout1.getWidth()) - moveableText.getWidth())) {
                    xAxis = (layout1.getWidth()) - moveableText.getWidth();
                }

                // setX and setY move the view by changing its translation, not its layout params,
                // and the int casts drop fractional pixels.
                v.setX((int) xAxis);
                v.setY((int) yAxis);
                v.invalidate();

            }
            // Returning false lets the EditText's own touch handling run as well, so taps still
            // focus it and long presses still work.
            return false;
        }
    }

    // Drags the view inside layout1, bounded by the size of moveableText2
    class MoveableTextTwoTouchListener implements View.OnTouchListener {

        private static final int START_DRAGGING = 0;
        private static final int STOP_DRAGGING = 1;

        private int status;
        int flag = 0;
        float lastXAxis = 0;
        float lastYAxis = 0;

        /**
         * Uses the same drag steps as MoveableTextTouchListener and moves the same shared xAxis
         * and yAxis, so any view it drives starts from where the other was left.
         */
        @Override
        public boolean onTouch(View v, MotionEvent me) {

            Log.e("me.getAction()", me.getAction() + "");
            if (me.getAction() == MotionEvent.ACTION_DOWN) {

                this.status = START_DRAGGING;
                float x = me.getX();
                float y = me.getY();
                lastXAxis = x;
                lastYAxis = y;
            } else if (me.getAction() == MotionEvent.ACTION_UP) {
                this.status = STOP_DRAGGING;
                flag = 0;
            } else if (me.getAction() == MotionEvent.ACTION_MOVE && status == START_DRAGGING) {
                flag = 1;
                float x = me.getX();
                float xDiff = x - lastXAxis;
                float y = me.getY();
                float yDiff = y - lastYAxis;
                xAxis += xDiff;
                yAxis += yDiff;

                Log.e("me.getY()", layout1.getHeight() + "");
                Log.e("me.getY()1", yAxis + "");
                if (yAxis < 0) {

                    yAxis = 0;
                }
                // The bounds use moveableText2's size, not the size of the view passed in as v.
                if (yAxis > ((layout1.getHeight()) - moveableText2.getHeight())) {
                    yAxis = (layout1.getHeight()) - moveableText2.getHeight();
                }
                if (xAxis < 0) {

                    xAxis = 0;
                }
                if (xAxis > ((layout1.getWidth()) - moveableText2.getWidth())) {
                    xAxis = (layout1.getWidth()) - moveableText2.getWidth();
                }

                v.setX((int) xAxis);
                v.setY((int) yAxis);
                v.invalidate();

            }
            return false;
        }
    }

}

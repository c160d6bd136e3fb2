/*
 * Shows the images in a swipeable pager, opened at the index passed by the caller, with buttons to
 * rate the app, save the current image to external storage and share it. Save and share first
 * check whether the interstitial ad is loaded: if so they show it and do their work in onAdClosed,
 * otherwise they do it at once. Both write into one folder, naming the file after the current
 * page's resource id, and checkPermissions asks for storage access when it is missing. saveBitmap
 * must run before shareIt, because it sets imagePath, which shareIt turns into the shared URI.
 */
package com.zendaza;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends ActionBarActivity {
    ViewPager viewPager;
    CustomSwipeAdapter customSwipeAdapter;
    /**
     * Set by saveBitmap and read by shareIt; it points at the last file written for sharing.
     */
    File imagePath;
    /**
     * One ad object shared by the save and share buttons; each click replaces its listener, so the
     * button clicked last decides what runs when the ad is closed.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Counts drags started by the user over the activity's lifetime; only the log output reads it.
     */
    int swipe=0; SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activity);



        viewPager=(ViewPager) findViewById(R.id.viewpager);
        Button rate = (Button) findViewById(R.id.button1);
        Button share = (Button) findViewById(R.id.button3);
        Button save = (Button) findViewById(R.id.button4);
        // Util.mThumbIds gives the resource ids; the adapter's array is read later to find the
        // current page's image.
        customSwipeAdapter=new CustomSwipeAdapter(this, Util.mThumbIds);
        viewPager.setAdapter(customSwipeAdapter);
    AdView mAdView = (AdView) findViewById(R.id.adView2);
    AdRequest adRequest = new AdRequest.Builder()
            .build();
    mAdView.loadAd(adRequest);

    mInterstitialAd = new InterstitialAd(this);
    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    // The request built for the banner is reused to load the interstitial.
    mInterstitialAd.loadAd(adRequest);


        String image_index=getIntent().getStringExtra("URL");
        // The caller passes the page index as a string under "URL", e.g. "3" opens the fourth
        // image; a missing or non-numeric value makes parseInt throw.
        int ix=Integer.parseInt(image_index);

        // Called after setAdapter, so the pager already has its pages when the starting item is
        // chosen.
        viewPager.setCurrentItem(ix);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // swipe counts drags the user starts, not page changes.
                if (state==ViewPager.SCROLL_STATE_DRAGGING)
                {swipe++;
                    Log.e("vp",""+swipe);}
                if(swipe==5)
                {
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad ready, the image is saved only after the ad is closed, through
                // onAdClosed below; without one, it is saved right away.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                      }

                else{

                    // The image comes from the current page's drawable resource rather than from
                    // the screen, so it is saved at its decoded size.
                    Bitmap icon = BitmapFactory.decodeResource(getResources(),
                            customSwipeAdapter.image_resourses[viewPager.getCurrentItem()]);


                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // JPEG at quality 75 is encoded into memory first, then copied to the file in
                    // a single write.
                    icon.compress(Bitmap.CompressFormat.JPEG, 75, bytes);

                    File folder=new File(Environment.getExternalStorageDirectory()+"/اسمك في اكليل ورد");

                    // When storage permission is missing, checkPermissions starts the request and
                    // returns false. The folder is then not made on this click, and the write
                    // below can end in the IOException branch.
                    if(checkPermissions())
                         folder.mkdir();

                    // The name joins a fixed prefix with the resource id, e.g. id 2131165300 gives
                    // temporary_file2131165300.jpg, so saving the same page again overwrites the
                    // earlier file.
                    File f = new File(folder.getAbsolutePath() + File.separator + "temporary_file"+customSwipeAdapter.image_resourses[viewPager.getCurrentItem()]+ ".jpg");

                    try {
                        // createNewFile leaves an existing file alone; the stream opened next
                        // replaces its contents.
                        f.createNewFile();

                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(bytes.toByteArray());
                        fo.close();
                        Toast.makeText(getApplicationContext()," تم تخزين الصورة بنجاح\n"+"\\Storage\\"+"اسمك في اكليل ورد",Toast.LENGTH_LONG).show();
                    } catch (IOException e) {

                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "تعذر حفظ الصورة", Toast.LENGTH_LONG).show();
                    }

                }

                // The listener is set after show() returns but before the user can close the ad,
                // so onAdClosed still receives the event. It repeats the immediate save steps for
                // whichever page is current when the ad closes.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }


                    @Override
                    public void onAdClosed() {
                        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                                customSwipeAdapter.image_resourses[viewPager.getCurrentItem()]);


                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        icon.compress(Bitmap.CompressFormat.JPEG, 75, bytes);

                        File folder=new File(Environment.getExternalStorageDirectory()+"/اسمك في اكليل ورد");

                        if(checkPermissions())
                                folder.mkdir();

                                File f = new File(folder.getAbsolutePath() + File.separator + "temporary_file"+customSwipeAdapter.image_resourses[viewPager.getCurrentItem()]+ ".jpg");

                        try {
                            f.createNewFile();

                            FileOutputStream fo = new FileOutputStream(f);
                            fo.write(bytes.toByteArray());
                            fo.close();
                            Toast.makeText(getApplicationContext()," تم تخزين الصورة بنجاح\n"+"\\Storage\\"+"اسمك في اكليل ورد",Toast.LENGTH_LONG).show();
                        } catch (IOException e) {

                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "تعذر حفظ الصورة", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });



        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getPackageName makes the link point at this app's own store page.
                Uri uri = Uri.parse("market://details?id="+ getPackageName());

                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }


            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ad gate as save: share now when no ad is ready, otherwise share after the
                // ad closes.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else{
                    // Shares a capture of the pager as drawn on screen, unlike save, which encodes
                    // the drawable resource.
                    Bitmap bitmap=takeScreenshot();
                    // shareIt runs only when saveBitmap wrote the file, because it depends on the
                    // imagePath set there.
                    if (saveBitmap(bitmap))
                        shareIt();
                }


                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }


                    @Override
                    public void onAdClosed() {
                        Bitmap bitmap=takeScreenshot();
                        if (saveBitmap(bitmap))
                            shareIt();
                    }
                });
            }
        });



    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainactivity, menu);


        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Only the Rate item is handled here; any other id goes to the superclass, and its result
        // is returned.
        switch (item.getItemId()) {


            case R.id.Rate:

                Uri uri = Uri.parse("market://details?id="+ getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }

                break;


            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Shows the interstitial only once it has finished loading; otherwise the call has no effect.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
    }

    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Each entry not yet granted is added to the request built in checkPermissions.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };
    /**
     * Collects every permission not yet granted and, if there are any, requests them under
     * MULTIPLE_PERMISSIONS and returns false. The answer arrives later in
     * onRequestPermissionsResult, so a false return means the caller has no access during this
     * call.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p:permissions) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(),p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MULTIPLE_PERMISSIONS );
            return false;
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS:{
                // Only the first grant result is checked; when it is granted, the folder is
                // created so the next save or share finds it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permissions granted.
                    createFolder();
                } else {
                    String permission = "";
                    for (String per : permissions) {
                        permission += "\n" + per;
                    }
                    // list of the permissions that were not granted
                }
                return;
            }
        }
    }


    private void createFolder() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/اسمك في اكليل ورد");
        // mkdir creates a single directory level directly under the external storage root.
        if (!folder.exists()) {
            folder.mkdir();
        }
    }

    /**
     * Writes bitmap as a JPEG at quality 75 to the same per-page file name that save uses, stores
     * that path in imagePath and returns true. If opening or writing the file fails, it logs,
     * shows a toast and returns false. Sharing a page therefore replaces an image saved earlier
     * for that page with the screen capture.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        try {
            File folder=new File(Environment.getExternalStorageDirectory()+"/اسمك في اكليل ورد");
            if(checkPermissions())
                 folder.mkdir();
            imagePath = new File(folder.getAbsolutePath() + File.separator + "temporary_file" + customSwipeAdapter.image_resourses[viewPager.getCurrentItem()] + ".jpg");
            FileOutputStream fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);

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
     * Turns imagePath into a content URI through the FileProvider authority on API level N and
     * later, and into a file URI before that. If the provider lookup throws, uri stays null and
     * the chooser still opens.
     */
    private void shareIt() {
        Uri uri =null;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            try{
                uri = FileProvider.getUriForFile(getApplicationContext(),"com.zendaza.GenericFileProvider", imagePath);

            }catch (Exception e) {
                e.printStackTrace();
            }
        } else{
            uri = Uri.fromFile(imagePath);
        }

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The text extra travels with the image, so receiving apps that accept text can show the
        // link as well.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "حمل التطبيق من هنا\n https://play.google.com/store/apps/details?id=com.zendaza");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    /**
     * Enabling the drawing cache makes getDrawingCache return a bitmap of what the pager currently
     * draws; the cache stays enabled afterwards.
     */
    public Bitmap takeScreenshot(){
        View rootView =findViewById(R.id.viewpager);
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }
}

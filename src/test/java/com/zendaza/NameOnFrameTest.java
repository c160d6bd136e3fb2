/*
 * Tests the name-on-frame screen from the launcher onward. openFrame walks the menu row, the typed
 * name and the second frame, so addnametoimage gets its name from the preferences and its frame
 * from "POS", as it does for a user. The tests then drive the menu items and check the text view,
 * the files in Screens.folder, toasts and started intents. NATIVE graphics mode makes bitmaps hold
 * real pixels, which the colour and file checks read.
 */
package com.zendaza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jaredrummler.android.colorpicker.ColorPanelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameOnFrameTest {

    /** From the launcher: the name row, the name typed, then the second frame tapped. */
    private static addnametoimage openFrame(String name) {
        MainActivity menu = Screens.menu();
        Screens.tapRow(menu, 1);
        addnames names = Screens.next(menu, addnames.class);
        ((EditText) names.findViewById(R.id.name)).setText(name);
        // Index 1 picks the second frame, Util.mFrameIds[1].
        Screens.tapCell(names, 1);
        return Screens.next(names, addnametoimage.class);
    }

    private static EditText text(addnametoimage frame) {
        return (EditText) frame.findViewById(R.id.txt1);
    }

    private static void touch(View view, int action, float x, float y) {
        // The coordinates are in the view's own frame, which is how dispatchTouchEvent takes them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void tappedFrameShowsWithTheTypedName() {
        addnametoimage frame = openFrame("Sara");
        assertEquals("Sara", text(frame).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) frame.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        // Reads the bitmap that addnametoimage set on imageView. Checking a pixel needs NATIVE
        // graphics so that the bitmap holds real colours.
        assertEquals(Color.rgb(255, 205, 220), shown.getPixel(120, 120));
    }

    @Test
    public void draggingMovesTheNameAndKeepsItInTheContainer() {
        addnametoimage frame = openFrame("Sara");
        EditText name = text(frame);
        View container = frame.findViewById(R.id.container);
        touch(name, MotionEvent.ACTION_DOWN, 10, 10);
        // A down at 10,10 followed by a move to 60,40 is a drag of 50,30. The name must end at
        // 51,31.
        touch(name, MotionEvent.ACTION_MOVE, 60, 40);
        assertEquals(51f, name.getX(), 0);
        assertEquals(31f, name.getY(), 0);

        // A move far past the right and bottom edges must clamp the name so that its far edge
        // meets the container's, for example x = container width − name width.
        touch(name, MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals(container.getWidth() - name.getWidth(), name.getX(), 0);
        assertEquals(container.getHeight() - name.getHeight(), name.getY(), 0);
        // Far past the top-left corner, the clamp gives 0,0.
        touch(name, MotionEvent.ACTION_MOVE, -5000, -5000);
        assertEquals(0f, name.getX(), 0);
        assertEquals(0f, name.getY(), 0);
    }

    @Test
    public void colourPickedInThePickerBecomesTheTextColour() {
        addnametoimage frame = openFrame("Sara");
        // clickMenuItem runs the activity's handler for the item. The picker is shown through the
        // main looper, so the test idles before reading it.
        shadowOf(frame).clickMenuItem(R.id.color);
        Screens.idle();
        // The picker is a support AlertDialog; ShadowDialog still records it as the latest dialog.
        android.support.v7.app.AlertDialog picker = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        GridView presets = (GridView) picker.findViewById(com.jaredrummler.android.colorpicker.R.id.gridView);
        // Child 3 of the presets grid is the fourth preset swatch, and its panel view holds that
        // colour.
        ColorPanelView preset = (ColorPanelView) presets.getChildAt(3).findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_color_panel_view);
        preset.performClick();
        // The positive button confirms the choice. The colour reaches the text only after another
        // idle.
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(preset.getColor(), text(frame).getCurrentTextColor());
    }

    @Test
    public void sizeDialogSeekBarSetsTheTextSize() {
        addnametoimage frame = openFrame("Sara");
        shadowOf(frame).clickMenuItem(R.id.font);
        // The font dialog is a framework AlertDialog whose content view is the SeekBar itself.
        SeekBar seek = (SeekBar) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        seek.setProgress(42);
        // Progress is taken as a size in sp, so the text size in pixels must be 42 ×
        // scaledDensity.
        assertEquals(42f * frame.getResources().getDisplayMetrics().scaledDensity, text(frame).getTextSize(), 0.01);
    }

    @Test
    public void saveWritesTheContainerAsTheTextLengthFile() throws Exception {
        // Without this grant the save fails, as the permission test below shows.
        Screens.grantStorage();
        addnametoimage frame = openFrame("Sara");
        shadowOf(frame).clickMenuItem(R.id.save);

        // The file is named after the length of the text: "Sara" has 4 characters, so the file is
        // 4.png.
        byte[] file = Files.readAllBytes(new File(Screens.folder(), "4.png").toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(file, 0, file.length);
        // The width must equal the container's, so the whole container is drawn and not only the
        // frame image.
        assertEquals(frame.findViewById(R.id.container).getWidth(), saved.getWidth());
        assertEquals("تم حفظ الصورة بنجاح", ShadowToast.getTextOfLatestToast());
        // The cursor must be visible again after the save.
        assertTrue(text(frame).isCursorVisible());

        // "Omar" also has 4 letters. The second save must leave 4.png byte-identical and write
        // 4_1.png beside it.
        text(frame).setText("Omar");
        shadowOf(frame).clickMenuItem(R.id.save);
        assertArrayEquals(file, Files.readAllBytes(new File(Screens.folder(), "4.png").toPath()));
        assertTrue(new File(Screens.folder(), "4_1.png").length() > 0);
    }

    @Test
    public void saveAndShareWithoutPermissionTellTheSaveFailed() {
        addnametoimage frame = openFrame("Sara");
        shadowOf(frame).clickMenuItem(R.id.save);
        // Without the storage permission, the save shows the failure toast.
        assertEquals("تعذر حفظ الصورة", ShadowToast.getTextOfLatestToast());
        assertTrue(text(frame).isCursorVisible());
        shadowOf(frame).clickMenuItem(R.id.share);
        // Share goes through the save, so with the save refused no chooser may start.
        Screens.sharedNothing(frame);
    }

    @Test
    public void shareOffersTheSavedFileThroughTheFileProvider() throws Exception {
        Screens.grantStorage();
        addnametoimage frame = openFrame("Sara");
        shadowOf(frame).clickMenuItem(R.id.share);
        long length = new File(Screens.folder(), "4.png").length();
        assertTrue(length > 0);
        // The shared content URI must open to exactly as many bytes as 4.png, so share saves first
        // and offers that file.
        assertEquals(length, Screens.length(Screens.sharedImage(frame)));
    }

    @Test
    public void otherAppsAndRateOpenTheStoreOrToastWithoutIt() {
        addnametoimage frame = openFrame("Sara");
        shadowOf(frame).clickMenuItem(R.id.otherapps);
        // Other apps opens a web search URL, while rate opens the market page of this package.
        assertEquals("https://play.google.com/store/search?q=ExampleStudio&hl=en", shadowOf(frame).getNextStartedActivity().getDataString());
        shadowOf(frame).clickMenuItem(R.id.rate);
        assertEquals("market://details?id=com.zendaza", shadowOf(frame).getNextStartedActivity().getDataString());

        Screens.noStoreApp();
        // With activity checks on, nothing resolves the intent, so the item shows the toast
        // instead.
        shadowOf(frame).clickMenuItem(R.id.otherapps);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}

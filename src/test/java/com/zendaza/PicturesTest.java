/*
 * Tests the picture viewer. openPicture goes from the launcher through row 0 to a grid cell, so
 * DetailsActivity starts with that position as its "URL" extra. The tests then drive its buttons
 * (button1 rate, button3 share, button4 save), its Rate menu item and the permission flow.
 * saved(position) names the file that a save of that picture writes.
 */
package com.zendaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {

    /** From the launcher: the pictures row, then the picture at position in the grid. */
    private static DetailsActivity openPicture(int position) {
        MainActivity menu = Screens.menu();
        Screens.tapRow(menu, 0);
        MainActivity pictures = Screens.next(menu, MainActivity.class);
        Screens.tapCell(pictures, position);
        return Screens.next(pictures, DetailsActivity.class);
    }

    private static File saved(int position) {
        // The name holds the picture's drawable resource id, not its position: the third picture
        // is saved as "temporary_file" + Util.mThumbIds[2] + ".jpg".
        return new File(Screens.folder(), "temporary_file" + Util.mThumbIds[position] + ".jpg");
    }

    @Test
    public void pictureOpensAtItsPageAndASwipeShowsTheNext() {
        DetailsActivity details = openPicture(1);
        ViewPager pager = (ViewPager) details.findViewById(R.id.viewpager);
        // The pager opens at the position of the tapped cell.
        assertEquals(1, pager.getCurrentItem());

        pager.beginFakeDrag();
        // The fake drag moves 80% of the pager width to the left, far enough that the pager
        // settles on the next page.
        pager.fakeDragBy(-pager.getWidth() * 0.8f);
        pager.endFakeDrag();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void saveWritesTheCurrentPictureAsJpeg() throws Exception {
        Screens.grantStorage();
        DetailsActivity details = openPicture(2);
        details.findViewById(R.id.button4).performClick();

        byte[] file = Files.readAllBytes(saved(2).toPath());
        // FF D8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, file[0]);
        assertEquals((byte) 0xD8, file[1]);
        Bitmap jpeg = BitmapFactory.decodeByteArray(file, 0, file.length);
        // The decoded width must be 160. The pixel at 80,120 must have red near 20 and green near
        // 150, with a tolerance of 8 for JPEG loss.
        assertEquals(160, jpeg.getWidth());
        int pixel = jpeg.getPixel(80, 120);
        assertTrue(Math.abs(Color.green(pixel) - 150) < 8 && Math.abs(Color.red(pixel) - 20) < 8);
        // startsWith is used because the toast continues after this text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(" تم تخزين الصورة بنجاح"));
    }

    @Test
    public void shareSavesThePagerAndOffersItThroughTheFileProvider() throws Exception {
        Screens.grantStorage();
        DetailsActivity details = openPicture(0);
        details.findViewById(R.id.button3).performClick();

        assertTrue(saved(0).length() > 0);
        // Share saves the current page first, then offers that file's bytes.
        assertEquals(saved(0).length(), Screens.length(Screens.sharedImage(details)));
    }

    @Test
    public void rateButtonAndMenuOpenTheStorePageOrToastWithoutAStore() {
        DetailsActivity details = openPicture(0);
        // button1 and the Rate menu item must open the same market page.
        details.findViewById(R.id.button1).performClick();
        assertEquals("market://details?id=com.zendaza", shadowOf(details).getNextStartedActivity().getDataString());
        shadowOf(details).clickMenuItem(R.id.Rate);
        assertEquals("market://details?id=com.zendaza", shadowOf(details).getNextStartedActivity().getDataString());

        Screens.noStoreApp();
        shadowOf(details).clickMenuItem(R.id.Rate);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutPermissionAsksForItAndAGrantMakesTheFolder() {
        DetailsActivity details = openPicture(0);
        details.findViewById(R.id.button4).performClick();
        // Without the permission, the save writes nothing.
        assertFalse(saved(0).exists());
        assertEquals("تعذر حفظ الصورة", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.button3).performClick();
        Screens.sharedNothing(details);

        // The refused save must have asked for storage with MULTIPLE_PERMISSIONS. The test then
        // answers as the system would.
        ShadowActivity.PermissionsRequest request = shadowOf(details).getLastRequestedPermission();
        assertEquals(DetailsActivity.MULTIPLE_PERMISSIONS, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        details.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(Screens.folder().isDirectory());
    }
}

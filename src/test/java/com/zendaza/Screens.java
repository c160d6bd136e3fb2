/*
 * Helpers shared by the screen tests. menu starts the launcher, and tapRow and tapCell click a
 * menu row or a grid cell. next pops the intent that the last click queued on the shadow and
 * builds that activity from it. The remaining helpers set the shadow application's permission and
 * activity-check state, idle the main looper, and inspect share intents. getNextStartedActivity
 * removes the intent it returns, so each started intent can be read only once.
 */
package com.zendaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** Runs the app as a user does: from the launcher activity, through the screens that taps start. */
final class Screens {

    /** Where the app saves, in this test's external storage. */
    static File folder() {
        // The folder name must match the one the app writes to, character for character.
        return new File(Environment.getExternalStorageDirectory(), "اسمك في اكليل ورد");
    }

    /**
     * Launches the app. Each test has its own external storage, so the provider's paths, which
     * support-v4 keeps for the process, are dropped first, as a new process would start without them.
     */
    static MainActivity menu() {
        try {
            // sCache is a private static field, which is why get(null) can read it.
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // If the field cannot be reached, the test fails instead of running with cached paths.
            throw new AssertionError(e);
        }
        // setup takes the activity through create, start and resume and makes its window visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void tapRow(MainActivity menu, int position) {
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.list);
        // RecyclerView binds only the rows it lays out. Scrolling and then idling lays out the
        // target row, so findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void tapCell(Activity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // getChildAt counts only cells that are laid out, so the position must be on screen. The
        // position also serves as the id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** The screen that the last tap started, created and shown as Android does. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the tap started a class other than type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The popped intent is handed to the new activity, so its getIntent sees the extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void noStoreApp() {
        // With this on, startActivity throws ActivityNotFoundException for any intent that no
        // activity resolves, such as a market URI when no store is installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    static void idle() {
        // Runs the tasks posted to the main looper, such as layout passes and dialog shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks that from started a chooser that sends an image with the app's link, and returns the image's URI. */
    static Uri sharedImage(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // endsWith lets the app put any message before the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.zendaza"));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("com.zendaza.GenericFileProvider", image.getAuthority());
        return image;
    }

    /** Checks that from started no chooser. */
    static void sharedNothing(Activity from) {
        // Drains every queued started intent, and fails if any of them is a chooser.
        for (Intent started; (started = shadowOf(from).getNextStartedActivity()) != null; )
            assertNotEquals(Intent.ACTION_CHOOSER, started.getAction());
    }

    /** The length of what a content URI opens to, read through its provider. */
    static long length(Uri uri) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            // Relies on available giving the whole remaining length, as it does for a stream over
            // a file.
            return in.available();
        }
    }
}

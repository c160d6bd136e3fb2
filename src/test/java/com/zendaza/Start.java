/*
 * Resolves the launcher activity through the package manager instead of naming a class. It builds
 * that activity with the resolved intent, draws its decor view into a bitmap and writes the bitmap
 * as a PNG. It runs as a JUnit test so that Robolectric supplies the Android runtime and the
 * manifest.
 */
package com.zendaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start of the app on this machine, where Robolectric is its host: it does a phone launcher's
 * part, launching the manifest's MAIN/LAUNCHER activity and saving what its window shows as
 * target/start.png. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // resolveActivity returns null when the manifest declares no MAIN/LAUNCHER activity, and
        // this line would then throw NullPointerException.
        ActivityInfo launcher = context.getPackageManager().resolveActivity(main, 0).activityInfo;
        // Sets the component, so the activity receives the same explicit launch intent that a
        // launcher sends.
        main.setClassName(launcher.packageName, launcher.name);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), main).setup().get();
        // Idling lets the posted layout finish, so the decor view has its size before it is drawn.
        ShadowLooper.idleMainLooper();

        View window = activity.getWindow().getDecorView();
        // createBitmap throws if the window's width or height is 0, which is what an un-laid-out
        // window reports.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The PNG format is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcher.name + " is drawn in " + png.getAbsolutePath());
    }
}

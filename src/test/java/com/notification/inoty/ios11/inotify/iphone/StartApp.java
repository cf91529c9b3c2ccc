/*
 * Robolectric takes MainActivity through setup, and the laid-out decor view is drawn with native
 * graphics into an ARGB bitmap of its own size. The bitmap is then written to a file, and nothing
 * is asserted.
 */
package com.notification.inoty.ios11.inotify.iphone;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on the Robolectric host, outside the default test run: runs MainActivity through
 * create, start and resume, writes a PNG of its screen into target/ and prints that file's path.
 * The screen is a phone's, tall enough for every row. mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException for a width or height of 0, so this relies
        // on setup having laid out the decor view at the configured screen size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path resolves against the working directory, and FileOutputStream throws
        // FileNotFoundException if target/ is missing there.
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of MainActivity: " + png);
    }
}

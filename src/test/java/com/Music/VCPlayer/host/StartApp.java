/*
 * Runs the app's launcher once on Robolectric and shows what its first screen holds. The single
 * test installs Host and fills the media library before it starts the activity, so the songs exist
 * when the screen opens. It then prints every visible text and renders the decor view into a 720
 * by 1280 PNG. NATIVE graphics mode lets the canvas draw real pixels, and tearDown resets Host
 * even when the test fails.
 */
package com.Music.VCPlayer.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this host: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dmusic.dir=DIR]
 * Fills the media library from DIR (Genre/Artist/Album/Title.wav) or with a few short songs of its
 * own, starts the launcher activity, prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void start() throws Exception {
        Host.install();
        String dir = System.getProperty("music.dir");
        // An empty music.dir counts as unset, so the four built-in songs are used.
        if (dir != null && !dir.isEmpty()) {
            System.out.println("songs from " + dir + ": " + Host.fill(new File(dir)));
        } else {
            Host.addSong("Rock", "Anna Berg", "First Light", "Morning Road", 12);
            Host.addSong("Rock", "Anna Berg", "First Light", "Open Water", 14);
            Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Late Train", 16);
            Host.addSong("Jazz", "Carl Dunn", "Blue Rooms", "Quiet Hours", 13);
        }
        Activity activity = Host.start();
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // The view is measured and laid out at exactly the bitmap's size, so the drawing fills it
        // without clipping.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project folder.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

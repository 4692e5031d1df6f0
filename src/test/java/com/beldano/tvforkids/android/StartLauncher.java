/*
 * Drives the start screen from beginning to end and records what it shows. The local API comes
 * first, then MainActivity is built, then the main looper runs until the all-channels list has
 * rows. After that, the visible texts are printed and the whole window is drawn to a PNG file.
 */
package com.beldano.tvforkids.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldano.tvforkids.R;
import com.beldano.tvforkids.android.views.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here: the local YouTube Data API, then MainActivity
 * through the real MyApplication. Prints the texts on screen and saves target/start-screen.png.
 * Run it with: mvn -B -q test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        // Must run before the activity is built, so the API base URL is set before any load task
        // reads it.
        TestSupport.startApi();
        // setup() takes the activity through create, start and resume and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View grid = activity.findViewById(R.id.listViewAllChannel);
        // Load results reach the main thread through its looper, which idleUntil keeps running;
        // the test fails if the list has no rows within 15 seconds.
        TestSupport.idleUntil(() -> grid.isShown() && ((ViewGroup) grid).getChildCount() > 0);

        View screen = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("Main screen shows:\n" + texts);

        // Sized to the decor view. NATIVE graphics mode makes draw produce real pixels rather than
        // an empty bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Resolved against the working directory; FileOutputStream needs the target directory to
        // exist already, and a Maven build creates it.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false for every descendant of a hidden view, so a hidden branch is skipped as
        // a whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out. The walk is depth-first, so texts print in view-tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

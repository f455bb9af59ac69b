/*
 * Opens the launcher through Host, taps its root view, and builds the challenge from the intent
 * that tap started. It then reads the challenge's slot, pool, category and timer views directly to
 * print their state. Host.setUp must run before any activity is created. Each window is drawn into
 * a bitmap and written as a PNG.
 */
package com.pelvito.restaurant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the app in its host, Robolectric, as a user opens it: the launcher screen, then a tap to the
 * challenge. Prints what the challenge screen shows and saves a PNG of each screen under target/.
 * Run with the command in the README; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws IOException, ReflectiveOperationException {
        Host.setUp();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        save(main, "target/screen-main.png");
        // The content frame's first child is the view the launcher set as its layout; Robolectric
        // records the intent the tap starts rather than opening the next screen.
        Host.tap(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
        // Building from the recorded intent passes the challenge whatever extras the launcher put
        // in it; setup() takes it through create, start and resume.
        ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Host.idle(3000);
        save(challenge, "target/screen-challenge.png");
        StringBuilder slots = new StringBuilder();
        for (Button slot : challenge.slotButtons) {
            // An empty slot prints as a space so each slot stays three characters wide, e.g. "[A][
            // ][C]".
            slots.append('[').append(slot.getText().length() == 0 ? " " : slot.getText()).append(']');
        }
        StringBuilder pool = new StringBuilder();
        for (Button letter : challenge.poolButtons) {
            // Letters that are not visible print as "_", e.g. "A _ C ".
            pool.append(letter.getVisibility() == View.VISIBLE ? letter.getText() : "_").append(' ');
        }
        System.out.println("Category: " + challenge.categoryLabel.getText());
        System.out.println("Answer:   " + slots);
        System.out.println("Pool:     " + pool);
        System.out.println("Timer:    " + challenge.timerView.getText());
    }

    private static void save(Activity activity, String path) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap throws when either size is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path);
    }
}

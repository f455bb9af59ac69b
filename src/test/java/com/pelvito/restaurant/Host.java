/*
 * Test support shared by every Robolectric test here. setUpTest prepares the device parts and the
 * clock before each test, and open stores a level and starts ChallengeActivity. tap, type, idle
 * and awaitStarted act as a user would and wait as a device would, by advancing the paused main
 * looper. Tests call setUpTest in @Before, before any other helper.
 */
package com.pelvito.restaurant;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import game.lib.app.utils.PrefsUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The host's part that Robolectric leaves undone, and a user's taps, for the tests and the start. */
final class Host {
    /**
     * Simulated wall clock in milliseconds; it is static, so it keeps growing across all tests run
     * in one JVM.
     */
    private static long clock;

    private Host() {
    }

    /**
     * For a test: the host's part; the clock goes on from the last test, as a device's does; local time is
     * put at 10:00, before the evening hints.
     */
    static void setUpTest() throws ReflectiveOperationException {
        setUp();
        // One hour is added for each test, so time only moves forward.
        clock += Duration.ofHours(1).toMillis();
        SystemClock.setCurrentTimeMillis(clock);
        // The offset is 10 h minus the time already elapsed in the UTC day. For example, a clock
        // at 3 h gives an offset of 7 h, so local time reads 10:00; a clock at 15 h gives -5 h.
        int offset = (int) (Duration.ofHours(10).toMillis() - System.currentTimeMillis() % Duration.ofDays(1).toMillis());
        TimeZone.setDefault(new SimpleTimeZone(offset, "Morning"));
    }

    /**
     * What the device would give the app, background work run at once, and a clean slate for library statics
     * that would not outlive the app's process.
     */
    static void setUp() throws ReflectiveOperationException {
        // Registers Picasso's content provider, which the library uses to obtain its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // AsyncTask work runs at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Reflection reaches FileProvider's private static cache of path settings, which is
        // emptied so each test builds it anew.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // Every media source reports a duration of 100 ms and no preparation delay, so a sound can
        // finish within one tap's idle time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Opens the challenge at the level, with the intent's extras, and lets its entrance animation run. */
    static ActivityController<ChallengeActivity> open(int level, Intent intent) {
        // apply updates the in-memory preferences at once, so the activity sees this level when it
        // starts.
        RestaurantApp.getPreferences().edit().putInt(PrefsUtils.LEVEL, level).apply();
        // setup drives create, start, postCreate, resume and visible.
        ActivityController<ChallengeActivity> controller = Robolectric.buildActivity(ChallengeActivity.class, intent).setup();
        idle(3000);
        return controller;
    }

    /** A finger down and up on the view, then 300 ms for a letter to fly. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events land at (1,1) inside the view, with the up 50 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(300);
    }

    /** Taps the shown pool letters that spell the text, spaces left out. */
    static void type(ChallengeActivity challenge, String text) {
        // Each letter taps the first visible pool button that shows it, ignoring case; a letter
        // with no visible match is skipped without failing.
        for (char letter : text.replace(" ", "").toCharArray()) {
            for (Button button : challenge.poolButtons) {
                if (button.getVisibility() == View.VISIBLE && button.getText().toString().equalsIgnoreCase("" + letter)) {
                    tap(button);
                    break;
                }
            }
        }
    }

    /** Waits for the activity to start another, as the picture fetch fails in the background. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Gives up after 100 rounds, each a 100 ms real sleep plus 500 ms of looper time.
        for (int i = 0; i < 100; i++) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            System.gc(); // as a device may at any time: Picasso holds the share target weakly
            Thread.sleep(100);
            idle(500);
        }
        throw new AssertionError("nothing started");
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock and runs every task due by then.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

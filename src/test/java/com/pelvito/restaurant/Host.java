package com.pelvito.restaurant;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The host's part that Robolectric leaves undone, and a user's taps, for the tests and the start. */
final class Host {
    private Host() {
    }

    /** Sets up what the device would give the app; local time is put at 10:00, before the evening hints. */
    static void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        int offset = (int) (Duration.ofHours(10).toMillis() - System.currentTimeMillis() % Duration.ofDays(1).toMillis());
        TimeZone.setDefault(new SimpleTimeZone(offset, "Morning"));
    }

    /** A finger down and up on the view, then the screen's animations run. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1000);
    }

    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

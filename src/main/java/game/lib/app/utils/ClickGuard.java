/*
 * A process-wide throttle: isClickAllowed returns true, and records the time, only when at least
 * 500 ms of elapsedRealtime have passed since the last allowed click.
 */
package game.lib.app.utils;

import android.os.SystemClock;

/**
 * Refuses a click that comes too soon after the last allowed one.
 */
public final class ClickGuard {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClick = -MIN_INTERVAL_MS;

    private ClickGuard() {
    }

    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // A refused click does not move lastClick: allowed at 1000, refused at 1300, allowed at
        // 1500.
        if (now - lastClick < MIN_INTERVAL_MS) {
            return false;
        }
        lastClick = now;
        return true;
    }
}

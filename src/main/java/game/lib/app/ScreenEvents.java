/*
 * Static hooks that each write an info-level log line under the ScreenEvents tag, naming the event
 * and the calling screen's simple class name; the private constructor means the class is never
 * instantiated.
 */
package game.lib.app;

import android.app.Activity;
import android.util.Log;

/**
 * The game library's screen hooks: each logs the event with the screen's class name.
 */
public final class ScreenEvents {
    private static final String TAG = "ScreenEvents";

    private ScreenEvents() {
    }

    public static void onContentShared(Activity activity) {
        Log.i(TAG, "content shared: " + activity.getClass().getSimpleName());
    }

    public static void onScreenResumed(Activity activity) {
        Log.i(TAG, "screen resumed: " + activity.getClass().getSimpleName());
    }
}

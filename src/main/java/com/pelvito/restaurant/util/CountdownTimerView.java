/*
 * A text view that counts down to a set moment. setTimestamp cancels any pending tick and renders
 * at once, and each tick reposts itself one second later until zero is reached. The prefix set by
 * setType shows from the next tick on.
 */
package com.pelvito.restaurant.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;
import java.util.Locale;

/**
 * Shows the time left until a timestamp as "type HH:MM:SS", ticking each second.
 */
public class CountdownTimerView extends TextView {
    private String type = "";
    private Date timestamp;
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the tick that is pending.
     */
    private final Runnable tick = this::tick;

    public CountdownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
        removeCallbacks(tick);
        tick();
    }

    private void tick() {
        // Clamped at 0, so a past timestamp shows 00:00:00; for example, 3725 s left gives
        // 01:02:05.
        long seconds = Math.max(0, (timestamp.getTime() - System.currentTimeMillis()) / 1000);
        setText(String.format(Locale.US, "%s %02d:%02d:%02d", type, seconds / 3600, seconds / 60 % 60, seconds % 60));
        if (seconds > 0) {
            postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the self-reposting loop once the view leaves its window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}

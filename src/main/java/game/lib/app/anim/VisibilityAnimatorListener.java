/*
 * Ties a group of views' visibility to an animator. A showing listener makes the views VISIBLE
 * delay milliseconds after the start, and a hiding listener makes them INVISIBLE at the end; the
 * other callbacks do nothing.
 */
package game.lib.app.anim;

import android.animation.Animator;
import android.view.View;

/**
 * Shows the views when a showing animation starts (after the delay, if one is given),
 * and hides them when a hiding animation ends.
 */
public class VisibilityAnimatorListener extends SimpleAnimatorListener {
    private final boolean show;
    private final long delay;
    private final View[] views;

    public VisibilityAnimatorListener(boolean show, View[] views) {
        this(show, 0L, views);
    }

    public VisibilityAnimatorListener(boolean show, long delay, View[] views) {
        this.show = show;
        this.delay = delay;
        this.views = views;
    }

    private void setVisibility(int visibility) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (show) {
            // The delayed work is posted on the first view, so views must hold at least one entry;
            // even with delay 0 it runs as a later message, not inside this call.
            views[0].postDelayed(() -> setVisibility(View.VISIBLE), delay);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!show) {
            setVisibility(View.INVISIBLE);
        }
    }
}

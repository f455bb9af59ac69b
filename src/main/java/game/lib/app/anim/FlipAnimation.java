/*
 * An Animation that squeezes a view horizontally to nothing and back over 600 ms, swapping which
 * of two image views is visible at the midpoint, so one picture appears to turn into the other.
 * The current view is whichever of the pair is VISIBLE. The flipped flag makes the swap happen
 * once per run, and setFlipped resets it or sets it in advance.
 */
package game.lib.app.anim;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * Turns a view about its vertical axis; half way, the hidden one of the two image views
 * takes the place of the shown one.
 */
public class FlipAnimation extends Animation {
    private final ImageView first;
    private final ImageView second;
    private float centerX;
    private float centerY;
    private boolean flipped;

    public FlipAnimation(ImageView first, ImageView second) {
        this.first = first;
        this.second = second;
        setDuration(600);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public View getCurrentView() {
        // If first is not VISIBLE, second counts as current even if it is hidden as well.
        return first.getVisibility() == View.VISIBLE ? first : second;
    }

    public View getNextView() {
        return getCurrentView() == first ? second : first;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Scaling pivots on the view's centre, so the view narrows evenly from both sides.
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float time, Transformation transformation) {
        // time is the interpolated progress from 0 to 1; the swap waits for the halfway point,
        // where the width is near zero.
        if (time >= 0.5f && !flipped && !hasEnded()) {
            View next = getNextView();
            getCurrentView().setVisibility(View.INVISIBLE);
            next.setVisibility(View.VISIBLE);
            flipped = true;
        }
        // |cos(pi t)| is 1 at t=0, 0 at t=0.5 and 1 at t=1; for example, t=0.25 gives about 0.71
        // of the width.
        float turn = (float) Math.abs(Math.cos(Math.PI * time));
        transformation.getMatrix().setScale(turn, 1f, centerX, centerY);
    }
}

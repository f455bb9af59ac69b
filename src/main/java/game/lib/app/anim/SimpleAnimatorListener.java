/*
 * Empty implementations of all four Animator.AnimatorListener callbacks;
 * VisibilityAnimatorListener extends it and reacts only to start and end.
 */
package game.lib.app.anim;

import android.animation.Animator;

/**
 * An Animator.AnimatorListener that does nothing; subclasses override what they need.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

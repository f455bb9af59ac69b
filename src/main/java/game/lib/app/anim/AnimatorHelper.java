/*
 * Sets one TypeEvaluator on every ObjectAnimator passed in, so several animators get the same
 * value interpolation in a single call.
 */
package game.lib.app.anim;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;

/**
 * Helpers for property animators.
 */
public final class AnimatorHelper {
    private AnimatorHelper() {
    }

    public static void applyEvaluator(TypeEvaluator evaluator, ObjectAnimator... animators) {
        for (ObjectAnimator animator : animators) {
            animator.setEvaluator(evaluator);
        }
    }
}

/*
 * An animatable Property named xFraction that converts a fraction to and from translationX. It
 * measures against the fixed size when that is above zero, and otherwise against the view's
 * current width.
 */
package game.lib.app.anim;

import android.util.Property;
import android.view.View;

/**
 * A view's horizontal translation as a fraction of the given size, or of the view's own width.
 */
public class XFractionProperty extends Property<View, Float> {
    private final int size;

    public XFractionProperty() {
        this(0);
    }

    public XFractionProperty(int size) {
        super(Float.class, "xFraction");
        this.size = size;
    }

    private int sizeOf(View view) {
        return size > 0 ? size : view.getWidth();
    }

    @Override
    public Float get(View view) {
        return view.getTranslationX() / sizeOf(view);
    }

    @Override
    public void set(View view, Float fraction) {
        // For example, with size 0 and a 400 px wide view, a fraction of -0.5 moves the view 200
        // px left.
        view.setTranslationX(fraction * sizeOf(view));
    }
}

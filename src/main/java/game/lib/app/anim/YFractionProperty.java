/*
 * Like XFractionProperty but vertical, and always measured against the view's current height:
 * fraction 1 on a 300 px tall view sets translationY to 300.
 */
package game.lib.app.anim;

import android.util.Property;
import android.view.View;

/**
 * A view's vertical translation as a fraction of its own height.
 */
public class YFractionProperty extends Property<View, Float> {
    public YFractionProperty() {
        super(Float.class, "yFraction");
    }

    @Override
    public Float get(View view) {
        return view.getTranslationY() / view.getHeight();
    }

    @Override
    public void set(View view, Float fraction) {
        view.setTranslationY(fraction * view.getHeight());
    }
}

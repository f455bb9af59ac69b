/*
 * Holds a screen's pixel size and density and, after init, a scale factor that maps base-screen
 * sizes onto that screen. The container height, image height and ObjectSizes are only stored, and
 * toString reports them along with the rest.
 */
package game.lib.app;

import game.lib.app.data.ObjectSizes;

/**
 * Scales the game objects of a screen against the base screen (320 x 470 px) that the sizes are given for.
 */
public class ObjectsResizerManager {
    private static final float BASE_WIDTH = 320f;
    private static final float BASE_HEIGHT = 470f;
    private final int width;
    private final int height;
    private final int densityDpi;
    /**
     * Stays at 1 until init runs.
     */
    private float scale = 1f;
    private int containerHeight;
    private int imageHeight;
    private ObjectSizes objectSizes;

    public ObjectsResizerManager(int width, int height, int densityDpi) {
        this.width = width;
        this.height = height;
        this.densityDpi = densityDpi;
    }

    public void init() {
        // The smaller of the two ratios keeps base-layout content inside both dimensions; for
        // example, 640 x 1280 gives min(2.0, 2.72) = 2.0.
        scale = Math.min(width / BASE_WIDTH, height / BASE_HEIGHT);
    }

    public float getScale() {
        return scale;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setObjectSizes(ObjectSizes objectSizes) {
        this.objectSizes = objectSizes;
    }

    @Override
    public String toString() {
        return "ObjectsResizerManager{" + width + "x" + height + " @" + densityDpi + "dpi, scale=" + scale
                + ", containerHeight=" + containerHeight + ", imageHeight=" + imageHeight + ", sizes=" + objectSizes + "}";
    }
}

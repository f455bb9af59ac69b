/*
 * A plain holder that Gson fills from one bucket of sizes.json. It has a button size, a margin and
 * a text size for word buttons and the same three for pool buttons. There are no setters, and
 * toString groups each set as size/margin/text.
 */
package game.lib.app.data;

/**
 * The sizes, in pixels of the base screen, of a size bucket's letter buttons and their texts.
 */
public class ObjectSizes {
    /**
     * Gson sets fields by name, so a field the JSON leaves out keeps its default of 0.
     */
    private int wordButtonSize;
    private int poolButtonSize;
    private int wordMargin;
    private int poolMargin;
    private float poolTextSize;
    private float wordTextSize;

    public int getWordButtonSize() {
        return wordButtonSize;
    }

    public int getPoolButtonSize() {
        return poolButtonSize;
    }

    public int getWordMargin() {
        return wordMargin;
    }

    public int getPoolMargin() {
        return poolMargin;
    }

    public float getPoolTextSize() {
        return poolTextSize;
    }

    public float getWordTextSize() {
        return wordTextSize;
    }

    @Override
    public String toString() {
        return "ObjectSizes{word=" + wordButtonSize + "/" + wordMargin + "/" + wordTextSize
                + ", pool=" + poolButtonSize + "/" + poolMargin + "/" + poolTextSize + "}";
    }
}

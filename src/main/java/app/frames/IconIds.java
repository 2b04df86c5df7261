/*
 * Holds one fixed table of five int values, filled once when the class is loaded.
 */
package app.frames;

public final class IconIds {
    public static final int[] iconIds;

    static {
        iconIds = new int[]{2130903131, 2130903132, 2130903151, 2130903697, 2130903699};
    }
}

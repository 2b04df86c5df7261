/*
 * An immutable pair that AppsAdapter builds from each entry of the stored JSON list.
 */
package app.frames;

/** One app of the apps list: its name and its store link. */
public final class AppItem {
    public final String name;
    public final String url;

    public AppItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}

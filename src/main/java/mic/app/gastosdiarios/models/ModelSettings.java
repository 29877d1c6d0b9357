/*
 * An immutable settings row. Each constructor fixes the header flag and gives the fields it
 * doesn't take a value of 0.
 */
package mic.app.gastosdiarios.models;

/** A settings row: a header (title only) or an entry with icon, title and details. */
public class ModelSettings {
    /**
     * index is whatever the caller passes. Nothing here checks it against other rows.
     */
    private final int index;
    private final int icon;
    private final int title;
    private final int details;
    private final boolean header;

    /**
     * A header row has icon and details set to 0, so test isHeader before using them as resources.
     */
    public ModelSettings(int index, int title) {
        this.index = index;
        this.icon = 0;
        this.title = title;
        this.details = 0;
        this.header = true;
    }

    public ModelSettings(int index, int icon, int title, int details) {
        this.index = index;
        this.icon = icon;
        this.title = title;
        this.details = details;
        this.header = false;
    }

    public int getIndex() {
        return index;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public int getDetails() {
        return details;
    }

    public boolean isHeader() {
        return header;
    }
}

/*
 * Immutable holder for one list entry: a title, subtitle, summary text and icon resource id, all
 * fixed by the constructor and only read back through getters, with no checks on any value.
 */
package udc.ultradeepcleaner.app.helpers;

public class ItemData {
    // VARIABLES

    // Components
    private String title, subtitle, summary;
    private int iconId;

    // CONSTRUCTORS
    public ItemData(String title, String subtitle, String summary, int iconId) {
        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
        this.iconId = iconId;
    }

    // GETTERS
    public int getIconId() {
        return iconId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}

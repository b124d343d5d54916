/* Replacement for the CurvedBottomNavigation library (not available here): one menu entry of the bottom navigation. */
package np.com.susanthapa.curved_bottom_navigation;

/**
 * A bottom navigation entry: its icon, the icon shown while selected, and the destination id.
 */
public class CbnMenuItem {

    private final int icon;
    private final int avdIcon;
    private final int destinationId;

    public CbnMenuItem(int icon, int avdIcon, int destinationId) {
        this.icon = icon;
        this.avdIcon = avdIcon;
        this.destinationId = destinationId;
    }

    public int getIcon() {
        return icon;
    }

    public int getAvdIcon() {
        return avdIcon;
    }

    public int getDestinationId() {
        return destinationId;
    }
}

/* Replacement for the CurvedBottomNavigation library (not available here): a horizontal row of icons, one per menu item, with one selected; each icon is a placeholder, so it carries its destination's name. */
package np.com.susanthapa.curved_bottom_navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Bottom navigation without the curve: each item is an equally wide view, its icon above the name of its destination id.
 * The selected item shows its avdIcon; the others show their icon.
 */
public class CurvedBottomNavigationView extends LinearLayout {

    private CbnMenuItem[] menuItems = new CbnMenuItem[0];
    private TextView[] itemViews = new TextView[0];
    private int selectedIndex = -1;
    private Function2<CbnMenuItem, Integer, Unit> menuItemClickListener;

    public CurvedBottomNavigationView(Context context) {
        super(context);
        init();
    }

    public CurvedBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Replaces the items and selects {@code activeIndex} without calling the listener.
     */
    public void setMenuItems(CbnMenuItem[] cbnMenuItems, int activeIndex) {
        removeAllViews();
        menuItems = cbnMenuItems.clone();
        itemViews = new TextView[menuItems.length];
        for (int i = 0; i < menuItems.length; i++) {
            final int index = i;
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setText(getResources().getResourceEntryName(menuItems[i].getDestinationId()).toUpperCase(Locale.ROOT));
            view.setOnClickListener(v -> onMenuItemClick(index));
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            itemViews[i] = view;
        }
        selectedIndex = activeIndex;
        updateViews();
    }

    public void setOnMenuItemClickListener(Function2<CbnMenuItem, Integer, Unit> menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    /**
     * Selects the item at {@code index} and tells the listener; does nothing if it is already selected.
     */
    public void onMenuItemClick(int index) {
        if (index == selectedIndex || index < 0 || index >= menuItems.length) {
            return;
        }
        selectedIndex = index;
        updateViews();
        if (menuItemClickListener != null) {
            menuItemClickListener.invoke(menuItems[index], index);
        }
    }

    private void updateViews() {
        for (int i = 0; i < itemViews.length; i++) {
            boolean selected = i == selectedIndex;
            TextView view = itemViews[i];
            view.setCompoundDrawablesWithIntrinsicBounds(0, selected ? menuItems[i].getAvdIcon() : menuItems[i].getIcon(), 0, 0);
            view.setSelected(selected);
            Drawable drawable = view.getCompoundDrawables()[1];
            if (selected && drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
    }
}

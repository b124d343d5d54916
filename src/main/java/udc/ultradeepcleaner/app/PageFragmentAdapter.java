package udc.ultradeepcleaner.app;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are kept in insertion order, and a page's position is its index in the list.
 */
public class PageFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> pages = new ArrayList<>();

    public PageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public void removePage(int position) {
        pages.remove(position);
        notifyDataSetChanged();
    }

    /**
     * No notifyDataSetChanged here, unlike removePage. Add pages before attaching the adapter, or
     * notify afterwards.
     */
    public void addPage(Fragment fragment) {
        pages.add(fragment);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    // Each page keeps the id of its kind, so the pager finds its fragment again at a new position.
    @Override
    public long getItemId(int position) {
        return pages.get(position).getClass().getName().hashCode();
    }

    // Forces the pager to recreate its pages after the list changes.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

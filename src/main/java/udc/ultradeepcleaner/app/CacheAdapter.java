/*
 * Binds cache entries to list rows, showing each entry's name and its size in whole MB, and reuses
 * recycled row views.
 */
package udc.ultradeepcleaner.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import udc.ultradeepcleaner.app.cleaning.ActionTask;

public class CacheAdapter extends ArrayAdapter<ActionTask.CacheEntry> {

    public CacheAdapter(Context context, ArrayList<ActionTask.CacheEntry> cacheEntries) {
        super(context, 0, cacheEntries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when no recycled view is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_cache, parent, false);
        }

        ActionTask.CacheEntry entry = getItem(position);

        TextView name = convertView.findViewById(R.id.nameCache);
        TextView size = convertView.findViewById(R.id.cacheLabel);

        name.setText(entry.getName());
        // Integer division truncates, so 2,500,000 shows as 2 MB and anything under 1,000,000
        // shows as 0 MB.
        size.setText((int) (entry.getSize() / 1000000L) + " MB");
        return convertView;
    }
}

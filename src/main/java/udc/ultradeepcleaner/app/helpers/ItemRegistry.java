/*
 * Builds, once per process, the list of ItemData entries by pairing three string-array resources
 * and a fixed icon table by index. getInstance creates the single registry on its first call and
 * returns that same object afterwards, and getItems hands out the one shared list.
 */
package udc.ultradeepcleaner.app.helpers;

import android.content.Context;

import java.util.ArrayList;

import udc.ultradeepcleaner.app.R;

public class ItemRegistry {
    /**
     * Created by the first getInstance call; the Context given to later calls is ignored, so the
     * texts keep the language resolved at that first call.
     */
    private static ItemRegistry instance;
    private ArrayList<ItemData> items = null;

    private ItemRegistry(Context context) {
        items = new ArrayList<>();
        String[] summaries = context.getResources().getStringArray(R.array.array_of_method_summaries);
        String[] titles = context.getResources().getStringArray(R.array.array_of_method_titles);
        String[] subtitles = context.getResources().getStringArray(R.array.array_of_method_subtitles);
        int[] iconIds = {
                R.mipmap.ic_android_foreground,
                R.mipmap.ic_laptop_windows_foreground,
                R.mipmap.ic_whatshot_foreground,
                R.mipmap.ic_phone_foreground,
                R.mipmap.ic_face_foreground,
                R.mipmap.ic_image_foreground,
                R.mipmap.ic_library_music_foreground,
                R.mipmap.ic_save_alt_foreground,
                R.mipmap.ic_restaurant_menu_foreground,
                R.mipmap.ic_videocam_foreground,
                R.mipmap.ic_insert_drive_file_foreground,
                R.mipmap.ic_settings_foreground,
                R.mipmap.ic_share_foreground
        };
        // The titles array sets the count; subtitles, summaries and the 13 icons each need at
        // least that many entries, matched by position, or indexing throws.
        for (int i = 0; i < titles.length; i++) {
            items.add(new ItemData(titles[i], subtitles[i], summaries[i], iconIds[i]));
        }
    }

    public static ItemRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ItemRegistry(context);
        }
        return instance;
    }

    public ArrayList<ItemData> getItems() {
        return items;
    }
}

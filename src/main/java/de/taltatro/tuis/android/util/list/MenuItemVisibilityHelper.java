/*
 * Keeps one menu item per enum constant so a single call can toggle them together.
 * setVisible(type) hides the item registered under type and makes every other registered item
 * visible.
 */
package de.taltatro.tuis.android.util.list;

import android.view.MenuItem;

import java.util.EnumMap;
import java.util.Map;

public class MenuItemVisibilityHelper<T extends Enum<T>> {
    EnumMap<T, MenuItem> items;

    public MenuItemVisibilityHelper(Class<T> type) {
        items = new EnumMap<>(type);
    }

    public void addMenuItem(T type, MenuItem item) {
        items.put(type, item);
    }

    public void setVisible(T type) {
        for (Map.Entry<T, MenuItem> entry: items.entrySet()) {
            T itemType = entry.getKey();
            MenuItem item = entry.getValue();

            item.setVisible(itemType != type);
        }
    }
}

/*
 * Array adapter whose rows come from its own shown list rather than ArrayAdapter's storage.
 * setComparator sorts the full list and shows all of it again. filter runs the set ListFilter over
 * the full list on Filter's background thread and swaps the matches in when results are published.
 * A ListFilter must be set before filter is called.
 */
package de.taltatro.tuis.android.util.list;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * allItems is the full list and items is the currently shown subset. Both start as the caller's
 * list; sorting replaces them with a sorted copy, so a filter pass still running keeps its list.
 */
public class FilteringAndSortingListAdapter<T> extends ArrayAdapter<T> {
    private List<T> allItems;
    private List<T> items;
    private ListFilter<T> filter;

    public FilteringAndSortingListAdapter(Context context, List<T> items) {
        super(context, 0, items);
        this.allItems = items;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    public void setComparator(Comparator<T> comparator) {
        // Sorting drops any filter result: with full list [c, a, b] and [a] shown, the adapter now
        // shows [a, b, c].
        items = new ArrayList<>(allItems);
        Collections.sort(items, comparator);
        allItems = items;
        notifyDataSetChanged();
    }

    public void setFilter(ListFilter<T> filter) {
        this.filter = filter;
    }

    public void set(Comparator<T> comparator, ListFilter<T> filter) {
        setComparator(comparator);
        setFilter(filter);
    }

    public void filter(CharSequence chars) {
        getFilter().filter(chars);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, reading allItems and filter as they are when
        // filtering runs.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<T> filtered = new ArrayList<>();
                // Trimming means " ab " and "ab" give the same matches.
                String query = charSequence.toString().trim();

                for (T item: allItems) {
                    if (filter.isSuitable(item, query)) {
                        filtered.add(item);
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults != null && filterResults.values != null) {
                    // The cast holds because performFiltering always stores a List<T> here.
                    items = (List<T>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    protected String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

}

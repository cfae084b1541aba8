package de.taltatro.tuis.android.ui.materials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.taltatro.tuis.android.R;
import de.taltatro.tuis.android.model.Material;
import de.taltatro.tuis.android.util.list.FilteringAndSortingListAdapter;

import java.util.List;

/**
 * Shows one row per material with its name and formatted UN number. Filtering and sorting are
 * inherited.
 */
public class MaterialsListAdapter extends FilteringAndSortingListAdapter<Material> {

    /**
     * Initializes a new adapter object to be displayed in a list via a
     * {@link android.widget.ListView}
     *
     * @param context The Context where the list is going to be displayed
     * @param objects The list of objects you want the adapter to display
     */
    public MaterialsListAdapter(Context context, List<Material> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the ListView adds the row itself. The parent is passed
        // only to supply layout parameters.
        View rowView = inflater.inflate(R.layout.materials_list_item, parent, false);
        Material material = getItem(position);

        TextView title = (TextView) rowView.findViewById(R.id.materials_list_item_title);
        TextView unn = (TextView) rowView.findViewById(R.id.materials_list_item_unn);

        title.setText(material.getName());
        // The UN number is turned into text and inserted into the localized format string.
        unn.setText(getContext().getString(R.string.materials_list_item_unn, String.valueOf(material.getUnnNumber())));

        return rowView;
    }
}

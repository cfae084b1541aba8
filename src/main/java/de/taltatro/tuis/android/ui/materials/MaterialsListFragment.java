/*
 * Lists all materials in a searchable list that can be sorted by name or by UN number; tapping a
 * row opens MaterialDetailsActivity with that material's id. onCreateView loads every material
 * from the injected repository into a MaterialsListAdapter and switches between an empty hint and
 * the list as the data changes. The chosen order lives in currentOrder and is saved in the
 * instance state by its enum name. onCreateOptionsMenu wires the two order items and the search
 * view, then applies currentOrder; onMenuClicked relies on both the adapter and searchView already
 * existing. Each order sets a comparator and the filter that the search text is matched against.
 */
package de.taltatro.tuis.android.ui.materials;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import de.taltatro.tuis.android.R;
import de.taltatro.tuis.android.model.Material;
import de.taltatro.tuis.android.repository.MaterialRepository;
import de.taltatro.tuis.android.util.injection.InjectionSupportingListFragment;
import de.taltatro.tuis.android.util.list.EmptyDataSetListener;
import de.taltatro.tuis.android.util.list.MenuItemVisibilityHelper;

import java.util.List;

import javax.inject.Inject;

public class MaterialsListFragment extends InjectionSupportingListFragment implements SearchView.OnQueryTextListener {

    /**
     * Bundle key under which the current order's name is saved.
     */
    private static final String STATE_ORDER = "order";

    @Inject
    MaterialRepository materialRepository;

    private MaterialsListAdapter adapter;
    private TextView emptyHint;
    private SearchView searchView;

    private MenuItemVisibilityHelper<MaterialsOrder> menuHelper = new MenuItemVisibilityHelper<>(MaterialsOrder.class);

    /**
     * Starts as byName, is replaced from saved state in onCreateView, and is applied to the
     * adapter once the options menu exists.
     */
    private MaterialsOrder currentOrder = MaterialsOrder.byName;

    public MaterialsListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.materials_list, container, false);
        emptyHint = (TextView) rootView.findViewById(R.id.materials_list_empty);

        List<Material> materials = materialRepository.getAllMaterials();
        adapter = new MaterialsListAdapter(getActivity().getApplicationContext(), materials);
        adapter.registerDataSetObserver(new EmptyDataSetListener(v -> {
            if (adapter.getCount() > 0) {
                emptyHint.setVisibility(View.GONE);
                getListView().setVisibility(View.VISIBLE);
            } else {
                emptyHint.setVisibility(View.VISIBLE);
                getListView().setVisibility(View.GONE);
            }
        }));
        setListAdapter(adapter);

        // A saved bundle exists only when the fragment is recreated; on first creation the byName
        // default stays.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }

        // Without this, onCreateOptionsMenu would not run, and that is where the order is applied
        // and the search view is wired.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved as the enum's name, for example "byUnNumber", which MaterialsOrder.valueOf turns
        // back into the constant.
        outState.putString(STATE_ORDER, currentOrder.toString());
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        // Falls back to byName when the key is absent.
        String order = savedInstanceState.getString(STATE_ORDER, MaterialsOrder.byName.toString());
        currentOrder = MaterialsOrder.valueOf(order);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.materials_list, menu);

        MenuItem orderByNameAction = menu.findItem(R.id.materials_list_menu_orderByName);
        menuHelper.addMenuItem(MaterialsOrder.byName, orderByNameAction);
        orderByNameAction.setOnMenuItemClickListener(v -> onMenuClicked(MaterialsOrder.byName));

        MenuItem orderByUnnAction = menu.findItem(R.id.materials_list_menu_orderByUnn);
        menuHelper.addMenuItem(MaterialsOrder.byUnNumber, orderByUnnAction);
        orderByUnnAction.setOnMenuItemClickListener(v -> onMenuClicked(MaterialsOrder.byUnNumber));

        MenuItem searchItem = menu.findItem(R.id.materials_list_menu_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);

        // Applies the current order, which may have been restored, now that both the adapter and
        // searchView exist.
        onMenuClicked(currentOrder);
    }

    /**
     * Records the order so it is saved, updates the menu items, and switches the adapter's
     * comparator and filter together with the search hint and keyboard type.
     */
    private boolean onMenuClicked(MaterialsOrder order) {
        currentOrder = order;
        menuHelper.setVisible(order);

        switch (order) {
            case byName:
                adapter.set(Material.COMPARATOR_BY_NAME, Material.FILTER_BY_NAME);
                searchView.setQueryHint(getString(R.string.materials_list_menu_search_name));
                searchView.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case byUnNumber:
                adapter.set(Material.COMPARATOR_BY_UNN, Material.FILTER_BY_UNN);
                searchView.setQueryHint(getString(R.string.materials_list_menu_search_unn));
                searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        // Clears the search box after each order change, posted to run later on the view's thread.
        // This keeps a query typed for one order, such as a name, from staying in a box that now
        // expects digits.
        searchView.post(() -> searchView.setQuery("", false));
        return true;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // The row is read from the list adapter by position, so the id matches the material shown
        // there under the current sort and filter.
        Material material = (Material) getListAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), MaterialDetailsActivity.class);
        intent.putExtra(MaterialDetailsActivity.EXTRA_MATERIAL_ID, material.getId());
        startActivity(intent);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submission to SearchView's default handling, since filtering
        // already happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Each text change refilters with the filter chosen by the current order; after
        // byUnNumber, for example, the typed digits go to FILTER_BY_UNN.
        adapter.filter(s);
        return false;
    }
}

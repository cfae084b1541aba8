/*
 * Shows every site in a list that the options menu sorts by name or by zip code, and a search box
 * filters by the matching field. onCreateView loads the sites and builds the adapter.
 * onCreateOptionsMenu runs after it, wires the menu and applies the current order, so both adapter
 * and searchView exist before onMenuItemClicked uses them. The chosen order survives recreation
 * through the saved-state bundle, and a click opens the detail screen for that site.
 */
package de.taltatro.tuis.android.ui.sites;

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
import de.taltatro.tuis.android.model.Site;
import de.taltatro.tuis.android.repository.SiteRepository;
import de.taltatro.tuis.android.util.injection.InjectionSupportingListFragment;
import de.taltatro.tuis.android.util.list.EmptyDataSetListener;
import de.taltatro.tuis.android.util.list.MenuItemVisibilityHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists all {@link de.taltatro.tuis.android.model.Site}s and opens the details of the clicked one.
 */
public class SitesListFragment extends InjectionSupportingListFragment implements SearchView.OnQueryTextListener {

  private static final String STATE_ORDER = "order";

  @Inject
  SiteRepository siteRepository;

  private SitesListAdapter adapter;
  private TextView emptyHint;
  private SearchView searchView;

  private MenuItemVisibilityHelper<SitesOrder> menuHelper = new MenuItemVisibilityHelper<>(SitesOrder.class);
  private SitesOrder currentOrder = SitesOrder.byName;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.sites_list, container, false);
    emptyHint = (TextView) rootView.findViewById(R.id.sites_list_empty);
    List<Site> sites = siteRepository.getAllSites();
    // Each row shows the site's highest assistance level, which getAllSites does not load.
    for (Site site : sites) {
      site.setAvailableAssistanceLevels(siteRepository.getAssistanceLevels(site.getId()));
    }

    // Restored before the menu is built, so onCreateOptionsMenu reapplies the saved order instead
    // of byName.
    if (savedInstanceState != null) {
      restoreInstanceState(savedInstanceState);
    }

    adapter = new SitesListAdapter(getActivity(), sites);
    // Keeps the empty hint and the list mutually exclusive: on each change the adapter reports, a
    // count of zero (for example a filter that matches nothing) hides the list and shows the hint.
    adapter.registerDataSetObserver(new EmptyDataSetListener(v ->
    {
      if (adapter.getCount() > 0) {
        emptyHint.setVisibility(View.GONE);
        getListView().setVisibility(View.VISIBLE);
      } else {
        emptyHint.setVisibility(View.VISIBLE);
        getListView().setVisibility(View.GONE);
      }
    }));
    setListAdapter(adapter);

    setHasOptionsMenu(true);


    return rootView;
  }

  private void restoreInstanceState(Bundle savedInstanceState) {
    // Enum toString gives the constant name, so valueOf reads back what onSaveInstanceState wrote;
    // a missing key falls back to byName.
    String order = savedInstanceState.getString(STATE_ORDER, SitesOrder.byName.toString());
    currentOrder = SitesOrder.valueOf(order);
  }

  @Override
  public void onListItemClick(ListView listView, View view, int position, long id) {
    Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
    // The site is looked up through the adapter at the clicked position, and only its id goes to
    // the detail activity.
    intent.putExtra(SiteDetailActivity.EXTRA_SITE_ID, adapter.getItem(position).getId());
    startActivity(intent);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.sites_list, menu);
    {
      final MenuItem orderByNameAction = menu.findItem(R.id.sites_list_menu_orderByName);
      orderByNameAction.setOnMenuItemClickListener(item -> onMenuItemClicked(SitesOrder.byName));
      menuHelper.addMenuItem(SitesOrder.byName, orderByNameAction);
    }
    {
      final MenuItem orderByZipAction = menu.findItem(R.id.sites_list_menu_orderZip);
      orderByZipAction.setOnMenuItemClickListener(item -> onMenuItemClicked(SitesOrder.byZip));
      menuHelper.addMenuItem(SitesOrder.byZip, orderByZipAction);
    }
    {
      MenuItem searchItem = menu.findItem(R.id.sites_list_menu_search);
      searchView = (SearchView) searchItem.getActionView();
      searchView.setOnQueryTextListener(this);
    }

    // Applies the restored or default order now; this needs searchView, assigned just above, and
    // the adapter from onCreateView.
    onMenuItemClicked(currentOrder);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(STATE_ORDER, currentOrder.toString());
  }

  private boolean onMenuItemClicked(SitesOrder order) {
    currentOrder = order;
    menuHelper.setVisible(order);
    // Name order filters on names with a text keyboard; zip order sorts numerically through
    // ZipComparator and switches the search box to a number keyboard.
    switch (order) {
      case byName:
        adapter.set(Site.COMPARATOR_BY_NAME, Site.FILTER_BY_NAME);
        searchView.setQueryHint(getString(R.string.sites_list_menu_search_name));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        break;
      case byZip:
        adapter.set(new ZipComparator(), Site.FILTER_BY_ZIP);
        searchView.setQueryHint(getString(R.string.sites_list_menu_search_zip));
        searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
        break;
    }
    // Clears the search text after the current UI work, so the old query does not stay in the box
    // under the newly chosen filter.
    searchView.post(() ->
    {
      searchView.setQuery("", false);
    });
    return true;
  }

  @Override
  public boolean onQueryTextSubmit(String s) {
    // Returning false leaves submit handling to SearchView; filtering already happens on every
    // text change in onQueryTextChange.
    return false;
  }

  @Override
  public boolean onQueryTextChange(String s) {
    adapter.filter(s);
    return false;
  }
}

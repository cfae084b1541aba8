package de.taltatro.tuis.android.ui;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;

import de.taltatro.tuis.android.R;
import de.taltatro.tuis.android.ui.map.SitesMapFragment;
import de.taltatro.tuis.android.ui.materials.MaterialsListFragment;
import de.taltatro.tuis.android.ui.sites.SitesListFragment;
import de.taltatro.tuis.android.util.injection.InjectionSupportingActivity;

/**
 * The main screen: the sites list, the materials list and the map, each in a tab of the action
 * bar.
 */
public class TabActivity extends InjectionSupportingActivity {

    private static final String STATE_TAB = "tab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        addTab(actionBar, R.string.tab_sites, new SitesListFragment());
        addTab(actionBar, R.string.tab_materials, new MaterialsListFragment());
        addTab(actionBar, R.string.tab_map, new SitesMapFragment());
        if (savedInstanceState != null) {
            actionBar.setSelectedNavigationItem(savedInstanceState.getInt(STATE_TAB));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TAB, getActionBar().getSelectedNavigationIndex());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        GlobalOptionsMenuHelper.inflateGlobalOptionsMenu(this, getMenuInflater(), menu);
        return true;
    }

    /** A tab takes the fragment that the fragment manager restored under its tag, if any. */
    private void addTab(ActionBar actionBar, int textId, Fragment fragment) {
        String tag = fragment.getClass().getName();
        Fragment restored = getFragmentManager().findFragmentByTag(tag);
        TabListener listener = new TabListener(restored != null ? restored : fragment, tag);
        actionBar.addTab(actionBar.newTab().setText(textId).setTabListener(listener));
    }

    /**
     * A tab's fragment is added once and then shown or hidden, so its view, and the map fragment
     * inflated in it, is not created a second time.
     */
    private static class TabListener implements ActionBar.TabListener {
        private final Fragment fragment;
        private final String tag;

        TabListener(Fragment fragment, String tag) {
            this.fragment = fragment;
            this.tag = tag;
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(android.R.id.content, fragment, tag);
            }
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            ft.hide(fragment);
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }
    }
}

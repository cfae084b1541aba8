/*
 * ListFragment base class that, in onCreate, has the host activity's TuisApplication inject
 * dependencies into this fragment.
 */
package de.taltatro.tuis.android.util.injection;

import android.app.ListFragment;
import android.os.Bundle;

import de.taltatro.tuis.android.TuisApplication;

public class InjectionSupportingListFragment extends ListFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TuisApplication) getActivity().getApplication()).inject(this);
    }
}

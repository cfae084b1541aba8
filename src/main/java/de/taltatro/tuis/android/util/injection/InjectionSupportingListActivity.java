/*
 * ListActivity base class that has its TuisApplication inject dependencies into it in onCreate,
 * after the superclass has run.
 */
package de.taltatro.tuis.android.util.injection;

import android.app.ListActivity;
import android.os.Bundle;

import de.taltatro.tuis.android.TuisApplication;

public class InjectionSupportingListActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TuisApplication) getApplication()).inject(this);
    }
}

/*
 * Activity base class that asks its TuisApplication to inject dependencies into it in onCreate,
 * right after the superclass call.
 */
package de.taltatro.tuis.android.util.injection;

import android.app.Activity;
import android.os.Bundle;

import de.taltatro.tuis.android.TuisApplication;

public class InjectionSupportingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TuisApplication) getApplication()).inject(this);
    }
}

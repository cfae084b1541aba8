/*
 * Runs a given Invokable with a null argument whenever an adapter reports onChanged. Any exception
 * it throws is logged, so the failure does not propagate into the adapter's notify call.
 */
package de.taltatro.tuis.android.util.list;

import android.database.DataSetObserver;

import de.taltatro.tuis.android.util.Invokable;
import de.taltatro.tuis.android.util.Logger;

public class EmptyDataSetListener extends DataSetObserver {
    private static Logger log = Logger.get(EmptyDataSetListener.class);
    private Invokable<Void> listener;

    public EmptyDataSetListener(Invokable<Void> listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged() {
        try {
            listener.run(null);
        } catch (Exception e) {
            log.error("An error occurred while calling data set change listener", e);
        }
    }
}

/*
 * Runs a content synchronization behind a progress dialog, then either returns to the caller or
 * moves on to the tab screen. The injected ContentSynchronizer is state shared across the
 * activity's lifecycle: listeners are attached in onResume and removed in onPause, so callbacks
 * that arrive while paused are not delivered here. Callbacks are posted to the UI thread through
 * runOnUiThread before they touch views.
 */
package de.taltatro.tuis.android.ui;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import de.taltatro.tuis.android.R;
import de.taltatro.tuis.android.synchronization.ContentSynchronizer;
import de.taltatro.tuis.android.util.Logger;
import de.taltatro.tuis.android.util.injection.InjectionSupportingActivity;

import javax.inject.Inject;

public class SynchronizationActivity extends InjectionSupportingActivity {

    /**
     * The key string differs from the constant's name. When the extra is true, local content is
     * cleared before syncing and the activity finishes on success instead of opening the tab
     * screen.
     */
    public static final String EXTRA_USER_TRIGGERED_SYNC = "deleteLocalContent";

    @Inject
    ContentSynchronizer contentSynchronizer;
    /**
     * A new dialog is created on each resume and dismissed on pause, so it is only valid between
     * those two calls.
     */
    ProgressDialog progressDialog;
    private static Logger log = Logger.get(SynchronizationActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync);

        ActionBar actionBar = getActionBar();
        actionBar.setIcon(android.R.color.transparent);
        actionBar.setTitle(getString(R.string.sync_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is created before the listeners are attached, so callbacks always find it
        // set.
        progressDialog = createProgressDialog();

        contentSynchronizer.setSyncFinishedListener((e,o) -> onSynchronizationFinished(e, o));
        contentSynchronizer.setSyncProgressListener(o -> onProgressUpdate(o));
        // When the activity returns to the foreground during a running sync, only the listeners
        // are reattached and no second sync is started.
        if (contentSynchronizer.isSyncInProgress()) {
            log.debug("Synchronization already in progress");
        } else {
            log.debug("Synchronization is not in progress, starting synchronization");
            boolean userTriggeredSync = getIntent().getBooleanExtra(EXTRA_USER_TRIGGERED_SYNC, false);
            if (userTriggeredSync) {
            	contentSynchronizer.clearLocalContent();
            }
            contentSynchronizer.synchronize();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        progressDialog.dismiss();
        // A finish reported while paused is lost; if the sync is no longer in progress on the next
        // resume, a new sync starts.
        contentSynchronizer.setSyncFinishedListener(null);
        contentSynchronizer.setSyncProgressListener(null);
    }

    private void onProgressUpdate(String message) {
        runOnUiThread(() -> progressDialog.setMessage(message));
    }

    private ProgressDialog createProgressDialog() {
        String title = getString(R.string.sync_dialog_title);
        String message = getString(R.string.sync_dialog_start);
        return DialogUtils.showProgressDialog(this, title, message);
    }

    private void onSynchronizationFinished(Exception ex, boolean contentsUpdated) {
        log.debug("Synchronization finished, ex: " + ex + ", contentsUpdated: " + contentsUpdated);
        runOnUiThread(() -> {
            if (ex != null) {
                handleError(ex);
            } else {
                // On success the progress dialog is not dismissed here; onPause dismisses it when
                // finish or the next activity takes over.
                showUpdatedInfo(contentsUpdated);
                boolean userTriggeredSync = getIntent().getBooleanExtra(EXTRA_USER_TRIGGERED_SYNC, false);
                if (userTriggeredSync) {
                    finish();
                } else {
                    changeToNextActivity();
                }
            }
        });
    }

    private void handleError(Exception e) {
        progressDialog.dismiss();
        log.error("An error occurred during synchronization", e);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.sync_error_title))
                .setMessage(getString(R.string.sync_error_message))
                .setPositiveButton(getString(R.string.sync_error_button), (dialog, which) -> {
                    // Without any local content there is nothing to show, so the activity closes.
                    // Otherwise the app continues with the content it already has.
                    if (!contentSynchronizer.isLocalContentAvailable()) {
                        finish();
                    } else {
                        changeToNextActivity();
                    }
                })
                .show();
    }

    private void showUpdatedInfo(boolean contentsUpdated) {
        int messageId = contentsUpdated ? R.string.sync_toast_updated : R.string.sync_toast_not_updated;
        Toast.makeText(getApplicationContext(), getString(messageId), Toast.LENGTH_LONG).show();
    }

    private void changeToNextActivity() {
    	// Finishing removes this screen from the back stack, so back on the tab screen leaves the
    	// app.
    	startActivity(new Intent(this, TabActivity.class));
    	// Off the back stack, so that back on the tab screen leaves the app.
    	finish();
    }
}

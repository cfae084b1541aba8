/*
 * Builds the information screen by appending headlines and rows, in call order, to one
 * LinearLayout using the injected ListItemBuilder. Some rows carry click handlers that dial the
 * contact phone number, open the website or start HtmlActivity; the version row shows the
 * application's version name. The sync button opens a confirmation dialog and only a positive
 * answer starts SynchronizationActivity marked as user-triggered. Both injected fields are read in
 * onCreate and in click handlers, so they must be set before onCreate runs.
 */
package de.taltatro.tuis.android.ui.info;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import de.taltatro.tuis.android.R;
import de.taltatro.tuis.android.TuisApplication;
import de.taltatro.tuis.android.ui.DialogUtils;
import de.taltatro.tuis.android.ui.SynchronizationActivity;
import de.taltatro.tuis.android.util.ListItemBuilder;
import de.taltatro.tuis.android.util.injection.InjectionSupportingActivity;

import javax.inject.Inject;

/**
 * The activity which allows the user to trigger the content synchronization and shows some basic information about the
 * project and the author.
 */
public class InfoActivity extends InjectionSupportingActivity {

    /**
     * Package-private rather than private so the injection adapter in this package can assign it
     * directly.
     */
    @Inject
    ListItemBuilder itemBuilder;
    @Inject
    TuisApplication app;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);

        final ActionBar actionBar = getActionBar();
        actionBar.setIcon(android.R.color.transparent);
        actionBar.setTitle(R.string.info_actionBar_title);

        // The number is read from resources when the row is tapped; it is the same resource the
        // phone row displays, so the dialed and shown numbers always match.
        View.OnClickListener onPhoneClicked = (v) -> DialogUtils.callPhoneNumber(this, app.getString(R.string
                .info_contact_phone_value));

        View.OnClickListener onWebsiteClicked = (v) -> DialogUtils.openWebsite(this, app.getString(R.string
                .info_contact_website_value));

        final LinearLayout items = (LinearLayout) findViewById(R.id.info_layout);
        // Rows appear in the order they are added, so each headline must be added right before its
        // items; moving a call moves the row on screen.
        items.addView(itemBuilder.newHeadline(R.string.info_tuis_headline));
        items.addView(
                itemBuilder.newItem(null, R.string.info_tuis_text,
                        v -> startActivity(new Intent(app, HtmlActivity.class))));

        items.addView(itemBuilder.newHeadline(R.string.info_contact_headline));
        // The email and fax rows get no listener and only display their values.
        items.addView(itemBuilder.newItem(R.string.info_contact_email_label, R.string.info_contact_email_value));
        items.addView(
                itemBuilder.newItem(R.string.info_contact_phone_label, R.string.info_contact_phone_value,
                        onPhoneClicked));
        items.addView(itemBuilder.newItem(R.string.info_contact_fax_label, R.string.info_contact_fax_value));
        items.addView(
                itemBuilder.newItem(R.string.info_contact_website_label, R.string.info_contact_website_value,
                        onWebsiteClicked));

        items.addView(itemBuilder.newHeadline(R.string.info_imprint_headline));
        items.addView(itemBuilder.newItem(null, R.string.info_imprint_text));

        items.addView(itemBuilder.newHeadline(R.string.info_version_headline));
        // The version text comes from the application object instead of a string resource, so it
        // follows the installed build.
        items.addView(itemBuilder.newItem(null, app.getVersionName()));

        items.addView(itemBuilder.newHeadline(R.string.info_sync_headline));

        // Unlike the rows above, the sync button is taken from the inflated layout rather than
        // built here.
        final Button syncButton = (Button) findViewById(R.id.info_sync_button);
        syncButton.setOnClickListener((v) -> showSynchronizationDialog());
    }

    /**
     * Synchronization needs explicit confirmation; the cancel button has a null listener, so it
     * just closes the dialog.
     */
    private void showSynchronizationDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.info_sync_dialog_title))
                .setMessage(getString(R.string.info_sync_dialog_message))
                .setPositiveButton(getString(R.string.info_sync_dialog_yes), (dialog, which) -> {
                    startSynchronization();
                })
                .setNegativeButton(getString(R.string.info_sync_dialog_cancel), null)
                .show();
    }

    /**
     * Launches the synchronization screen; it is only reached from the dialog's positive button.
     */
    private void startSynchronization() {
        final Intent intent = new Intent(this, SynchronizationActivity.class);
        // True requests that local content is deleted before syncing.
        intent.putExtra(SynchronizationActivity.EXTRA_USER_TRIGGERED_SYNC, true);
        startActivity(intent);
    }
}

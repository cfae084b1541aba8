/*
 * Confirmation dialogs that pass a phone number or web address to another app only after the user
 * agrees, plus a helper that shows a blocking progress dialog. Each dialog is shown at once on the
 * given context.
 */
package de.taltatro.tuis.android.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.taltatro.tuis.android.R;

public class DialogUtils {

	/**
	 * Only the positive button acts: it starts ACTION_CALL with a tel: URI, which dials without a
	 * further prompt and needs the CALL_PHONE permission. Cancel just closes the dialog.
	 */
	public static void callPhoneNumber(final Context context, final String phoneNumber) {
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.sites_details_phone_title))
				.setMessage(context.getString(R.string.sites_details_phone_message, phoneNumber))
				.setPositiveButton(context.getString(R.string.sites_details_phone_yes), (dialog, which) -> {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + phoneNumber));
					context.startActivity(callIntent);
				})
				.setNegativeButton(context.getString(R.string.default_cancel), null).show();
	}

	public static void openWebsite(final Context context, final String website) {
		final String url = website.startsWith("http") ? website : "http://" + website;
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.sites_details_website_title))
				.setMessage(context.getString(R.string.sites_details_website_message, url))
				.setPositiveButton(context.getString(R.string.sites_details_website_yes), (dialog, which) -> {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					context.startActivity(intent);
				})
				.setNegativeButton(context.getString(R.string.default_cancel), null).show();
	}

	/**
	 * The dialog cannot be cancelled by the user, so the caller keeps the returned dialog and must
	 * dismiss it.
	 */
	public static ProgressDialog showProgressDialog(Context context, String title, String message) {
		ProgressDialog progress = new ProgressDialog(context);
		progress.setTitle(title);
		progress.setMessage(message);
		progress.setCancelable(false);
		progress.show();
		return progress;
	}
}

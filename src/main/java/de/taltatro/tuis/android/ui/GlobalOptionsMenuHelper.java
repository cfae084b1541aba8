/*
 * Adds the app-wide entries to an options menu and makes its info item open InfoActivity.
 */
package de.taltatro.tuis.android.ui;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import de.taltatro.tuis.android.R;
import de.taltatro.tuis.android.ui.info.InfoActivity;

public class GlobalOptionsMenuHelper {

	public static void inflateGlobalOptionsMenu(final Context context, final MenuInflater inflater, final Menu menu) {
		inflater.inflate(R.menu.global, menu);
		// R.menu.global must contain menu_info, or findItem returns null and setting the listener
		// throws.
		final MenuItem infoItem = menu.findItem(R.id.menu_info);
		infoItem.setOnMenuItemClickListener(item -> {
			return onInfoClick(context);
		});
	}

	private static boolean onInfoClick(Context context) {
		context.startActivity(new Intent(context, InfoActivity.class));
		// Returning false lets normal menu handling of the click continue after the activity
		// starts.
		return false;
	}
}

/*
 * Decides on each call whether to show the rating dialog, counting launches and recording the
 * first launch time in preferences. The dialog appears only after both AppConstants.MIN_LAUNCHES
 * launches and MIN_DAYS days since the first launch, and never once the opt-out flag is set.
 */
package app.game;

import android.app.Activity;
import android.app.Dialog;

import app.res.ids.AppConstants;

import prefs.Prefs;

import app.dialogs.RateDialog;

public class RateDialogHelper {

	public static void showRateDialogIfNeeded(Activity activity) {
		boolean dontShow = Prefs.getBoolean(activity, "dont_show_rate_dialog_again", false);
		if (dontShow) {
			return;
		}

		long launchCount = Prefs.getLong(activity, "app_launch_count", 0);
		// The count grows on every call past the opt-out check, even when no dialog follows, so
		// this should run once per launch.
		launchCount++;
		Prefs.putLong(activity, "app_launch_count", launchCount);

		long firstLaunch = Prefs.getLong(activity, "app_first_launch", 0);
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			Prefs.putLong(activity, "app_first_launch", firstLaunch);
		}

		if (launchCount < AppConstants.MIN_LAUNCHES) {
			return;
		}

		// MIN_DAYS converted to milliseconds
		if (System.currentTimeMillis() < firstLaunch + AppConstants.MIN_DAYS * 24 * 60 * 60 * 1000) {
			// Example: with MIN_DAYS at 3, the wait is 259,200,000 ms after the first launch.
			return;
		}

		Dialog ratedialog = new RateDialog(activity);
		// The dialog is built but not shown if the activity is already finishing.
		if (!activity.isFinishing()) {
			ratedialog.show();
		}

	}
}

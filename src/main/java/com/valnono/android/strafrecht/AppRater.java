/*
 * Rate prompt shown from the start screen. Every launch is counted in the shared preferences,
 * together with the time of the first counted launch. Once the app has been launched
 * LAUNCHES_UNTIL_PROMPT times and DAYS_UNTIL_PROMPT days have passed, a dialog asks the user to
 * rate it: "rate" opens the store page and "no thanks" end the prompts for good, while "remind me
 * later" starts the counting over.
 */
package com.valnono.android.strafrecht;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public class AppRater {
	static final int DAYS_UNTIL_PROMPT = 3;
	static final int LAUNCHES_UNTIL_PROMPT = 7;

	static final String KEY_DONT_SHOW_AGAIN = "apprater_dont_show_again";
	static final String KEY_LAUNCH_COUNT = "apprater_launch_count";
	static final String KEY_FIRST_LAUNCH = "apprater_first_launch";

	public static void app_launched(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false))
			return;
		long now = System.currentTimeMillis();
		long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
		long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(KEY_LAUNCH_COUNT, launchCount);
		if (firstLaunch == 0) {
			firstLaunch = now;
			editor.putLong(KEY_FIRST_LAUNCH, firstLaunch);
		}
		editor.apply();
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& now - firstLaunch >= DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)
			showRateDialog(context, prefs);
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		new AlertDialog.Builder(context)
			.setTitle(R.string.rate_this_app)
			.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
				}
			})
			.setNeutralButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().remove(KEY_LAUNCH_COUNT).remove(KEY_FIRST_LAUNCH).apply();
				}
			})
			.setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
				}
			})
			.show();
	}
}

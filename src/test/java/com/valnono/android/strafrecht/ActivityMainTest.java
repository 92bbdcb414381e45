/*
 * Robolectric tests of the start screen: the two law titles and the intent a tap starts, the night
 * mode switch stored under "night_mode" and applied as the theme of the restarted screen, the
 * about dialog's texts, and the rate prompt. Every check goes through real launches of
 * ActivityMain, and the rate test reads and resets AppRater's keys in the application's default
 * shared preferences directly.
 */
package com.valnono.android.strafrecht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	/**
	 * Starts ActivityMain from the package's launcher intent and runs it through setup, so each
	 * call counts as one more launch for AppRater.
	 */
	private ActivityMain launch() {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(ActivityMain.class, launcher).setup().get();
	}

	@Test
	public void startScreenListsTitlesAndOpensTheTappedBase() {
		ActivityMain activity = launch();
		ListAdapter adapter = activity.getListView().getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("Strafgesetzbuch (StGB)", adapter.getItem(0));
		assertEquals("Strafprozessordnung (StPO)", adapter.getItem(1));

		shadowOf(activity.getListView()).performItemClick(1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityViewTOC.class.getName(), started.getComponent().getClassName());
		assertEquals("stpo", started.getStringExtra("baseName"));
	}

	/**
	 * PopupMenu only supplies an empty Menu; the activity fills it, its night_mode item is
	 * selected by hand, and whatever the activity then starts is returned as the restart intent.
	 */
	private Intent toggleNightMode(ActivityMain activity) {
		Menu menu = new PopupMenu(activity, activity.getListView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.night_mode));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void nightModeIsStoredAndThemesTheNextScreen() {
		ActivityMain day = launch();
		assertEquals(R.style.AppTheme, (int) shadowOf(day).callGetThemeResId());

		Intent restart = toggleNightMode(day);
		assertTrue(prefs.getBoolean("night_mode", false));
		ActivityMain night = Robolectric.buildActivity(ActivityMain.class, restart).setup().get();
		assertEquals(R.style.AppThemeNight, (int) shadowOf(night).callGetThemeResId());

		toggleNightMode(night);
		// The default is true here, so this passes only if the second toggle stored false.
		assertFalse(prefs.getBoolean("night_mode", true));
	}

	@Test
	public void aboutShowsInfoAndLegalTexts() {
		ActivityMain activity = launch();
		shadowOf(activity).clickMenuItem(R.id.about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof AboutDialog);
		assertTrue(about.isShowing());
		String info = ((TextView) about.findViewById(R.id.info_text)).getText().toString();
		String legal = ((TextView) about.findViewById(R.id.legal_text)).getText().toString();
		assertTrue(info, info.startsWith("Strafrecht ist ein Nachschlagewerk"));
		assertTrue(legal, legal.contains("keine Gewähr"));
	}

	private ActivityMain launchTimes(int times) {
		ActivityMain activity = null;
		for (int i = 0; i < times; i++)
			activity = launch();
		return activity;
	}

	/**
	 * Clears every preference, the no-thanks flag and launch count included, and backdates the
	 * first launch by exactly DAYS_UNTIL_PROMPT days, 3 × 86,400,000 = 259,200,000 ms;
	 * app_launched reads the clock later, so the age test already holds on the next launch.
	 */
	private void restartCountingDaysAgo() {
		prefs.edit().clear().putLong(AppRater.KEY_FIRST_LAUNCH,
				System.currentTimeMillis() - AppRater.DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000).commit();
	}

	/**
	 * Idling the main looper lets anything the click posted run before the test checks its effect.
	 */
	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ratePromptFollowsThresholdsAndAnswers() {
		// The first of these seven launches stores the current time, so the count reaches 7 while
		// almost no time has passed.
		launchTimes(AppRater.LAUNCHES_UNTIL_PROMPT);
		assertNull("too few days", ShadowAlertDialog.getLatestAlertDialog());
		restartCountingDaysAgo();
		// After the reset the first launch is three days old, but six launches leave the count at
		// 6, one short.
		launchTimes(AppRater.LAUNCHES_UNTIL_PROMPT - 1);
		assertNull("too few launches", ShadowAlertDialog.getLatestAlertDialog());

		launch();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(context.getString(R.string.rate_this_app), shadowOf(prompt).getTitle().toString());
		// No thanks sets the flag that makes app_launched return before counting, so seven more
		// launches create no new dialog.
		click(prompt, AlertDialog.BUTTON_NEGATIVE);
		launchTimes(AppRater.LAUNCHES_UNTIL_PROMPT);
		assertSame("no thanks ends the prompts", prompt, ShadowAlertDialog.getLatestAlertDialog());

		// Clearing the preferences also removes that flag, so prompting starts again.
		restartCountingDaysAgo();
		ActivityMain activity = launchTimes(AppRater.LAUNCHES_UNTIL_PROMPT);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(prompt, second);
		click(second, AlertDialog.BUTTON_POSITIVE);
		// The rate button starts the store intent through the context the dialog was built with,
		// the last launched activity.
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.valnono.android.strafrecht", market.getDataString());
	}
}

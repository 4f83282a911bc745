/*
 * Drives MainActivity through Robolectric launches, toolbar menu picks, simulated accelerometer
 * events and dialog button clicks. It checks the outcome in the app's own shared preferences, in
 * Robolectric's dialog and activity shadows, and in the last MediaPlayer that Players saw created.
 * laterLaunch writes the stored launch count before setup, so onCreate reads it. After any click
 * or menu action whose effect is posted to the main looper, idle must run before asserting. shake
 * sleeps first, so its event falls outside the app's minimum gap since registration or the last
 * play; shakeNow does not sleep.
 */
package com.dradelia.android.whip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Built with each test instance, before any activity exists, so its create listener sees every
	 * player.
	 */
	private final Players mPlayers = new Players();
	private final SharedPreferences mPreferences = RuntimeEnvironment.getApplication()
			.getSharedPreferences(Utility.PREFERENCES_NAME, Context.MODE_PRIVATE);

	/** A launch after the first, so that no privacy notice is shown. */
	private ActivityController<MainActivity> laterLaunch(int number) {
		// apply updates the in-memory preferences at once, so the activity built next reads this
		// count.
		mPreferences.edit().putInt("PREFERENCES_NUMBER_OF_PLAYED", number).apply();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a menu item the way the toolbar does. */
	static void menu(Activity activity, int itemId) {
		Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
		idle();
		// performIdentifierAction returns false when no item has that id, so a missing item fails
		// here instead of doing nothing.
		assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
		idle();
	}

	private static SensorManager addAccelerometer() {
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		// Without an added accelerometer the shadow SensorManager has none, which
		// withoutAnAccelerometerNothingIsRegistered relies on.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return sensors;
	}

	/** A shake of the given strength in g, DIFF_UPDATE after the last registration or play. */
	private static void shake(SensorManager sensors, float g) throws InterruptedException {
		Thread.sleep(210);
		shakeNow(sensors, g);
	}

	private static void shakeNow(SensorManager sensors, float g) {
		// The acceleration lies on the x axis only; 3 g gives about 29.42 m/s².
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {g * SensorManager.GRAVITY_EARTH, 0, 0}).build());
	}

	private ShadowMediaPlayer player() {
		return shadowOf(mPlayers.last());
	}

	private boolean playing() {
		return mPlayers.last().isPlaying();
	}

	@Test
	public void launch() {
		// A fresh launch with no stored count.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
		assertEquals(activity.getString(R.string.app_name), toolbar.getTitle());
		FrameLayout banner = activity.findViewById(R.id.adMobViewPlay);
		AdView ad = (AdView) banner.getChildAt(0);
		// The stub AdView shows its ad unit once loaded, so this text proves loadAd ran with that
		// unit.
		assertTrue(ad.getText().toString().endsWith("ca-app-pub-0000000000000000/0000000000"));
		// A first launch leaves the count at 2, and each further launch adds 1.
		assertEquals(2, mPreferences.getInt("PREFERENCES_NUMBER_OF_PLAYED", 0));

		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(3, mPreferences.getInt("PREFERENCES_NUMBER_OF_PLAYED", 0));
	}

	@Test
	public void privacyNoticeOnFirstLaunchOnly() {
		Robolectric.buildActivity(MainActivity.class).setup();
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		// Back and outside touches cannot dismiss the notice.
		assertFalse(shadowOf(notice).isCancelable());
		TextView message = notice.findViewById(android.R.id.message);
		assertTrue(message.getText().toString().startsWith(notice.getContext().getString(R.string.terms_msg)));
		URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
		assertEquals(1, links.length);
		assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);

		TextView ok = notice.getButton(Dialog.BUTTON_NEUTRAL);
		assertEquals(notice.getContext().getString(R.string.ok), ok.getText().toString());
		ok.performClick();
		idle();
		assertFalse(notice.isShowing());

		Robolectric.buildActivity(MainActivity.class).setup();
		// Only the first launch's notice was ever shown; the second launch shows no dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void shakeAboveTheThresholdPlaysTheChosenSound() throws InterruptedException {
		SensorManager sensors = addAccelerometer();
		mPreferences.edit().putInt(Utility.ACTUAL_SOUND, 3).apply();
		laterLaunch(2);
		assertEquals(R.raw.whip3, player().getSourceResId());

		// At the default sensitivity the threshold lies between 2.64 g and 2.65 g.
		shake(sensors, 2.64f);
		assertFalse(playing());
		shake(sensors, 2.65f);
		assertTrue(playing());
	}

	@Test
	public void anyOtherSoundIndexPlaysTheFirstSound() throws InterruptedException {
		SensorManager sensors = addAccelerometer();
		mPreferences.edit().putInt(Utility.ACTUAL_SOUND, 7).apply();
		laterLaunch(2);

		shake(sensors, 3);
		assertEquals(R.raw.whip0, player().getSourceResId());
		assertTrue(playing());
	}

	@Test
	public void aSecondShakeWithinTheMinimumIntervalOfAPlayPlaysNothing() throws InterruptedException {
		SensorManager sensors = addAccelerometer();
		laterLaunch(2);
		shake(sensors, 3);
		assertTrue(playing());

		// Pausing makes playing() false, so the next checks show whether a new play started.
		// shakeNow comes without the sleep, inside the minimum gap after the play.
		mPlayers.last().pause();
		shakeNow(sensors, 3);
		assertFalse(playing());
		shake(sensors, 3);
		assertTrue(playing());
	}

	@Test
	public void withoutAnAccelerometerNothingIsRegistered() {
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		ActivityController<MainActivity> controller = laterLaunch(2);
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		// The activity is then taken through pause, stop and destroy with no listener registered.
		controller.pause().stop().destroy();
	}

	@Test
	public void helpMenuOpensTheHelpDialogAndItsButtonClosesIt() {
		MainActivity activity = laterLaunch(2).get();
		menu(activity, R.id.menu_help);

		DialogFragment help = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		assertTrue(help instanceof MainActivity.MyDialogFragment);
		assertTrue(help.requireDialog().isShowing());
		// The fragment's view holds the help text as its first child; R.id.show is its closing
		// button.
		TextView text = (TextView) ((ViewGroup) help.requireView()).getChildAt(0);
		assertEquals(activity.getString(R.string.help_text), text.getText().toString());

		help.requireView().findViewById(R.id.show).performClick();
		idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
	}

	@Test
	public void ratePromptOnEveryFourthLaunchUntilTheMarketWasOpened() {
		// A count of 3 shows no rate prompt and 4 shows one. 8 shows none once the rate button has
		// set PREFERENCES_MARKET_OPEN.
		assertNull(laterLaunch(3).get().getSupportFragmentManager().findFragmentByTag("dialog1"));

		MainActivity activity = laterLaunch(4).get();
		DialogFragment rate = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog1");
		assertTrue(rate instanceof MainActivity.MyDialogFragmentRate);
		rate.requireView().findViewById(R.id.rate).performClick();
		idle();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.dradelia.android.whip", market.getDataString());
		assertTrue(mPreferences.getBoolean("PREFERENCES_MARKET_OPEN", false));
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog1"));

		assertNull(laterLaunch(8).get().getSupportFragmentManager().findFragmentByTag("dialog1"));
	}

	@Test
	public void noThanksClosesTheRatePromptAndStoresNothing() {
		MainActivity activity = laterLaunch(4).get();
		DialogFragment rate = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog1");
		rate.requireView().findViewById(R.id.thanks_no).performClick();
		idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog1"));
		// No activity was started, and the market flag was not even written as false.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(mPreferences.contains("PREFERENCES_MARKET_OPEN"));
	}

	@Test
	public void settingsMenuOpensTheSettingsForAResult() {
		MainActivity activity = laterLaunch(2).get();
		menu(activity, R.id.menu_refresh);

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1234, started.requestCode);
		assertEquals(R.anim.push_left_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.push_left_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void theSettingsResultAppliesTheStoredSoundAndSensitivity() throws InterruptedException {
		SensorManager sensors = addAccelerometer();
		ActivityController<MainActivity> controller = laterLaunch(2);
		MainActivity activity = controller.get();
		menu(activity, R.id.menu_refresh);
		Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Pause and stop stand in for the settings screen covering this one. The preferences are
		// written before the result arrives, as saving in settings does.
		controller.pause().stop();

		mPreferences.edit().putInt(Utility.ACTUAL_SOUND, 2).putFloat(Utility.SENSITIVITY_SETTING, 20).apply();
		shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, settings);
		// The player that is newest right after the result must be released (END) once the
		// activity is back, while the newest one after resume holds sound 2.
		ShadowMediaPlayer fromResult = player();
		controller.restart().resume();

		assertEquals(ShadowMediaPlayer.State.END, fromResult.getState());
		assertEquals(R.raw.whip2, player().getSourceResId());
		// Sensitivity 20 raises the threshold to between 3 g and 3.1 g.
		shake(sensors, 3);
		assertFalse("3 g is below the limit of sensitivity 20", playing());
		shake(sensors, 3.1f);
		assertTrue(playing());
	}
}

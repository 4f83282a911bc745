/*
 * Opens SettingsActivity through Robolectric and checks the sound rows, the sensitivity seek bar
 * and the ways of leaving. Choices are read back from the app's shared preferences, and the
 * selected row from its background colour. The sound comes from the last MediaPlayer that Players
 * saw, and the exit from the shadow's result code and pending transition animations.
 */
package com.dradelia.android.whip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	/**
	 * Row i stands for stored sound index i: the third row plays whip2 and the second saves 1.
	 */
	private static final int[] ROWS = {R.id.setting_sound_1, R.id.setting_sound_2, R.id.setting_sound_3,
			R.id.setting_sound_4};
	private final Players mPlayers = new Players();
	private final SharedPreferences mPreferences = RuntimeEnvironment.getApplication()
			.getSharedPreferences(Utility.PREFERENCES_NAME, Context.MODE_PRIVATE);

	private static SettingsActivity open() {
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	/** The row that is selected, checked by the colour that its background shows. */
	private static int selectedRow(Activity activity) {
		// Stays -1 if no row is selected; a second selected row fails the assertion below, so at
		// most one is.
		int selected = -1;
		for (int i = 0; i < ROWS.length; i++) {
			View row = activity.findViewById(ROWS[i]);
			// getCurrent gives the drawable the background shows for the row's present state.
			int colour = ((ColorDrawable) row.getBackground().getCurrent()).getColor();
			if (row.isSelected()) {
				assertEquals(-1, selected);
				assertEquals(activity.getColor(R.color.list_selected), colour);
				selected = i;
			} else {
				assertEquals(activity.getColor(R.color.list_not_selected), colour);
			}
		}
		return selected;
	}

	private void assertLeft(SettingsActivity activity) {
		ShadowActivity shadow = shadowOf(activity);
		// Every way out finishes with RESULT_OK and the push_right animations, even back and up,
		// which save nothing.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(R.anim.push_right_in, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.push_right_out, shadow.getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void aClickedRowIsSelectedAloneAndPlaysItsSound() {
		SettingsActivity activity = open();
		for (int i = 0; i < ROWS.length; i++) {
			TextView name = activity.findViewById(ROWS[i]).findViewById(R.id.lblSoundName);
			assertEquals("Whip " + (i + 1), name.getText().toString());
		}
		assertEquals(0, selectedRow(activity));

		activity.findViewById(R.id.setting_sound_3).performClick();
		assertEquals(2, selectedRow(activity));
		MediaPlayer player = mPlayers.last();
		assertEquals(R.raw.whip2, shadowOf(player).getSourceResId());
		assertTrue(player.isPlaying());
	}

	@Test
	public void theStoredSoundIsSelectedOnOpeningAndAnUnknownOneIsKept() {
		mPreferences.edit().putInt(Utility.ACTUAL_SOUND, 3).apply();
		assertEquals(3, selectedRow(open()));

		// 9 matches no row, so the first row shows as selected, yet saving without a click keeps
		// 9.
		mPreferences.edit().putInt(Utility.ACTUAL_SOUND, 9).apply();
		SettingsActivity activity = open();
		assertEquals(0, selectedRow(activity));
		activity.findViewById(R.id.setting_btnSave).performClick();
		assertEquals(9, mPreferences.getInt(Utility.ACTUAL_SOUND, 0));
	}

	@Test
	public void theSeekBarShowsAndSavesTheSensitivity() {
		SeekBar seekBar = open().findViewById(R.id.seekbar_sensitivity);
		// The pairs here fit sensitivity = 10 + progress / 10: progress 25 for 12.5 and 85 for
		// 18.5. With nothing stored the bar shows 50.
		assertEquals(50, seekBar.getProgress());

		mPreferences.edit().putFloat(Utility.SENSITIVITY_SETTING, 12.5f).apply();
		SettingsActivity activity = open();
		seekBar = activity.findViewById(R.id.seekbar_sensitivity);
		assertEquals(25, seekBar.getProgress());
		seekBar.setProgress(85);
		activity.findViewById(R.id.setting_btnSave).performClick();
		assertEquals(18.5f, mPreferences.getFloat(Utility.SENSITIVITY_SETTING, 0), 0);
	}

	@Test
	public void saveAndTheOkItemStoreTheChoiceAndReturn() {
		SettingsActivity activity = open();
		activity.findViewById(R.id.setting_sound_2).performClick();
		activity.findViewById(R.id.setting_btnSave).performClick();
		assertEquals(1, mPreferences.getInt(Utility.ACTUAL_SOUND, 0));
		// The sensitivity is stored on save even though the seek bar was not moved.
		assertTrue(mPreferences.contains(Utility.SENSITIVITY_SETTING));
		assertLeft(activity);

		activity = open();
		activity.findViewById(R.id.setting_sound_4).performClick();
		// The OK item saves like the button: the fourth row stores 3.
		MainActivityTest.menu(activity, R.id.menu_ok);
		assertEquals(3, mPreferences.getInt(Utility.ACTUAL_SOUND, 0));
		assertLeft(activity);
	}

	@Test
	public void backAndUpReturnWithoutSaving() {
		SettingsActivity activity = open();
		activity.findViewById(R.id.setting_sound_2).performClick();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Key down alone does not finish the activity; it leaves on key up.
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertLeft(activity);

		activity = open();
		activity.findViewById(R.id.setting_sound_2).performClick();
		Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
		// The up arrow is found as the toolbar's ImageButton child.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		assertLeft(activity);
		// Neither exit wrote anything, though a row was clicked each time.
		assertTrue(mPreferences.getAll().isEmpty());
	}
}

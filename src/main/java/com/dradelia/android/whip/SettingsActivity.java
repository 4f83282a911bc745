/*
 * Lets the user pick one of four whip sounds and a sensitivity value, playing each sound when its
 * row is tapped and writing both values to the shared preferences file only on save. onCreate
 * reads the stored sound index and sensitivity, then wires up the four sound rows and the save
 * button. mPosition carries the chosen index between the row listeners, onResume and the save
 * paths. onResume builds a MediaPlayer for the current index and onPause releases it, while each
 * row tap swaps mMp for a fresh player and starts it through plays(). The save button and the OK
 * menu item store both values and finish with RESULT_OK; back and home also finish with RESULT_OK
 * but store nothing.
 */
package com.dradelia.android.whip;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class SettingsActivity extends AppCompatActivity {
	private Intent mIntent;
	/**
	 * Index of the chosen sound, 0 to 3, mapping to whip0 through whip3; it is loaded from
	 * ACTUAL_SOUND, changed by row taps and written back only on save.
	 */
	private int mPosition ;

	private SharedPreferences mPreferences;
	private View mSettingSound1;
	private View mSettingSound2;
	private View mSettingSound3;
	private View mSettingSound4;
	private MediaPlayer.OnCompletionListener mCompletionListener = mediaPlayer -> {

	};
	/**
	 * Current preview player; it is replaced on each row tap and in onResume, and released in
	 * onPause.
	 */
	private MediaPlayer mMp = null;
	private Button mSaveButton;
	private SeekBar mSeekBarSensitivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		Toolbar myToolBar = findViewById(R.id.my_toolbar);

		setSupportActionBar(myToolBar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.app_name);

		}
		// Makes the hardware volume keys change media volume while this screen is open.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mPreferences = getSharedPreferences(Utility.PREFERENCES_NAME, MODE_PRIVATE);
		mPosition = mPreferences.getInt(Utility.ACTUAL_SOUND, 0);



		mIntent = getIntent();

		mSeekBarSensitivity = findViewById(R.id.seekbar_sensitivity);

		// Defaults to 15 when nothing is stored yet, which puts the seek bar at progress 50.
		float value = mPreferences.getFloat(Utility.SENSITIVITY_SETTING, 15);

		// seekbar progress is the sensitivity above 10, in tenths
		int progress = (int) ((value - 10) * 10);
		// A stored 12.5 gives (12.5 - 10) * 10 = 25.
		mSeekBarSensitivity.setProgress(progress);


		mSettingSound1 = findViewById(R.id.setting_sound_1);
		// The four row listeners read mSettingSound2 to mSettingSound4 before those fields are
		// assigned below; this works because clicks only arrive after onCreate has returned.
		mSettingSound1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each row handler sets its own index and marks only its own row as selected, so
				// the switch below always takes this row's case.
				mPosition = 0;
				mSettingSound1.setSelected(true);
				mSettingSound2.setSelected(false);
				mSettingSound3.setSelected(false);
				mSettingSound4.setSelected(false);

				// Stopping and releasing the previous player before creating the next one keeps a
				// single preview player in use at a time.
				if (mMp != null) {
					mMp.stop();
					mMp.release();
				}

				switch (mPosition) {
					case 0:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip0);
						break;
					case 1:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip1);
						break;
					case 2:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip2);
						break;

					case 3:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip3);
						break;

					default:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip0);
						break;

				}
				mMp.setVolume(100, 100);
				mMp.setOnCompletionListener(mCompletionListener);

				plays();


			}
		});

		// Each row layout has its own lblSoundName, so the lookup is done inside the row view
		// rather than across the whole activity.
		TextView soundName = mSettingSound1.findViewById(R.id.lblSoundName);
		soundName.setText(getResources().getString(R.string.whip1));


		mSettingSound2 = findViewById(R.id.setting_sound_2);
		mSettingSound2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPosition = 1;
				mSettingSound1.setSelected(false);
				mSettingSound2.setSelected(true);
				mSettingSound3.setSelected(false);
				mSettingSound4.setSelected(false);

				if (mMp != null) {
					mMp.stop();
					mMp.release();
				}

				switch (mPosition) {
					case 0:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip0);
						break;
					case 1:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip1);
						break;
					case 2:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip2);
						break;

					case 3:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip3);
						break;

					default:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip0);
						break;

				}
				mMp.setVolume(100, 100);
				mMp.setOnCompletionListener(mCompletionListener);

				plays();


			}
		});

		soundName = mSettingSound2.findViewById(R.id.lblSoundName);
		soundName.setText(getResources().getString(R.string.whip2));


		mSettingSound3 = findViewById(R.id.setting_sound_3);
		mSettingSound3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPosition = 2;

				mSettingSound1.setSelected(false);
				mSettingSound2.setSelected(false);
				mSettingSound3.setSelected(true);
				mSettingSound4.setSelected(false);

				if (mMp != null) {
					mMp.stop();
					mMp.release();
				}

				switch (mPosition) {
					case 0:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip0);
						break;
					case 1:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip1);
						break;
					case 2:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip2);
						break;

					case 3:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip3);
						break;

					default:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip0);
						break;

				}
				mMp.setVolume(100, 100);
				mMp.setOnCompletionListener(mCompletionListener);

				plays();


			}
		});

		soundName = mSettingSound3.findViewById(R.id.lblSoundName);
		soundName.setText(getResources().getString(R.string.whip3));

		mSettingSound4 = findViewById(R.id.setting_sound_4);
		mSettingSound4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPosition = 3;
				mSettingSound1.setSelected(false);
				mSettingSound2.setSelected(false);
				mSettingSound3.setSelected(false);
				mSettingSound4.setSelected(true);


				if (mMp != null) {
					mMp.stop();
					mMp.release();
				}

				switch (mPosition) {
					case 0:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip0);
						break;
					case 1:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip1);
						break;
					case 2:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip2);
						break;

					case 3:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip3);
						break;

					default:


						mMp = MediaPlayer.create(SettingsActivity.this, R.raw.whip0);
						break;

				}
				mMp.setVolume(100, 100);
				mMp.setOnCompletionListener(mCompletionListener);

				plays();


			}
		});

		soundName = mSettingSound4.findViewById(R.id.lblSoundName);
		soundName.setText(getResources().getString(R.string.whip4));


		// Restores the highlighted row from the stored index; any value outside 0 to 3 selects the
		// first row, matching the whip0 fallback in onResume. This has to run after all four rows
		// are found, because every branch touches all of them.
		switch (mPosition) {

			case 0:
				mSettingSound1.setSelected(true);
				mSettingSound2.setSelected(false);
				mSettingSound3.setSelected(false);
				mSettingSound4.setSelected(false);
				break;

			case 1:
				mSettingSound1.setSelected(false);
				mSettingSound2.setSelected(true);
				mSettingSound3.setSelected(false);
				mSettingSound4.setSelected(false);
				break;

			case 2:
				mSettingSound1.setSelected(false);
				mSettingSound2.setSelected(false);
				mSettingSound3.setSelected(true);
				mSettingSound4.setSelected(false);
				break;

			case 3:
				mSettingSound1.setSelected(false);
				mSettingSound2.setSelected(false);
				mSettingSound3.setSelected(false);
				mSettingSound4.setSelected(true);
				break;

			default:
				mSettingSound1.setSelected(true);
				mSettingSound2.setSelected(false);
				mSettingSound3.setSelected(false);
				mSettingSound4.setSelected(false);
				break;


		}

		mSaveButton = findViewById(R.id.setting_btnSave);
		mSaveButton.setOnClickListener(view -> {

			// Each value is written through its own editor with apply(), so the writes happen
			// asynchronously without blocking the UI.
			mPreferences.edit().putInt(Utility.ACTUAL_SOUND, mPosition).apply();


			// Reverses the mapping used in onCreate: progress 50 becomes 50 / 10.0 + 10 = 15.0.
			float sensitivity = (mSeekBarSensitivity.getProgress() / 10.0f) + 10;
			mPreferences.edit().putFloat(Utility.SENSITIVITY_SETTING, sensitivity).apply();

			// mIntent is the intent that started this screen; it is handed back unchanged as the
			// result data.
			setResult(RESULT_OK, mIntent);
			finish();
			// Called after finish() so the slide animation replaces the default exit transition.
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		});


	}

	//this listens for the back and overrides it
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the down event stops the default back handling, so the activity does not
		// finish on key down; closing happens in onKeyUp instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes with RESULT_OK but saves nothing, so any row taps or seek bar changes
			// that were not saved are lost.
			onBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void onBack() {
		//deliver result

		setResult(RESULT_OK, mIntent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

//this is for action icons

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle presses on the action bar items
		if (item.getItemId() == R.id.menu_ok) {
			mPreferences.edit().putInt(Utility.ACTUAL_SOUND, mPosition).apply();


			float sensitivity = (mSeekBarSensitivity.getProgress() / 10.0f) + 10;
			mPreferences.edit().putFloat(Utility.SENSITIVITY_SETTING, sensitivity).apply();

			setResult(RESULT_OK, mIntent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;



		} else if (item.getItemId() == android.R.id.home) {
			// The up arrow enabled in onCreate arrives here and, like back, leaves without saving.
			setResult(RESULT_OK, mIntent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();


		// Rebuilds the player each time the screen comes to the front, because onPause releases
		// it; an index outside 0 to 3 falls back to whip0.
		switch (mPosition) {
			case 0:
				mMp = MediaPlayer.create(this, R.raw.whip0);
				break;
			case 1:
				mMp = MediaPlayer.create(this, R.raw.whip1);
				break;
			case 2:
				mMp = MediaPlayer.create(this, R.raw.whip2);
				break;

			case 3:
				mMp = MediaPlayer.create(this, R.raw.whip3);
				break;

			default:
				mMp = MediaPlayer.create(this, R.raw.whip0);
				break;

		}
		mMp.setVolume(100, 100);


		mMp.setOnCompletionListener(mCompletionListener);


	}

	@Override
	protected void onPause() {
		super.onPause();

		// Frees the player's resources while the screen is not in front; onResume creates a new
		// one.
		mMp.release();


	}

	/**
	 * Starts whichever player the last row tap created, so callers must assign mMp first.
	 */
	public void plays() {
		mMp.start();

	}


}

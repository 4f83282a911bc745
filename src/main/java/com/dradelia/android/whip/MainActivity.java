/*
 * Plays a whip sound when the device is swung hard. The accelerometer listener compares each
 * reading's squared magnitude with a sensitivity threshold read from shared preferences, and once
 * at least 200 ms have passed it calls plays, which starts the MediaPlayer chosen by the stored
 * sound index. onResume builds the player and registers the listener, and onPause unregisters and
 * releases them; onActivityResult rebuilds both after the settings screen closes. onCreate also
 * counts launches in preferences to show a first-launch privacy dialog and a periodic rating
 * dialog, and it attaches a banner ad.
 */
package com.dradelia.android.whip;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity implements SensorEventListener {
	
	/** Sensor manager */
	private SensorManager mSensorMgr;
	/** Time of the last update, ms */
	private long mLastUpdate;
	/** Minimum interval before a sound can play, ms */
	private static long DIFF_UPDATE = 200;
	/**
	 * Index of the chosen sound; the player switches map 0 to 3 to whip0 to whip3, and any other
	 * value falls back to whip0.
	 */
	private static int mActualSound;
	/**
	 * Threshold on squared acceleration in units of g squared, scaled by 2.142857 in
	 * onSensorChanged; the default is 15.
	 */
	private static float mSensitivity;
	private MediaPlayer mMp = null;
	/**
	 * Static so that the nested static MyDialogFragmentRate can write the market flag without a
	 * reference to the activity.
	 */
	private static SharedPreferences mPreferences;

	/**
	 * Launch counter. A missing value reads as 1, which marks the first launch; each onCreate
	 * stores the value it read plus one.
	 */
	private static final String PREFERENCES_NUMBER_OF_PLAYED = "PREFERENCES_NUMBER_OF_PLAYED";
	// for market
	private static final String PREFERENCES_MARKET_OPEN = "PREFERENCES_MARKET_OPEN";

	// request code for the settings screen
	private static int REQUEST_CODE_OPTION = 1234;

	private FrameLayout mAdBannerView;
	private AdView mAdView;

	/**
	 * No-op completion listener; the finished player is kept, so plays can start it again.
	 */
	private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
		}
	};
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // with toolbar
		Toolbar toolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setTitle(R.string.app_name);
		}

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // citire setari
        mPreferences = getSharedPreferences(Utility.PREFERENCES_NAME, MODE_PRIVATE);
        mActualSound = mPreferences.getInt(Utility.ACTUAL_SOUND, 0);
        mSensitivity = mPreferences.getFloat(Utility.SENSITIVITY_SETTING, 15.0F);

		// first time cookies
		int numberOfPlayed = mPreferences.getInt(PREFERENCES_NUMBER_OF_PLAYED, 1);
		// Only the first launch, while the counter is missing or still 1, shows the privacy
		// dialog.
		if (numberOfPlayed == 1) {
			showCookiesChoise();
		}

		// rating
		boolean marketOpen = mPreferences.getBoolean(PREFERENCES_MARKET_OPEN, false);
		// Counts of 4, 8, 12 and so on show the rating dialog until the rate button sets the
		// market flag. For example, the fourth launch reads 4, shows the dialog, then stores 5.
		if (numberOfPlayed%4 == 0 && !marketOpen) {
		    // rate the app
			FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            DialogFragment newFragment = MyDialogFragmentRate.newInstance();
            newFragment.show(fragmentTransaction, "dialog1");
        }

		mPreferences.edit().putInt(PREFERENCES_NUMBER_OF_PLAYED, numberOfPlayed + 1).apply();

        showAds();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The refresh item opens the settings screen with REQUEST_CODE_OPTION, so onActivityResult
		// can recognise its return.
		if (item.getItemId() == R.id.menu_refresh) {
			// open sound setings
			startActivityForResult(new Intent(this, SettingsActivity.class),
					REQUEST_CODE_OPTION);
			// Called right after starting the activity so the slide animation applies to that
			// transition.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			return true;
		} else if (item.getItemId() == R.id.menu_help) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			MyDialogFragment newFragment = MyDialogFragment.newInstance();
			newFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

				}
			});
			newFragment.show(fragmentTransaction, "dialog");
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Accelerometer values are in m/s² along the device axes and include gravity.
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		long curTime = System.currentTimeMillis();
		
		// The squared magnitude avoids a square root, and dividing by g squared gives about 1 when
		// the device is at rest.
		float totalAccelerator = (x * x + y * y + z * z);
		float totalLimiter = (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);

		// With the default sensitivity of 15 the bound is 15 / 2.142857 ≈ 7, so the acceleration
		// must reach about sqrt(7) ≈ 2.65 g.
		if ((totalAccelerator / totalLimiter) >= mSensitivity / 2.142857) {

			// The gate compares against mLastUpdate, which is set when the listener is registered
			// and each time a sound plays.
			if ((curTime - mLastUpdate) >= DIFF_UPDATE ){
				// Set before playing, so readings within the next 200 ms are ignored and a single
				// swing gives one sound.
				mLastUpdate = curTime;
				this.plays();
			}	
			
		}
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Runs for any result code, so settings are reloaded even when the settings screen is left
		// without saving.
		if (requestCode == REQUEST_CODE_OPTION) {
			// citire setari
			mActualSound = mPreferences.getInt(Utility.ACTUAL_SOUND, 0);
			mSensitivity = mPreferences.getFloat(Utility.SENSITIVITY_SETTING, 15.0F);

			// The old player is released before it is replaced, freeing its native resources.
			if (mMp != null) {
				mMp.release();
			}
			switch (mActualSound) {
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
	    	
	    	// senzor
	    	 // get sensorul de acceleratie
	        mSensorMgr = (SensorManager)getSystemService(SENSOR_SERVICE);
	        Sensor accelerometer =
	                mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	        // On a device without an accelerometer no listener is registered, and no sound ever
	        // plays.
	        if (accelerometer != null) {
	        	mSensorMgr.registerListener(this,
	                    accelerometer,
	                    SensorManager.SENSOR_DELAY_GAME);
	        	// Starting the time gate at registration keeps the first 200 ms after registration
	        	// silent.
	        	mLastUpdate = System.currentTimeMillis();
	        }
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Returning from the settings, onActivityResult has already made a player.
		if (mMp != null) {
			mMp.release();
		}
		// Same mapping as in onActivityResult: stored index to raw sound, with whip0 for
		// out-of-range values.
		switch (mActualSound) {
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
    	
    	 // get sensorul de acceleratie
        mSensorMgr = (SensorManager)getSystemService(SENSOR_SERVICE);
        Sensor accelerometer =
                mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
        	mSensorMgr.registerListener(this,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_GAME);
        	mLastUpdate = System.currentTimeMillis();
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops sensor callbacks while the activity is not in front; onResume registers again.
		mSensorMgr.unregisterListener(this);
		// onResume creates a new player before the listener can call plays again.
		mMp.release();
	}
	
	/**
	 * Called only from onSensorChanged after the threshold and time gate pass; it depends on the
	 * player created in onResume or onActivityResult.
	 */
	public void plays(){
		mMp.start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Builds the banner view in code and adds it to the adMobViewPlay frame before loading a
	 * default ad request; onCreate calls it once.
	 */
	private void showAds() {
		// show ads
		mAdBannerView = this.findViewById(R.id.adMobViewPlay);
		mAdView = new AdView(this);
		mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mAdView.setAdSize(AdSize.SMART_BANNER);

		mAdBannerView.addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * Shows the privacy notice on first launch. It is not cancelable, so only the OK button closes
	 * it.
	 */
	private void showCookiesChoise() {
		//aler message - privacy policy
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Html.fromHtml turns the anchor tag into a link span inside the message text.
		builder.setMessage(Html.fromHtml(getString(R.string.terms_msg) + " " +
				"<a href=\"http://studio.example/privacy.html\">" + getString(R.string.terms_msg_link) + "</a>  "))
				.setCancelable(false)
				.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog alert = builder.create();
		// The message view can be found only after show() has built the dialog content.
		// LinkMovementMethod is set on it afterward so the link responds to taps.
		alert.show();

		// apply the onClick listener to the hyperlink
		((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod
				.getInstance());
	}

	//********************************
	public static class MyDialogFragment extends DialogFragment {

		private DialogInterface.OnDismissListener mOnDismissListener;
		/**
		 * Returns a fragment with an empty argument bundle.
		 */
		static MyDialogFragment newInstance() {
			MyDialogFragment f = new MyDialogFragment();

			Bundle args = new Bundle();
			f.setArguments(args);
			return f;
		}

		/**
		 * Set by the caller after newInstance; onDismiss forwards to it only when it is non-null.
		 */
		public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
			mOnDismissListener = listener;
		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Theme 0 keeps the default dialog theme while STYLE_NO_TITLE drops the title bar.
			setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.dialog_fragment, container, false);
			// The button with id show only dismisses the dialog.
			Button btnClose = v.findViewById(R.id.show);
			btnClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyDialogFragment.this.dismiss();
				}
			});

			return v;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
			// Forwards after the fragment's own dismiss handling has run.
			if (mOnDismissListener != null) mOnDismissListener.onDismiss(dialog);
		}
	}

	//*************************************************************************
	public static class MyDialogFragmentRate extends DialogFragment {

		static MyDialogFragmentRate newInstance() {
			MyDialogFragmentRate f = new MyDialogFragmentRate();

			Bundle args = new Bundle();
			f.setArguments(args);
			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.dialog_fragment_rate, container, false);
			Button btnRate = v.findViewById(R.id.rate);
			// Opens the store details page for this package, then sets the market flag. onCreate
			// then never shows the rating dialog again.
			btnRate.setOnClickListener(v1 -> {
                    // open rate
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=com.dradelia.android.whip")));
                // save preferencies
                mPreferences.edit().putBoolean(PREFERENCES_MARKET_OPEN, true).apply();
                MyDialogFragmentRate.this.dismiss();
            });

			// Closing without rating leaves the flag false, so the dialog returns at the next
			// launch count that is a multiple of 4.
			Button btnClose = v.findViewById(R.id.thanks_no);
			btnClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyDialogFragmentRate.this.dismiss();
				}
			});

			return v;
		}

	}
}

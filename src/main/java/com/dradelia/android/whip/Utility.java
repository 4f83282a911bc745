/*
 * Holds the shared preferences file name and the key strings that the settings screen reads and
 * writes.
 */
package com.dradelia.android.whip;

public class Utility {
	public static final String PREFERENCES_NAME = "whip_preferencies";
	public static final String ACTUAL_SOUND = "ACTUAL_SOUND";
	public static final String SENSITIVITY_SETTING = "SENSITIVITY_SETTING";
	public static final String PLAY_CLICK = "PLAY_CLICK";

}

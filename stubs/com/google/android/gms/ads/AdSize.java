package com.google.android.gms.ads;

/** Stand-in for the ad service's banner sizes, with only the one the app names. */
public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}

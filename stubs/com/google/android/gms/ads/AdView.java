/*
 * Stand-in for the ad service's banner view, with only what the app calls. It loads and shows no
 * ad and calls no network: a loaded banner shows a plain line naming its ad unit.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
	private String mAdUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	/**
	 * Ignores the size, which the real AdView uses as the banner's size.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
		setText("Ad banner stand-in: " + mAdUnitId);
	}
}

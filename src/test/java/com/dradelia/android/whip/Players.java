/*
 * Tests hold one as a field, so its hooks are set before any player exists; last() throws when
 * none was created.
 */
package com.dradelia.android.whip;

import android.media.MediaPlayer;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Gives Robolectric's players media info, so that MediaPlayer.create succeeds, and keeps them. */
class Players {
	private final List<MediaPlayer> mCreated = new ArrayList<>();

	Players() {
		// Each source gets a 300 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mCreated.add(player));
	}

	MediaPlayer last() {
		return mCreated.get(mCreated.size() - 1);
	}
}

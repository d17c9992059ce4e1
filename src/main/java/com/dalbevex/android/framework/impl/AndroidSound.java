/*
 * Plays or frees one sound in a shared SoundPool, identified by the id the pool returned when it
 * loaded the file.
 */
package com.dalbevex.android.framework.impl;

import android.media.SoundPool;

import com.dalbevex.android.Assets;
import com.dalbevex.android.framework.Sound;

public class AndroidSound implements Sound {
	SoundPool soundPool;
	int soundId;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	// Silent while the player has switched audio off (Assets.AppHasAudio).
	public void play(float volume) {
		if (Assets.AppHasAudio > 0)
			soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	public void dispose() {
		// Unloads only this id; the pool stays open for the other sounds.
		soundPool.unload(soundId);
	}
}

/*
 * Loads sound effects from files in the asset root: newSound opens the asset, loads it into one
 * shared SoundPool and wraps the pool's id in an AndroidSound that later plays from that same
 * pool.
 */
package com.dalbevex.android.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dalbevex.android.framework.Audio;
import com.dalbevex.android.framework.Music;
import com.dalbevex.android.framework.Sound;

import java.io.IOException;

/**
 * Sound effects load from the asset root into one SoundPool.
 */
public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		assets = activity.getAssets();
		// Up to 20 sounds can play at the same time, on the music stream.
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	// Nothing plays music.
	public Music newMusic(String fileName) {
		return null;
	}

	public Sound newSound(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
			int soundId = soundPool.load(assetDescriptor, 1);
			return new AndroidSound(soundPool, soundId);
		} catch (IOException e) {
			// A missing asset ends in an unchecked exception, so a wrong file name stops the load
			// rather than giving a silent sound.
			throw new RuntimeException("Couldn't load sound '" + fileName + "'");
		}
	}
}

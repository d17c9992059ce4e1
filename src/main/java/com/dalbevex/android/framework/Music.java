/*
 * Controls a music track: playback, looping, volume, state queries and release through dispose.
 */
package com.dalbevex.android.framework;

public interface Music {
    void play();

    void stop();

    void pause();

    void setLooping(boolean looping);

    void setVolume(float volume);

    boolean isPlaying();

    boolean isStopped();

    boolean isLooping();

    void dispose();
}

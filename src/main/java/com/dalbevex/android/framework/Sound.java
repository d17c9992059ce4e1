/*
 * Short sound effect played at a given volume and released through dispose.
 */
package com.dalbevex.android.framework;

public interface Sound {
    void play(float volume);

    void dispose();
}

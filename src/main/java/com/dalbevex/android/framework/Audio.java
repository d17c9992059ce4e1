/*
 * Factory contract creating Music and Sound objects from file names.
 */
package com.dalbevex.android.framework;

public interface Audio {
    Music newMusic(String filename);

    Sound newSound(String filename);
}

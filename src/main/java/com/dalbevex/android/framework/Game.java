/*
 * Declares what the game host offers to screens: input, file, graphics and audio services,
 * switching the current screen, toasts, version and URL views, and creating, removing and
 * resetting on-screen text fields and hiding the keyboard.
 */
package com.dalbevex.android.framework;

import com.dalbevex.android.BNPEditText;

public interface Game {
    Input getInput();

    FileIO getFileIO();

    Graphics getGraphics();

    Audio getAudio();

    void setScreen(Screen screen);

    Screen getCurrentScreen();

    Screen getStartScreen();

    void showToast(String msg);

    boolean checkForResouce(String resource);

    String getVersion();

    void endThread();

    void startURLView(String url);

    BNPEditText addEditText(String hint);

    BNPEditText addAllCapsEditText(String hint, int style, boolean allCaps);

    BNPEditText addEditText(String hint, int style);

    void hideKeyboard();

    void removeEditText(BNPEditText editText);

    void resetActiveEditBoxes();
}

/*
 * Base class for game screens: each keeps the AndroidGame given at construction and implements
 * per-frame update and present plus pause, resume and dispose.
 */
package com.dalbevex.android.framework;

import com.dalbevex.android.framework.impl.AndroidGame;

public abstract class Screen {
    protected final AndroidGame game;

    public Screen(AndroidGame game) {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

}

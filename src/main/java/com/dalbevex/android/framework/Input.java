package com.dalbevex.android.framework;

import java.util.List;

/**
 * Touch input queued since the last frame, in framebuffer coordinates.
 */
public interface Input {
    public static class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        public int type;
        public int x, y;
    }

    List<TouchEvent> getTouchEvents();

    // No key input is read; screens call this each frame after getTouchEvents.
    void getKeyEvents();
}

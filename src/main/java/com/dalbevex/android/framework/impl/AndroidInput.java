package com.dalbevex.android.framework.impl;

import android.content.Context;
import android.view.View;

import com.dalbevex.android.framework.Input;

import java.util.List;

/**
 * Input for the render view; scaleX and scaleY map screen pixels to framebuffer pixels.
 */
public class AndroidInput implements Input {
    TouchHandler touchHandler;

    public AndroidInput(Context context, View view, float scaleX, float scaleY) {
        touchHandler = new MultiTouchHandler(view, scaleX, scaleY);
    }

    public List<TouchEvent> getTouchEvents() {
        return touchHandler.getTouchEvents();
    }

    public void getKeyEvents() {
    }
}

/*
 * Touch listener that also answers per-pointer queries for down state, x and y, and returns a list
 * of touch events.
 */
package com.dalbevex.android.framework.impl;

import android.view.View;

import com.dalbevex.android.framework.Input;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
    boolean isTouchDown(int pointer);

    int getTouchX(int pointer);

    int getTouchY(int pointer);

    List<Input.TouchEvent> getTouchEvents();
}

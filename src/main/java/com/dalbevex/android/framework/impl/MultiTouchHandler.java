/*
 * Turns the view's MotionEvents into TouchEvents scaled to framebuffer pixels, appends them to a
 * buffer and tracks the last position and down state of each pointer id below 10. onTouch runs on
 * the UI thread while getTouchEvents is called from the render thread, so every method is
 * synchronized on the handler. getTouchEvents swaps in a fresh buffer, so each queued event is
 * handed out exactly once.
 */
package com.dalbevex.android.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.dalbevex.android.framework.Input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues the view's touches on the UI thread; the render thread takes them once per frame.
 */
public class MultiTouchHandler implements TouchHandler {
    /**
     * Pointer ids of 10 or more still queue events but are not tracked in the arrays below.
     */
    static final int MAX_POINTERS = 10;
    boolean[] isTouched = new boolean[MAX_POINTERS];
    int[] touchX = new int[MAX_POINTERS];
    int[] touchY = new int[MAX_POINTERS];
    List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
    float scaleX;
    float scaleY;

    public MultiTouchHandler(View view, float scaleX, float scaleY) {
        view.setOnTouchListener(this);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Returning true consumes each touch, so the view keeps receiving the later events of the
     * gesture.
     */
    public synchronized boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        for (int i = 0; i < event.getPointerCount(); i++) {
            // Only a move reports every pointer; the other actions concern the action index.
            if (action != MotionEvent.ACTION_MOVE && i != event.getActionIndex())
                continue;
            TouchEvent touchEvent = new TouchEvent();
            // A cancel is reported as an up below, so a screen can release any press it started.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
                touchEvent.type = TouchEvent.TOUCH_DOWN;
            else if (action == MotionEvent.ACTION_MOVE)
                touchEvent.type = TouchEvent.TOUCH_DRAGGED;
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                    || action == MotionEvent.ACTION_CANCEL)
                touchEvent.type = TouchEvent.TOUCH_UP;
            else
                continue;
            // Scaling truncates: with scaleX 0.5 a touch at x 301 becomes 150.
            touchEvent.x = (int) (event.getX(i) * scaleX);
            touchEvent.y = (int) (event.getY(i) * scaleY);
            touchEventsBuffer.add(touchEvent);
            int id = event.getPointerId(i);
            if (id < MAX_POINTERS) {
                // An up or cancel clears the pointer; a down or move marks it touched.
                isTouched[id] = touchEvent.type != TouchEvent.TOUCH_UP;
                touchX[id] = touchEvent.x;
                touchY[id] = touchEvent.y;
            }
        }
        return true;
    }

    /**
     * pointer must be 0 to 9; other values throw ArrayIndexOutOfBoundsException.
     */
    public synchronized boolean isTouchDown(int pointer) {
        return isTouched[pointer];
    }

    public synchronized int getTouchX(int pointer) {
        return touchX[pointer];
    }

    public synchronized int getTouchY(int pointer) {
        return touchY[pointer];
    }

    /**
     * Hands over the events queued since the last call as a new list that the caller owns.
     */
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> touchEvents = touchEventsBuffer;
        touchEventsBuffer = new ArrayList<TouchEvent>();
        return touchEvents;
    }
}

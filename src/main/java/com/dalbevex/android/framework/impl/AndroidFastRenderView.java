/*
 * Runs a render thread that, while the surface is valid, times each frame, updates and presents
 * the current screen, and asks the UI thread to reset and re-add edit boxes. It then scales the
 * framebuffer bitmap onto the surface canvas. resume starts the thread, pause stops it and waits
 * for it, and end only clears the flag.
 */
package com.dalbevex.android.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalbevex.android.framework.Graphics;

public class AndroidFastRenderView extends SurfaceView implements Runnable {
    Thread renderThread = null;
    AndroidGame game;
    Graphics g;
    Bitmap framebuffer;
    Bitmap framebuffer2;
    Rect dstRect = new Rect();
    SurfaceHolder holder;
    /**
     * Volatile so the render loop sees changes made by resume, pause or end on other threads.
     */
    volatile boolean running = false;
    volatile boolean drawing = false;
    volatile boolean bliting = true;
    GameLoop gameLoop;
    float deltaTime;
    long startTime;
    /**
     * Read into the paint on every frame, so setViewFilter takes effect on the next blit.
     */
    boolean filterView = false;
    Paint paint = new Paint();

    public AndroidFastRenderView(AndroidGame game, Bitmap framebuffer, Bitmap framebuffer2) {
        super(game);
        this.game = game;
        this.framebuffer = framebuffer;
        this.framebuffer2 = framebuffer2;
        this.holder = getHolder();
        this.holder.setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * Each call creates a new thread and overwrites renderThread, so pause joins only the most
     * recent one.
     */
    public void resume() {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();

    }

    public void run() {
        Rect dstRect = new Rect();
        int frameCount = 0;
        float frameTimeSum = 0.0f;
        startTime = System.nanoTime();
        g = game.getGraphics();
        while (running)
            if (!holder.getSurface().isValid()) {
                continue;
            } else {
                // Nanoseconds to seconds; for example, 16,666,667 ns gives about 0.0167 s.
                deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
                startTime = System.nanoTime();
                // The check runs before adding the current frame, so the sum covers the previous
                // 16 frames; 16 frames totalling 0.267 s average 0.0167 s, which gives 60.
                if (frameCount % 16 == 0 && frameCount > 0) {
                    game.framerate = (int) (1 / (frameTimeSum / 16));
                    frameTimeSum = 0;
                }
                frameTimeSum += deltaTime;
                // The frame count resets before incrementing, so it never overflows.
                if (frameCount == Integer.MAX_VALUE) {
                    frameCount = 0;
                }
                frameCount++;
                game.getCurrentScreen().update(deltaTime);

                // Posted from the render thread without waiting, so this UI work may run after
                // present and the blit below.
                game.runOnUiThread(new Runnable() {
                    public void run() {
                        game.resetActiveEditBoxes();
                        game.removeView();
                        game.addView();
                    }
                });
                game.getCurrentScreen().present(deltaTime);
                paint.setFilterBitmap(filterView);
                Canvas canvas = holder.lockCanvas();
                canvas.getClipBounds(dstRect);
                // A null source rectangle takes the whole framebuffer, scaled to the canvas clip
                // bounds.
                canvas.drawBitmap(framebuffer, null, dstRect, paint);
                holder.unlockCanvasAndPost(canvas);
            }
    }

    /**
     * Retries the join after each interrupt, so this returns only once the thread has exited;
     * resume must have run first.
     */
    public void pause() {
        running = false;
        while (true) {
            try {
                renderThread.join();
                break;
            } catch (InterruptedException e) {
                // retry
            }
        }
    }

    /**
     * Unlike pause, this doesn't wait for the thread to finish.
     */
    public void end() {
        running = false;
    }

    public void setViewFilter(boolean filter) {
        filterView = filter;
    }

    private class GameLoop extends Thread {

        public void run() {
            System.nanoTime();
            g = game.getGraphics();

            while (running)

            {

            }
        }
    }
}

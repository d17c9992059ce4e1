/*
 * Draws a loading indicator: an outlined message centred at menu_x, menu_y, an optional smaller
 * debug message near the bottom, and a ring of 20 dots around the same centre in which one
 * highlighted dot steps forward on each render call. The constructor loads both dot pixmaps into
 * shared Assets fields and builds a white fill paint and a black stroke paint with the same bold,
 * centre-aligned typeface. render draws each text with the stroke first and the fill on top to
 * give it an outline. renderX reuses render at another spot with another message.
 */
package com.dalbevex.android;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.impl.AndroidGame;

public class BNPLoading extends BNPClass {

    public int renderCount = 0;
    public String lmessage = "Loading";
    public String debugMessage = "";

    public Paint mTextPaint;
    public Paint mTextOutline;

    public BNPLoading(AndroidGame game) {
        aGame = game;
        state = 0;
        g = aGame.getGraphics();
        // Default centre for text and ring: 384, 550 in unscaled units times the global scale.
        menu_x = (int) (384 * Assets.gScaleX);
        menu_y = (int) (550 * Assets.gScaleY);
        renderCount = 0;
        Assets.loadDot = g.newPixmap(Assets.gFolder + "LoadDot.png", Graphics.PixmapFormat.ARGB8888);
        Assets.loadDot2 = g.newPixmap(Assets.gFolder + "LoadDot2.png", Graphics.PixmapFormat.ARGB8888);

        mTextPaint = new Paint();
        mTextPaint.setARGB(255, 255, 255, 255);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        mTextOutline = new Paint();
        mTextOutline.setARGB(255, 0, 0, 0);
        mTextOutline.setStrokeWidth(1);
        mTextOutline.setAntiAlias(true);
        mTextOutline.setStyle(Paint.Style.STROKE);
        mTextOutline.setTextAlign(Paint.Align.CENTER);
        mTextOutline.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

    }

    public void update() {

    }

    public void render() {
        String msg;
        double dx, dy;
        double ang;
        // Text sizes scale with gScaleY only; the ring radii also multiply in aGame.iscaleX and
        // iscaleY, so the ring is an ellipse when the axes scale differently.
        int tSize = (int) (20.0 * Assets.gScaleY);
        int gSize = (int) (15.0 * Assets.gScaleY);
        int toff = (int) (5.0 * Assets.gScaleY);
        int centeroffX =  (int) (70.0 * Assets.gScaleX * aGame.iscaleX);
        int centeroffY =  (int) (70.0 * Assets.gScaleY * aGame.iscaleY);
        msg = lmessage;
        mTextPaint.setTextSize(tSize);
        mTextOutline.setTextSize(tSize);

        g.drawText(msg, menu_x, menu_y + toff, mTextOutline);
        g.drawText(msg, menu_x, menu_y + toff, mTextPaint);

        if (debugMessage != "") {
            msg = debugMessage;
            // Both paints stay at the debug size until the next render sets tSize again at its
            // start.
            mTextPaint.setTextSize(gSize);
            mTextOutline.setTextSize(gSize);
            g.drawText(msg, menu_x, Assets.getY(860), mTextOutline);
            g.drawText(msg, menu_x, Assets.getY(860), mTextPaint);
        }
        int i;
        for (i = 0; i < 20; ++i) {
            // 18 degrees per dot, converted to radians (3.14 / 180)
            ang = i * 18 * 0.017444444444444446;
            // sin goes to y and cos to x, so dot 0 sits right of centre and the dots advance
            // clockwise on a screen whose y grows downward.
            dy = Math.sin(ang) * centeroffY;
            dx = Math.cos(ang) * centeroffX;
            // The highlight sits at renderCount % 20, so it completes a lap every 20 renders.
            if ((renderCount % 20) == i) {
                // Subtracting half the pixmap size centres each dot on its ring point.
                g.drawPixmap(Assets.loadDot2, (int) (menu_x + dx) - Assets.loadDot2.getWidth() / 2,
                        (int) (menu_y + dy) - Assets.loadDot2.getHeight() / 2);
            } else {
                g.drawPixmap(Assets.loadDot, (int) (menu_x + dx) - Assets.loadDot.getWidth() / 2,
                        (int) (menu_y + dy) - Assets.loadDot.getHeight() / 2);
            }
        }
        renderCount++;
    }

    /**
     * Draws the indicator at a given spot with a given message, then restores the defaults. renderCount
     * still advances.
     */
    public void renderX(int px, int py, String msg)  {
        int oldx, oldy;
        String oldmsg;

        // Only position and message are swapped and restored; the highlight carries on from where
        // the last render left it.
        oldx = menu_x; oldy = menu_y; oldmsg = lmessage;
        lmessage = msg; menu_x = px; menu_y = py;
        render();
        menu_x = oldx; menu_y = oldy;
        lmessage = oldmsg;
    }
}

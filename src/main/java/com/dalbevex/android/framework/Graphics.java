/*
 * Defines the drawing contract used by screens: loading pixmaps, clearing, and drawing pixels,
 * lines, rectangles, rounded rectangles, circles, ovals, Bezier curves, text and pixmaps, plus
 * clipping and size queries. Many operations come as overload pairs, one taking a packed int
 * colour and one taking separate alpha, red, green and blue ints. Several also take a String style
 * or alignment and an int shade.
 */
package com.dalbevex.android.framework;

import android.graphics.Paint;

public interface Graphics {
    /**
     * The three pixel layouts a pixmap may be loaded in; Pixmap.getFormat reports one of them
     * back.
     */
    public static enum PixmapFormat {
        ARGB8888, ARGB4444, RGB565
    }

    /**
     * Loads the named file as a pixmap, with format giving the requested pixel layout.
     */
    Pixmap newPixmap(String filename, PixmapFormat format);

    void clear(int color);

    void drawPixel(int x, int y, int color);

    void drawLine(int x, int y, int x2, int y2, int color);

    /**
     * The first overload takes a packed colour with a stroke and a shade; the others take alpha and
     * separate channels, optionally with line thickness.
     */
    void drawLine(int x, int y, int x2, int y2, int color, int stroke, int shade);

    void drawLine(int x, int y, int x2, int y2, int alpha, int red, int green, int blue);

    void drawLine(int x, int y, int x2, int y2, int alpha, int red, int green, int blue, int thickness);

    void drawRect(int x, int y, int width, int height, int color);

    /**
     * Unlike the first drawRect, its positional parameters are named as two corners rather than as
     * a width and height.
     */
    void drawRect(int x, int y, int x2, int y2, int alpha, int red, int green, int blue,
                  String style);

    /**
     * Takes a source region (srcX, srcY, srcWidth, srcHeight) of the pixmap as well as the
     * destination x, y, unlike the whole-pixmap overloads below.
     */
    void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
                    int srcWidth, int srcHeight);

    void drawPixmap(Pixmap pixmap, int x, int y);

    /**
     * The other single-position overloads add either a String xfer or a caller-supplied Paint.
     */
    void drawPixmap(Pixmap pixmap, int x, int y, String xfer);

    void drawPixmap(Pixmap pixmap, int x, int y, Paint defaultPaint);

    void drawShadedRoundRect(int x, int y, int width, int height, int rx, int ry, int color, String style, int shade, int thickness);

    void drawShadedRoundRect(int x, int y, int width, int height, int rx, int ry, int color, String style, int shade);

    void drawRoundRect(int x, int y, int width, int height, int rx, int ry, int alpha, int red, int green, int blue, String style);

    void drawRoundRect(int x, int y, int width, int height, int rx, int ry, int color, String style);

    void drawShadedPixmap(Pixmap pixmap, int x, int y, int alpha, int color, int shade);

    void drawShadedOval(int x, int y, int width, int height, int color, int shade, int stroke);

    void drawShadedCircle(int x, int y, int r, int Color, int shade, int stroke);

    void drawCircle(int x, int y, int r, int color);

    void drawCircle(int x, int y, int r, int alpha, int red, int green, int blue);

    void drawBezierLine(int startx, int starty, int endx, int endy, int color, int stroke, int shade, int bezier);

    void drawBezierArea(int startx, int starty, int endx, int endy, int color, int bottom, int shade, int bezier);

    /**
     * drawOutlinedText, the packed-colour drawText and both drawTextCentered overloads return an
     * int, while the ARGB drawText overloads return nothing.
     */
    int drawOutlinedText(String text, int x, int y, int color, int size, String align, int strokeColor, int strokeSize);

    int drawText(String text, int x, int y, int color, int size, String align);

    void drawText(String text, int x, int y, int alpha, int red, int green, int blue, int intfontsize);

    void drawText(String text, int x, int y, int alpha, int red, int green, int blue, int intfontsize, String align);

    int drawTextCentered(String text, int x, int y, int color, int size, int backdrop);

    int drawTextCentered(String text, int x, int y, int alpha, int red, int green, int blue, int intfontsize);

    void drawText(String text, float x, float y, Paint p);

    int drawIText(String text, float x, float y, Paint p);

    void drawScaledPixmap(Pixmap pixmap, int x, int y, double scale_x, double scale_y);

    void drawScaledPixmap(Pixmap pixmap, int x, int y, double scale_x, double scale_y, int alpha);

    void drawShadedScaledPixmap(Pixmap pixmap, int x, int y, double scale_x, double scale_y, int alpha, int color, int shade);

    void drawRotatedPixmap(Pixmap pixmap, int x, int y, float rot, int alpha);

    void drawPixmapFloat(Pixmap pixmap, float x, float y);

    void drawMenu();

    void drawPickBoard(int x, int y);

    void drawPickBoardNumbers(int x, int y);

    /**
     * Sets a clip rectangle; what the force flag changes is left to the implementation.
     */
    void setClipRect(int x, int y, int width, int height, boolean force);

    void drawCircles(int dir);

    /**
     * Size queries for the drawing area, paired with getHeight below.
     */
    int getWidth();

    int getHeight();
}

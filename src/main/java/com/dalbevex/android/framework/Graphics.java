package com.dalbevex.android.framework;

import android.graphics.Paint;

public interface Graphics {
    /**
     * Pixel layouts for loaded pixmaps. ARGB8888 uses 32 bits with full alpha, ARGB4444 uses 16
     * bits with coarse alpha, and RGB565 uses 16 bits with no alpha.
     */
    public static enum PixmapFormat {
        ARGB8888, ARGB4444, RGB565
    }

    Pixmap newPixmap(String filename, PixmapFormat format);

    void clear(int color);

    void drawPixel(int x, int y, int color);

    void drawLine(int x, int y, int x2, int y2, int color);

    /**
     * These overloads take the colour as separate channels rather than one packed int, optionally
     * with alpha and line thickness.
     */
    void drawLine(int x, int y, int x2, int y2, int red, int green, int blue);

    void drawLine(int x, int y, int x2, int y2, int red, int green, int blue, int alpha);

    void drawLine(int x, int y, int x2, int y2, int red, int green, int blue, int alpha, int thickness);

    void drawRect(int x, int y, int width, int height, int color);

    void drawRect(int x, int y, int width, int height, int red, int green, int blue, int alpha,
                  String TrueFareFlag);

    /**
     * Copies only the srcX, srcY, srcWidth by srcHeight region of the pixmap to x, y.
     */
    void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
                    int srcWidth, int srcHeight);

    void drawPixmap(Pixmap pixmap, int x, int y);

    void drawPixmap(Pixmap pixmap, int x, int y, String FlightToFareFlag);

    void drawPixmap(Pixmap pixmap, int x, int y, Paint defaultPaint);

    void drawShadedRoundRect(int x, int y, int width, int height, int baseSize, int shadeColor, int outsetSize, String FlightToFareFlag, int alpha, int thickness);

    void drawShadedRoundRect(int x, int y, int width, int height, int BaseSize, int shadeColor, int outsetSize, String FlightToFareFlag, int alpha);

    void drawRoundRect(int x, int y, int width, int height, int SizeX, int SizeY, int red, int green, int blue, int alpha, String FlightToFareFlag);

    void drawRoundRect(int x, int y, int width, int height, int size, int alpha, int color, String FlightToFareFlag);

    void drawShadedPixmap(Pixmap pixmap, int x, int y, int red, int green, int blue);

    void drawShadedOval(int x, int y, int width, int height, int color, int shade, int alpha);

    void drawShadedCircle(int x, int y, int r, int Color, int shade, int alpha);

    void drawCircle(int x, int y, int r, int color);

    void drawCircle(int x, int y, int r, int red, int green, int blue, int alpha);

    void drawBezierLine(int startx, int starty, int endx, int endy, int ctlx1, int ctly1, int ctlx2, int ctly2);

    void drawBezierArea(int startx, int starty, int endx, int endy, int ctlx1, int ctly1, int ctlx2, int ctly2);

    int drawOutlinedText(String text, int x, int y, int fillColor, int outlineColor, String Font, int fontsize, int shadowsize);

    int drawText(String text, int x, int y, int red, int green, String FlightToFareFlag);

    void drawText(String text, int x, int y, int red, int green, int blue, int alpha, int intfontsize);

    void drawText(String text, int x, int y, int red, int green, int blue, int alpha, int intfontsize, String font);

    int drawTextCentered(String text, int x, int y, int red, int green, int blue);

    int drawTextCentered(String text, int x, int y, int red, int green, int blue, int alpha, int intfontsize);

    void drawText(String text, float x, float y, Paint p);

    int drawIText(String text, float x, float y, Paint p);

    /**
     * scale_x and scale_y are independent, so unequal values stretch the pixmap.
     */
    void drawScaledPixmap(Pixmap pixmap, int x, int y, double scale_x, double scale_y);

    void drawScaledPixmap(Pixmap pixmap, int x, int y, double scale_x, double scale_y, int rot);

    void drawShadedScaledPixmap(Pixmap pixmap, int x, int y, double scale_x, double scale_y, int red, int green, int blue);

    void drawRotatedPixmap(Pixmap pixmap, int x, int y, float rot, int rotationpoint);

    void drawPixmapFloat(Pixmap pixmap, float x, float y);

    void drawMenu();

    void drawPickBoard(int x, int y);

    void drawPickBoardNumbers(int x, int y);

    /**
     * force is passed on to the implementation unchanged.
     */
    void setClipRect(int x, int y, int width, int height, boolean force);

    void drawCircles(int dir);

    /**
     * The width and height are the size of the drawing area that screens target.
     */
    int getWidth();

    int getHeight();
}

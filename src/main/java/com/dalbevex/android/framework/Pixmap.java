/*
 * Image handle reporting its size and pixel format, released through dispose.
 */
package com.dalbevex.android.framework;

public interface Pixmap {
    int getWidth();

    int getHeight();

    Graphics.PixmapFormat getFormat();

    void dispose();
}

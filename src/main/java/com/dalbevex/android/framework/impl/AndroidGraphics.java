/*
 * Draws the game's screens into one off-screen frame-buffer bitmap through a single Canvas, and
 * loads image assets into pixmaps. Primitive shapes, text and pixmaps are drawn with a small set
 * of shared Paint objects whose colour, alpha, style, stroke, alignment, text size and shader
 * persist between calls. Some methods save and restore the paint state they change, while others
 * leave it set, so a later call can inherit it. The pixmap methods reuse two scratch rectangles.
 * Clipping is a save/restore stack that setClipRect pushes and pops, so its calls must be paired.
 */
package com.dalbevex.android.framework.impl;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.dalbevex.android.Assets;
import com.dalbevex.android.CustomFontsLoader;
import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

public class AndroidGraphics implements Graphics {
	AssetManager assets;
	/**
	 * Target of every draw made through canvas; getWidth and getHeight report its size, not the
	 * screen's.
	 */
	Bitmap frameBuffer;
	/**
	 * Shared by most primitive and text calls. Colour, alpha, style, stroke width, alignment and
	 * text size set by one call stay in effect for the next unless that method restores them.
	 */
	Paint paint;
	Paint scaledpaint;
	Paint paint2;
	/**
	 * Unlike the other text paints it has anti-aliasing off and uses the loader's second typeface
	 * (index 1).
	 */
	Paint paint3;		// used to draw large text
	AndroidGame game;
	Canvas canvas;
	/**
	 * Scratch rectangles reused by every pixmap draw, so each draw overwrites them.
	 * drawPickBoardNumbers also uses srcRect to receive text bounds.
	 */
	Rect srcRect = new Rect();
	Rect dstRect = new Rect();
	/**
	 * Horizontal and vertical gaps between pick-board cells; both pick-board methods reset them on
	 * every call.
	 */
	int spaceWidth;
	int spaceHeight;
	/**
	 * Sixteen labels read row by row through index k: the first row gets 13 to 16 and the last
	 * gets 1 to 4, so 1 sits at the bottom left.
	 */
	String[] pickBoardNumbers = {"13","14","15","16","9","10","11","12","5","6","7","8","1","2","3","4"}; 
	/**
	 * Filtered bitmap paint for scaled draws; the methods using it put its alpha and shader back
	 * after each draw.
	 */
	Paint scaledBitmapPaint;
	Paint shadedBitmapPaint;
	// The following objects are for native font text
	public TextPaint mTextPaint;
	/**
	 * Translucent black stroke paint drawn under mTextPaint to outline text; its stroke width of 4
	 * is replaced on every drawOutlinedText call.
	 */
	public TextPaint mTextOutline;
	// Layout values for the menu and the page circles
	int menuWidth;
	/**
	 * Set on each drawMenu call; menuWidth is advanced as a running x position while the menu is
	 * drawn.
	 */
	int menuTextHeight;
	int menuMinHeight;
	int menuMaxHeight;
	/**
	 * Running x position of the page circles, reset to 303 on every drawCircles call.
	 */
	int circleSpace;

	
	/**
	 * Builds every paint once and binds the canvas to frameBuffer, so all later draws land in that
	 * bitmap.
	 */
	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer, Bitmap frameBuffer2, AndroidGame game) {
		this.assets = assets;
		this.frameBuffer = frameBuffer;
		paint = new Paint();
		scaledpaint = new Paint();
		paint2 = new Paint();
		paint3 = new Paint();
		scaledpaint.setAntiAlias(true);
		paint.setAntiAlias(true);
		paint2.setAntiAlias(true);
		paint3.setAntiAlias(false);
		// Typeface index 0 is shared by the three general paints; paint3 gets index 1.
		scaledpaint.setTypeface(CustomFontsLoader.getTypeface(game, 0));
		paint.setTypeface(CustomFontsLoader.getTypeface(game, 0));
		paint2.setTypeface(CustomFontsLoader.getTypeface(game, 0));
		paint3.setTypeface(CustomFontsLoader.getTypeface(game, 1));
		scaledpaint.setFakeBoldText(true);
		paint.setFakeBoldText(true);
		paint2.setFakeBoldText(true);
		paint3.setFakeBoldText(true);
		this.game = game;
		canvas = new Canvas(frameBuffer);
		// SRC_OVER blends the source over what is already drawn, so translucent colours mix with
		// the frame buffer.
		scaledpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		scaledBitmapPaint = new Paint();
		scaledBitmapPaint.setAntiAlias(true);
		scaledBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		// Bitmap filtering smooths the pixels when drawScaledPixmap stretches or shrinks an image.
		scaledBitmapPaint.setFilterBitmap(true);
		
		shadedBitmapPaint = new Paint();
		shadedBitmapPaint.setAntiAlias(true);
		shadedBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		shadedBitmapPaint.setFilterBitmap(true);
		
		mTextPaint = new TextPaint();
		mTextPaint.setARGB(0xff, 0xff, 0xff, 0xff );
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
		mTextOutline = new TextPaint();
		// Alpha 0x50 with black gives a faint shadow-like outline behind the white fill.
		mTextOutline.setARGB(0x50, 0x00, 0x00, 0x00 );
		mTextOutline.setStrokeWidth(4);
		mTextOutline.setAntiAlias(true);
		mTextOutline.setStyle(Paint.Style.STROKE);
		mTextOutline.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
	}
	
	/**
	 * Opens the asset, decodes it and wraps it in an AndroidPixmap. The returned format is read
	 * back from the decoded bitmap, so it can differ from the format requested.
	 */
	public Pixmap newPixmap(String fileName, PixmapFormat format) {
		Assets.dmsg("Get Pixmap: " + fileName);
		Bitmap.Config config = null;
		if (format == PixmapFormat.RGB565)
			config = Bitmap.Config.RGB_565;
		else if (format == PixmapFormat.ARGB4444)
			config = Bitmap.Config.ARGB_4444;
		else
			config = Bitmap.Config.ARGB_8888;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
				
		InputStream in = null;
		Bitmap bitmap = null;
		try {
			in = assets.open(fileName);
			bitmap = BitmapFactory.decodeStream(in);
			// decodeStream returns null for data it cannot decode; that case is turned into the
			// same unchecked exception as an I/O failure.
			if (bitmap == null)
				throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		} catch (IOException e) 
		{
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		} finally {
			// The stream is closed on both the success and failure paths; an error while closing
			// is ignored so it cannot hide the result.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		
		// Any configuration other than the two named ones, including a null one, is reported as
		// ARGB8888.
		if (bitmap.getConfig() == Bitmap.Config.RGB_565)
			format = PixmapFormat.RGB565;
		else if (bitmap.getConfig() == Bitmap.Config.ARGB_4444)
			format = PixmapFormat.ARGB4444;
		else
			format = PixmapFormat.ARGB8888;

		return new AndroidPixmap(bitmap, format);
	}

	/**
	 * The alpha byte is dropped, so the fill is opaque: 0x80FF8000 clears to red 255, green 128,
	 * blue 0. The fill covers the whole canvas within the current clip.
	 */
	public void clear(int color) {
		canvas.drawRGB((color & 0xff0000) >> 16, (color & 0xff00) >> 8,
				(color & 0xff));
	}

	public void drawPixel(int x, int y, int color) {
		// The colour stays on the shared paint, so the next call that does not set a colour
		// inherits it.
		paint.setColor(color);
		canvas.drawPoint(x, y, paint);
	}

	public void drawLine(int x, int y, int x2, int y2, int color) {
		paint.setColor(color);
		canvas.drawLine(x, y, x2, y2, paint);
	}

	public void drawLine(int x, int y, int x2, int y2, int a, int r, int g,
			int b) {
		paint.setARGB(a, r, g, b);
		canvas.drawLine(x, y, x2, y2, paint);
	}
	
	public void drawLine(int x, int y, int x2, int y2, int a, int r, int g, int b, int stroke) {
		paint.setARGB(a, r, g, b);
		// The stroke width is not restored, so later lines and strokes drawn with paint keep it.
		paint.setStrokeWidth(stroke);
		canvas.drawLine(x, y, x2, y2, paint);
	}
	
	/**
	 * Draws a line that fades from shade at (x, y) to color at (x2, y2); a shade of 0 draws plain
	 * color. Anti-aliasing, filtering and the shader are restored afterwards, but the colour and
	 * stroke width stay set.
	 */
	public void drawLine(int x, int y, int x2, int y2, int color, int stroke,
			int shade) {
		// Save current style
		
		boolean oldAlias = paint.isAntiAlias();
		boolean oldFilter = paint.isFilterBitmap();
		Shader oldShader = paint.getShader();
		Shader shader = new LinearGradient(x, y, x2, y2, shade, color,
				Shader.TileMode.CLAMP);
		
		if (shade != 0)
				paint.setShader(shader);

		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(stroke);
		
		// Draw the line with the new style
		canvas.drawLine(x, y, x2, y2, paint);
		
		// Reset the style to what it was before
		paint.setShader(oldShader);
		paint.setFilterBitmap(oldFilter);
		paint.setAntiAlias(oldAlias);
	}

	/**
	 * The control points are offset horizontally by Bezier, so the curve leaves the start and
	 * reaches the end horizontally. For (0,0) to (100,50) with Bezier 30, the controls are (30,0)
	 * and (70,50).
	 */
	public void drawBezierLine(int x, int y, int x2, int y2, int color, int stroke, int shade, int Bezier) {
		// Save the original style
		boolean oldAlias = paint.isAntiAlias();
		boolean oldFilter = paint.isFilterBitmap();
		Paint.Style oldStyle = paint.getStyle();
		Shader oldShader = paint.getShader();
		Shader shader = new LinearGradient(x, y, x2, y2, shade, color,
				Shader.TileMode.CLAMP);
		if (shade != 0)
				paint.setShader(shader);

		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(stroke);
		// STROKE is required here, because drawPath with a FILL style would fill the region
		// between the curve and its chord.
		paint.setStyle(Paint.Style.STROKE);
		
		Path path = new Path();
		path.reset();
		path.moveTo(x, y);
		path.cubicTo(x + Bezier, y, x2 - Bezier, y2, x2, y2);
		canvas.drawPath(path, paint);
		
		// Reset the style to what it was before
		paint.setShader(oldShader);
		paint.setFilterBitmap(oldFilter);
		paint.setAntiAlias(oldAlias);
		paint.setStyle(oldStyle);
	}
	
	// Fills the area below the curve down to the y value given in bottom
	public void drawBezierArea(int x, int y, int x2, int y2, int color, int bottom, int shade, int Bezier) {
		// Save the original style
		boolean oldAlias = paint.isAntiAlias();
		boolean oldFilter = paint.isFilterBitmap();
		Paint.Style oldStyle = paint.getStyle();
		Shader oldShader = paint.getShader();
		// The gradient runs vertically from the curve's start height down to bottom, so the fill
		// fades from shade at the top to color at the base.
		Shader shader = new LinearGradient(x, y, x, bottom, shade, color,
				Shader.TileMode.CLAMP);
		
		if (shade != 0)
				paint.setShader(shader);

		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);

		Path path = new Path();
		path.reset();
		path.moveTo(x, y);
		path.cubicTo(x + Bezier, y , x2 - Bezier, y2, x2, y2);
		// The curve is followed by a drop to bottom at x2, a run back to x, and a close to the
		// start point, which makes a closed region under the curve.
		path.lineTo(x2, bottom);
		path.lineTo(x, bottom);
		path.close();
		canvas.drawPath(path, paint);
		// Reset the style to what it was before
		paint.setShader(oldShader);
		paint.setFilterBitmap(oldFilter);
		paint.setAntiAlias(oldAlias);
		paint.setStyle(oldStyle);
	}
	
	/**
	 * width and height count pixels inclusively: x=10 with width 5 gives a right edge of 14. The
	 * colour is restored, but the style stays FILL.
	 */
	public void drawRect(int x, int y, int width, int height, int color) {		
		int oldcolor = paint.getColor();
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		canvas.drawRect(x, y, x + (width - 1), y + (height - 1), paint);
		paint.setColor(oldcolor);
	}
	
	@SuppressLint("DefaultLocale")
	public void drawRect(int x, int y, int x2, int y2, int a, int r, int g,
			int b, String style) {
		// The style match ignores case; any value other than STROKE fills.
		style = style.toUpperCase();
		
		if (style.equals("STROKE"))
			paint.setStyle(Style.STROKE);
		else	
			paint.setStyle(Style.FILL);
		
		paint.setARGB(a, r, g, b);
		
		canvas.drawRect(x, y, x2, y2, paint);
		
		// Restore full alpha
		paint.setARGB(0xff, r, g, b);
	}

	public void drawShadedPixmap(Pixmap pixmap, int x, int y, int alpha, int color, int shade) {
		// Setup the shader colors
		Shader oldShader = shadedBitmapPaint.getShader();
		// The vertical gradient spans the pixmap's height, from color at its top edge to shade at
		// its bottom edge; a shade of 0 leaves any existing shader in place.
		Shader shader = new LinearGradient(x, y, x, pixmap.getHeight()+y, color, shade,
				Shader.TileMode.CLAMP);
		if (shade != 0)
			shadedBitmapPaint.setShader(shader);
		
		// Remap the alpha values
		int oldAlpha = shadedBitmapPaint.getAlpha();
		shadedBitmapPaint.setAlpha(alpha);
		
		// Draw the items
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, shadedBitmapPaint);
		
		// Reset the paint
		shadedBitmapPaint.setShader(oldShader);
		shadedBitmapPaint.setAlpha(oldAlpha);
	}
	
	/**
	 * Copies a region of the pixmap at the same size, since the source and destination rectangles
	 * are built from the same width and height. For srcX=32 and srcWidth=32, the source right edge
	 * is 63.
	 */
	public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
			int srcWidth, int srcHeight) {
		srcRect.left = srcX;
		srcRect.top = srcY;
		srcRect.right = srcX + srcWidth - 1;
		srcRect.bottom = srcY + srcHeight - 1;

		dstRect.left = x;
		dstRect.top = y;
		dstRect.right = x + srcWidth - 1;
		dstRect.bottom = y + srcHeight - 1;

		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect,
				paint);
	}
	
	/**
	 * Uses the shared paint, so its alpha is whatever an earlier call left; for example, after
	 * drawCircles the pixmap is drawn with alpha 0x64.
	 */
	public void drawPixmap(Pixmap pixmap, int x, int y) {
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, paint);
	}
	
	/**
	 * The caller's paint is used as given, and none of this object's paint state is involved.
	 */
	public void drawPixmap(Pixmap pixmap, int x, int y, Paint cPaint) {
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, cPaint);
	}

	public void drawScaledPixmap(Pixmap pixmap, int x, int y, double scalex, double scaley) {

		int wd = pixmap.getWidth();
		int hd = pixmap.getHeight();
		
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = wd - 1;
		srcRect.bottom = hd - 1;

		dstRect.left = x;
		dstRect.top = y;
		// The scaled size is truncated by the int cast: width 100 at scale 1.5 gives a right edge
		// of x+149.
		dstRect.right = (int) (wd * scalex) - 1 + x;
		dstRect.bottom = (int) (hd * scaley) - 1 + y;

		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect,
				scaledBitmapPaint);
		
	}
	
	public void drawScaledPixmap(Pixmap pixmap, int x, int y, double scalex, double scaley, int alpha) {

		int wd = pixmap.getWidth();
		int hd = pixmap.getHeight();

		int oldAlpha = scaledBitmapPaint.getAlpha();
		// This alpha applies to this one draw only; it is put back after the bitmap is drawn.
		scaledBitmapPaint.setAlpha(alpha);

		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = wd - 1;
		srcRect.bottom = hd - 1;

		dstRect.left = x;
		dstRect.top = y;
		dstRect.right = (int) (wd * scalex) - 1 + x;
		dstRect.bottom = (int) (hd * scaley) - 1 + y;

		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect,
				scaledBitmapPaint);
		
		scaledBitmapPaint.setAlpha(oldAlpha);

	}	

	// Scales and shades the pixmap
	public void drawShadedScaledPixmap(Pixmap pixmap, int x, int y, double scalex, double scaley, int alpha, int color, int shade) {
		
		int wd = pixmap.getWidth();
		int hd = pixmap.getHeight();
		
		//Change the alpha
		int oldAlpha = scaledBitmapPaint.getAlpha();
		scaledBitmapPaint.setAlpha(alpha);
		
		// Set up the shader for shading
		Shader oldShader = scaledBitmapPaint.getShader();
		// The gradient spans the unscaled pixmap height from y. With a scaley of 2, the lower half
		// of the drawn image lies beyond the gradient's end, where CLAMP holds the shade colour.
		Shader shader = new LinearGradient(x, y, x, pixmap.getHeight() + y,
				color, shade, Shader.TileMode.CLAMP);
		if (shade != 0)
			scaledBitmapPaint.setShader(shader);
		
		
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = wd - 1;
		srcRect.bottom = hd - 1;

		dstRect.left = x;
		dstRect.top = y;
		dstRect.right = (int) (wd * scalex) - 1 + x;
		dstRect.bottom = (int) (hd * scaley) - 1 + y;
		
		// Draw the item
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, scaledBitmapPaint);
		
		// reset the alpha and the shader back
		scaledBitmapPaint.setAlpha(oldAlpha);
		scaledBitmapPaint.setShader(oldShader);
		
	}
	
	
	/**
	 * Alpha is forced to 255 before drawing and stays at 255 afterwards, so this draw and later
	 * paint draws ignore any alpha set earlier.
	 */
	public void drawPixmap(Pixmap pixmap, int x, int y, String xfer) {
		
		// Set the paint
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		paint.setAlpha(255);
		// Draw the pixmap
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, paint);
		
		// Reset the mode
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
	}
	
	/**
	 * Float coordinates allow sub-pixel placement, unlike the int overloads.
	 */
	public void drawPixmapFloat(Pixmap pixmap, float x, float y) {
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, paint);
	}
	
	public void drawRotatedPixmap(Pixmap pixmap, int px, int py, float angle, int alpha) {
		Matrix matrix = new Matrix();
		// We're rotating about the center of the pixmap
		matrix.setRotate(angle, pixmap.getWidth() / 2, pixmap.getHeight() / 2);
		matrix.postTranslate(px, py);
		// Set the alpha for drawing
		int oldAlpha = paint.getAlpha();
		paint.setAlpha(alpha);
		
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, matrix, paint);
		//reset the alpha back to what it was
		paint.setAlpha(oldAlpha);
	}
	
	
	/**
	 * Lays out a 4 by 4 grid of gold borders, with columns stepping by spaceWidth plus the border
	 * width and rows by spaceHeight plus the border height. With a border 200 wide, the columns
	 * start at locationWidth, +288, +576 and +864.
	 */
	public void drawPickBoard(int locationWidth, int locationHeight) {
		
		int i, j, k, initialWidth;
		k = 0;
		spaceWidth = 88;
		spaceHeight = 40;
		
		// The text settings stay on the shared paint for later text calls; the borders themselves
		// are drawn with a null paint, so paint's alpha does not affect them.
		paint.setTextAlign(Align.CENTER);
		paint.setARGB(0xff, 0xb4,0x90, 0x1f);
		paint.setTextSize(48);
		paint.setStyle(Style.FILL);
		
		for (i = 0; i < 4; i ++) {
			initialWidth = locationWidth;
			for (j = 0; j < 4; j ++) {
				canvas.drawBitmap(((AndroidPixmap)Assets.goldBorder).bitmap, initialWidth, locationHeight, null);
				initialWidth = initialWidth + spaceWidth + Assets.goldBorder.getWidth();
				k = k + 1;
			}
			locationHeight = locationHeight + spaceHeight + Assets.goldBorder.getHeight();
		}
	}
	
	/**
	 * Draws the sixteen labels over the same grid that drawPickBoard produces, using the same gaps
	 * and border size, so each label lands in its cell.
	 */
	public void drawPickBoardNumbers(int locationWidth, int locationHeight) {
		
		int i, j, k, initialWidth, goldBoarderWidthCenter, goldBoarderHeightCenter, goldBoarderHeight;
		k = 0;
		spaceWidth = 88;
		spaceHeight = 40;
		
		paint3.setTextAlign(Align.CENTER);
		paint3.setARGB(0xff, 0xff, 0xff, 0xff);
		paint3.setTextSize(150);
		paint3.setStyle(Style.STROKE);
		goldBoarderWidthCenter = Assets.goldBorder.getWidth()/2;
		goldBoarderHeightCenter = Assets.goldBorder.getHeight()/2;
		goldBoarderHeight = Assets.goldBorder.getHeight();
		for (i = 0; i < 4; i ++) {
			initialWidth = locationWidth;
			for (j = 0; j < 4; j ++) {
				paint3.getTextBounds(pickBoardNumbers[k], 0, pickBoardNumbers[k].length(), srcRect);
				// With CENTER alignment, x is the cell's middle. exactCenterY is negative for
				// glyphs above the baseline, so adding its magnitude moves the baseline down until
				// the glyph's middle sits on the cell's middle. Bounds from -100 to 0 put the
				// baseline 50 below the centre.
				canvas.drawText(pickBoardNumbers[k], initialWidth+goldBoarderWidthCenter, locationHeight+ goldBoarderHeightCenter + Math.abs(srcRect.exactCenterY()), paint3);
				initialWidth = initialWidth + spaceWidth + Assets.goldBorder.getWidth();
				k = k + 1;
			}
			locationHeight = locationHeight + spaceHeight + goldBoarderHeight;
		}
	}
	
	/**
	 * Draws four labels and three separators along one row, with menuWidth stepping 192 each time:
	 * the labels are centred at 192, 576, 960 and 1344, and the separators fall at 384, 768 and
	 * 1152.
	 */
	public void drawMenu() {
		
		menuWidth = 192;
		menuTextHeight = 1966;
		menuMinHeight = 1843;
		menuMaxHeight = 2048;
	
		
		paint.setTextAlign(Align.CENTER);
		paint.setARGB(0xff, 0xff, 0xff, 0xff);
		paint.setTextSize(60);
		paint.setStyle(Style.FILL);
		
		// The separators use paint2 so that the label settings on paint are kept; these stroke and
		// colour values stay on paint2.
		paint2.setARGB(0x64, 0, 0x66, 0xcc);
		paint2.setStrokeWidth(3);
		
		canvas.drawText("Expert Picks", menuWidth, menuTextHeight, paint);
		menuWidth = menuWidth + 192;
		canvas.drawLine(menuWidth, menuMinHeight, menuWidth, menuMaxHeight, paint2);
		menuWidth = menuWidth + 192;
		canvas.drawText("Your Picks", menuWidth, menuTextHeight, paint);
		menuWidth = menuWidth + 192;
		canvas.drawLine(menuWidth, menuMinHeight, menuWidth, menuMaxHeight, paint2);
		menuWidth = menuWidth + 192;
		canvas.drawText("Leagues", menuWidth, menuTextHeight, paint);
		menuWidth = menuWidth + 192;
		canvas.drawLine(menuWidth, menuMinHeight, menuWidth, menuMaxHeight, paint2);
		menuWidth = menuWidth + 192;
		canvas.drawText("NFL Games", menuWidth, menuTextHeight, paint);
	}
	
	/**
	 * Draws sixteen outlined circles of radius 8 starting at x=303 and spaced 62 apart, so the
	 * last is at 1233. The circle whose index equals number also gets a filled disc; a number
	 * outside 0 to 15 highlights none.
	 */
	public void drawCircles(int number) {
		
		int i;
		
		circleSpace = 303;

		paint.setARGB(0x64, 0xf0, 0xf0, 0xf0);
		paint.setStyle(Style.STROKE);
		
		paint2.setARGB(0x64, 0xff, 0xf6, 0x07);
		paint2.setStyle(Style.FILL);
		
		for (i = 0; i < 16; i++) {
			canvas.drawCircle(circleSpace, 1848, 8, paint);
			if (number == i){
				canvas.drawCircle(circleSpace, 1848, 8, paint2);
			}
			circleSpace = circleSpace + 62;
		}
		
	}
	
	public int drawOutlinedText(String text, int x, int y, int color, int size, String align, int strokeColor, int strokeSize) {
		Rect bounds = new Rect();
		Paint.Align alignment = Paint.Align.LEFT;
		
		// The match is case-sensitive; an unknown value keeps the LEFT default.
		if ( align.equals("LEFT") ) {
			alignment = Paint.Align.LEFT;
		} else if ( align.equals("RIGHT") ) {
			alignment = Paint.Align.RIGHT;
		} else if ( align.equals("CENTER") ) {
			alignment = Paint.Align.CENTER;
		}

		mTextPaint.setTextAlign( alignment );
		mTextOutline.setTextAlign( alignment );

		mTextPaint.setColor(color );
		mTextOutline.setColor(strokeColor);

		mTextPaint.setTextSize(size );
		mTextOutline.setTextSize(size);

		mTextOutline.setStrokeWidth(strokeSize);
	
    // The outline is drawn first, so the fill covers the inner half of the stroke and only the
    // outer edge shows.
    canvas.drawText(text, x, y, mTextOutline );
    canvas.drawText(text, x, y, mTextPaint );
    
    // The width is measured with the fill paint, so the returned value leaves out the extra width
    // of the outline stroke.
    mTextPaint.getTextBounds(text, 0, text.length(), bounds);
    return( bounds.width() );
	}
	
	public void drawText(String text, int x, int y, int a, int r, int g, int b, int size) {
		paint.setTextAlign(Align.CENTER);
		paint.setARGB(a, r, g, b);
		paint.setStyle(Style.FILL);
		paint.setTextSize(size);

		// Text is drawn only for x from -300 to 1800 and y from 0 to 2048. The paint settings
		// above are applied even when the text is skipped.
		if ( x >= -300 && x<= 1800 && y >=0 && y <= 2048 ) {
			canvas.drawText(text, x, y, paint);
		}
	}

	public void drawText(String text, int x, int y, int a, int r, int g, int b, int size, String align) {

		// The match is case-sensitive, and any other value falls back to LEFT.
		if ( align.equals("LEFT") ) {
			paint.setTextAlign(Align.LEFT);
		} else if ( align.equals("RIGHT") ) {
			paint.setTextAlign(Align.RIGHT);
		} else if ( align.equals("CENTER") ) {
			paint.setTextAlign(Align.CENTER);
		} else {
			paint.setTextAlign(Align.LEFT);
		}

		paint.setARGB(a, r, g, b);
		paint.setStyle(Style.FILL);
		paint.setTextSize(size);

		if ( x >= -300 && x<= 1800 && y >=0 && y <= 2048 ) {
			canvas.drawText(text, x, y, paint);
		}
	}
	
	public int drawText(String text, int x, int y, int color, int size, String align) {
		Rect bounds = new Rect();
		// Unpacks a packed ARGB int: 0x80FF8000 gives a 128, r 255, g 128, b 0.
		int a =  (color >> 24) & 0xff;
		int r =  (color >> 16) & 0xff;
		int g =  (color >> 8) & 0xff;
		int b =  color & 0xff;

		if ( align.equals("LEFT") ) {
			paint.setTextAlign(Align.LEFT);
		} else if ( align.equals("RIGHT") ) {
			paint.setTextAlign(Align.RIGHT);
		} else if ( align.equals("CENTER") ) {
			paint.setTextAlign(Align.CENTER);
		} else {
			paint.setTextAlign(Align.LEFT);
		}

		paint.setARGB(a, r, g, b);
		paint.setStyle(Style.FILL);
		paint.setTextSize(size);

		if ( x >= -300 && x<= 1800 && y >=0 && y <= 2048 ) {
			canvas.drawText(text, x, y, paint);
		}
		// The text is measured even when it falls outside the range check, so callers still get a
		// width for layout.
		paint.getTextBounds(text, 0, text.length(), bounds);
		return (bounds.width());
	}	
	
	public int drawTextCentered(String text, int x, int y, int color, int size, int backdrop) {
		int a =  (color >> 24) & 0xff;
		int r =  (color >> 16) & 0xff;
		int g =  (color >> 8) & 0xff;
		int b =  color & 0xff;

		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(size);
		Rect textBounds = new Rect();
		int ty;
		
		paint.getTextBounds(text, 0, text.length(), textBounds);
		// The check uses the y passed in, before it is moved for vertical centring.
		if ( x >= -300 && x<= 1800 && y >=0 && y <= 2048 ) {
			// Adjust the y value for center of text
			ty = (int) (y - textBounds.exactCenterY());
			
			// The backdrop is drawn first, because drawShadedRoundRect leaves paint opaque white;
			// the text colour is set only afterwards. Passing backdrop as both colours gives a
			// solid box, padded by 2 pixels on each side and given in absolute edges.
			if (backdrop != 0)
				drawShadedRoundRect(x - (textBounds.width()/2) - 2, textBounds.top + ty - 2, (textBounds.width()/2) + x + 2, textBounds.bottom + ty + 2, 2, 2, backdrop, " ", backdrop);
			
			paint.setARGB(a, r, g, b);
			paint.setStyle(Style.FILL);
			canvas.drawText(text, x, ty, paint);
		}
		return( textBounds.width() );
	}
	
	public int drawTextCentered(String text, int x, int y, int a, int r, int g, int b, int size) {
		paint.setTextAlign(Align.CENTER);
		paint.setARGB(a, r, g, b);
		paint.setStyle(Style.FILL);
		paint.setTextSize(size);
		Rect textBounds = new Rect();
		
		paint.getTextBounds(text, 0, text.length(), textBounds);
		if ( x >= -300 && x<= 1800 && y >=0 && y <= 2048 ) {
			// Centres vertically in the same way as the backdrop overload, by subtracting
			// exactCenterY from y.
			canvas.drawText(text, x, y - textBounds.exactCenterY(), paint);
		}
		return( textBounds.width() );
	}
	
	public void drawCircle(int x, int y, int radius, int a, int r, int g, int b) {
		paint.setStyle(Style.FILL);
		// Leaves paint in FILL style with this colour for later calls.
		paint.setARGB(a, r, g, b);
		canvas.drawCircle(x, y, radius, paint);
	}
	
	public void drawCircle(int x, int y, int radius, int color) {
		int a =  (color >> 24) & 0xff;
		int r =  (color >> 16) & 0xff;
		int g =  (color >> 8) & 0xff;
		int b =  color & 0xff;
		
		paint.setStyle(Style.FILL);
		paint.setARGB(a, r, g, b);
		canvas.drawCircle(x, y, radius, paint);
	}
	
	/**
	 * The vertical gradient runs from shade at the top of the circle to color at its bottom. The
	 * shader is always installed, so a shade of 0 fades from fully transparent.
	 */
	public void drawShadedCircle(int x, int y, int radius, int color, int shade, int stroke) {
		// Setup the shader colors
		paint.setStyle(Style.FILL);
		// Opaque white keeps the paint's own alpha from dimming the gradient colours.
		paint.setARGB(0xff, 0xff, 0xff, 0xff);
		Shader oldShader = paint.getShader();
		Shader shader = new LinearGradient(x, y-radius, x, y+radius, shade, color, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		
		// A positive stroke draws a ring of that width; zero or a negative value fills the circle.
		if (stroke > 0) {
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(stroke);
		} else
			paint.setStyle(Style.FILL);
		// Draw the shaded circle
		canvas.drawCircle(x, y, radius, paint);
		paint.setShader(oldShader);		
	}
	
	/**
	 * w and h are the right and bottom coordinates, not sizes; wd and ht are derived from them.
	 */
	public void drawShadedOval(int x, int y, int w, int h, int color, int shade, int stroke) {
		
		Shader shader;
		int wd = w - x;
		int ht = h - y;
		// Setup the shader colors
		paint.setStyle(Style.FILL);
		paint.setARGB(0xff, 0xff, 0xff, 0xff);
		Shader oldShader = paint.getShader();
		// A negative stroke gives the gradient radius as a percentage of the height
		if (stroke < 0) {
			// With stroke -50 and ht 80, the radius is 40; otherwise the radius is 1.25 times the
			// height, 100 for the same oval. A negative stroke still fills, because only a
			// positive value selects STROKE.
			double radiusScale = -(stroke/100.0);
			shader = new RadialGradient((wd/2) + x, (ht/2) + y, (int) (ht * radiusScale), shade, color, Shader.TileMode.CLAMP);
		} else {
			shader = new RadialGradient((wd/2) + x, (ht/2) + y, (int)(ht * 1.25), shade, color, Shader.TileMode.CLAMP);
		}
		paint.setShader(shader);
		
		if (stroke > 0) {
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(stroke);
		} else
			paint.setStyle(Style.FILL);
		// Draw the shaded oval
		RectF rect = new  RectF(x, y, w, h);
		canvas.drawOval(rect, paint);
		paint.setShader(oldShader);		
	}
	

	public int getWidth() {
		return frameBuffer.getWidth();
	}

	public int getHeight() {
		return frameBuffer.getHeight();
	}

	/**
	 * Draws with the caller's paint and skips the visible-range check used by the other text
	 * methods.
	 */
	public void drawText(String text, float x, float y, Paint paint) {
		canvas.drawText(text, x, y, paint);
		
	}

	public int drawIText(String text, float x, float y, Paint paint) {
		Rect bds = new Rect();
		// Bounds are measured before drawing, with the same paint, so the width returned matches
		// the text drawn.
		paint.getTextBounds(text, 0, text.length(), bds);
		canvas.drawText(text, x, y, paint);
		return bds.width();
	}

	/**
	 * width and height are used as the right and bottom coordinates of the rectangle. STROKE draws
	 * a 2-pixel border, STROKE1 a 1-pixel border, and any other style fills; the colour and style
	 * stay set afterwards.
	 */
	public void drawRoundRect(int x, int y, int width, int height, int rx, int ry, int a, int r, int g, int b, String style) {
				style = style.toUpperCase();
				
				if (style.equals("STROKE")) {
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(2);
				} else if (style.equals("STROKE1")) {
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(1);
				} else	
					paint.setStyle(Style.FILL);
				
				paint.setARGB(a, r, g, b);				
				
				RectF rect = new RectF(x, y, width, height);
				canvas.drawRoundRect(rect, rx, ry, paint);
				
	}
	
	public void drawRoundRect(int x, int y, int width, int height, int rx, int ry, int color, String style) {
				int a =  (color >> 24) & 0xff;
				int r =  (color >> 16) & 0xff;
				int g =  (color >> 8) & 0xff;
				int b =  color & 0xff;
				
				style = style.toUpperCase();
				
				if (style.equals("STROKE")) {
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(2);
				} else if (style.equals("STROKE1")) {
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(1);
				} else	
					paint.setStyle(Style.FILL);
				
				paint.setARGB(a, r, g, b);				
				
				RectF rect = new RectF(x, y, width, height);
				canvas.drawRoundRect(rect, rx, ry, paint);				
				
				// Reset the paint to opaque white
				paint.setARGB(0xff, 0xff, 0xff, 0xff);
				
	}

	public void drawShadedRoundRect(int x, int y, int width, int height,
			int rx, int ry, int color, String style, int shade) {
		
				// h is the vertical midpoint between y and the bottom edge, so the gradient covers
				// the top half and CLAMP holds color below it. With y=100 and a bottom of 200, h
				// is 150.
				int h = y + ((height - y)/2);
		
				// Setup the shader colors
				paint.setARGB(0xff, 0xff, 0xff, 0xff);
				Shader oldShader = paint.getShader();
				Shader shader = new LinearGradient(x, y, x, h, shade, color, Shader.TileMode.CLAMP);
				paint.setShader(shader);
		
				style = style.toUpperCase();
				if (style.equals("STROKE")) {
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(2);
				} else if (style.equals("STROKEW")) {
					// STROKEW ties the border to the corner radius: rx 8 gives a width of 4, and
					// rx 1 gives 0, which is raised to 1.
					int strokeWidth = rx/2;
					if (strokeWidth <= 0)
						strokeWidth = 1;
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(strokeWidth);
				} else	
					paint.setStyle(Style.FILL);
				
				RectF rect = new RectF(x, y, width, height);
				canvas.drawRoundRect(rect, rx, ry, paint);

				// Restore the original shader
				paint.setShader(oldShader);		
	}

	public void drawShadedRoundRect(int x, int y, int width, int height,
			int rx, int ry, int color, String style, int shade, int strokeNum) {
		
				int h = y + ((height - y)/2);
		
				// Setup the shader colors
				paint.setARGB(0xff, 0xff, 0xff, 0xff);
				Shader oldShader = paint.getShader();
				Shader shader = new LinearGradient(x, y, x, h, shade, color, Shader.TileMode.CLAMP);
				paint.setShader(shader);
		
				style = style.toUpperCase();
				// Here STROKE uses the caller's strokeNum for the width instead of a fixed 2
				// pixels.
				if (style.equals("STROKE")) {
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(strokeNum);
				} else	
					paint.setStyle(Style.FILL);
				
				RectF rect = new RectF(x, y, width, height);
				canvas.drawRoundRect(rect, rx, ry, paint);

				// Restore the original shader
				paint.setShader(oldShader);
				
	}

	/**
	 * Each new clip pushes a canvas save. An all-zero rectangle pops one save and returns, and
	 * reset pops one save before pushing the new clip. Either pop needs an earlier clip to still
	 * be pending, because Canvas.restore fails when there is no matching save.
	 */
	public void setClipRect(int x, int y, int w, int h, boolean reset) {
		// An all-zero rect removes the clip; reset replaces the current clip
		if ((x==0 && y==0 && w==0 && h ==0) || reset ) {
			canvas.restore();
			if (reset == false)
				return;
		}
		
		canvas.save();
		Rect cRect = new Rect();
		cRect.left = x;
		cRect.top = y;
		// w and h are sizes here, so the right and bottom edges are x+w and y+h.
		cRect.right = x + w;
		cRect.bottom = y + h;
		canvas.clipRect(cRect);
	}

}

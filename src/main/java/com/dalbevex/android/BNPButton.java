/*
 * A touchable on-screen button whose look, hit area and label layout are chosen by an integer
 * style. The constructors turn a radius or an explicit width and height into pixel sizes.
 * render(x, y) centres the box on that point, stores its top-left in button_x/button_y and draws
 * the shape, images and text. update() hit-tests touch releases against that stored box, so render
 * must run before update unless button_x/button_y are set directly. process() wraps update and
 * reports each release once, while buttonSelCnt keeps the pressed look for a few updates and
 * swallows touches in between.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.List;

// Button Style legend
//0 - Round button
//1 - Rectangle button
//2 - Chevron button
//8 - grey trans rectangle
//12 - upper half button
//13 - lower button
//20 - Red Oval
//21 - Blue Oval
//28 - Orange Rectangle

// States (0 = not pressed, 1 = pressed and released on the button)

public class BNPButton extends BNPClass{


	/**
	 * Top-left corner of the touch and draw box. render overwrites both from its centre point on
	 * every call, and update reads them for hit-testing.
	 */
	public int button_x, button_y;
	public String ButtonText = "";
	/**
	 * ButtonImage is scaled to fit the box, ButtonImageUnder is drawn beneath it, and
	 * ButtonImageSelected replaces it while the button is highlighted.
	 */
	Pixmap ButtonImage = null;
	Pixmap ButtonImageUnder = null;
	Pixmap ButtonImageSelected = null;
	
	/**
	 * Besides the legend above, render also handles styles 3, 4, 5, 6, 7, 10, 14, 22 and 23. Style
	 * also picks the hit area in update.
	 */
	int style = 0;
	/**
	 * Countdown set to 5 on a press and lowered by one on each update. While it is above zero,
	 * render draws the highlighted look and update consumes non-release touches.
	 */
	int buttonSelCnt = 0;
	
	/**
	 * stroke is size/32 and rim is size/16, taken from the scaled size or the unscaled width. A
	 * ButtonFontSize of 0 means the font size is derived from the button height.
	 */
	int stroke = 0, rim = 0, ButtonFontSize = 0;
	
	/**
	 * Selected and DeSelected each stop update from reading touches. ShowSelected forces the
	 * highlighted look, and AllCaps upper-cases the drawn label.
	 */
	public boolean Selected = false, ShowSelected = false, DeSelected = false, AllCaps = false;
	
	public int TextColor1 = Assets.getColor(255, 250, 250, 250), TextColor2 = Assets.getColor(255, 50, 50, 50);
	
	/**
	 * ButtonImageW/H hold the image size from the last render. Styles 0, 20 and 21 reset the alpha
	 * to 128 on every render.
	 */
	public int ButtonImageW = 0, ButtonImageH = 0, ButtonImageAlpha = 255;
	
	/**
	 * DeActivated blocks touches and fades or greys some styles. NoButtonDraw skips only the
	 * shapes; images and text are still drawn.
	 */
	public boolean DeActivated = false, NoButtonDraw = false;
	
	public int fontOffsetY = 0;
	
	/**
	 * Any value other than 1 makes render widen the image by this factor, starting at the button's
	 * left edge.
	 */
	public double ImageDrawScaleX = 1.0;
	
	//This is the radius.
	int size; 
	
	//These are the constant width and height
	int button_w; 
	int button_h; 
	
	//These are the width and height that can change
	
	public int button_sw, button_sh;
	
	/**
	 * The label split into words: on spaces, or on commas for style 4 via setText. The multi-line
	 * layouts index [0] and [1].
	 */
	String[] ButtonTextArray;

	/**
	 * Round-button constructor. The screen-scaled size comes from Assets.getX when ScreenTargetX
	 * is smaller than ScreenTargetY, otherwise from Assets.getY. A small size such as 10 gives rim
	 * 10/16 = 0, which is raised to 1.
	 */
	public BNPButton(AndroidGame aGame, int _size){
		
		this.aGame = aGame;
		state = 0; //Not Selected
		this.g = this.aGame.getGraphics();
		this.audio = this.aGame.getAudio();
		
		if(aGame.ScreenTargetX < aGame.ScreenTargetY)
			size = Assets.getX(_size);
		else
			size = Assets.getY(_size);
		
		stroke = size/32;
		rim = size/16;
		if(rim <= 0) rim = 1;
		
		// size goes back to the unscaled radius, so the box is 2*size times the gScale and iscale
		// factors, while stroke and rim keep the screen-scaled value. ButtonTextArray stays null
		// until setText is called.
		size = _size; //Over write the scale factor
		button_w = (int) (2*size*Assets.gScaleX * aGame.iscaleX);
		button_h = (int) (2*size*Assets.gScaleY * aGame.iscaleY);
		
		this.ButtonText = "";
		
		this.bounds = new CheckInBounds();
		
		button_sw = button_w;
		button_sh = button_h;
	}
	
	/**
	 * Explicit-size constructor that defaults to style 1, the rectangle. size stays 0, and stroke
	 * and rim come from the unscaled width argument.
	 */
	public BNPButton(AndroidGame aGame, int button_w, int button_h, String ButtonText){
		
		this.aGame = aGame;
		state = 0; //Not Selected
		this.g = this.aGame.getGraphics();
		this.audio = this.aGame.getAudio();
		
		stroke = button_w/32;
		rim = button_w/16;
		if(rim <= 0) rim = 1;
		
		this.button_w = (int) (button_w*aGame.iscaleX);
		this.button_h = (int) (button_h*aGame.iscaleY);
		
		this.ButtonText = ButtonText;
		// Splits on single spaces, so "Play Game" gives ["Play","Game"] and render can stack the
		// two words.
		ButtonTextArray = ButtonText.split(" ");
		style = 1;
	
		this.bounds = new CheckInBounds();
		
		button_sw = this.button_w;
		button_sh = this.button_h;
	}
	
	public BNPButton(AndroidGame aGame, int button_w, int button_h, String ButtonText, int style){
		
		this.aGame = aGame;
		state = 0; //Not Selected
		this.g = this.aGame.getGraphics();
		this.audio = this.aGame.getAudio();
		
		stroke = button_w/32;
		rim = button_w/16;
		if(rim <= 0) rim = 1;
		
		this.button_w = (int) (button_w*aGame.iscaleX);
		this.button_h = (int) (button_h*aGame.iscaleY);
		
		this.ButtonText = ButtonText;
		this.style = style;
		
		// setText reads style and button_h, so it has to run after both are assigned. For style 4
		// it splits on commas and sets the font to 80% of the height.
		if(style == 4) this.setText(ButtonText);
		else ButtonTextArray = ButtonText.split(" ");
	
		this.bounds = new CheckInBounds();
		
		button_sw = this.button_w;
		button_sh = this.button_h;
	}
	
	/**
	 * Round constructor with a label; the style stays 0.
	 */
	public BNPButton(AndroidGame aGame, int _size, String ButtonText){
		
		this.aGame = aGame;
		state = 0; //Not Selected
		this.g = this.aGame.getGraphics();
		this.audio = this.aGame.getAudio();
		
		if(aGame.ScreenTargetX < aGame.ScreenTargetY)
			size = Assets.getX(_size);
		else
			size = Assets.getY(_size);
		
		stroke = size/32;
		rim = size/16;
		if(rim <= 0) rim = 1;
		
		size = _size; //Over write the scale factor
		button_w = (int) (2*size*Assets.gScaleX * aGame.iscaleX);
		button_h = (int) (2*size*Assets.gScaleY * aGame.iscaleY);
		
		this.ButtonText = ButtonText;
		this.bounds = new CheckInBounds();
		
		button_sw = button_w;
		button_sh = button_h;
	}
	
	public BNPButton(AndroidGame aGame, int _size, String ButtonText, int style){
		
		this.aGame = aGame;
		state = 0; //Not Selected
		this.g = this.aGame.getGraphics();
		this.audio = this.aGame.getAudio();
		
		if(aGame.ScreenTargetX < aGame.ScreenTargetY)
			size = Assets.getX(_size);
		else
			size = Assets.getY(_size);
		
		stroke = size/32;
		rim = size/16;
		if(rim <= 0) rim = 1;
		
		size = _size; //Over write the scale factor
		button_w = (int) (2*size*Assets.gScaleX * aGame.iscaleX);
		button_h = (int) (2*size*Assets.gScaleY * aGame.iscaleY);
		// Style 3 is half as tall and drops the gScaleY factor. With size 40 and iscaleY 1 the
		// height is 40 instead of 80*gScaleY.
		if(style == 3) button_h = (int) (size * aGame.iscaleY); 
		
		this.ButtonText = ButtonText;
		this.style = style;
		this.bounds = new CheckInBounds();
		
		button_sw = button_w;
		button_sh = button_h;
	}
	
	/**
	 * Same as the styled constructor, but it also sets the starting image.
	 */
	public BNPButton(AndroidGame aGame, int _size, String ButtonText, int style, Pixmap img){
		
		this.aGame = aGame;
		state = 0; //Not Selected
		this.g = this.aGame.getGraphics();
		this.audio = this.aGame.getAudio();
		
		if(aGame.ScreenTargetX < aGame.ScreenTargetY)
			size = Assets.getX(_size);
		else
			size = Assets.getY(_size);
		
		stroke = size/32;
		rim = size/16;
		if(rim <= 0) rim = 1;
		
		size = _size; //Over write the scale factor
		button_w = (int) (2*size*Assets.gScaleX * aGame.iscaleX);
		button_h = (int) (2*size*Assets.gScaleY * aGame.iscaleY);
		if(style == 3) button_h = (int) (size * aGame.iscaleY); 
		
		this.ButtonText = ButtonText;
		this.style = style;
		this.ButtonImage = img;
		this.bounds = new CheckInBounds();
		
		button_sw = button_w;
		button_sh = button_h;
	}
	
	@Override
	public void update() {
		
		// state is cleared on every update, so a press reports for a single update only.
		state = 0;
		if(buttonSelCnt > 0)buttonSelCnt--;    
		// The countdown keeps running while the button is Selected, DeSelected or DeActivated, but
		// touches are then ignored.
		if (!this.Selected && !this.DeSelected && !DeActivated){
			List<Input.TouchEvent> touchEvents = aGame.touchEvents;
			int len = touchEvents.size();
			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				boolean onButton = false;
				// For style 12 only the top half counts, and for style 13 only the part from one
				// third down to the bottom. With button_h 90 these are y..y+45 and y+30..y+90,
				// which overlap.
				if(style == 12)
					onButton = bounds.inBounds(event, 
							button_x, button_y, 
							button_x+button_w, button_y+button_h/2);
				else if(style == 13)
					onButton = bounds.inBounds(event, 
							button_x, button_y+button_h/3, 
							button_x+button_w, button_y+button_h);
				else
					onButton = bounds.inBounds(event, 
							button_x, button_y, 
							button_x+button_w, button_y+button_h);
				// event type 1 is the touch being released
				if (onButton && event.type == Input.TouchEvent.TOUCH_UP) {
					// A release inside the box starts a 5-update highlight and plays the select
					// sound. It also empties the shared touch list, so buttons checked later in
					// the same frame see no events.
					state = 1;
					buttonSelCnt = 5;
					Assets.SelectAudio.play(1);
					aGame.touchEvents.clear();
					break;
				} else if(buttonSelCnt > 0 && (event.type != Input.TouchEvent.TOUCH_UP)) {
					buttonSelCnt = 5;
					aGame.touchEvents.clear();
					break;
				} 
				
			}
		}
	}
	
	/**
	 * Meant to be called once per frame; it returns true only in the update where a release lands.
	 */
	public boolean process() {
		
		boolean ret = false;
		this.update();
		
		if(state == 1){
			state = 0;
			ret = true;
		} 
		
		return ret;
	}
	
	public void render(int x, int y){
		
		// Shadow offset of 5 scaled units. The ovals shift the top-left by half of it and the
		// bottom-right by all of it.
		int shadowX = Assets.getX(5), shadowY = Assets.getY(5); 
		
		// Centres the box on x, y; update hit-tests against these coordinates.
		button_x = x-button_w/2;
		button_y = y-button_h/2;
		
		// A zero or negative size skips all drawing.
		if(button_w > 0 && button_h > 0){
			
			int color = Assets.colorGrey;

			if(!NoButtonDraw){

				// Layers: shadow, grey stroke, orange gradient (white replaces gold when
				// highlighted), then a dim ring inset by rim. Alpha 128 makes any image drawn
				// afterwards half-transparent.
				if(style == 0 ){
					this.g.drawShadedOval(button_x+shadowX/2, button_y+shadowY/2, button_x+button_w+shadowX, button_y+button_h+shadowY,  Assets.shadowColor,  Assets.shadowColor, 0);
					this.g.drawShadedOval(button_x, button_y, button_x+button_w, button_y+button_h, Assets.colorGrey, Assets.colorGreyShade, stroke);
					int color2 = Assets.colorGold; color = Assets.colorOrange;
					if(buttonSelCnt > 0 || ShowSelected) {color2 = Assets.colorWhite; }
					this.g.drawShadedOval(button_x, button_y, button_x+button_w, button_y+button_h, color, color2, -50);
					int rimColor1 = Assets.dimColor, rimColor2 = Assets.dimColor2;
					this.g.drawShadedOval(button_x+rim, button_y+rim, button_x+button_w-rim, button_y+button_h-rim,  rimColor1,  rimColor2, rim);
					ButtonImageAlpha = 128;
				}

				if(style == 20 ){
					this.g.drawShadedOval(button_x+shadowX/2, button_y+shadowY/2, button_x+button_w+shadowX, button_y+button_h+shadowY,  Assets.shadowColor,  Assets.shadowColor, 0);
					this.g.drawShadedOval(button_x, button_y, button_x+button_w, button_y+button_h, Assets.colorGrey, Assets.colorGreyShade, stroke);
					int color2 = Assets.colorRedHighlight; color = Assets.colorRed;
					if(buttonSelCnt > 0 || ShowSelected) {color2 = Assets.colorOffWhite;}
					// Keeps the RGB bits and sets the alpha byte to 0x3f, which is 63 of 255.
					if(DeActivated){color2 = Assets.colorGreyShade; color = Assets.colorGrey; color2 = (color2 & 0xffffff) | 0x3f000000; color = (color & 0xffffff) | 0x3f000000;} 
					this.g.drawShadedOval(button_x, button_y, button_x+button_w, button_y+button_h, color, color2, -50);
					ButtonImageAlpha = 128;
				}	

				if(style == 21 ){
					this.g.drawShadedOval(button_x+shadowX/2, button_y+shadowY/2, button_x+button_w+shadowX, button_y+button_h+shadowY,  Assets.shadowColor,  Assets.shadowColor, 0);
					this.g.drawShadedOval(button_x, button_y, button_x+button_w, button_y+button_h, Assets.colorWhite, Assets.colorWhite, 2);
					int color2 = Assets.colorBlueShade; color = Assets.colorBlue;
					if(buttonSelCnt > 0 || ShowSelected) {color2 = Assets.colorOffWhite;}
					if(DeActivated){color2 = Assets.colorGreyShade; color = Assets.colorGrey; color2 = (color2 & 0xffffff) | 0x3f000000; color = (color & 0xffffff) | 0x3f000000;} 
					this.g.drawShadedOval(button_x, button_y, button_x+button_w, button_y+button_h, color, color2, -50);
					ButtonImageAlpha = 128;
				}
				
				// Rectangle styles start red; 8 is grey-transparent and 28 is orange and gold.
				// Highlight swaps in the red highlight colour, DeSelected greys the fill, and
				// DeActivated fades 22 or greys 23. Selected adds a gold outline, and color is
				// reset afterwards.
				if(style == 1 || style == 7 || style == 8 || style == 22 || style == 23 || style == 28){
					color = Assets.colorRed; int colors = Assets.colorRedShade;
					if(style == 8){ color = Assets.colorGreyTrans; colors = Assets.colorGreyTransShade;}
					if(style == 28){ color = Assets.colorOrange; colors = Assets.colorGold;}
					if(buttonSelCnt > 0 || ShowSelected) {color = Assets.colorRedHighlight;}
					if(DeSelected){color = Assets.colorGrey; colors = Assets.colorGreyShade;}
					if(style == 22 && DeActivated){color = (color & 0xffffff) | 0x3f000000; colors = (colors & 0xffffff) | 0x3f000000;} 
					else if(style == 23 && DeActivated){color = Assets.colorGrey; colors = Assets.colorGreyShade;}
					this.g.drawRoundRect(button_x+Assets.getX(4), button_y+Assets.getX(4), button_x+Assets.getX(4)+button_w, button_y+Assets.getX(4)+button_h, 
							Assets.getX(8), Assets.getY(8), Assets.shadowColor, "");	
					this.g.drawShadedRoundRect(button_x, button_y, button_x+button_w, button_y+button_h, Assets.getX(8), Assets.getY(8), Assets.colorBlack, "STROKE", Assets.colorGrey);
					this.g.drawShadedRoundRect(button_x, button_y, button_x+button_w, button_y+button_h, Assets.getX(8), Assets.getY(8), color, "", colors);
					if(Selected) this.g.drawShadedRoundRect(button_x, button_y, button_x+button_w, button_y+button_h, Assets.getX(8), Assets.getY(8), Assets.colorGold, "STROKEW", Assets.colorGold);
					color = Assets.colorRed;
				}
				
				// Style 3 draws one STROKE round rect in grey-transparent, passing off-white as
				// the last colour, or blue while highlighted.
				if(style == 3){
					color = Assets.colorOffWhite;
					if(buttonSelCnt > 0 || ShowSelected) color = Assets.colorBlue;
					this.g.drawShadedRoundRect(button_x, button_y, button_x+button_w, button_y+button_h, Assets.getX(4), Assets.getY(4), Assets.colorGreyTrans, "STROKE", color);
				}
				
				if(style == 10){
					color = TextColor1; int color2 = TextColor2;
					if(buttonSelCnt > 0 || ShowSelected) color = Assets.colorBlue;
					this.g.drawShadedRoundRect(button_x, button_y, button_x+button_w, button_y+button_h, Assets.getX(4), Assets.getY(4), color2, "STROKE", color);
				}
				
				// With no image, Assets.backChevron is stored into ButtonImage once, so the image
				// branch below draws it on this and later calls.
				if(style == 2){
					
					if(ButtonImage == null) if(Assets.backChevron != null) ButtonImage = Assets.backChevron;
					
					//Without an image the chevron is drawn from two clipped lines
					
					if(ButtonImage == null){
						
						int cpx = button_x, cpw = button_x +button_w/2;
						int color2 = Assets.colorWhite;
						if(buttonSelCnt > 0 || ShowSelected){ color = Assets.colorBlue; }

						// Each clip rect covers one half of the box and holds one thick line,
						// going up from the left point and down from it, to form the chevron.
						this.g.setClipRect(cpx-button_w/8, y-button_h/2, cpw-button_w/12, y, false);
						this.g.drawLine(cpx, y+button_w/16, cpw, y-button_h/2, color, button_w/6, color2);
						this.g.setClipRect(cpx-button_w/8, y, cpw-button_w/12, y+button_h/2, true);
						this.g.drawLine(cpx, y-button_w/16, cpw, y+button_h/2, color, button_w/6, color2);
						this.g.setClipRect(0, 0, 0, 0, false);
					}
				}

			}//If draw

			if (ButtonImageUnder != null){
				// Highlighting enlarges the image by 5%.
				float ps = 1f; if(buttonSelCnt > 0 || ShowSelected) ps = 1.05f; 
				float xsc = (float)button_w/(float)ButtonImage.getWidth()*ps;
				float ysc = (float)button_h/(float)ButtonImage.getHeight()*ps;
				int xs = (int) (xsc * ButtonImage.getWidth());
				int ys = (int) (ysc * ButtonImage.getHeight());
				this.g.drawScaledPixmap(ButtonImageUnder, x-xs/2, y-ys/2, xsc, ysc, ButtonImageAlpha);
			}

			if (ButtonImage != null){
				float ps = 1f; if(buttonSelCnt > 0 || ShowSelected) ps = 1.05f; 
				// With button_w 120 and an image 60 wide, xsc is 2.0, or 2.1 when highlighted. xs
				// is then 126, and drawing at x-63 keeps the image centred.
				float xsc = (float)button_w/(float)ButtonImage.getWidth()*ps;
				float ysc = (float)button_h/(float)ButtonImage.getHeight()*ps;
				int xs = (int) (xsc * ButtonImage.getWidth());
				int ys = (int) (ysc * ButtonImage.getHeight());
				int ofx = 0;
				// xs becomes 2*button_w and ofx button_w/2, so the left edge lands at
				// x-button_w/2, the button's left edge, and the image stretches rightwards by the
				// factor.
				if(ImageDrawScaleX != 1){ ofx =  button_w/2; xs = 2*button_w; xsc = (float) (ImageDrawScaleX * xsc);}
				// A highlighted button uses the selected image if there is one, otherwise a
				// green-tinted copy. When not highlighted, a DeActivated button draws no image.
				if(ButtonImageSelected != null && (buttonSelCnt > 0 || ShowSelected)) this.g.drawScaledPixmap(ButtonImageSelected, x-xs/2+ofx, y-ys/2, xsc, ysc, ButtonImageAlpha);
				else if(buttonSelCnt > 0 || ShowSelected) this.g.drawShadedScaledPixmap(ButtonImage, x-xs/2+ofx, y-ys/2, xsc, ysc, 255, Assets.colorLtGreen, Assets.colorLtGreenShade);
				else if(DeActivated == false) this.g.drawScaledPixmap(ButtonImage, x-xs/2+ofx, y-ys/2, xsc, ysc, ButtonImageAlpha);
				// Records the computed size even when the image was not drawn.
				ButtonImageW = xs; ButtonImageH = ys;
			}
			
			if(!ButtonText.equals("")){
				
				String msg = ButtonText;
				// A comma-separated label shows only its first part, so "Save,Load" becomes
				// "Save...".
				String[] msgArray = msg.split(",");
				if(msgArray.length > 1) msg = msgArray[0] + "...";
				if(AllCaps) msg = msg.toUpperCase();
				// Default font for button_h 90: 30-6 = 24. fsize2 is 45-6 = 39 and is used only by
				// styles 20 to 22.
				int fsize = button_h/3-button_h/15;
				int fsize2 = button_h/2-button_h/15;
				if(ButtonFontSize != 0) fsize = ButtonFontSize;
				if(style == 1 || style == 7 || style == 8 || style == 23){
					fsize = button_h/2;
					if(ButtonFontSize != 0) fsize = ButtonFontSize;
					// One word, or style 1 or 8, gives one centred line. Style 23 puts word 0
					// above and words 1 onward joined below, raised by button_h/15.
					if(this.ButtonTextArray.length == 1 || style == 1 || style == 8 ){
						this.g.drawText(msg, x, y + fsize/3, Assets.colorOffWhite, fsize, "CENTER");
					}else if(style == 23){
						int ky = y - button_h/15;
						msg = this.ButtonTextArray[1].toUpperCase();
						for(int k = 2; k < this.ButtonTextArray.length; k++) msg += " "+this.ButtonTextArray[k].toUpperCase(); 
						this.g.drawText(msg, x, ky + fsize, Assets.colorOffWhite, fsize, "CENTER");
						msg = this.ButtonTextArray[0].toUpperCase();
						this.g.drawText(msg, x, ky, Assets.colorOffWhite, fsize, "CENTER");
					}else{
						// Style 7 with two or more words draws only the first two.
						msg = this.ButtonTextArray[1].toUpperCase();
						this.g.drawText(msg, x, y+fsize, Assets.colorOffWhite, fsize, "CENTER");
						msg = this.ButtonTextArray[0].toUpperCase();
						this.g.drawText(msg, x, y, Assets.colorOffWhite, fsize, "CENTER");
					}
				}else if(style == 3){
					fsize = button_h-Assets.getF(4);  
					if(ButtonFontSize != 0) fsize = ButtonFontSize;
					this.g.drawText(msg, x, button_h/2+y - fsize/6 + fontOffsetY, Assets.colorOffWhite, fsize, "CENTER");
				}else if( style == 4){
					fsize = button_h;  
					if(ButtonFontSize != 0) fsize = ButtonFontSize;
					// First comma part in red, centred an eighth of the width in from the left.
					// The second part is left-aligned at a quarter of the width.
					this.g.drawOutlinedText(this.ButtonTextArray[0], x-button_w/2+button_w/8, y + fsize/6, Assets.colorRed, fsize, 
							"CENTER", Assets.colorBlack, Assets.getX(2));
					this.g.drawOutlinedText(this.ButtonTextArray[1], x-button_w/2+button_w/4, y + fsize/6, Assets.colorOffWhite, fsize, 
							"LEFT", Assets.colorBlack, Assets.getX(2));
				}else if(style == 5){
					fsize = button_h/3;  
					if(ButtonFontSize != 0) fsize = ButtonFontSize;
					// Style 5 places the label below the button.
					this.g.drawText(msg, x, button_h/2+y + fsize, Assets.colorOffWhite, fsize, "CENTER");
				}else if(style == 6){
					fsize = button_h/2;  
					if(ButtonFontSize != 0) fsize = ButtonFontSize;
					// Style 6 places the label to the right of the button, after a gap of getX(8).
					this.g.drawOutlinedText(msg, button_w/2+x+Assets.getX(8), y + fsize/3,
							Assets.colorOffWhite, fsize, "LEFT",Assets.colorBlack, 1);
				}else if(style == 10){
					fsize = button_h-Assets.getF(4);  
					if(ButtonFontSize != 0) fsize = ButtonFontSize;
					this.g.drawOutlinedText(msg, x, y + fsize/3, TextColor1, fsize, "CENTER", TextColor2, 1);
				}else if(style == 12 || style == 13 || style == 14){
					fsize = button_h/2;  
					if(ButtonFontSize != 0) fsize = ButtonFontSize;
					this.g.drawOutlinedText(msg, x, y + fontOffsetY, Assets.colorWhite, fsize, "CENTER",0,0);
				}else if(style == 0 || style == 28){
					if(ButtonFontSize != 0) fsize = ButtonFontSize;
					this.g.drawOutlinedText(msg, x, fsize/3 + y + fontOffsetY, Assets.colorWhite, fsize, "CENTER",0,0);
				}else if(style == 20 || style == 21 || style == 22 ){
					if(ButtonFontSize != 0) fsize2 = ButtonFontSize;
					color = Assets.colorWhite;
					if(DeActivated) color = (color & 0xffffff) | 0x3f000000; 
					this.g.drawOutlinedText(msg, x, y + fsize/3, color, fsize2, "CENTER",0,0);
				}	
				else 
					this.g.drawOutlinedText(msg, x, y + fsize/3, Assets.colorGreyTransLight, fsize, "CENTER",Assets.colorBlack, 1);
			}

		}
		
	}//Render...
	
	/**
	 * For style 4 this sets the font to 80% of the height (50 gives 40) and overrides setFontSize.
	 * Call setFontSize afterwards to keep a custom size.
	 */
	public void setText(String _text){
		
		ButtonText = _text;
		if(style == 4){ 
			ButtonTextArray = _text.split(",");
			ButtonFontSize = (int)(button_h * 0.8);
		}else ButtonTextArray = _text.split(" ");
	}
	
	public void setFontSize(int FontSize){
		
		 ButtonFontSize = FontSize;
	}
	
	/**
	 * Changes neither the height nor ButtonTextArray, so switching to style 4 needs another
	 * setText to get the comma split.
	 */
	public void setStyle(int Style){
		
		 style = Style;
	}
	
	public void setImage(Pixmap img){
		
		 ButtonImage = img;
	}
	
	public void setImageUnder(Pixmap img){
		
		 ButtonImageUnder = img;
	}
	
	/**
	 * Passing null as simg makes the highlighted look fall back to the green-tinted image.
	 */
	public void setImages(Pixmap img, Pixmap simg){
		
		 ButtonImage = img;
		 ButtonImageSelected = simg;
	}
}

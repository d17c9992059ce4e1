/*
 * Runs modal tutorial steps and popups over the game screen as a small state machine. A start
 * method copies a list of integer step codes into statesList and the message text into
 * tutorialMessage. Each update call reads button presses, advances state, and ends the sequence
 * when it reaches the end of the list or a negative terminator code. Render draws the view for the
 * current code. Update marks every button deactivated after handling input, and render clears that
 * flag only on the buttons it draws, so the flags track which buttons were last on screen. The
 * step array and the message array each hold eight entries.
 */
package com.dalbevex.android;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;

public class BNPTutorial extends BNPClass{
	/**
	 * Tutorial slot for the active sequence. The starters here pass -1, except startTutorialPopup.
	 * finish saves local data only when this is zero or more.
	 */
	public int tutorialIndex = 0;
	/**
	 * Set by setRenderPlacements and cleared by start; nothing else in this class reads it.
	 */
	public boolean renderFlag = false;
	public boolean tutorialIsActive = false;
	/**
	 * Result of the last yes/no popup: true after YES, false after NO, and reset to false by
	 * start.
	 */
	public boolean answer = false;
	/**
	 * How many entries of tutorialMessage hold text for the current sequence. stringUsedCount is
	 * the index of the message that single-message popups show, and each OK press advances it by
	 * one.
	 */
	public int stringCount = 0;
	public int stringUsedCount = 0;
	public String[] tutorialMessage = new String[8];
	public StaticLayout layout;
	public TextPaint mTextPaint;
	public TextPaint mTextOutline;
	
	/**
	 * Step codes copied from the list given to start. Only the first maxState entries belong to
	 * the current sequence.
	 */
	public int[] statesList = new int[8];
	public int maxState = 0;
	/**
	 * Drops by one per update call until it reaches zero. It is set to 500 when OK steps onto an
	 * end-of-tutorial code, so it stays above zero for 500 update calls.
	 */
	public int BlockCount = 0;
	/**
	 * Number of update calls since start; buttons are not processed until it reaches four.
	 */
	public int updated = 0;
	/**
	 * Offset in pixels of the sliding hand for code 3. It advances from the time elapsed since
	 * AnimTimer and wraps once it passes getX(160).
	 */
	public int AnimX = 0;
	/**
	 * Vertical shift added to every popup's top edge; start and finish reset it to zero.
	 */
	public int Yoffset = 0;
	/**
	 * Cached height of the current popup's text block. Zero means not yet measured, so render
	 * measures it on the first frame after start.
	 */
	public int textHeight = 0;
	public long AnimTimer = 0;
	
	public Pixmap Tap;
	public Pixmap TapZone;
	public Pixmap TapZoneFull;
	public Pixmap SlideLeft;
	public BNPButton yesButton;
	public BNPButton noButton;
	public BNPButton okButton;
	public BNPButton tapButton;
	public BNPButton tapButton2;
	public BNPButton tapButton3;
	public BNPButton slideButtonL;
	//States
	//>=255 = special screen
	//255 = Confirm Choice
	//256 = Yes/No Choice
	//257 = Small Popup
	//258 = Small Grey Popup
	//260 = variable height popup
	// 0 Big OK Popup
	// 1 Small Zone
	// 2 Fullscreen
	// 3 Slide
	// 4 Small Zone center
	
	//-2 BIG OK Popup
	//-3 End of Tutorial
	//-4 End of App
	//-5 End of Confirm 
	
	public BNPTutorial(AndroidGame _aGame){
		// Takes graphics and audio from the game and anchors the tap graphics at getX(0)/getY(0)
		// until setRenderPlacements moves them. It builds the text paints, pixmaps and buttons
		// once, and every popup reuses them.
		aGame = _aGame;
		state = 0;
		g = aGame.getGraphics();
		audio = aGame.getAudio();
		menu_x = Assets.getX(0);
		menu_y = Assets.getY(0);
		bounds = new CheckInBounds();
		//Paint
		mTextPaint = new TextPaint();
		// Fill paint for message text, opaque white bold italic.
		mTextPaint.setARGB(255, 255, 255, 255);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
		// Translucent black stroke paint. DrawTutorialText draws it before the fill, so it shows
		// as an outline around each glyph.
		mTextOutline = new TextPaint();
		mTextOutline.setARGB(80, 0, 0, 0);
		mTextOutline.setStrokeWidth(4);
		mTextOutline.setAntiAlias(true);
		mTextOutline.setStyle(Paint.Style.STROKE);
		mTextOutline.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
		// Loads Imgs
		Tap = g.newPixmap(Assets.gFolder+"Tap.png", Graphics.PixmapFormat.ARGB8888);
		TapZone = g.newPixmap(Assets.gFolder+"TapZone.png", Graphics.PixmapFormat.ARGB8888);
		TapZoneFull = g.newPixmap(Assets.gFolder+"TapZoneSmall.png", Graphics.PixmapFormat.ARGB8888);
		SlideLeft = g.newPixmap(Assets.gFolder+"SlideLeft.png", Graphics.PixmapFormat.ARGB8888);
		//Buttons;
		yesButton =  new BNPButton(aGame, Assets.getX(150), Assets.getY(80),"YES",1);
		noButton = new BNPButton(aGame, Assets.getX(150), Assets.getY(80),"NO",1);
		okButton = new BNPButton(aGame, Assets.getX(150), Assets.getY(80),"OK",1);
		// Three tap buttons share the Tap image, so each tap code can enable and poll its own
		// instance.
		tapButton = new BNPButton(aGame, Assets.getX(256), Assets.getY(256)," ",9);
		tapButton.setImage(Tap);
		tapButton2 = new BNPButton(aGame, Assets.getX(256), Assets.getY(256)," ",9);
		tapButton2.setImage(Tap);
		tapButton3 = new BNPButton(aGame, Assets.getX(256), Assets.getY(256)," ",9);
		tapButton3.setImage(Tap);
		slideButtonL = new BNPButton(aGame, Assets.getX(256), Assets.getY(256)," ",9);
		slideButtonL.setImage(SlideLeft);
	}

	/**
	 * Handles input for the current step, then deactivates every button. While a code of 255 or
	 * more is showing, it also empties the touch events every frame.
	 */
	@Override
	public void update() {
		if(BlockCount>0)BlockCount--;
		if(tutorialIsActive){
			updated++;
			// The check happens after the increment, so buttons are ignored during the first three
			// calls after start. Input already pending when the popup opens therefore cannot press
			// it.
			if(updated>=4){
				// Example with startPopup's list {257,-3}: OK moves state from 0 to 1 and
				// stringUsedCount to 1. statesList[1] is -3, so BlockCount becomes 500 and the
				// check below finishes the sequence in the same call.
				if(okButton.process()){
					state++;
					stringUsedCount++;
					// Empties the pending touch events so nothing else acts on the touch that
					// pressed OK.
					aGame.touchEvents.clear();
					if(statesList[state]==-3)BlockCount=500;
				}
				if(tapButton.process()){
					state++;
					aGame.touchEvents.clear();
				}
				if(tapButton3.process()){
					state++;
				}
				// YES and NO end the sequence directly and leave the choice in answer. They never
				// step onto the terminator code that follows the popup.
				if(yesButton.process()){
					answer = true;
					finish(false);
				}
				if(noButton.process()){
					answer = false;
					finish(false);
				}
			}
			// state>=maxState is tested first, so statesList is not read past the copied codes.
			// Both -3 and -5 end the sequence as complete.
			if((state>=maxState)||(statesList[state]==-3)||(statesList[state]==-5))finish(true);//true=complete
			// Reached when OK on an exit popup steps onto -4. The sequence is finished and then
			// the app is told to quit. After an earlier finish in the same call, state is 0, so
			// this reads the first code instead.
			if (statesList[state]==-4){
				finish(true);
				aGame.quitTheApp();
			}
			
			// Deactivate Buttons; render re-enables the visible ones
			okButton.DeActivated = true;
			tapButton.DeActivated = true;
			tapButton2.DeActivated = true;
			tapButton3.DeActivated = true;
			slideButtonL.DeActivated = true;
			yesButton.DeActivated = true;
			noButton.DeActivated = true;
			//
			if(tutorialIsActive&&(statesList[state]>=255)) aGame.touchEvents.clear(); // blocks other input while a popup is shown
		}
		
	}


	/**
	 * Draws only while active and while state is below maxState, so terminator codes draw nothing.
	 * Each case re-enables the buttons it draws for the next input pass.
	 */
	@Override
	public void render(){
		if(tutorialIsActive&&(state<maxState)){
			int tOffsetX = 0;
			int tOffsetY = 0;
			int mWidth = Assets.getX(400);
			int mHeight = Assets.getY(200);
			switch(statesList[state]){
				case 0: //regular ok Popup
					// Text height is measured once per sequence. The box height is that text
					// height plus the OK button plus getY(40), so the box grows with the message.
					if(textHeight==0)textHeight = CalcTutorialTextHeight(mWidth-Assets.getX(40),30,0);
					mHeight = textHeight+okButton.button_h+Assets.getY(40);
					//Background	
					// draw Dim
					g.drawShadedRoundRect(0, 0, aGame.ScreenTargetX, aGame.ScreenTargetY, 0,0,Assets.dimColor2, "", Assets.dimColor2);
					//Frame
					tOffsetX = Assets.getX(384)-(mWidth/2);
					// Centres the box on (getX(384), getY(512)+Yoffset) by subtracting half its
					// width and half its height.
					tOffsetY = Assets.getY(512) - mHeight/2+Yoffset;
					// Two calls with the same bounds: a blue one with the "STROKE" mode, then one
					// with an empty mode. Later cases change only the colours of the second call.
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorBlue, "STROKE", Assets.colorBlueShade);
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorGrey, "", Assets.colorGrey);
					//Text
					DrawTutorialText(tutorialMessage[stringUsedCount],tOffsetX+(mWidth/2), tOffsetY+Assets.getY(40), mWidth-Assets.getX(40), 30, Assets.colorOffWhite, Assets.getX(2), true);
					//Button
					okButton.render(Assets.getX(384), tOffsetY+mHeight-okButton.button_h);
					okButton.DeActivated = false;
					break;
				// Same layout as code 0, but 500 wide, with text starting getX(20) inside the left
				// edge instead of centred.
				case -2: //big ok Popup, left aligned text
					mWidth = Assets.getX(500);
					mHeight = Assets.getY(200);
					//Background	
					// draw Dim
					g.drawShadedRoundRect(0, 0, aGame.ScreenTargetX, aGame.ScreenTargetY, 0,0,Assets.dimColor2, "", Assets.dimColor2);
					if(textHeight==0)textHeight = CalcTutorialTextHeight(mWidth-Assets.getX(40),30,0);
					mHeight = textHeight+okButton.button_h+Assets.getY(40);
					//Frame
					tOffsetX = Assets.getX(384)-(mWidth/2);
					tOffsetY = Assets.getY(512) - mHeight/2+Yoffset;
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorBlue, "STROKE", Assets.colorBlueShade);
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorGrey, "", Assets.colorGrey);
					//Text
					DrawTutorialText(tutorialMessage[stringUsedCount],tOffsetX+Assets.getX(20), tOffsetY+Assets.getY(40), mWidth-Assets.getX(40), 30, Assets.colorOffWhite, Assets.getX(2), false);
					//Button
					okButton.render(Assets.getX(384), tOffsetY+mHeight-okButton.button_h);
					okButton.DeActivated = false;
					break;
				case 1: //small tap zone
					// tutorial check buttons
					float scalex = (float)(aGame.ScreenTargetY*2.5)/(TapZoneFull.getHeight());
					scalex=scalex*aGame.iscaleX;
					float scaley = (float)(aGame.ScreenTargetY*2.5)/(TapZoneFull.getHeight());					
					scaley=scaley*aGame.iscaleY;
					// xoff and yoff are the scaled size; halving them centres the image on
					// (menu_x, menu_y).
					int xoff = (int)(TapZoneFull.getWidth()*scalex);
					int yoff = (int)(TapZoneFull.getHeight()*scaley);
					g.drawScaledPixmap(TapZoneFull, menu_x-(xoff/2), menu_y-(yoff/2), scalex,scaley);
					tapButton.render(menu_x, menu_y);
					tapButton.DeActivated = false;
					break;
				case 2: // full screen Tap
					// Dims only a band getY(80) high at the top and another at the bottom,
					// starting at getY(944), so the middle stays visible.
					g.drawRect(0, 0, aGame.ScreenTargetX, Assets.getY(80), Assets.dimColor2);
					g.drawRect(0, Assets.getY(1024-80), aGame.ScreenTargetX, Assets.getY(80), Assets.dimColor2); 
					tapButton2.render(menu_x, menu_y);
					tapButton2.DeActivated = false;
					break;
				case 3: // slideleft
					g.drawRect(0, 0, aGame.ScreenTargetX, Assets.getY(80), Assets.dimColor2);
					g.drawRect(0, Assets.getY(1024-80), aGame.ScreenTargetX, Assets.getY(80), Assets.dimColor2); 
					slideButtonL.render(menu_x, menu_y);
					tapButton.render(menu_x-AnimX, menu_y);
					slideButtonL.DeActivated = false;
					//Anim
					int tme = (int) (System.currentTimeMillis()-AnimTimer);
					if(tme>=16){
						AnimX+=(tme/16);
						AnimTimer = System.currentTimeMillis();
					}
					//
					if (AnimX>Assets.getX(160)) AnimX=0;
					break;
				// Same drawing as code 1, but tapButton3 drives it, and update advances on that
				// button without clearing touch events.
				case 4: //small tap zone center
					// tutorial check buttons
					scalex = (float)(aGame.ScreenTargetY*2.5)/(TapZoneFull.getHeight());
					scalex=scalex*aGame.iscaleX;
					scaley = (float)(aGame.ScreenTargetY*2.5)/(TapZoneFull.getHeight());					
					scaley=scaley*aGame.iscaleY;
					xoff = (int)(TapZoneFull.getWidth()*scalex);
					yoff = (int)(TapZoneFull.getHeight()*scaley);
					g.drawScaledPixmap(TapZoneFull, menu_x-(xoff/2), menu_y-(yoff/2), scalex,scaley);
					tapButton3.render(menu_x, menu_y);
					tapButton3.DeActivated = false;
					break;
				case 255: //doubles as a confirmation popup
					//Background	
					// draw Dim
					mWidth = Assets.getX(500);
					mHeight = Assets.getY(200);
					g.drawShadedRoundRect(0, 0, aGame.ScreenTargetX, aGame.ScreenTargetY, 0,0,Assets.dimColor2, "", Assets.dimColor2);
					if(textHeight==0)textHeight = CalcTutorialTextHeight(mWidth-Assets.getX(40),30,0);
					mHeight = textHeight+okButton.button_h+Assets.getY(40);
					//Frame
					tOffsetX = Assets.getX(384)-(mWidth/2);
					tOffsetY = Assets.getY(512) - mHeight/2+Yoffset;
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorBlue, "STROKE", Assets.colorBlueShade);
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorGrey, "", Assets.colorGrey);
					//Text
					DrawTutorialText(tutorialMessage[stringUsedCount],tOffsetX+Assets.getX(20), tOffsetY+Assets.getY(40), mWidth-Assets.getX(40), 30, Assets.colorOffWhite, Assets.getX(2), false);
					//Button
					yesButton.render(Assets.getX(384)-yesButton.button_w, tOffsetY+mHeight-yesButton.button_h);
					yesButton.DeActivated = false;
					noButton.render(Assets.getX(384)+yesButton.button_w, tOffsetY+mHeight-noButton.button_h);
					noButton.DeActivated = false;
					break;
				// Same as code 255, but 600 wide, with a white-filled frame and dark grey text.
				case 256: //light yes/no popup
					//Background	
					// draw Dim
					mWidth = Assets.getX(600);
					mHeight = Assets.getY(300);
					g.drawShadedRoundRect(0, 0, aGame.ScreenTargetX, aGame.ScreenTargetY, 0,0,Assets.dimColor2, "", Assets.dimColor2);
					if(textHeight==0)textHeight = CalcTutorialTextHeight(mWidth-Assets.getX(40),30,0);
					mHeight = textHeight+okButton.button_h+Assets.getY(40);
					//Frame
					tOffsetX = Assets.getX(384)-(mWidth/2);
					tOffsetY = Assets.getY(512) - mHeight/2+Yoffset;
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorBlue, "STROKE", Assets.colorBlueShade);
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorOffWhite, "", Assets.colorWhite);
					//Text
					DrawTutorialText(tutorialMessage[stringUsedCount],tOffsetX+Assets.getX(20), tOffsetY+Assets.getY(40), mWidth-Assets.getX(40), 30, Assets.colorDarkGrey, Assets.getX(2), false);
					// Buttons
					yesButton.render(Assets.getX(384)-yesButton.button_w, tOffsetY+mHeight-yesButton.button_h);
					yesButton.DeActivated = false;
					noButton.render(Assets.getX(384)+yesButton.button_w, tOffsetY+mHeight-noButton.button_h);
					noButton.DeActivated = false;
					break;
				// Light OK popup used by startPopup and startExitPopup.
				case 257: //small light ok Popup
					mWidth = Assets.getX(600);
					mHeight = Assets.getY(300);
					//Background	
					// draw Dim
					g.drawShadedRoundRect(0, 0, aGame.ScreenTargetX, aGame.ScreenTargetY, 0,0,Assets.dimColor2, "", Assets.dimColor2);
					if(textHeight==0)textHeight = CalcTutorialTextHeight(mWidth-Assets.getX(40),30,0);
					mHeight = textHeight+okButton.button_h+Assets.getY(40);
					//Frame
					tOffsetX = Assets.getX(384)-(mWidth/2);
					tOffsetY = Assets.getY(512) - mHeight/2+Yoffset;
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorBlue, "STROKE", Assets.colorBlueShade);
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorOffWhite, "", Assets.colorWhite);
					//Text
					DrawTutorialText(tutorialMessage[stringUsedCount],tOffsetX+Assets.getX(20), tOffsetY+Assets.getY(40), mWidth-Assets.getX(40), 30, Assets.colorDarkGrey, Assets.getX(2), false);
					//Button
					okButton.render(Assets.getX(384), tOffsetY+mHeight-okButton.button_h);
					okButton.DeActivated = false;
					break;
				// Grey OK popup used by startGreyPopup and startTutorialPopup.
				case 258: //small grey ok Popup
					mWidth = Assets.getX(500);
					mHeight = Assets.getY(260);
					//Background	
					// draw Dim
					g.drawShadedRoundRect(0, 0, aGame.ScreenTargetX, aGame.ScreenTargetY, 0,0,Assets.dimColor2, "", Assets.dimColor2);
					if(textHeight==0)textHeight = CalcTutorialTextHeight(mWidth-Assets.getX(40),30,0);
					mHeight = textHeight+okButton.button_h+Assets.getY(40);
					//Frame
					tOffsetX = Assets.getX(384)-(mWidth/2);
					tOffsetY = Assets.getY(512) - mHeight/2+Yoffset;
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorBlue, "STROKE", Assets.colorBlueShade);
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorGrey, "", Assets.colorLtGrey);
					//Text
					DrawTutorialText(tutorialMessage[stringUsedCount],tOffsetX+Assets.getX(20), tOffsetY+Assets.getY(40), mWidth-Assets.getX(40), 30, Assets.colorOffWhite, Assets.getX(2), false);
					//Button
					okButton.render(Assets.getX(384), tOffsetY+mHeight-okButton.button_h);
					okButton.DeActivated = false;
					break;
				case 260: //variable height Popup OK Popup
					mWidth = Assets.getX(420);
					mHeight = Assets.getY(60)+Assets.getY(stringCount*80)+okButton.button_h;
					//Background	
					// draw Dim
					g.drawShadedRoundRect(0, 0, aGame.ScreenTargetX, aGame.ScreenTargetY, 0,0,Assets.dimColor2, "", Assets.dimColor2);
					// Measures all stringCount messages with a getY(20) gap for each one, matching
					// the gap the loop below adds. The getY(80) padding leaves room for the
					// getY(50) top inset.
					if(textHeight==0)textHeight = CalcTutorialTextHeight(mWidth-Assets.getX(40),32,20);
					mHeight = textHeight+okButton.button_h+Assets.getY(80);
					//Frame
					tOffsetX = Assets.getX(384)-(mWidth/2);
					tOffsetY = Assets.getY(512) - mHeight/2+Yoffset;
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorBlue, "STROKE", Assets.colorBlueShade);
					g.drawShadedRoundRect(tOffsetX, tOffsetY, tOffsetX+mWidth, tOffsetY+mHeight, Assets.getX(8),Assets.getY(8),Assets.colorGrey, "", Assets.colorGrey);
					//Text
					int hy = 0;
					// Stacks every message downward. Each call returns the height it drew; for
					// example, two lines at size 32 advance hy by 2*getF(34), then getY(20) more.
					for(int f=0;f<stringCount;f++){
						hy+=DrawTutorialText(tutorialMessage[f],tOffsetX+(mWidth/2), tOffsetY+Assets.getY(50)+hy, mWidth-Assets.getX(40), 32, Assets.colorOffWhite, Assets.getX(2), true);
						hy+=Assets.getY(20);
					}
					//Button
					okButton.render(Assets.getX(384), tOffsetY+mHeight-okButton.button_h);
					okButton.DeActivated = false;
					break;	
			}
		}
	}
	

	/**
	 * Resets all per-sequence state and stores the first message; addMessage adds any further
	 * ones. The list length becomes maxState and must not exceed eight, the size of statesList.
	 * Only this method sets tutorialIsActive, so nothing updates or draws until it runs.
	 */
	public void start(int index, String msg,int[] list){// Load data
		state = 0;
		BlockCount = 0;
		tutorialIndex = index;
		tutorialIsActive = true;
		stringCount = 0;
		stringUsedCount = 0;
		if(tutorialMessage[stringCount]==null)tutorialMessage[stringCount] = new String();
		tutorialMessage[stringCount] = msg;
		maxState = list.length;
		renderFlag = false;
		answer = false;
		stringCount++;
		// Zeroes the selection counters of the three popup buttons, so none carries over from the
		// previous popup.
		okButton.buttonSelCnt=0;
		yesButton.buttonSelCnt=0;
		noButton.buttonSelCnt=0;
		updated = 0;
		AnimX = 0;
		Yoffset = 0;
		for (int f=0; f<maxState; f++){
			statesList[f]=list[f];
		}
		// Forces render to measure the new text again.
		textHeight=0;
		// Starts the slide animation clock for code 3.
		AnimTimer = System.currentTimeMillis();
	}
	
	/**
	 * Yes/no popup with code 255 followed by -5; the choice is left in answer.
	 */
	public void startConfirm(String msg){
		int[] c = {255,-5};
		start(-1,msg,c);
	}
	
	public void startPopup(String msg){
		int[] c = {257,-3};
		start(-1,msg,c);
	}
	public void startGreyPopup(String msg){
		int[] c = {258,-3};
		start(-1,msg,c);
	}
	/**
	 * Marks the tutorial in Assets.tutorialFlags when index is in range. It passes index on to
	 * start, so finish saves local data for any index of zero or more.
	 */
	public void startTutorialPopup(int index, String msg){
		int[] c = {258,-3};
		if((index>=0)&&(index<Assets.MAXTUTORIALS))Assets.tutorialFlags[index] = true;
		start(index,msg,c);
	}
	// uses @ to separate the messages
	public void startNoticePopup(String msg){
		// Java's split drops trailing empty parts, so "A@B@" gives two messages. At most eight
		// parts fit tutorialMessage, and code 260 shows all of them together.
		String[] msga = msg.split("@");
		int[] c = {260,-5};
		start(-1,msga[0],c);
		for (int f=1;f<msga.length;f++){
			addMessage(msga[f]);
		}
	}
	
	/**
	 * OK on the 257 popup steps onto -4, which makes update finish the sequence and quit the app.
	 */
	public void startExitPopup(String msg){
		int[] c = {257,-4};
		start(-1,msg,c);
	}
	
	/**
	 * Shows the exit popup with a fixed message and sets aGame.hideEditBoxes.
	 */
	public void startNoInternet(){
		String msg = "ATTENTION!\n\n BAD or NO Internet Connection Available!\n Check Your Internet Connections or WiFi Availability And Try Again!";
		startExitPopup(msg);
		aGame.hideEditBoxes=true;
	}
	
	/**
	 * Same as the form without arguments, but first logs reason through Assets.dmsg.
	 */
	public void startNoInternet(String reason){
		Assets.dmsg("EXITPOPUP: "+reason);
		String msg = "ATTENTION!\n\n BAD or NO Internet Connection Available!\n Check Your Internet Connections or WiFi Availability And Try Again!";
		startExitPopup(msg);
		aGame.hideEditBoxes=true;
	}
	
	/**
	 * Appends at index stringCount. It must follow start for the same sequence, and at most eight
	 * messages fit, counting the one start stores.
	 */
	public void addMessage(String msg){// Load data
		if(tutorialMessage[stringCount]==null)tutorialMessage[stringCount] = new String();
		tutorialMessage[stringCount] = msg;
		stringCount++;
	}
	
	/**
	 * Saves local data only for sequences started with a non-negative index. It then resets state
	 * and tutorialIndex to 0 and clears tutorialIsActive, which stops both update and render.
	 */
	public void finish(boolean complete){
		if(tutorialIndex>=0)Assets.MyLocalLoader.saveLocalData(false);
		Yoffset = 0;
		state = 0;
		tutorialIndex = 0;
		tutorialIsActive = false;
	}
	
	/**
	 * Moves the anchor (menu_x, menu_y) around which codes 1 to 4 draw the tap zone and hand
	 * buttons.
	 */
	public void setRenderPlacements(int x, int y){
		renderFlag = true;
		menu_x = x;
		menu_y = y;
	}
	/**
	 * Word-wraps msg to width and draws each line at lx, outline first and fill on top, stepping
	 * down getF(height+2) per line. When mode is true each line is centred on lx; when false it
	 * starts at lx. Returns the height used; three lines at height 30 return about 3*getF(32).
	 */
	public int DrawTutorialText(String msg, int lx, int ly, int width, int height, int color,int stroke, boolean mode){
		int oColor = mTextPaint.getColor();
		int tColor = mTextOutline.getColor();
		if(mode) {
			mTextPaint.setTextAlign(Paint.Align.CENTER);
			mTextOutline.setTextAlign(Paint.Align.CENTER);
		}
		mTextPaint.setColor(color);
		mTextOutline.setStrokeWidth(stroke);
		mTextPaint.setTextSize(Assets.getF(height));
		mTextOutline.setTextSize(Assets.getF(height));
		// The layout's alignment is not used for drawing. The layout only supplies line-break
		// offsets, and the paint alignment places each substring.
		layout = new StaticLayout(msg,mTextPaint,width,Layout.Alignment.ALIGN_NORMAL,1.0f,1.0f,true);
		int kdy = ly;
		int lines = layout.getLineCount();

		for(int k=0; k<lines;k++){
			int ls = layout.getLineStart(k);
			int le = layout.getLineEnd(k);
			String msg2 = msg.substring(ls,le);
			g.drawText(msg2, lx, kdy, mTextOutline);
			g.drawText(msg2, lx, kdy, mTextPaint);
			kdy+=Assets.getF(height+2);
		}
		//reset
		layout = null;
		// Restores the colours and left alignment; text size and stroke width keep the values set
		// above.
		mTextPaint.setColor(oColor);
		mTextOutline.setColor(tColor);
		mTextPaint.setTextAlign(Paint.Align.LEFT);
		mTextOutline.setTextAlign(Paint.Align.LEFT);
		return kdy-ly;
	}
	
	/**
	 * Predicts the height DrawTutorialText will use for all stringCount messages at this width.
	 * Each message adds its line count times getF(height+2), plus getY(spacing) when there is more
	 * than one message. One extra line step is added at the end. For example, messages of 2 and 3
	 * lines at height 32 with spacing 20 give 6*getF(34)+2*getY(20).
	 */
	public int CalcTutorialTextHeight(int width, int height,int spacing){
		int kdy = 0;
		mTextPaint.setTextSize(Assets.getF(height));
		//
		for (int s=0; s<stringCount;s++){
			layout = new StaticLayout(tutorialMessage[s],mTextPaint,width,Layout.Alignment.ALIGN_NORMAL,1.0f,1.0f,true);
			int lines = layout.getLineCount();
			kdy+=Assets.getF(height+2)*lines;
			if (stringCount>1)kdy+=Assets.getY(spacing);
		}
		kdy+=Assets.getF(height+2);
		return kdy;
	}	
}

/*
 * Runs and draws the top bar of the screen. The bar shows the 1-based week number, the time text
 * in debug mode, and the user's points for that week. In state 1 it also shows a button that turns
 * expert mode on. update reads touch events to enter expert mode and uses BackButton to leave it.
 * changedState is set by update, makes the next render skip the toggle, and is cleared by render.
 * For that hand-off to hold, update has to run before render in each frame.
 */
package com.dalbevex.android;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.List;

public class TopMenu extends BNPClass{
	public int PickMode = 0;
	public boolean ExpertMode = false;
	boolean ViewFilter = false;
	/**
	 * -1 means there is no pending return. When Back leaves expert mode, any other value goes to
	 * aGame.nextBottomState and is reset, so it is used only once.
	 */
	public int TopMenuBackReturn = -1;
	public boolean changedState = false;
	public Paint mTextPaint;
	public Paint mTextOutline;		
	public Pixmap pickList;
	public Pixmap pickBoard;
	public BNPButton BackButton;
 	
	public TopMenu(AndroidGame vgame) {
		super();
		aGame = vgame;
		state = 0;
		g = aGame.getGraphics();
		audio = aGame.getAudio();
		menu_x = Assets.getX(0);
		menu_y = Assets.getY(0);
		mTextPaint = new Paint();
		mTextPaint.setARGB(255, 255, 255, 255);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		// A half-transparent black stroke, 4 wide, with the same alignment and typeface as
		// mTextPaint. It is drawn under the fill text so the text gets a dark edge.
		mTextOutline = new Paint();
		mTextOutline.setARGB(80, 0, 0, 0);
		mTextOutline.setStrokeWidth(4);
		mTextOutline.setAntiAlias(true);
		mTextOutline.setStyle(Paint.Style.STROKE);
		mTextOutline.setTextAlign(Paint.Align.CENTER);
		mTextOutline.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));	
		
		pickList = g.newPixmap(Assets.gFolder+"PickList.png", Graphics.PixmapFormat.ARGB8888);
		pickBoard = g.newPixmap(Assets.gFolder+"PickBoard.png", Graphics.PixmapFormat.ARGB8888);
		this.BackButton = new BNPButton(aGame, 40, "", 2);
		bounds = new CheckInBounds();
		
		this.PickMode = 0;
	}
		
	
	public void update() {
		
		// While the tutorial is active the whole update is skipped, including the setViewFilter
		// call.
		if (!Assets.MyTutorial.tutorialIsActive) {
			
			// The back button is processed only when state 1 and expert mode are both on, matching
			// the case in which render draws it.
			if (this.state == 1) {
				if (ExpertMode) {
					if (BackButton.process()) {
						changedState = true;
						ExpertMode = false;
						if (TopMenuBackReturn != -1) {
							aGame.nextBottomState = TopMenuBackReturn;
							TopMenuBackReturn = -1;
						}
					}
				}
			}

			List<Input.TouchEvent> touchEvents = aGame.touchEvents;
			int len = touchEvents.size();
			for(int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
	
				// touch released
				if(event.type == Input.TouchEvent.TOUCH_UP) {

					// The hit area spans getX(5) to getX(84) across and getY(80) down from menu_x
					// and menu_y. It reacts only on touch release.
					if (bounds.inBounds(event,menu_x+Assets.getX(5),menu_y,menu_x+Assets.getX(84),menu_y+Assets.getY(80)) ) {

						// The condition requires !ExpertMode, so a tap here only turns expert mode
						// on; leaving it goes through BackButton.
						if (this.state == 1 && Assets.appHasExperts && !ExpertMode) {
							changedState = true;
							if (!ExpertMode) {
								ExpertMode = true;
							} else {
								ExpertMode = false;
							}
							Assets.SelectAudio.play(0.5f);	
							// Clearing the shared list and setting i to len ends the loop. Any
							// code that reads aGame.touchEvents later in the frame then sees no
							// events.
							aGame.touchEvents.clear();
							i = len;
						} else if (this.state == 2) {
						}							
					}				
				}
	
			}
			aGame.setViewFilter(ViewFilter);
		}
	}

	public void render() {
		String TopMenuString = "";
		// Adds one for display, so a current week of 0 shows as "WEEK 1".
		TopMenuString = "WEEK "+Integer.toString(Assets.MySchedule.GetCurrentWeek()+1);

		// Debug mode draws a smaller week label at y 45 with the time text above it at y 25;
		// otherwise only a larger week label is drawn, at y 55.
		if (Assets.appInDebugMode) {
			this.mTextPaint.setTextSize(Assets.getY(18));
			this.mTextOutline.setTextSize(Assets.getY(18));
			// The outline is drawn first and the fill second at the same point, so the fill sits
			// on top.
			g.drawText(TopMenuString, aGame.ScreenTargetX/2, Assets.getY(45),this.mTextOutline);
			g.drawText(TopMenuString, aGame.ScreenTargetX/2, Assets.getY(45),this.mTextPaint);
	
			TopMenuString = Assets.MyTime.GetTimeText();
			this.mTextPaint.setTextSize(Assets.getY(16));
			this.mTextOutline.setTextSize(Assets.getY(16));
			g.drawText(TopMenuString, aGame.ScreenTargetX/2, Assets.getY(25),this.mTextOutline);
			g.drawText(TopMenuString, aGame.ScreenTargetX/2, Assets.getY(25),this.mTextPaint);
		} else {
			this.mTextPaint.setTextSize(Assets.getY(38));
			this.mTextOutline.setTextSize(Assets.getY(38));
			g.drawText(TopMenuString, aGame.ScreenTargetX/2, Assets.getY(55),this.mTextOutline);
			g.drawText(TopMenuString, aGame.ScreenTargetX/2, Assets.getY(55),this.mTextPaint);			
		}

		int week = Assets.MySchedule.GetCurrentWeek();
		// For the week equal to maxCurrentWeek the text is points over potential, e.g. "12/20".
		// For other weeks it is the points alone with leading spaces, e.g. "    12", which are
		// center-aligned at the same x.
		if (week == Assets.MySchedule.maxCurrentWeek) {
			TopMenuString = ""+Assets.MyUser.WeekPoints[week]+"/"+Assets.MyUser.PotentialPoints;
		} else {
			TopMenuString = "    "+Assets.MyUser.WeekPoints[week];			
		}
			
		this.mTextPaint.setTextSize(Assets.getY(36));
		this.mTextOutline.setTextSize(Assets.getY(36));
		g.drawText(TopMenuString, aGame.ScreenTargetX-Assets.getX(90), Assets.getY(50),this.mTextOutline);
		g.drawText(TopMenuString, aGame.ScreenTargetX-Assets.getX(90), Assets.getY(50),this.mTextPaint);
		
		// The toggle geometry is scaled by Assets. textadjx is the middle of the 84-wide box, and
		// textadjy puts the first baseline 1.5 font sizes down, e.g. fnts 20 gives my+30. The
		// second line sits fnts+2 below the first.
		int mx = Assets.getX(5);
		int my = Assets.getY(5);
		int bwidth = Assets.getX(84);
		int bheight = Assets.getY(50);			
		int fnts = Assets.getF(20);
		int textadjx = mx + Assets.getX(42);
		int textadjy = my + fnts + fnts/2;
		int MenuColor = Assets.dimColor;
		// Same condition that update uses to accept the tap, plus !changedState, so the toggle is
		// hidden in the frame that follows a mode change.
		if(this.state == 1 && Assets.appHasExperts && !ExpertMode && !changedState) {
			MenuColor = Assets.dimColor;
			String m1 = "EXPERT";
			String m2 = "MODE";
			if (ExpertMode) {
				m1 = "BASIC";
				m2 = "MODE";
			}
			// A filled rounded box first, then a stroked outline over the same rectangle.
			g.drawShadedRoundRect(mx, my, mx+bwidth, my+bheight, Assets.getX(8), Assets.getY(8), MenuColor,"",MenuColor);
			g.drawShadedRoundRect(mx, my, mx+bwidth, my+bheight, Assets.getX(8), Assets.getY(8), Assets.colorOffWhite,"STROKE",Assets.colorWhite);
			g.drawText(m1, textadjx, textadjy, Assets.colorOffWhite,fnts,"CENTER");
			g.drawText(m2, textadjx, textadjy+fnts+2, Assets.colorOffWhite,fnts,"CENTER");			
		} else if(this.state == 1 && ExpertMode) {
			BackButton.render(Assets.getX(45), Assets.getY(35));
		} else if(this.state == 2) {
		}

		// Cleared here so the toggle hidden by update's change comes back from the next frame on.
		changedState = false;
	}
	
	
}

/*
 * Runs the "add players" screen for the league selected in the main league list: it shows the
 * league photo, name and join code, and offers share buttons that send an invitation holding that
 * code. The game loop calls update to read the selection and handle button presses, then render to
 * draw. Both depend on fields that update fills in (League, LeagueIndex, LeagueOwnerIndex,
 * updated). start and finish bracket the screen by setting and clearing aGame.specialProcState.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.impl.AndroidGame;

public class BNPAddPlayers extends BNPClass {

	// Edit Name Dialog
	boolean LeagueEditsAreIn = false;
	
	/**
	 * Set by update only after a league was handled; render draws the league body only when this
	 * is true and LeagueIndex is not -1.
	 */
	boolean updated = false;

	public int LeagueIndex;
	public	LeagueEntry League;
	
	public int LeagueOwnerIndex;
	public	BNPGameUser	LeagueOwner;
	
	/**
	 * Height of the grey photo band; render also adds it to py so the rows below start beneath the
	 * band.
	 */
	public int LeaguePhotoH = Assets.getY(140);

	/**
	 * Stored by start; finish sends the bottom state back to 0 only when this and
	 * Assets.TutorialFromHome are both true.
	 */
	public boolean returnToGamMap = false;
	
	// Buttons
	BNPButton 	BackButton;
	public BNPButton	CodeEditButton;
	public BNPButton	NameEditButton;
	public BNPButton	EmailButton;
	public BNPButton	TextButton;
	public BNPButton	FacebookButton;
	public BNPButton	TwitterButton;
	public BNPButton	CancelButton;
	public BNPButton 	PickButton;
	
	public BNPAddPlayers(AndroidGame game)	{
		aGame = game;
		state = 0;								

		g = aGame.getGraphics();
		audio = aGame.getAudio();

		// Menu Drawing size
		menu_x = Assets.getX(0);
		menu_y = Assets.getY(90);

		// Get Bounds
		bounds = new CheckInBounds();
		
		// Build Buttons
		BackButton = new BNPButton(aGame,40,"",2);
		CodeEditButton = new BNPButton(aGame,Assets.getX(74),Assets.getY(32),"EDIT",3);
		CodeEditButton.setFontSize(Assets.getF(26));
		NameEditButton = new BNPButton(aGame,Assets.getX(74),Assets.getY(32),"EDIT",3);
		NameEditButton.setFontSize(Assets.getF(26));
		EmailButton = new BNPButton(aGame,60,"EMAIL",6,Assets.EmailShare);
		// TextButton stays null on devices that cannot send SMS, so update and render check it for
		// null before each use, and render then leaves out its row.
		if(Assets.MyMessages.canSendSMS())
			TextButton = new BNPButton(aGame,60,"TEXT",6,Assets.TextShare);
		else
			TextButton = null;
		
		FacebookButton = new BNPButton(aGame,60,"FACEBOOK",6,Assets.FacebookShare);
		TwitterButton = new BNPButton(aGame,60,"TWITTER",6,Assets.TwitterShare);
		CancelButton = new BNPButton(aGame,Assets.getX(300),Assets.getY(100),"CANCEL");
		PickButton = new BNPButton(aGame,35," ",10);
		PickButton.setImage(Assets.pickList);
	}

	public void start(boolean tutorial)	{
		state = 0;				
		// 500 marks this screen as active until finish sets the value back to 0.
		aGame.specialProcState = 500;
		updated = false;
		
		returnToGamMap = tutorial;
		
	}

	public void finish()	{
		state = 0;

		aGame.specialProcState = 0;
		if(returnToGamMap && Assets.TutorialFromHome)
			aGame.nextBottomState = 0;
		// Cleared on every finish, whether or not the bottom state was changed.
		Assets.TutorialFromHome = false;
	}

	@Override
	public	void update()	{
	
		// Reset each frame so that, with no selected league, render skips the body and no buttons
		// except those in the header react.
		LeagueIndex = -1;
		if(Assets.MainProc.LeagueList.selectedLeague != -1)	{
			LeagueIndex = Assets.MainProc.LeagueList.selectedLeague;
			
			League = Assets.MainProc.LeagueList.Leagues.get(LeagueIndex);
						
			LeagueOwnerIndex = League.ownerIndex;
			
			// -2 means the current user owns the league, -1 means it has no owner, and any other
			// value indexes LeagueUsersList.
			if(LeagueOwnerIndex == 	-2)
				LeagueOwner = Assets.MyUser;
			else if(LeagueOwnerIndex == 	-1)
				LeagueOwner = null;												
			else
				LeagueOwner = Assets.MainProc.LeagueList.LeagueUsersList.get(LeagueOwnerIndex);

			
			if(LeagueEditsAreIn && (LeagueOwnerIndex == -2 
					&& Assets.appHasLeagueEdits))	{
			
				if(NameEditButton.process())	{
					// Edit League Name Dialog In
					
				}
				else	if(CodeEditButton.process())	{
					// Edit League Code Dialog In
					
				}							
			}
		
			// Rebuilt every frame from the league code and the app links; SMS and email send this
			// text, while Facebook gets only the league name and code.
			String ShareMessage = "Join My Pick Factor Game:\n\n"
								+ "Use the code: " + League.code
								+ "\n\n" + "Get The Android App At:\n" + Assets.AndroidURL
								+ "\n\nGet The Apple App At:\n" + Assets.IOSURL;
			
			if(TextButton != null)
				if(TextButton.process())	{
					Assets.MyMessages.processSendSMS("Join My Pick Factor Game:",ShareMessage);
				}
			
			if(EmailButton.process())	{
				Assets.MyMessages.processSendEmail("Join My Pick Factor Game:",ShareMessage);
			}
			
			if(FacebookButton.process())	{
				Assets.MyMessages.FBShareLeageCode(League.name,League.code);
			}
			
			// Back and Cancel both close the screen through finish.
			if(BackButton.process())	{
				finish();
			}
									
			if(CancelButton.process())	{
				finish();
			}
			
			if(PickButton.process())	{
					Assets.MainProc.PickBoard.startWithReturn();
			}

			
			updated = true;
		}
	}
		
	@Override
	public void render()	{		
						
		if(League != null) Assets.MainProc.LeagueList.renderBackdrop(League.code);
		
		// Header
		String msg = "ADD PLAYERS";
		g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(60), Assets.colorWhite, Assets.getF(56), "CENTER", Assets.colorBlack, 1);	
		
		BackButton.render(Assets.getX(45), Assets.getY(45));
										
		if(updated && LeagueIndex != -1)	{

		int px,py;
			
		// Draw League Photo
		px = 0;
		py = menu_y;

		// The band spans the full target screen width at y = menu_y.
		g.drawShadedRoundRect(px, py, aGame.ScreenTargetX, py + LeaguePhotoH, 0, 0, Assets.shadowColor, "", Assets.colorGreyTrans);

		// renderLeaguePhoto returns the width it drew; adding a 10-unit gap gives the x offset
		// where the league name starts.
		int tw = Assets.MainProc.LeagueList.renderLeaguePhoto(LeagueIndex, px, py, LeaguePhotoH) + Assets.getX(10);

		// Draw League Name
		g.setClipRect(0,0,Assets.getX(650),Assets.getY(300), false);

		msg = League.name;
		Assets.DrawMessageText(msg, px + tw, py + Assets.getY(58), Assets.getX(680)-(px + tw), 58, Assets.colorWhite,1,"LEFT",2);

		int nw = Assets.LastDrawWidth;				
		int ny = py + Assets.LastDrawHeight - Assets.getY(12);
		// The name edit button goes 50 units right of the drawn name; for example, photo width
		// plus gap T and name width W give nx = T + W + getX(50), capped at getX(700) so the
		// button stays on screen.
		int nx = px + tw + nw + Assets.getX(50);

		if(nx >= Assets.getX(700))
			nx = Assets.getX(700);
		
		// All-zero arguments clear the clip set for the name.
		g.setClipRect(0,0,0,0,false);

		py += Assets.getY(80) + LeaguePhotoH;
		
		msg = "GAME JOIN CODE";
		g.drawText(msg, Assets.getX(384), py, Assets.colorWhite, Assets.getF(30), "CENTER");		
		
		py += Assets.getY(70);
		
		msg = League.code;
		int cw = g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorWhite, Assets.getF(64), "CENTER", Assets.colorBlack, 1);
		// Left edge of the centred code: the centre x getX(384) minus half the width that
		// drawOutlinedText returned.
		int ccx = Assets.getX(384) - cw/2;
		
		// Edit Code Button position
		int cx = Assets.getX(384) - cw/2 + cw + Assets.getX(100);
		int cy = py - Assets.getY(20);

		// Code Border
		g.drawShadedRoundRect(ccx - Assets.getX(8), cy - Assets.getY(40), 
						ccx + cw + Assets.getX(16), cy + Assets.getY(30), 
						Assets.getX(8), Assets.getY(8), Assets.shadowColor, "STROKE", Assets.colorOrange);
				
		if(LeagueEditsAreIn && (LeagueOwnerIndex == -2 
				&& Assets.appHasLeagueEdits))	{
			NameEditButton.render(nx,ny);
			CodeEditButton.render(cx,cy);
		}
	
		py += Assets.getY(100);
		
		msg = "--SHARE THE CODE WITH FRIENDS--";
		g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorWhite, Assets.getF(30), "CENTER", Assets.colorBlack, 1);
		
		py += Assets.getY(90);
		
		px = Assets.getX(324);

		// The share buttons stack at 100-unit steps, so without a Text button every row below
		// moves up one step.
		if(TextButton != null)	{
			TextButton.render(px,py);
			py += Assets.getY(100);
		}
		
		EmailButton.render(px,py);

		py += Assets.getY(100);
		
		FacebookButton.render(px,py);

		py += Assets.getY(100);
		
		CancelButton.render(Assets.getX(384),py);
				
		// Drawn in the header so it lines up with the back button.
		PickButton.render(Assets.getX(704),Assets.getY(45));
		}
	}
}

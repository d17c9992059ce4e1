/*
 * Shows a league's dues table and lets a manager record payments. In sub-state 0, render draws one
 * scrollable row per member with dues, wins, balance and, for managers, a bank column, and
 * updateListSelector turns drags into scroll momentum and taps into a selected row. A tap switches
 * to sub-state 1: a per-user request fills MyParser, and a Loader thread copies the weekly played
 * and pot figures into fields that render reads. In that detail view a manager types an amount,
 * confirms it in a dialog, and postPaymentInfo sends it. start must run first, because
 * refreshLeague builds LeagueUserDuesList from the league's DuesTrackingInfo text and every later
 * step indexes that list.
 */
package com.dalbevex.android;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;

public class BNPDuesTracker extends BNPClass {

		/**
		 * Column x offsets in the layout units that Assets.getX scales; render adds them to each
		 * row's left edge.
		 */
		int PHOTOX = Assets.getX(10);
		int NAMEX = Assets.getX(80);
		int PAIDX = Assets.getX(420);
		int DUESX = Assets.getX(520);
		int POTX = Assets.getX(620);
		int BALANCEX = Assets.getX(720);

		/**
		 * listCursor is the scroll offset in pixels, subtracted from the list top in render.
		 * listCursorSpeed is momentum that updateListSelector adds to it each frame. The finger
		 * and sliding flags tell a tap apart from a drag.
		 */
		int listCursor = 0;
		float listCursorSpeed = 0;
		boolean listCursorFinger = false;
		boolean listCursorSliding = false;

		/**
		 * The y position of the last touch-down or accepted drag event; drag distance is measured
		 * from it.
		 */
		int listCursorStartY = 0;

		int ListW = Assets.getX(768);
		int ListH = Assets.getY(60);
		int ListFontH = Assets.getF(40);
		int ScoreFontH = Assets.getF(32);
		int HeaderFontH = Assets.getF(30);
		
		/**
		 * Set by refreshLeague when the current user is the league's manager or owner; it gates
		 * the bank column, the payment buttons and the amount box.
		 */
		boolean LeagueManager = false;
		int CurrentLeague = 0;
		int LeagueWeek = 0;

		public List<LeagueEntry> Leagues = new ArrayList<LeagueEntry>();
		public List<BNPGameUser> LeagueUsersList = new ArrayList<BNPGameUser>();
		/**
		 * Rebuilt by refreshLeague. Each entry's index points into LeagueUsersList, or is -1 for
		 * the current user.
		 */
		public List<UserDuesEntry> LeagueUserDuesList = new ArrayList<UserDuesEntry>();

		/**
		 * The number of UserSelectors that the last list render filled; taps are hit-tested
		 * against only these.
		 */
		public int ShownUsers = 0;
		
		/**
		 * Ratio of the fitted header font to HeaderFontH, set once in the constructor and applied
		 * to every list font size in render.
		 */
		public double fontScaler = 1.0;

		/**
		 * Per-week strings split from the parser's comma-separated fields by Loader. render reads
		 * them only after selectedUserData becomes true.
		 */
		public String[] selectedUserPlayed;	
		public String[] selectedUserPot;	
		public String selectedUserPaid = "";	
		public String selectedUserNick = "";	
		
		public boolean refresh = false;
		public int subState = 0;

		/**
		 * selectedUser indexes LeagueUsersList, with -1 meaning the current user. selectedDuesUser
		 * indexes the matching LeagueUserDuesList row.
		 */
		int selectedUser = -1;
		int selectedDuesUser = -1;
		
		boolean selectedUserData = false;

		/**
		 * MyParser receives the per-user fetch and the payment post, and Loader polls it.
		 * MyGetParser receives the league-wide request sent in start.
		 */
		Loader loaderThread = null;
		XMLParser MyParser = new XMLParser();
		XMLParser MyGetParser = new XMLParser();

		/**
		 * checkPostPayment makes update wait for the confirmation dialog and read its answer once.
		 * duesPostValue is signed: positive for pay-in, negative for pay-out. postingPayment
		 * blocks new posts and the back button while a post is in flight.
		 */
		public boolean checkPostPayment = true;
		public float duesPostValue = 0f;
		public boolean postingPayment = false;

		public BNPEditText myEditText = null;
		public BNPButton PayInButton;
		public BNPButton PayOutButton;
		public BNPButton BackButton;
		/**
		 * A fixed pool of 100 hit rectangles, refilled by each list render with one entry per
		 * visible row.
		 */
		public UserSelector[] UserSelectors;

		public BNPDuesTracker(AndroidGame aG) {
			aGame = aG;
			state = 0;
			g = aGame.getGraphics();
			audio = aGame.getAudio();

			menu_y = Assets.getY(150);
			menu_x = Assets.getX(20);
			
			bounds = new CheckInBounds();

			// Both payment buttons start deactivated; update enables them only while the amount
			// box holds a positive number.
			PayInButton = new BNPButton(aGame, Assets.getX(364), Assets.getY(60), "Submit To League", 23);
			PayInButton.DeActivated = true;
			
			PayOutButton = new BNPButton(aGame, Assets.getX(364), Assets.getY(60), "Submit To Player", 23);
			PayOutButton.DeActivated = true;

			BackButton = new BNPButton(aGame, 40, "", 2);

			UserSelectors = new UserSelector[100];
		    for (int i = 0; i<100; i++) {
		    	UserSelectors[i] = new UserSelector();
		    }

			// Compute the largest header font that fits on one line
			TextPaint mTextPaint = new TextPaint();
			String memsg = "DUES-IN";
			int font = HeaderFontH;
			boolean fit = false;
			// Shrinks the size one step at a time until "DUES-IN" wraps to a single line within
			// getX(90), stopping at 4. For example, if 30 and 29 wrap but 28 fits, the loop stops
			// at 28 and fontScaler becomes 28/30 ≈ 0.93.
			while (!fit && font>3) {
				mTextPaint.setTextAlign(Paint.Align.CENTER);
				mTextPaint.setTextSize(font);
				StaticLayout layout = new StaticLayout(memsg, mTextPaint, Assets.getX(90), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
				if (layout.getLineCount()>1) font--;
				else fit = true;
			}
			fontScaler = (double)font/HeaderFontH;
			Assets.dmsg("DUES: Font Scale "+fontScaler);
		} // End constructor 

		@Override
		public void update() {
			// The league data is pulled again every frame, so changes made by LeagueList show up
			// without calling refreshLeague.
			Leagues = Assets.MainProc.LeagueList.Leagues;
			LeagueUsersList = Assets.MainProc.LeagueList.LeagueUsersList;
			CurrentLeague = Assets.MainProc.LeagueList.selectedLeague;
			LeagueWeek = Assets.MySchedule.GetActualCurrentWeek();
			// The return value is ignored; the call only scrolls and selects while subState is 0.
			if (updateListSelector()) { }

			// Payment handling runs only in the detail view for managers, where startInputBox has
			// already created myEditText.
			if (subState == 1 && LeagueManager) {
				String duestext = myEditText.getText().toString();
				float duespost = Assets.parseAFloat(duestext);
				if (duespost>0) {
					PayInButton.DeActivated = false;
					PayOutButton.DeActivated = false;
				} else {
					PayInButton.DeActivated = true;
					PayOutButton.DeActivated = true;
				}
				// Because of the else-if, PayOutButton is processed only in frames where
				// PayInButton.process returns false, and neither is processed while a post is
				// pending.
				if (duespost>0 && !postingPayment && PayInButton.process()) {
					duesPostValue = duespost;
					if (duesPostValue!=0) {
						checkPostPayment = true;
						Assets.dmsg("DUES: Post Pay In: "+duesPostValue);
						Assets.MyTutorial.startConfirm("This action will credit payment to the league of $"+Assets.floatStringToDecimal(duesPostValue)+" for "+selectedUserNick+"'s account. Are you sure you wish to proceed?");
					}
				} else if (duespost>0 && !postingPayment && PayOutButton.process()) {
					duesPostValue = duespost;
					if (duesPostValue!=0) {
						checkPostPayment = true;
						// A pay-out is stored as a negative value, so the same paid += and the
						// same post request serve both directions. Entering 20 gives -20, which
						// lowers paid by 20. The dialog text negates it back for display.
						duesPostValue = -duesPostValue;
						Assets.dmsg("DUES: Post Pay Out: "+duesPostValue);
						Assets.MyTutorial.startConfirm("This action will credit a league pay-out of $"+Assets.floatStringToDecimal(-duesPostValue)+" to "+selectedUserNick+"'s account. Are you sure you wish to proceed?");
					}
				}		
				// Once the dialog closes, a true answer applies the amount to the local row
				// straight away and sends it. Loader subtracts it again if the server status is
				// not "OK". The flag and the box are cleared whatever the answer.
				if (checkPostPayment && !Assets.MyTutorial.tutorialIsActive) {
					if (Assets.MyTutorial.answer) {
						Assets.dmsg("DUES: Posting the Payment or Credit of $"+Assets.floatStringToDecimal(duesPostValue));
						UserDuesEntry entry = LeagueUserDuesList.get(selectedDuesUser);
						entry.paid+= duesPostValue;
						postPaymentInfo();
					}
					checkPostPayment = false;
					myEditText.clearMe = true;
				}				
			}
			// Other code can set refresh to force a full rebuild of the dues list on the next
			// update.
			if (refresh) refreshLeague();
			// From the list, Back removes the box and sets aGame.nextSubState to 1 to leave the
			// screen; from a detail level it steps back one sub-state. The box is reopened only
			// when that step lands on sub-state 1.
			if (!postingPayment && BackButton.process()) {
				if (subState<=0) {
					endInputBox();	
					subState = 0;
					aGame.nextSubState = 1;
				} else {
					endInputBox();				
					subState--;
				}
				if (subState==1 && LeagueManager) startInputBox("AMOUNT");
			}
		}

		/**
		 * Resets the sub-state and the dialog wait, sets aGame.nextSubState to 6, rebuilds the
		 * dues rows, and then posts a league-wide dues request into MyGetParser.
		 */
		public void start() {
			subState = 0;
			checkPostPayment = false;
			aGame.nextSubState = 6;
			refreshLeague();
			URLConnection.CreateURLConnection.createPost(aGame, "http://"+Assets.server+"/PF_GetUserLeagueDues.php?", MyGetParser, "leaguecode="+URLConnection.formEncode(Leagues.get(CurrentLeague).code));		
		}

		/**
		 * Each "USER:"-separated chunk of DuesTrackingInfo is read as id,dues,pot,paid. For
		 * example, "USER:u7,20,5,10" splits into "" and "u7,20,5,10": the empty id is skipped, and
		 * the second chunk yields dues 20, pot 5, paid 10. Ids not found among the league users
		 * are dropped.
		 */
		public void refreshLeague() {
			refresh = false;
			Leagues = Assets.MainProc.LeagueList.Leagues;
			LeagueUsersList = Assets.MainProc.LeagueList.LeagueUsersList;
			LeagueManager = false;
			CurrentLeague = Assets.MainProc.LeagueList.selectedLeague;
			LeagueWeek = Assets.MySchedule.GetActualCurrentWeek();
			if (Leagues.get(CurrentLeague).Manager.equals(Assets.MyUser.UserID) || Leagues.get(CurrentLeague).owner.equals(Assets.MyUser.UserID)) LeagueManager = true;

			LeagueUserDuesList.clear();
			String[] LeagueDuesInfo = Leagues.get(CurrentLeague).DuesTrackingInfo.split("USER:");
			// Text with no "USER:" splits into a single piece equal to the whole string, so no
			// rows are built.
			if (LeagueDuesInfo.length>1 || !LeagueDuesInfo[0].equals(Leagues.get(CurrentLeague).DuesTrackingInfo) ) {
				for (int x=0; x<LeagueDuesInfo.length; x++) {
					String[] UserInfo = LeagueDuesInfo[x].split(",");
					UserDuesEntry tmp = new UserDuesEntry();
					tmp.id = UserInfo[0];
					boolean useMe = false;				
					if (UserInfo[0].equals("")) {
						useMe = false;
					} else if (tmp.id.equals(Assets.MyUser.UserID)) {
						tmp.index = -1;
						useMe = true;						
					} else {
						useMe = true;
						tmp.index = Assets.MainProc.LeagueList.getLeagueUsersIndex(tmp.id);
						if (tmp.index<0) useMe = false;
					}					
					if (useMe) {
						// A field that is not a number makes Float.parseFloat throw
						// NumberFormatException, and a chunk with fewer than four fields fails on
						// the array index.
						tmp.dues = Float.parseFloat(UserInfo[1]);
						tmp.pot = Float.parseFloat(UserInfo[2]);
						tmp.paid = Float.parseFloat(UserInfo[3]);					
						LeagueUserDuesList.add(tmp);
					}
				}
			}

		}

		@Override
		public void render() {
			// Header, name and score text all shrink by the same fitted ratio.
			int HeaderFontH1 = (int)(HeaderFontH*fontScaler);
			int ListFontH1 = (int)(ListFontH*fontScaler);
			int  ScoreFontH1 = (int)(ScoreFontH*fontScaler);
			int[] lColors = { Assets.getColor(180, 10,10,30), Assets.getColor(180,60,60,80) };

			Assets.MainProc.LeagueList.renderBackdrop(CurrentLeague);

			if (subState==1) {

				// The detail view takes the user from selectedUser and the money figures from
				// selectedDuesUser, both set together by a tap.
				int duesIndex = selectedDuesUser;
				int ui = selectedUser;
				BNPGameUser TempUser;
				String msg;
				if (ui==-1) TempUser = Assets.MyUser;
				else TempUser = LeagueUsersList.get(ui);

				g.drawShadedRoundRect(0, Assets.getY(80), aGame.ScreenTargetX, Assets.getY(120), 0, 0, Assets.colorLtGreyTransLight, "", Assets.colorLtGreyTransLight);
				msg = "DUES TRACKER";
				g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(110), Assets.colorOffWhite, Assets.getF(32), "CENTER", Assets.colorBlack, Assets.getX(1));  

				int px = Assets.getX(384);
				int py = Assets.getY(70);

				msg = Leagues.get(CurrentLeague).name;
				g.drawOutlinedText(msg, px, py, Assets.colorWhite, Assets.getF(56), "CENTER", Assets.colorBlack, Assets.getX(3)); 

				Assets.MainProc.LeagueList.renderUserPhoto(ui, Assets.getX(20), Assets.getY(130), Assets.getY(90));

				px = Assets.getX(384);
				py = Assets.getY(170);

				msg = TempUser.UserNick;
				g.drawOutlinedText(msg, px, py, Assets.colorWhite, Assets.getF(56), "CENTER", Assets.colorBlack, Assets.getX(3)); 
				py+= Assets.getY(30);

				if (LeagueManager || TempUser.UserID.equals(Assets.MyUser.UserID)) {
					msg = "";
					// bank = (dues - pot) - paid. With dues 20, pot 5 and paid 10 it gives 5,
					// shown as owed to the league; a negative result is shown as owed to the
					// player, and zero shows nothing.
					float pbank = -(LeagueUserDuesList.get(duesIndex).paid - (LeagueUserDuesList.get(duesIndex).dues - LeagueUserDuesList.get(duesIndex).pot));
					if (pbank>0)
						msg = "Owes The League "+Assets.floatStringToDecimal(pbank);
					else if (pbank<0)
						msg = "League Owes Player "+Assets.floatStringToDecimal(-pbank);
					g.drawOutlinedText(msg, px, py, Assets.colorWhite, Assets.getF(36), "CENTER", Assets.colorBlack, Assets.getX(3));  
				}

				int vpy;
				int color;
				int WeekFont = Assets.getF(28);
				int WeekListH = Assets.getY(30);
				// For managers, a black panel 160 units tall holds both buttons, and the weekly
				// list starts below it.
				py = menu_y+Assets.getY(78);
				if (LeagueManager) {
					vpy = py;
					py+= Assets.getY(160);
					g.drawShadedRoundRect(0, vpy, Assets.getX(768), py, 0, 0, Assets.colorBlack, "", Assets.colorBlack);
					PayInButton.render(Assets.getX(10)+PayOutButton.button_w/2, Assets.getY(120)+vpy);
					PayOutButton.render(Assets.getX(758)-PayOutButton.button_w/2, Assets.getY(120)+vpy);
				}

				if (!postingPayment && selectedUserData) {
					int px1;
					// Weeks are listed newest first with alternating row colours from wk&1; a
					// value of zero or below is shown as "---".
					for (int wk=selectedUserPot.length-1; wk>=0; wk--) {
						color = lColors[wk&1];
						g.drawShadedRoundRect(0, py, Assets.getX(768), py+WeekListH, 0, 0, color, "", color);
						px1 = 0;
						msg = "Week "+(wk+1);
						g.drawText(msg, px1, py+WeekFont, Assets.colorWhite, WeekFont, "LEFT");
						px1 = Assets.getX(160);
						if (Assets.parseAFloat(selectedUserPlayed[wk])>0)
							msg = "Played: "+Assets.floatStringToDecimal(Assets.parseAFloat(selectedUserPlayed[wk]));
						else msg = "Played: ---";
						g.drawText(msg, px1, py+WeekFont, Assets.colorWhite, WeekFont, "LEFT");
						px1 = Assets.getX(380);
						if (Assets.parseAFloat(selectedUserPot[wk])>0)
							msg = "Pot: "+Assets.floatStringToDecimal(Assets.parseAFloat(selectedUserPot[wk]));
						else msg = "Pot: ---";
						g.drawText(msg, px1, py+WeekFont, Assets.colorWhite, WeekFont, "LEFT");
						py+= WeekListH;
					}					
				} else {
					// Until Loader marks the data ready, or while a post is pending, a loading or
					// posting indicator replaces the weekly list.
					Assets.LoadView.menu_y = Assets.getY(400); 
					if (!postingPayment) Assets.LoadView.renderX(Assets.getX(384), Assets.getY(400), "Loading");
					else Assets.LoadView.renderX(Assets.getX(384), Assets.getY(400), "Posting");					
				}
				BackButton.render(Assets.getX(45), Assets.getY(45));

			} else {

				g.drawShadedRoundRect(0, Assets.getY(80), aGame.ScreenTargetX, Assets.getY(120), 0, 0, Assets.colorLtGreyTransLight, "", Assets.colorLtGreyTransLight);
				String msg = "DUES TRACKER";
				g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(110), Assets.colorOffWhite, Assets.getF(32), "CENTER", Assets.colorBlack, Assets.getX(1));  

				int px = Assets.getX(384);
				int py = Assets.getY(70);

				msg = Leagues.get(CurrentLeague).name;
				g.drawOutlinedText(msg, px, py, Assets.colorWhite, Assets.getF(56), "CENTER", Assets.colorBlack, Assets.getX(3)); 

				// spy is the top of the scrolling list; the column headers sit 40 units above it
				// and do not scroll.
				int spy = menu_y+Assets.getY(80);

				int textColor = Assets.colorOffWhite;
				px = 0;
				py = spy -Assets.getY(40);
				msg = "USERS";
				g.drawOutlinedText(msg, px+NAMEX, py+HeaderFontH, textColor, HeaderFontH1, "LEFT", Assets.colorBlack, Assets.getX(1));
				msg = "DUES";
				g.drawOutlinedText(msg, px+DUESX, py+HeaderFontH, textColor, HeaderFontH1, "CENTER", Assets.colorBlack, Assets.getX(1));
				msg = "WINS";
				g.drawOutlinedText(msg, px+POTX, py+HeaderFontH, textColor, HeaderFontH1, "CENTER", Assets.colorBlack, Assets.getX(1));
				msg = "BALANCE";
				g.drawOutlinedText(msg, px+BALANCEX, py+HeaderFontH, textColor, HeaderFontH1, "CENTER", Assets.colorBlack, Assets.getX(1));
				if (LeagueManager) {
					msg = "BANK";
					g.drawOutlinedText(msg, px+PAIDX, py+HeaderFontH, textColor, HeaderFontH1, "CENTER", Assets.colorBlack, Assets.getX(1));
				}

				px = 0;
				// Rows start at spy minus the scroll offset. py advances for every row, but only
				// rows overlapping the area from spy to the bottom of the screen are drawn and
				// registered as tap targets.
				py = spy - listCursor;
				int myUser = -1;
				int color;
				int ui;

				BNPGameUser TempUser;
				ShownUsers = 0;
				// Clips to the list area so rows scrolled above spy are hidden under the header.
				g.setClipRect(0, spy, aGame.ScreenTargetX, aGame.ScreenTargetY, false);
				for (int i = 0; i<LeagueUserDuesList.size(); i++) {
					if (ListH+py>=spy && py<=aGame.ScreenTargetY) {
						ui = LeagueUserDuesList.get(i).index;
						if (ui==-1) {
							TempUser = Assets.MyUser;
							myUser = i;
						} else TempUser = LeagueUsersList.get(ui);

						UserSelectors[ShownUsers].left = 0;
						UserSelectors[ShownUsers].top = py;
						UserSelectors[ShownUsers].right = aGame.ScreenTargetX;
						UserSelectors[ShownUsers].bottom = ListH+py;
						UserSelectors[ShownUsers].index = ui;
						UserSelectors[ShownUsers].duesIndex = i;

						color = lColors[i&1];
						g.drawShadedRoundRect(px, py, px+ListW, py+ListH, 0, 0, Assets.colorGrey, "STROKE", Assets.colorGreyShade); 
						g.drawShadedRoundRect(px, py, px+ListW, py+ListH, 0, 0, color, "", color);					

						Assets.MainProc.LeagueList.renderUserPhoto(ui, PHOTOX+px, py, ListH);

						textColor = Assets.colorWhite;
						if (ui==-1) textColor = Assets.colorOrange;

						msg = TempUser.UserNick;
						// A narrower clip stops long nicknames from running into the bank column;
						// the full list clip is restored right after.
						g.setClipRect(0, spy, PAIDX-Assets.getX(10), aGame.ScreenTargetY, true);
						g.drawOutlinedText(msg, px+NAMEX, py+ListFontH, textColor, ListFontH1, "LEFT", Assets.colorBlack, Assets.getX(1));					
						g.setClipRect(0, spy, aGame.ScreenTargetX, aGame.ScreenTargetY, true);
						
						// Negative dues and wins are shown as 0.
						float owed = LeagueUserDuesList.get(i).dues;
						if (owed>=0) msg = ""+Assets.floatStringToDecimal(owed);
						else msg = "0";
						g.drawText(msg, px+DUESX, py+ListFontH, textColor, ScoreFontH1, "CENTER");
						
						float pot = LeagueUserDuesList.get(i).pot;
						if (pot>=0) msg = ""+Assets.floatStringToDecimal(pot);
						else msg = "0";
						g.drawText(msg, px+POTX, py+ListFontH, textColor, ScoreFontH1, "CENTER");
						
						// balance = pot - dues, with negatives in parentheses: pot 5 and dues 20
						// show 15 in parentheses.
						float bal = (LeagueUserDuesList.get(i).pot - LeagueUserDuesList.get(i).dues);
						if (bal>=0) msg = ""+Assets.floatStringToDecimal(bal);
						else msg = "("+Assets.floatStringToDecimal(-bal)+")";
						g.drawText(msg, px+BALANCEX, py+ListFontH, textColor, ScoreFontH1, "CENTER");

						if (LeagueManager) {
							// The same bank formula as the detail view. Positive means the player
							// owes the league, and parentheses mean the league owes the player.
							float bank = -(LeagueUserDuesList.get(i).paid - (LeagueUserDuesList.get(i).dues - LeagueUserDuesList.get(i).pot));
							if (bank>0.0f)
								msg = ""+Assets.floatStringToDecimal(bank);
							else if (bank==0.0f)
								msg = "0";
							else msg = "("+Assets.floatStringToDecimal(-bank)+")";
							g.drawText(msg , px+PAIDX, py+ListFontH, textColor, ScoreFontH1, "CENTER");
						}
						
						ShownUsers++;
					}
					py+= ListH;
				}

				// Fills the space below the last row when the list is shorter than the screen.
				if (py<aGame.ScreenTargetY) {
					g.drawShadedRoundRect(px, py, px+ListW, aGame.ScreenTargetY, 0, 0, Assets.colorGreyTransLight, "", Assets.colorGreyTrans); 
				}
				g.setClipRect(0, 0, 0, 0, false);

				// myUser is set only when the current user's row was visible in this frame, so the
				// summary line shows only then.
				if (myUser>=0) {
					String pmsg = "";
					float pbank = -(LeagueUserDuesList.get(myUser).paid - (LeagueUserDuesList.get(myUser).dues - LeagueUserDuesList.get(myUser).pot));
					if (pbank>0)
						pmsg = "You owe the league "+Assets.floatStringToDecimal(pbank);
					else if (pbank<0)
						pmsg = "The league owes you "+Assets.floatStringToDecimal(-pbank);
					g.drawText(pmsg , Assets.getX(384), Assets.getY(160), Assets.colorOffWhite, ListFontH, "CENTER");
				}

				BackButton.render(Assets.getX(45), Assets.getY(45));
			}
		}

		public boolean updateListSelector() {
			if (subState!=0) return false;
			boolean done = false;
			// The list scrolls only past nine rows. With 12 rows and ListH 60, maxCursor is 180,
			// and with nine or fewer the offset stays at 0.
			int maxCursor = LeagueUserDuesList.size()*ListH-(ListH*9);
			// Momentum decays by 0.65 each frame (100, 65, 42…). Adding the float to the int
			// cursor drops the fraction.
			listCursor+= listCursorSpeed;
			listCursorSpeed*= 0.65;
			if (maxCursor<=0) {
				listCursor = 0;
				listCursorSpeed = 0; 
			} else if (listCursor>=maxCursor) {
				listCursor = maxCursor;
				listCursorSpeed = 0;
			} else if (listCursor<0) {
				listCursor = 0;
				listCursorSpeed = 0;
			}
			// Process all input touches
			List<Input.TouchEvent> touchEvents = aGame.touchEvents;
			int len = touchEvents.size();
			Input.TouchEvent event;
			for (int i=0; i<len; i++) {
				event = touchEvents.get(i);
				// Only touches inside the list area count; any touch outside it cancels a drag or
				// a pending tap.
				boolean inUsers = bounds.inBounds(event, 0, menu_y+Assets.getY(80), Assets.getX(768), Assets.getY(1024));
				if (inUsers) {
					done = true;
					// Touch down
					if (event.type==Input.TouchEvent.TOUCH_DOWN && !listCursorFinger) {
						listCursorFinger = true;
						listCursorStartY = event.y;
					}
					// Touch up
					if (event.type==Input.TouchEvent.TOUCH_UP && listCursorFinger) {
						// A release without sliding is a tap. It opens the detail view for the hit
						// row, starts the fetch, and opens the amount box for managers.
						if (!listCursorSliding) {
							for (int l=0; l<ShownUsers; l++) {
								if (bounds.inBounds(event, UserSelectors[l].left, UserSelectors[l].top, UserSelectors[l].right, UserSelectors[l].bottom)) {
									subState = 1;
									selectedUser = UserSelectors[l].index;
									selectedDuesUser = UserSelectors[l].duesIndex;
									selectedUserData = false;
									Assets.SelectAudio.play(1);
									getSelectedUserDuesInfo();
									if (LeagueManager) startInputBox("AMOUNT");
								}
							}
						}
						listCursorFinger = false;
						listCursorSliding = false;
					}
					// Touch dragged
					if (event.type==Input.TouchEvent.TOUCH_DRAGGED && listCursorFinger) {
						// dx is positive when the finger moves up, which raises listCursor and
						// scrolls the list down. Sliding starts only after 15 units of movement,
						// so small jitter still counts as a tap.
						int dx = listCursorStartY - event.y;
						if (!listCursorSliding) {
							int d = Assets.getY(15);
							if (dx<=-d || dx>=d) {
								listCursorSliding = true;
								listCursorStartY = event.y;
							}
						} else {
							if (dx!=0) {
								// The new speed is twice the drag step, capped at ±140 units. It
								// replaces the current momentum only when its magnitude is larger,
								// so a slow drag does not damp a fast fling.
								float sp = dx*2;
								float lp = listCursorSpeed;
								float dp = sp;
								if (dp<0) dp = -dp;
								if (lp<0) lp = -lp;
								if (sp>Assets.getX(140)) sp = Assets.getX(140);
								if (sp<-Assets.getX(140)) sp = -Assets.getX(140);
								if (dp>lp) listCursorSpeed = sp;
							}
							listCursorStartY = event.y;
						}
					}
				} else {
					listCursorSliding = false;
					listCursorFinger = false;
				}
			}
			// True when any event fell inside the list area.
			return done;
		}

		/**
		 * Sends a request for the selected user's weekly dues into MyParser and starts a Loader to
		 * wait for it; selectedUserData was cleared by the caller.
		 */
		public void getSelectedUserDuesInfo() {
			BNPGameUser TempUser;
			int ui = selectedUser;
			if (ui==-1) TempUser = Assets.MyUser;
			else TempUser = LeagueUsersList.get(ui);
			selectedUserNick = TempUser.UserNick;
			URLConnection.CreateURLConnection.create(aGame, "http://"+Assets.server+"/PF_GetUserLeagueDues.php?userid="+TempUser.UserID+"&leaguecode="+URLConnection.formEncode(Leagues.get(CurrentLeague).code), MyParser);
			loaderThread = new Loader();
			loaderThread.start();			
		}
		
		public void postPaymentInfo() {
			// Set before the request, so render shows "Posting" and update ignores the buttons and
			// Back until Loader finishes.
			postingPayment = true;
			BNPGameUser TempUser;
			int ui = selectedUser;
			if (ui==-1) TempUser = Assets.MyUser;
			else TempUser = LeagueUsersList.get(ui);
			URLConnection.CreateURLConnection.createPost(aGame, "http://"+Assets.server+"/PF_GetUserLeagueDues.php?", MyParser,"userid="+TempUser.UserID+"&leaguecode="+URLConnection.formEncode(Leagues.get(CurrentLeague).code)+"&payment="+Assets.floatStringToDecimal(duesPostValue));
			loaderThread = new Loader();
			loaderThread.start();			
		}

		/**
		 * The box is created once and reused until endInputBox. It is 90% of the screen wide, 5.5%
		 * high, centred horizontally and placed 25% down.
		 */
		public void startInputBox(String msg) {
			if (myEditText==null) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.width = (int)(aGame.screenWidth*0.9);
				params.height = (int)(aGame.screenHeight*0.055);
				params.leftMargin = aGame.screenWidth/2-params.width/2;
				params.topMargin = (int)(aGame.screenHeight*0.25);
				myEditText = aGame.addEditText(msg, 10);
				myEditText.setEditLayoutParams(params);
				myEditText.setFocusable(true);
				myEditText.setAllCaps(true);
				myEditText.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
			}
		}

		/**
		 * Removes the box and clears the reference, so the next startInputBox builds a new one; it
		 * does nothing if no box exists.
		 */
		public void endInputBox() {
			if (myEditText!=null) {
				aGame.removeEditText(myEditText);
				myEditText=null;
			}
		}
		
		/**
		 * Polls MyParser.parsing with a short sleep until the request ends. On "OK" it stores the
		 * weekly figures and marks them ready. On any other status during a post, it takes back
		 * the amount that update added to paid. The fields it writes are read by render.
		 */
		private class Loader extends Thread {
			public Loader() {			
			}

			@Override
			public void run() {
				while (MyParser.parsing) { Assets.sleepTime(this,1); };
				if (MyParser.postStatus.equals("OK")) {
					Assets.dmsg("DUES: Posting Done!");
					String[] dp = MyParser.DuesPaid.split(",");
					selectedUserPaid = dp[0];
					selectedUserPot = MyParser.DuesPot.split(",");
					selectedUserPlayed = MyParser.DuesPlayed.split(",");
					selectedUserData = true;
				} else if (postingPayment) LeagueUserDuesList.get(selectedDuesUser).paid-= duesPostValue;
				postingPayment = false;
			}
		}
		
		/**
		 * The screen rectangle of one drawn row, plus its LeagueUsersList index (-1 for the
		 * current user) and its LeagueUserDuesList index.
		 */
		private class UserSelector {
			int index;
			int duesIndex;
			int left;
			int right;
			int top;
			int bottom;
		}
		
		/**
		 * One parsed DuesTrackingInfo chunk: the user id, their LeagueUsersList index (-1 for the
		 * current user) and the boxed dues, pot and paid amounts.
		 */
		private class UserDuesEntry {
			int index;
			String id;
			Float dues;
			Float pot;
			Float paid;
		}		

}

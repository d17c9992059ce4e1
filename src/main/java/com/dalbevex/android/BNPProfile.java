/*
 * Drives the edit-profile screen. Each update() call reads touch events and button presses, opens
 * native edit boxes for one field at a time, and posts changes to the server through the shared
 * MyParser. render() draws the photo, the field rows and the request status, and scrolls toward
 * the row being edited. editState records the open field (0 none, 1 user name, 2 first name, 3
 * last name, 4 address, 6 email, 7 password), and both methods branch on it. A submit sets
 * submitCheck, plus validateCheck for email, and later update() calls poll MyParser until the
 * reply can be applied to Assets.MyUser.
 */
package com.dalbevex.android;

import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BNPProfile extends BNPClass {
	public XMLParser MyParser = new XMLParser();
	public int ProfileMenuY = Assets.getY(220);
	public boolean updated = false;
	/**
	 * Screen bounds of the photo as last drawn, rewritten by every render() and hit-tested by
	 * update(), so taps are matched against the previous frame's position, scroll included.
	 */
	public Rect photoRect = new Rect();
	BNPButton BackButton,SettingsButton,LogOutButton;
	BNPButton firstNameButton,lastNameButton,addressButton,nickButton,
			  emailButton,passwordButton,SubmitButton,CancelButton;
	int editState = 0;
	/**
	 * Vertical offset added to the photo and to every field row; render() moves it toward
	 * -editState rows each frame.
	 */
	int cursorY = 0;
	public BNPEditText myEditText = null;
	public BNPEditText myConfirmText = null;
	/**
	 * editText and confirmText are filled on the UI thread by myRunnable; editStart is the initial
	 * text of the last box opened, used to ignore a submit that changed nothing.
	 */
	String confirmText,editText,editStart;
	public String inputMsg = "";
	public String inputErrorMsg = "";
	/**
	 * Number of frames still left to show inputErrorMsg; render() lowers it by one per frame, so
	 * 30 means 30 frames.
	 */
	public int inputErrorCount = 0;
	public boolean submitCheck = false;
	public boolean validateCheck = false;
	public boolean LogoutConfirm = false;
	/**
	 * Counts taps in the top-right strip; the count is not reset by other taps, so the sixth tap
	 * in that strip at any time opens the clear-and-logout confirmation.
	 */
	public int clrFlag = 0;
	public boolean clrConfirm = false;

	public BNPProfile(AndroidGame aGame){
		this.aGame = aGame;
		this.state = 0;
		this.g = this.aGame.getGraphics();
		this.audio = this.aGame.getAudio();
		menu_x = 0;
		menu_y = ProfileMenuY;
		bounds = new CheckInBounds();
		BackButton = new BNPButton(aGame, 40, "", 2);
		SettingsButton = new BNPButton(aGame, 65, "Settings", 3);
		SettingsButton.setFontSize(Assets.getF(20));
		LogOutButton = new BNPButton(aGame, Assets.getX(100), Assets.getY(65), "Log Out", 20);
		LogOutButton.setFontSize(Assets.getF(20));
				
		// Button text is taken from Assets.MyUser once, here; later changes show only where
		// update() rewrites ButtonText after a successful post.
		firstNameButton = new BNPButton(aGame, Assets.getX(580), Assets.getY(80), 
								Assets.MyUser.FirstName, 8);
		lastNameButton = new BNPButton(aGame, Assets.getX(580), Assets.getY(80), 
				Assets.MyUser.LastName, 8);
		addressButton = new BNPButton(aGame, Assets.getX(580), Assets.getY(80), 
				Assets.MyUser.UserAddress, 8);
		nickButton = new BNPButton(aGame, Assets.getX(580), Assets.getY(80), 
				Assets.MyUser.UserNick, 8);
		emailButton = new BNPButton(aGame, Assets.getX(580), Assets.getY(80), 
				Assets.MyUser.UserEmail, 8);
		passwordButton = new BNPButton(aGame, Assets.getX(580), Assets.getY(80), 
				"NEW PASSWORD", 8);
		SubmitButton = new BNPButton(aGame, Assets.getX(300), Assets.getY(100), "SUBMIT");
		CancelButton = new BNPButton(aGame, Assets.getX(300), Assets.getY(100), "CANCEL");
	}
	public void start() {
		this.state = 0;
		aGame.specialProcState = 700;
		// updated is set true at the top of each update() and false again when a photo tap empties
		// the touch list.
		updated = false;
	}
	/**
	 * Closes both native edit boxes so none stay on screen after leaving; checkForLogout also
	 * calls this before switching screens.
	 */
	public void finish() {
		cursorY = 0;
		editState = 0;
		this.state = 0;
		aGame.specialProcState = 0;
		inputErrorCount = 0;
		submitCheck = false;
		validateCheck = false;
		endConfirmBox();
		endInputBox();
	}
	public void update()
	{
		int len,i;
		boolean pflg,cflg;
		updated = true;
		// checkForLogout returns -1 once it has finished this screen and switched to sign-in, and
		// the whole body is skipped in that case.
		if (checkForLogout() != -1 )
		{

			// A picked image arrives on aGame from the upload flow; it is applied and both fields
			// are cleared so it is applied only once.
			if (aGame.selectedBitmap != null)
			{
				Assets.MyUser.setPhoto(aGame.selectedBitmap);
				aGame.selectedBitmap = null;
				aGame.selectedPixmap = null;
			}
			List<Input.TouchEvent> touchEvents = aGame.touchEvents;
			len = touchEvents.size();
			for(i = 0; i < len; i++) 
				{
				Input.TouchEvent event = touchEvents.get(i);
				if (event.type == Input.TouchEvent.TOUCH_UP && !Assets.LoggingOut)
				{
					pflg = bounds.inBounds(event, photoRect.left, photoRect.top, photoRect.right, photoRect.bottom);
					cflg = bounds.inBounds(event, Assets.getX(700),Assets.getY(0),Assets.getX(768),Assets.getY(80) );
					// A photo tap starts the picture upload flow, empties the shared touch list
					// and sets i to len to end the loop, so the remaining events of this frame are
					// dropped.
					if (pflg  && (editState <= 0))
					{
						aGame.selectedPixmap = null;
						new BNPPicUpload(aGame);
						Assets.SelectAudio.play(1.0f);
						aGame.touchEvents.clear();
						updated = false; i = len;
					}
					// The strip spans x 700 to 768 and y 0 to 80 before scaling; clrFlag going
					// above 5 means the sixth counted tap.
					if (cflg  && (editState <= 0))
					{
						clrFlag++;
						if (clrFlag > 5)
						{
							Assets.MyTutorial.startConfirm("Are You Sure You Wish To Clear The User Picks and Log Out?");
							clrConfirm = true;
							clrFlag = 0;
						}
					}
				}
			}
			
			// Confirmation dialogs are polled across frames: nothing happens while MyTutorial is
			// active, and once it closes its answer decides. A yes here clears the saved data and
			// starts logout.
			if (clrConfirm)
			{
				if (!Assets.MyTutorial.tutorialIsActive)
				{
					clrConfirm = false;
					if (Assets.MyTutorial.answer)
					{
						Assets.MyUser.ClearSaveData = true;
						Assets.MyUser.saveUserData();
						Assets.LoggingOut = true;
					}
				}
			}
			if (!Assets.LoggingOut && LogOutButton.process() )
			{
				Assets.MyTutorial.startConfirm("Are You Sure You Wish To Log Out?");
				LogoutConfirm = true;
			}
			// A yes only sets LoggingOut; checkForLogout then performs the actual logout on a
			// later frame, once loading has stopped.
			if (LogoutConfirm)
			{
				if (!Assets.MyTutorial.tutorialIsActive)
				{
					LogoutConfirm = false;
					if (Assets.MyTutorial.answer)
					{
						Assets.LoggingOut = true;
					}
				}
			}
			// Email and password open a second box above the first (48% instead of 58% of screen
			// height), so the new value is typed twice; both boxes start empty, so editStart is
			// "".
			if (!Assets.LoggingOut && (editState == 0))
			{
				if (nickButton.process() )
				{
					inputMsg = "Enter new User Name.";
					startInputBox("User Name", "", 0);
					editState = 1;
				}
				if (firstNameButton.process() )
				{
					inputMsg = "Enter your first name.";
					startInputBox("First Name", Assets.MyUser.FirstName, 0);
					editState = 2;
				}
				if (lastNameButton.process() )
				{
					inputMsg = "Enter your last name.";
					startInputBox("Last Name", Assets.MyUser.LastName, 0);
					editState = 3;
				}
				if (addressButton.process() )
				{
					inputMsg = "Enter your complete mailing address.";
					startInputBox("HOME CITY STATE ZIP", Assets.MyUser.UserAddress, 0);
					editState = 4;
				}
				if (emailButton.process() )
				{
					inputMsg = "Enter a new E-Mail.";
					startInputBox("CONFIRM eMail", "", 1);
					startConfirmBox("NEW eMail", "", 1);
					editState = 6;
				}
				if (passwordButton.process() )
				{
					inputMsg = "Enter a new Password.";
					startInputBox("CONFIRM Password", "", 2);
					startConfirmBox("NEW Password", "", 2);
					editState = 7;
				}
			}
			else if (!Assets.LoggingOut){
				// Cancel closes the boxes and returns to idle without sending anything.
				if (CancelButton.process() )
				{
					endInputBox();
					endConfirmBox();
					editState = 0;
				}
				else if (SubmitButton.process() )
				{
					// read the edit boxes on the UI thread and wait for the result
					synchronized (myRunnable) {
						// The edit boxes are read on the UI thread. This thread takes the
						// runnable's monitor before posting it, so run() cannot reach notify()
						// until wait() has released the lock, and the signal cannot be missed.
						aGame.runOnUiThread(myRunnable);
						try {
							myRunnable.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (!editText.equals(editStart))
					{
						if (editText.equals(confirmText))
						{
							validateCheck = false;
							submitCheck = true;
							Assets.dmsg("Submit New Info To Data Base:");
							// Email first sends an existence check; the change itself is posted
							// later, from the validateCheck branch below, after that reply is
							// parsed.
							if (editState == 6)
							{
								validateCheck = true;
								URLConnection.CreateURLConnection.create(aGame, 
									"http://"+Assets.server+"/PF_LoginUser.php?email="+ formEncode(editText) +"&validate=true",  
									MyParser);
							}
							else if (editState == 7)
							{
								URLConnection.CreateURLConnection.createPost(aGame, 
										"http://"+Assets.server+"/PF_SetUser.php?", MyParser, 
										"email=" + formEncode(Assets.MyUser.UserEmail) + "&password=" + formEncode(Assets.MyUser.UserPassword) +
										"&id=" + Assets.MyUser.UserID + "&newpassword=" + formEncode(editText));
							}
							else if (editState == 1)
							{
								URLConnection.CreateURLConnection.createPost(aGame, 
										"http://"+Assets.server+"/PF_SetUser.php?", MyParser, 
										"email=" + formEncode(Assets.MyUser.UserEmail) + "&password=" + formEncode(Assets.MyUser.UserPassword) +
										"&id=" + Assets.MyUser.UserID + "&newname=" + formEncode(editText));
							}
							else if (editState == 2)
							{
								// First and last name are sent together as one comma-joined value
								// that starts with UserSex and reuses the unedited name from
								// Assets.MyUser, e.g. "M", "Ann", "Lee" gives M%2CAnn%2CLee.
								URLConnection.CreateURLConnection.createPost(aGame, 
										"http://"+Assets.server+"/PF_SetUser.php?", MyParser, 
										"email=" + formEncode(Assets.MyUser.UserEmail) + "&password=" + formEncode(Assets.MyUser.UserPassword) +
										"&id=" + Assets.MyUser.UserID + "&field=sex&value=" +
										formEncode(Assets.MyUser.UserSex+","+editText+","+Assets.MyUser.LastName));
							}
							else if (editState == 3)
							{
								URLConnection.CreateURLConnection.createPost(aGame, 
										"http://"+Assets.server+"/PF_SetUser.php?", MyParser, 
										"email=" + formEncode(Assets.MyUser.UserEmail) + "&password=" + formEncode(Assets.MyUser.UserPassword) +
										"&id=" + Assets.MyUser.UserID + "&field=sex&value=" +
										formEncode(Assets.MyUser.UserSex+","+Assets.MyUser.FirstName+","+editText));
							}
							else if (editState == 4)
							{
								URLConnection.CreateURLConnection.createPost(aGame, 
										"http://"+Assets.server+"/PF_SetUser.php?", MyParser, 
										"email=" + formEncode(Assets.MyUser.UserEmail) + "&password=" + formEncode(Assets.MyUser.UserPassword) +
										"&id=" + Assets.MyUser.UserID + "&field=address&value=" +formEncode(editText));
							}
						}
					}
					 // When nothing was sent, the boxes close at once; otherwise they stay open
					 // until the reply is handled.
					 if (submitCheck == false)
					 {
						endConfirmBox();
						endInputBox();
						editState = 0;
					 }
				}
			}
			if (!Assets.LoggingOut && BackButton.process() )
			{
				finish();
			}
			// MyParser.parsing turning false means the reply has been parsed. Any status other
			// than "Already Exists" posts the new email and leaves submitCheck true, so the
			// submitCheck branch handles that post's reply on a later frame.
			if (validateCheck)
			{
				if (!MyParser.parsing)
				{
 				    if (MyParser.status.equals("Already Exists"))
				    {
 				    	inputErrorCount = 30;
						inputErrorMsg = "Email Already Exists!";
						submitCheck = false; validateCheck = false;
				    }
					else
					{
						validateCheck = false;
						URLConnection.CreateURLConnection.createPost(aGame, 
								"http://"+Assets.server+"/PF_SetUser.php?", MyParser, 
								"email=" + formEncode(Assets.MyUser.UserEmail) + "&password=" + formEncode(Assets.MyUser.UserPassword) +
								"&id=" + Assets.MyUser.UserID + "&newemail=" + formEncode(editText));
					}
				}
			}
			else if (submitCheck)
			{
				if (!MyParser.parsing)
				{
 				    // On OK the typed value goes into Assets.MyUser and the matching button. Email
 				    // and password also update the login stored on aGame, and the password button
 				    // keeps its placeholder text.
 				    if (MyParser.postStatus.equals("OK"))
				    {
 				    	if (editState == 1)
 				    	{
 				    		Assets.MyUser.UserNick = editText;
 				    		Assets.MyUser.UserName = editText;
 				    		nickButton.ButtonText = editText;
 				    	}
 				    	else if (editState == 2)
 				    	{
 				    		Assets.MyUser.FirstName = editText;
 				    		firstNameButton.ButtonText = editText;
 				    	}
 				    	else if (editState == 3)
 				    	{
 				    		Assets.MyUser.LastName = editText;
 				    		lastNameButton.ButtonText = editText;
 				    	}
 				    	else if (editState == 4)
 				    	{
 				    		Assets.MyUser.UserAddress = editText;
 				    		addressButton.ButtonText = editText;
 				    	}
 				    	else if (editState == 6)
 				    	{
 				    		Assets.MyUser.UserEmail = editText;
 				    		aGame.email = editText;
 				    		emailButton.ButtonText = editText;
 				    	}
 				    	else if (editState == 7)
 				    	{
 				    		Assets.MyUser.UserPassword = editText;
 				    		aGame.password = editText;
 				    		passwordButton.ButtonText = "NEW PASSWORD";
 				    	}
 				    	editState = 0;
 				    	endConfirmBox();
 						endInputBox();
 				    }
					else
					{
						// On failure the boxes stay open and the message shows for 30 frames,
						// after which render() offers Submit and Cancel again.
						inputErrorCount = 30;
						inputErrorMsg = "Error Posting Information!";
					}
 				    submitCheck = false; validateCheck = false;
				}
			}		
			
		}
	}
	/**
	 * Returns 0 when no logout is pending and 1 while any user, league, expert, schedule or
	 * message loading flag is set. Otherwise it saves local data, clears the stored email,
	 * switches to SignInEmail and returns -1, after which this screen must not be used.
	 */
	public int checkForLogout()
	{
		boolean OKToLogout;
		if (Assets.LoggingOut)
		{
			OKToLogout = true;
			if (Assets.MyUser.UserLoading) OKToLogout = false;
			if (Assets.MainProc.LeagueList.LeaguesLoading) OKToLogout = false;
			if (Assets.MainProc.LeagueList.LeaguesUpdate) OKToLogout = false;
			if (Assets.MyExperts.calculatingExperts) OKToLogout = false;
			if (Assets.MyExperts.checkExperts) OKToLogout = false;
			if (Assets.MyExperts.parsingData) OKToLogout = false;
			if (Assets.MySchedule.scheduleLoading) OKToLogout = false;
			if (Assets.MyMessages.checkMessages) OKToLogout = false;
			if (Assets.MyMessages.parseMessages) OKToLogout = false;
			if (Assets.MyMessages.updateMessages) OKToLogout = false;
			if (OKToLogout)
			{
				this.finish();
				Assets.MyLocalLoader.saveLocalData(true);
				aGame.email = "";
				aGame.setScreen(new SignInEmail(aGame));
				return(-1);
			}
			else return(1);
		}
		else return(0);
	}
	public void render()
	{
		int px,py,iw,ih,targetY;
		// Editing last name (state 3) gives targetY = -3 × getY(82), which moves that row from y
		// 574 to 328 before scaling, the same spot the user name row takes in state 1.
		targetY = -(editState*Assets.getY(82)); String msg = "Edit Profile";				
		g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(70), Assets.colorOffWhite, Assets.getF(60), "CENTER", Assets.colorBlack, 1);
		g.setClipRect(0, Assets.getY(80), aGame.ScreenTargetX, aGame.ScreenTargetY, false);
		//--render the user photo at double scale
		double scale = 2.0;
		Pixmap photo = Assets.MyUser.UserPhoto;
		// The photo is drawn at twice its pixel size times the screen scale factors.
		ih = (int)((double) photo.getHeight() * aGame.iscaleY * scale);
		iw = (int)((double) photo.getWidth() * aGame.iscaleX * scale);
		px = Assets.getX(384) - iw/2; py = Assets.getY(150) + cursorY;
		// Stored for update(), which hit-tests taps against the rectangle drawn this frame.
		photoRect.left = px; photoRect.top = py;
		photoRect.right = px+iw; photoRect.bottom = py+ih;
		g.drawShadedRoundRect(px, py, px+iw, py+ih, Assets.getX(2), Assets.getY(2), Assets.colorBlueBorder, "STROKE",Assets.colorBlueBorderShade);
		g.drawScaledPixmap(photo, px, py, aGame.iscaleX*scale, aGame.iscaleY*scale);
		//------Input User Data Area---------------------------------------------------------------------------------------
		px = Assets.getX(384);
		py = Assets.getY(410) + cursorY;
		nickButton.render(px, py);
		py += Assets.getY(82);
		// While editing, only the edited row and the rows above it are drawn; state 2, for
		// example, draws the user name and first name rows only.
		if (editState >=2 || editState == 0) firstNameButton.render(px, py);
		py += Assets.getY(82);
		if (editState >=3 || editState == 0) lastNameButton.render(px, py);
		py += Assets.getY(82);
		if (editState >=4 || editState == 0) addressButton.render(px, py);
		py += Assets.getY(60);
		msg = "LOG IN";
		if (editState >=6 || editState == 0) g.drawOutlinedText(msg, px, py+Assets.getY(40), Assets.colorOffWhite, Assets.getF(30), "CENTER", Assets.colorBlack, 1);
		py += Assets.getY(82);
		if (editState >=6 || editState == 0) emailButton.render(px, py);
		py += Assets.getY(82);
		if (editState >=7 || editState == 0) passwordButton.render(px, py);
		// The status area shows, in order of priority, the email check, a pending submit, a timed
		// error message, and otherwise the Submit and Cancel buttons.
		if (editState > 0)
		{
			if (validateCheck)
			{
				Assets.LoadView.renderX(Assets.getX(384), Assets.getY(800), "Checking");
			}
			else if (submitCheck)
			{
				Assets.LoadView.renderX(Assets.getX(384), Assets.getY(800), "Submitting");
			}
			else if (inputErrorCount > 0)
			{
				inputErrorCount--;
				msg = inputErrorMsg;
				g.drawOutlinedText(msg, Assets.getX(384), py, Assets.colorRed, Assets.getF(40), "CENTER", Assets.colorBlack, 1);
			}
			else {
				SubmitButton.render(Assets.getX(384), Assets.getY(740));
				CancelButton.render(Assets.getX(384), Assets.getY(860));
			}
		}
		// The clip is changed here so the Back and Log Out buttons, drawn next, are not cut by the
		// scroll area's clip.
		g.setClipRect(0, 0, 0, 0, false);
		//--render buttons Back and Log Out--------------------------------------------------------------------------
		BackButton.render(Assets.getX(45),Assets.getY(45));
		if (editState <= 0) LogOutButton.render(Assets.getX(384),Assets.getY(980));
		
		if (Assets.LoggingOut)
		{
			g.drawRect(0, 0, aGame.ScreenTargetX, aGame.ScreenTargetY, Assets.dimColor);
			Assets.LoadView.renderX(Assets.getX(384), Assets.getY(512), "Log Out");
		}
		// scroll toward the row being edited
		if(cursorY != targetY){
			if(cursorY>targetY){
				cursorY -=Assets.getY(64);
				if(cursorY<=targetY){
					cursorY = targetY;
				}
			}else{
				cursorY +=Assets.getY(64);
				if(cursorY>=targetY){
					cursorY = targetY;
				}
			}
		}
		
	}
	/**
	 * Runs on the UI thread. With only the input box open, confirmText copies editText so the
	 * match check passes; a confirm box's text then overrides it. notify() wakes update(), which
	 * is waiting on this same object.
	 */
	Runnable myRunnable = new Runnable() {
		public void run() {
			if(myEditText != null)
			{
				editText = myEditText.getText().toString();
				confirmText = editText;
			}
			if(myConfirmText != null) confirmText = myConfirmText.getText().toString();
			synchronized (this) {
				notify();
			}
		}
	};
	/**
	 * Does nothing if a box already exists. Otherwise it records msg as editStart and places a box
	 * 70% of screen width, centred, 9.5% of screen height tall and 58% down. style is passed to
	 * addEditText, with 0, 1 and 2 used by update().
	 */
	public void startInputBox(String hint,String msg,int style){
		if(myEditText==null){
			editStart = msg;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.width = (int) (aGame.screenWidth * 0.7);
				params.height = (int) (aGame.screenHeight * 0.095);
				params.leftMargin = (aGame.screenWidth - params.width) / 2;
				params.topMargin = (int) (aGame.screenHeight * 0.58);
				myEditText = aGame.addEditText(hint, style);
				myEditText.setText(msg);
				myEditText.setEditLayoutParams(params);
		}
	}
	/**
	 * Same layout, placed 48% down so it sits above the input box; it also overwrites editStart.
	 */
	public void startConfirmBox(String hint,String msg,int style){
		if(myConfirmText==null){
			editStart = msg;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.width = (int) (aGame.screenWidth * 0.7);
				params.height = (int) (aGame.screenHeight * 0.095);
				params.leftMargin = (aGame.screenWidth - params.width) / 2;
				params.topMargin = (int) (aGame.screenHeight * 0.48);
				myConfirmText = aGame.addEditText(hint, style);
				myConfirmText.setText(msg);
				myConfirmText.setEditLayoutParams(params);
		}
	}
	/**
	 * Removing and nulling the field lets the next startInputBox create a fresh box; with no box
	 * open, nothing happens.
	 */
	public void endInputBox(){
		if(myEditText!=null){
			aGame.removeEditText(myEditText);
			myEditText = null;
		}
	}
	public void endConfirmBox(){
		if(myConfirmText!=null){
			aGame.removeEditText(myConfirmText);
			myConfirmText = null;
		}
	}
	/**
	 * UTF-8 URL encoding keeps characters such as & or = in user text from splitting the parameter
	 * list, e.g. "a b&c" becomes a+b%26c. null becomes "", and the raw value is returned if the
	 * charset is refused.
	 */
	private static String formEncode(String value){
		if (value == null) return "";
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
}

/*
 * Runs the first screen, which sets up shared assets and tries an automatic login. The constructor
 * picks the graphics folder and scales for the device size, reads local data, requests the server
 * lookup into Assets.parser, and loads sounds and images the first time. update chains two
 * requests on that parser: a lookup with status "OK" and a compliant version, plus stored
 * credentials that are not "default", starts a login request. An "Active User" reply then opens
 * LoadingScreen. Sign-in buttons respond only after lookForAutoLog counts down, and a
 * location-services confirm dialog blocks input while it is open.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Audio;
import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Screen;
import com.dalbevex.android.framework.impl.AndroidGame;

public class StartScreen extends Screen {
	Graphics g;
	
	CheckInBounds bounds;
	Time time = new Time();
	boolean getServer = false;
	boolean checkPassword = false;
	boolean autoLogin = true;
	
	/**
	 * Counts update calls, one per frame, before the sign-in buttons are drawn and accept taps: 60
	 * calls.
	 */
	int lookForAutoLog = 60;
	/**
	 * Instance initializers run only after super(game) returns, which is why game can be read
	 * here.
	 */
	Audio audio = game.getAudio();
	
	boolean noInternet = false;
	
	int debugCount = 0;
	
	boolean waitForLocationConfirm = false;
	
	public StartScreen(AndroidGame game) {
		super(game);
		
		Assets.gFolder = game.gFolders[game.gSizeIndex];
		Assets.gScaleX = game.gScalesX[game.gSizeIndex];
		Assets.gScaleY = game.gScalesY[game.gSizeIndex];
		Assets.gScaleF = game.gFontScales[game.gSizeIndex];
		// Overwrites the value just read from gFontScales; e.g. if getY(70) returned 140, the
		// scale becomes 70 / 140 * 0.75 = 0.375.
		Assets.gScaleF = 70.0 / (float)Assets.getY(70) * 0.75;
		
		Assets.MyLocalLoader = new BNPLocalData(game);
		Assets.MyLocalLoader.readLocalData();
		
		Assets.LoadView = new BNPLoading(game);
		Assets.MyTutorial = new BNPTutorial(game);
		
		g = game.getGraphics();
		bounds = new CheckInBounds();
		
		URLConnection.CreateURLConnection.create(game,"http://app-server.example/PF_GetServer.php?", Assets.parser);
		
		getServer = true;
		
		// game.load is cleared at the end, so sounds and shared pixmaps are loaded once even when
		// this screen is created again.
		if (game.load) {
			LoadBiforcationImages();
		
			Assets.AckAudio = audio.newSound("Acknowledge.mp3");
			Assets.DeselectAudio = audio.newSound("DeSelect.mp3");
			Assets.SwooshAudio = audio.newSound("Swoosh.mp3");
			Assets.PickAudio = audio.newSound("GamePick.mp3");
			Assets.BrushOver = audio.newSound("Swoosh.mp3");
			Assets.SelectAudio = audio.newSound("Select.mp3");
			
			Assets.enter = g.newPixmap(Assets.gFolder + "Enter.png", Graphics.PixmapFormat.ARGB8888);
			Assets.back = g.newPixmap(Assets.gFolder + "Back.png", Graphics.PixmapFormat.ARGB8888);
			Assets.fbLogin = g.newPixmap(Assets.gFolder + "FBLogin.png", Graphics.PixmapFormat.ARGB8888);
			Assets.emailLogin = g.newPixmap(Assets.gFolder + "EmailLogin.png", Graphics.PixmapFormat.ARGB8888);
			Assets.emailSignIn = g.newPixmap(Assets.gFolder + "EmailSignIn.png", Graphics.PixmapFormat.ARGB8888);
			Assets.signUp = g.newPixmap(Assets.gFolder + "SignUp.png", Graphics.PixmapFormat.ARGB8888);
			Assets.backChevron = g.newPixmap(Assets.gFolder + "ChevronB.png", Graphics.PixmapFormat.ARGB8888);
			
			game.load = false;
		}
	}
	
	/**
	 * Loads the four build-specific images chosen by buildOwnerIndex from parallel name arrays;
	 * the debug sequence also calls it after changing the index.
	 */
	public void LoadBiforcationImages() {
		int boi = Assets.buildOwnerIndex;
		Assets.signInBack = g.newPixmap(Assets.gFolder + Assets.buildBackdrop[boi], Graphics.PixmapFormat.ARGB8888);
		
		Assets.gameBackdrop = g.newPixmap(Assets.gFolder + Assets.buildBackdrop2[boi], Graphics.PixmapFormat.ARGB8888);
		
		Assets.titleLogo = g.newPixmap(Assets.gFolder + Assets.buildLogo[boi], Graphics.PixmapFormat.ARGB8888);
		Assets.titleWaterMark = g.newPixmap(Assets.gFolder + Assets.buildWaterMark[boi], Graphics.PixmapFormat.ARGB8888);
	}

	public void update(float deltaTime) {
			
		// Takes the request once by clearing the flag, then opens a yes/no dialog through the
		// tutorial overlay.
		if (Assets.TellUserToSetLocationSettings) {
			Assets.TellUserToSetLocationSettings = false;
			Assets.MyTutorial.startConfirm("Game Sense uses your location for accessing local leagues and information. You must enable location services on your device if you wish to access those features. Would you like to enable location services?");
			waitForLocationConfirm = true;
		}
		
		// Acts when the dialog closes, turning on location services only if the answer was yes.
		if (waitForLocationConfirm && !Assets.MyTutorial.tutorialIsActive) {
			waitForLocationConfirm = false;
			if (Assets.MyTutorial.answer) game.SetDeviceLocationServices();
		}
		
		game.touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		Assets.MyTutorial.update();
		// Returning here drops all touches and pauses the countdown while the dialog is open.
		if (waitForLocationConfirm) return;
		
		if (lookForAutoLog > 0) lookForAutoLog--;
			
		if (lookForAutoLog <= 0) {
			int len = game.touchEvents.size(); 
			for(int i = 0; i < len; i++) {  
				Input.TouchEvent event = game.touchEvents.get(i);
				if(event.type == Input.TouchEvent.TOUCH_UP) {
					
					Assets.dmsg(Assets.server);
					Assets.dmsg(Assets.parser.status);
					
					// Both buttons lead to SignInEmail, and both are blocked once the version is
					// found to be non-compliant.
					if ( bounds.inBounds(event, (Assets.getX(65)), (Assets.getY(690)), (Assets.getX(700)),  (Assets.getY(771))) ) {
						if (!noncompliance) game.setScreen(new SignInEmail(game));
					}
					else if ( bounds.inBounds(event, (Assets.getX(65)), (Assets.getY(825)), (Assets.getX(700)),  (Assets.getY(905))) ) {
						if (!noncompliance) game.setScreen(new SignInEmail(game));
					}
					// Hidden tap sequence on the top strip that arms the debug toggles below.
					else if ( bounds.inBounds(event, (Assets.getX(0)), (Assets.getY(0)), (Assets.getX(512)),  (Assets.getY(80))) ) {
						debugCount++;
						
						// Taps one and two play the pick sound, tap three the acknowledge sound
						// and tap four the deselect sound; later taps still count but are silent.
						if (debugCount < 3) Assets.PickAudio.play(1.0f);
						else if (debugCount == 3) Assets.AckAudio.play(1.0f);
						else if (debugCount == 4) Assets.DeselectAudio.play(1.0f);
					}
					else if ( bounds.inBounds(event, (Assets.getX(65)), (Assets.getY(915)), (Assets.getX(700)),  (Assets.getY(1000))) ) {
						// Acts on the count built up on the top strip: with debug on and fewer
						// than 3 taps it turns debug off, exactly 3 turns it on, and exactly 4
						// advances buildOwnerIndex and reloads the images. For example, with 3
						// backdrops and index 2, the index becomes 3 and wraps to 0. The count is
						// reset after any tap here.
						if (Assets.appInDebugMode && debugCount < 3) {
							Assets.appInDebugMode = false;
							Assets.appHasExperts = false;
							Assets.appHasPercentages = false;
							Assets.DeselectAudio.play(1.0f);
						}
						else if (debugCount == 3) {
							Assets.appInDebugMode = true;
							Assets.appHasExperts = true;
							Assets.appHasPercentages = true;
							Assets.SelectAudio.play(1.0f);
						}
						else if (debugCount == 4) {
							Assets.buildOwnerIndex++;
							
							if (Assets.buildOwnerIndex >= Assets.buildBackdrop.length) Assets.buildOwnerIndex = 0;
							
							LoadBiforcationImages();
						}
						
						debugCount = 0;
					}
					else debugCount = 0;
				}	
			}
		}
		
		// The server step is checked first, and the login step sits in the else branch, so only
		// one reply is handled per frame.
		if (getServer && !Assets.parser.parsing && autoLogin) {
			
			if (Assets.parser.status.equals("OK")) {
				// Non-compliance hides the buttons and shows the disabled notice; getServer is
				// still cleared, so the lookup is handled once.
				if (!Assets.checkVersionCompliance()) noncompliance = true;
				else if (!game.email.equals("default") && !game.password.equals("default")) {
					URLConnection.CreateURLConnection.create(game,"http://" + Assets.server + "/PF_LoginUser.php?email=" + URLConnection.formEncode(game.email) + "&password=" + URLConnection.formEncode(game.password), Assets.parser);
					checkPassword = true;
				}
				
				getServer = false;
			}
			else {
				noInternet = true;
				getServer = false;
			}
		}
		else if (checkPassword && !Assets.parser.parsing) {
			if (Assets.parser.status.equals("Active User")) {
				Assets.dmsg("Direct Login User: " + Assets.parser.userId + ", " + Assets.parser.nickName + ", " + Assets.parser.imageName);
				
				game.userId = Assets.parser.userId;
				game.nickname = Assets.parser.nickName;
				game.thumbnail = Assets.parser.imageName;
				
				//SET SCREEN//
				game.setScreen(new LoadingScreen(game));
				checkPassword = false;
			}
		} 
	}

	boolean noncompliance = false;
	
	public void present(float deltaTime) {
		g.drawPixmap(Assets.signInBack, 0, 0);
		
		game.renderWaterMark(Assets.titleWaterMark);
		g.drawPixmap(Assets.titleLogo, 0, Assets.getY(50));
		
		// Buttons appear only after the countdown, and only with no connection or compliance
		// problem; otherwise the "Starting" spinner is drawn, including when noInternet is set.
		if (lookForAutoLog <= 0 && !noInternet && !noncompliance) {
			g.drawPixmap(Assets.emailSignIn, (Assets.getX(105)), (Assets.getY(695)));
	
			g.drawOutlinedText("or if you already have an account", (Assets.getX(384)), (Assets.getY(795)), Assets.colorWhite, Assets.getF(20), "CENTER", Assets.colorBlack, 1);
			g.drawPixmap(Assets.emailLogin, (Assets.getX(105)), (Assets.getY(830)));
		}
		else {
			if (noncompliance) g.drawOutlinedText("(THIS VERSION IS DISABLED)", (Assets.getX(384)), (Assets.getY(630)), Assets.colorWhite, Assets.getF(40), "CENTER", 0, 0); 
			Assets.LoadView.renderX( Assets.getX(384),  Assets.getY(700), "Starting");
		}
		// Draws the red banner after the rest of the screen, so it shows whether buttons or the
		// spinner are on screen.
		if (Assets.appInDebugMode) g.drawOutlinedText("DEBUG MODE IS ENABLED", (Assets.getX(384)), (Assets.getY(930)), Assets.colorRed, Assets.getF(40), "CENTER", 0, 0);
		Assets.MyTutorial.render();
	}

	public void pause() {

	}

	public void resume() {

	}

	public void dispose() {

	}

	private class Time extends Thread {
		public void run() {
			
			while(true) {
			}
		}
	}
}

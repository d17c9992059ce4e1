/*
 * Runs the sign-up step where a new account's password is chosen and typed twice. On an enter tap,
 * update posts myRunnable to the UI thread and waits on it until both text fields are copied into
 * game. If the two strings match, it posts the email and password with create=true and sets
 * setPassword. present then shows a "Checking" spinner, and update polls MyParser until parsing
 * ends. A "New User" or "Active User" status moves on to SignInNickName; any other status clears
 * the flag so the buttons come back.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Screen;
import com.dalbevex.android.framework.impl.AndroidGame;

public class SignInNewPassword extends Screen {

	Graphics g;
	
	XMLParser MyParser = new XMLParser();
	CheckInBounds bounds = new CheckInBounds();
	int backButtonLocation;
	int enterButtonLocation;
	int buttonHeight;
	boolean setPassword = false;
	
	public SignInNewPassword(AndroidGame game) {
		super(game);
		backButtonLocation = Assets.getX2(367);
		enterButtonLocation = Assets.getX2(879);
		// Places the buttons under the third text field: its top margin plus its height plus 5% of
		// the screen height, all times scaleY; e.g. 200 + 100 + 50 at scaleY 1.0 gives 350.
		buttonHeight = (int) ((game.params3.topMargin + game.params3.height + (game.screenHeight * 0.05)) * game.scaleY);
		
		// Asks game to show both password fields; each exit path sets the matching remove flags
		// before changing screen.
		game.addViewFlagTwo = true;
		game.addViewFlagThree = true;
		g = game.getGraphics();
	}

	// Reads both password fields on the UI thread and wakes the waiting game thread.
	Runnable  myRunnable = new Runnable () {
		public void run()   {
			
			game.password = game.myEditText2.getText().toString();
			game.password2 = game.myEditText3.getText().toString();
			
			// notify must hold the lock of the same object the game thread waits on, and inside
			// this anonymous class `this` is the runnable.
			synchronized  (this)   { 
			    	this.notify(); 
			} 
		}
	};
	
	public void update(float deltaTime) {
		game.touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		Assets.MyTutorial.update();
		
		int len = game.touchEvents.size(); 
		for(int i = 0; i < len; i++) {  
			Input.TouchEvent event = game.touchEvents.get(i);
			if(event.type == Input.TouchEvent.TOUCH_UP) {
					
				if ( bounds.inBounds(event,( enterButtonLocation), ( buttonHeight), ( enterButtonLocation + Assets.getX2(290)),  ( buttonHeight + Assets.getY2(128))) ) {
					
					// Taking the runnable's lock before posting it means run cannot reach notify
					// until wait has released the lock, so the wake-up cannot be missed.
					synchronized  (myRunnable)   { 
				    	game.runOnUiThread(myRunnable); 
				    	try {
							myRunnable.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						} 
					} 
					
					// On a mismatch nothing is sent and setPassword stays false, so the user can
					// edit the fields and tap again.
					if (game.password.equals(game.password2)) {
						URLConnection.CreateURLConnection.createPost(game,"http://" + Assets.server + "/PF_LoginUser.php?", MyParser,"email=" + URLConnection.formEncode(game.email) + "&password=" + URLConnection.formEncode(game.password) + "&create=true");
						
						setPassword = true;
					}
				}
				
				if ( bounds.inBounds(event,( backButtonLocation), ( buttonHeight), ( backButtonLocation + Assets.getX2(290)),  ( buttonHeight + Assets.getY2(127))) ) {
					game.removeViewFlagTwo = true;
					game.removeViewFlagThree = true;
					game.setScreen(new SignInEmail(game));
				}
			}
		}	
		// Only polls after a post was made; a status other than the two accepted ones resets
		// setPassword and redraws the buttons.
		if (setPassword && !MyParser.parsing) {
			Assets.dmsg(MyParser.status + ", " + MyParser.userId + ", " + MyParser.userEmail);
			if (MyParser.status.equals("New User") || MyParser.status.equals("Active User")) {
				game.userId = MyParser.userId;
				game.nickname = MyParser.nickName;
				game.thumbnail = MyParser.imageName;
				
				game.removeViewFlagTwo = true;
				game.removeViewFlagThree = true;

				game.setScreen(new SignInNickName(game));
			}
			else setPassword = false;
		}
		
	}

	public void present(float deltaTime) {
		g.drawPixmap(Assets.signInBack, 0, 0); 
		game.renderWaterMark(Assets.titleWaterMark);
		g.drawScaledPixmap(Assets.titleLogo, 0, Assets.getY2(50),1.0,0.65);
		
		if (setPassword) {
			Assets.LoadView.renderX( Assets.getX(384),  buttonHeight + Assets.getY(64), "Checking");
		}
		else {
			g.drawPixmap(Assets.enter, ( enterButtonLocation), ( buttonHeight));
			g.drawPixmap(Assets.back, ( backButtonLocation), ( buttonHeight));
		}
		
		Assets.MyTutorial.render();
	}

	public void pause() {

	}

	public void resume() {

	}

	public void dispose() {

	}


}

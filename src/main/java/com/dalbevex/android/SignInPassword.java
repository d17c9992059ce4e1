/*
 * Logs in an existing email account with a password. An enter tap reads the password field on the
 * UI thread while the game thread waits, then requests the login script through the shared
 * Assets.parser and sets checkPassword. When parsing ends, "Active User" copies the id, nickname
 * and image into game and opens LoadingScreen. Any other status sets invalidEmailPassword and
 * returns to SignInEmail. The back button also returns to SignInEmail.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Screen;
import com.dalbevex.android.framework.impl.AndroidGame;

public class SignInPassword extends Screen {

	Graphics g;
	CheckInBounds bounds = new CheckInBounds();
	int buttonHeight;
	boolean checkPassword = false;
	public SignInPassword(AndroidGame game) {
		super(game);
		g = game.getGraphics();
		// The inner cast drops the fraction of the 5% term before the sum is scaled; e.g. a
		// screenHeight of 1001 gives 50, not 50.05.
		buttonHeight = (int) ((game.params2a.topMargin + game.params2a.height + (int) (game.screenHeight * 0.05)) * game.scaleY);
		
		game.addViewFlagTwoa = true;
	}

	// Reads the password field on the UI thread and wakes the waiting game thread.
	Runnable  myRunnable = new Runnable () {
		public void run()   {
			
			game.password = game.myEditText2a.getText().toString();
			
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
					
				if ( bounds.inBounds(event,( Assets.getX2(875)), buttonHeight, (Assets.getX2(1165)),  (buttonHeight + Assets.getY2(128)) )) {
					// The field can be marked for removal in the same tap that reads it, because
					// both results of the check leave this screen.
					game.removeViewFlagTwoa = true;
					synchronized  (myRunnable)   { 
				    	game.runOnUiThread(myRunnable); 
				    	try {
							myRunnable.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						} 
					} 
					
					// The reply lands in Assets.parser, the same parser StartScreen uses, so its
					// status fields are overwritten here.
					URLConnection.CreateURLConnection.create(game,"http://" + Assets.server + "/PF_LoginUser.php?email=" + URLConnection.formEncode(game.email) + "&password=" + URLConnection.formEncode(game.password), Assets.parser);
					checkPassword = true;
				}
				
				if ( bounds.inBounds(event,( Assets.getX2(373)), buttonHeight, ( Assets.getX2(663)),  (buttonHeight + Assets.getY2(127)) )) {
					game.removeViewFlagTwoa = true;
					game.setScreen(new SignInEmail(game));
				}
			}
		}
		
		// checkPassword is never reset, because both branches replace this screen.
		if (checkPassword && !Assets.parser.parsing) {
			if (Assets.parser.status.equals("Active User")) {
				Assets.dmsg("Password Login User: " + Assets.parser.userId + ", " + Assets.parser.nickName + ", " + Assets.parser.imageName);
				game.userId = Assets.parser.userId;
				game.nickname = Assets.parser.nickName;
				game.thumbnail = Assets.parser.imageName;
				
				game.setScreen(new LoadingScreen(game));
			}
			else {
				game.invalidEmailPassword = true;
				game.setScreen(new SignInEmail(game));
			}
		}
	}

	public void present(float deltaTime) {
		g.drawPixmap(Assets.signInBack, 0, 0); 
		game.renderWaterMark(Assets.titleWaterMark);
		g.drawPixmap(Assets.titleLogo, 0, Assets.getY2(100));
		
		// While the login check runs, the spinner takes the place of both buttons, so no second
		// tap can be made.
		if (checkPassword) Assets.LoadView.renderX( Assets.getX(384),  buttonHeight + Assets.getY(64), "Checking");
		else {
			g.drawPixmap(Assets.enter, (Assets.getX2(875)), (buttonHeight));
			g.drawPixmap(Assets.back, ( Assets.getX2(373)), (buttonHeight));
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

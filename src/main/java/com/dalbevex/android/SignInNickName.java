/*
 * Runs the sign-up step that names the new user. An enter tap posts myRunnable to the UI thread
 * and blocks on it until the nickname field is read into game. It then posts the email, password
 * and user id with field=name to the set-user script and sets setNickName. While that flag is set,
 * present draws a "Posting" spinner and update waits for MyParser to finish. A postStatus of "OK"
 * hides the field and opens LoadingScreen; any other value clears the flag so the button shows
 * again.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Screen;
import com.dalbevex.android.framework.impl.AndroidGame;

public class SignInNickName extends Screen {

	Graphics g;
	int buttonHeight;
	XMLParser MyParser = new XMLParser();
	CheckInBounds bounds = new CheckInBounds();
	
	boolean setNickName = false;
	boolean textCleared = false;
	boolean textCleared2 = false;
	
	public SignInNickName(AndroidGame game) {
		super(game);
		
		g = game.getGraphics();
		game.addViewFlagFour = true;
		// The button row sits below the fourth field: its top margin plus height plus 5% of the
		// screen width, times scaleY; e.g. 300 + 80 + 36 at scaleY 1.0 gives 416.
		buttonHeight = (int) ((game.params4.topMargin + game.params4.height + (game.screenWidth * 0.05)) * game.scaleY);
	}

	// Reads the nickname field on the UI thread and wakes the waiting game thread.
	Runnable  myRunnable = new Runnable () {
		public void run()   {
			
			game.nickname = game.myEditText4.getText().toString();
				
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
				
				if ( bounds.inBounds(event,( Assets.getX2(623)), ( buttonHeight), ( Assets.getX2(913)),  ( buttonHeight + Assets.getY2(128))) ) {
					
					// Locking before runOnUiThread keeps the UI thread's notify from running
					// before this thread is waiting.
					synchronized  (myRunnable)   { 
				    	game.runOnUiThread(myRunnable); 
				    	try {
							myRunnable.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						} 
					}
					
					// game.userId is appended as it is, while the email, password and nickname
					// pass through formEncode.
					URLConnection.CreateURLConnection.createPost(game,"http://" + Assets.server + "/PF_SetUser.php?", MyParser,"email=" + URLConnection.formEncode(game.email) + "&password=" + URLConnection.formEncode(game.password) + "&id=" + game.userId + "&field=name&value=" + URLConnection.formEncode(game.nickname));
					setNickName = true;
				}
				
			}
		}
	
		if (setNickName && !MyParser.parsing) {
			// Checks postStatus rather than status, because this reply comes from the set-user
			// script, not the login script.
			if (MyParser.postStatus.equals("OK")) {
				game.removeViewFlagFour = true;
				game.setScreen(new LoadingScreen(game));
			}
			else setNickName = false;
		}	
	}

	public void present(float deltaTime) {
		g.drawPixmap(Assets.signInBack, 0, 0); 
		game.renderWaterMark(Assets.titleWaterMark);
		g.drawPixmap(Assets.titleLogo, 0,  Assets.getY2(100));
		
		if (setNickName) {
			Assets.LoadView.renderX( Assets.getX(384),  buttonHeight + Assets.getY(64), "Posting");
		}
		else g.drawPixmap(Assets.enter, ( Assets.getX2(623)), ( buttonHeight));
		
		Assets.MyTutorial.render();
	}

	public void pause() {

	}

	public void resume() {

	}

	public void dispose() {

	}	
}

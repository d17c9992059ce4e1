/*
 * Runs the email step of sign-in: the enter button copies the shared edit text into game.email on
 * the UI thread and sends a validation request, and when Assets.parser finishes the screen moves
 * to SignInPassword if the status is "Already Exists" or to SignInNewPassword otherwise. The back
 * button returns to StartScreen. When a recovery code is set and email recovery is enabled, a tap
 * on the recovery line sends the code to the entered address. Each screen change away sets
 * game.removeViewFlagOne, matching the addViewFlagOne set on entry.
 */
package com.dalbevex.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Screen;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.List;

public class SignInEmail extends Screen {
	CheckInBounds bounds = new CheckInBounds();
	/**
	 * Left edges of the back and enter buttons; their hit boxes span getX(145) by getY(63) from
	 * these edges and buttonHeight.
	 */
	int backButtonLocation = Assets.getX2(367);
	int enterButtonLocation = Assets.getX2(879);
	

	boolean displayInvalidEmail = false;
	boolean displayEmailUsed = false;

	boolean checkForValidEmail = false;
	boolean emailRecovery = false;
	Graphics g;
	
	int buttonHeight;
	

	
	// Reads the entered email on the UI thread and wakes the waiting caller
	Runnable myRunnable = new Runnable() {
		public void run() {
			game.email = game.myEditText.getText().toString();
			// Notifies on the same object the update thread waits on; because that thread posts
			// this while holding the monitor, the notify cannot run before its wait starts.
			synchronized (this) {
				notify();
			}
		}
	};

	
	/**
	 * buttonHeight puts the buttons 5% of the screen height below the edit text: topMargin 400,
	 * height 80 and screenHeight 1000 give 400 + 80 + 50 = 530, which scaleY 1.5 turns into 795.
	 */
	public SignInEmail(AndroidGame game) {
		super(game);
		g = game.getGraphics();
		game.addViewFlagOne = true;

		double yAdj = (game.params.topMargin+game.params.height + game.screenHeight*0.05);
		buttonHeight = (int)(yAdj*game.scaleY);	
	}

	boolean textCleared = false;
	boolean textCleared2 = false;
	
	public void update(float deltaTime) {
		Assets.LoggingOut = false;
		game.touchEvents = game.getInput().getTouchEvents();
		List<Input.TouchEvent> touchEvents = game.touchEvents;
		int len = touchEvents.size();
		int i;
		Input.TouchEvent event;
		game.getInput().getKeyEvents();
		
		Assets.MyTutorial.update();
		
		for (i = 0; i < len; i++) {
			event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// emailRecovery is set by present while the recovery line is shown, so this area
				// responds only after that line is drawn; clearing the code afterwards removes the
				// option.
				if (emailRecovery) {
					if (bounds.inBounds(event, Assets.getX(224),
							Assets.getY(950), Assets.getX(544), Assets.getY(990))) {
						URLConnection.CreateURLConnection.createPost(game,
								"http://" + Assets.server + "/PF_Emailer.php?", Assets.parser,"email="+URLConnection.formEncode(game.email)+"&subject=PICK'EM PASSWORD RECOVERY"+"&message="+"Your Pick'Em Password is: "+URLConnection.formEncode(game.RecoveryCode));
						Assets.MyTutorial.startPopup("Your password has been sent to: "+game.email+". If this is not a valid email address you will not be able to recover your password.");
						emailRecovery = false;
						game.RecoveryCode = "";
					}
				}

				if (bounds.inBounds(event, backButtonLocation, buttonHeight,
						backButtonLocation + Assets.getX(145), buttonHeight + Assets.getY(63))) {
					game.removeViewFlagOne = true;
					game.setScreen(new StartScreen(game));
				}

				if (bounds.inBounds(event, enterButtonLocation, buttonHeight,
						enterButtonLocation + Assets.getX(145), buttonHeight + Assets.getY(63))) {
						// Blocks the update thread until the UI thread has copied the edit text
						// into game.email, so the request below carries the current entry.
						synchronized(myRunnable) {
						game.runOnUiThread(myRunnable);
						try {
		                    myRunnable.wait();
		                } catch (InterruptedException e) {
		                    e.printStackTrace();
		                }
		            }
					URLConnection.CreateURLConnection
					.create(game,
							"http://" + Assets.server + "/PF_LoginUser.php?email="+URLConnection.formEncode(game.email)+"&validate=true",
							Assets.parser);
					// From now on present shows the checking indicator instead of the buttons,
					// though taps on their areas are still handled.
					checkForValidEmail = true;
				}
			}
		}

		if (checkForValidEmail) {
			// Any status other than "Already Exists", including an error, is treated as a new
			// account.
			if (Assets.parser.parsing == false) {
				if (Assets.parser.status.equals("Already Exists")) {
					game.invalidEmailPassword = false;
					game.removeViewFlagOne = true;
					game.RecoveryCode = Assets.parser.RecoveryCode;
					game.setScreen(new SignInPassword(game));
				} else {
					game.RecoveryCode = "";
					game.removeViewFlagOne = true;
					game.setScreen(new SignInNewPassword(game));
				}

			}
		}
		// A new listener is installed on every update; on the keyboard's Done action it clears
		// focus and hides the keyboard on the UI thread and reports the event handled, leaving
		// other actions unhandled.
		game.myEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// Done Editing of EditText
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Must be run on UI thread
                    game.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        	game.myEditText.clearFocus();
                            game.imm.hideSoftInputFromWindow(
                            		game.myEditText.getWindowToken(),
                                    0);
                        }
                    });
                    handled = true;
                }
                return handled;
            }
		});
		
	
	}

	public void present(float deltaTime) {
		g.drawPixmap(Assets.signInBack, 0, 0);
		game.renderWaterMark(Assets.titleWaterMark);
		g.drawPixmap(Assets.titleLogo,0, Assets.getY(50));
		// While checking, a loading indicator just below the button row replaces the prompt and
		// both buttons.
		if (checkForValidEmail) {
			Assets.LoadView.renderX(Assets.getX(384), buttonHeight
					+ Assets.getY(64), "Checking");
		} else {
			g.drawText("Enter a valid Email", Assets.getX(384), Assets.getY(720), 255,
					250, 250, 250, Assets.getY(30));
			g.drawPixmap(Assets.enter, enterButtonLocation, buttonHeight);
			g.drawPixmap(Assets.back, backButtonLocation, buttonHeight);
		}
		
		int dx = Assets.getX(384);
		int dy = Assets.getY(900);
		int ts = Assets.getY(30); 
		
		// All error texts share one position, so when several flags are set the later ones draw
		// over the earlier.
		if (displayInvalidEmail) {
			g.drawText("Invalid Email", dx,dy, 255,
					255, 20, 20,ts);
		}
		if (displayEmailUsed) {
			g.drawText("Email Already Used", dx,dy, 255,
					255, 20, 20,ts);
		}
		if (game.invalidEmailPassword) {
			g.drawText("Invalid Email/Password", dx,dy, 255,
					255, 20, 20,ts);
		}
		// Setting emailRecovery here, during drawing, is what enables the recovery tap area in
		// update.
		if (!game.RecoveryCode.equals("") && Assets.EmailRecoveryEnabled) {
			dy = Assets.getY(960);
			emailRecovery = true;
			g.drawText("Send Password To Account Email", dx,dy, 255,
					255, 255, 255,ts);
		}
		// Display Tutorial menu at end
		Assets.MyTutorial.render();
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
	}

}

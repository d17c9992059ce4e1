/*
 * Runs the four-tab bar at the bottom of the screen; `state` is the selected tab index and chooses
 * which of four images is drawn. `update` maps a released touch to a tab column. Switching tabs
 * plays a sound, clears `PickBoard.useReturnState` and finishes the league landing. Tapping tab 2
 * or 3 again resets that screen. All input is ignored while the tutorial is active.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.List;

public class BottomMenu extends BNPClass{
	
	public Pixmap[] menu = new Pixmap[4];
	public int menuItems = 4;
	public int menuItemWidth;
	
	public BottomMenu(AndroidGame newAndroidGame) {
		
		// Setup the link to the main Android game
    	aGame = newAndroidGame;
    	state = 0;
    
    	//Get the Graphics and Audio classes from the Game class
    	g = aGame.getGraphics();
    	audio = aGame.getAudio();
    	
    	menu_x = Assets.getX(0);
        // The bar fills the bottom `getY(80)` of the screen.
        menu_y = aGame.ScreenTargetY - Assets.getY(80);
    	
		//Retrieve Menu Graphics
    	menu[0] = g.newPixmap(Assets.gFolder + "BottomMenu1.png", Graphics.PixmapFormat.ARGB8888);
    	menu[1] = g.newPixmap(Assets.gFolder + "BottomMenu2.png", Graphics.PixmapFormat.ARGB8888);
    	menu[2] = g.newPixmap(Assets.gFolder + "BottomMenu3.png", Graphics.PixmapFormat.ARGB8888);
    	menu[3] = g.newPixmap(Assets.gFolder + "BottomMenu4.png", Graphics.PixmapFormat.ARGB8888);
    	
    	// Four slots of `getX(192)` span the 768-unit width.
    	menuItemWidth = Assets.getX(192);
    	
    	
        
        bounds = new CheckInBounds();
	}
	
    public void update() {
    	
		//Processes the bottom menu selections
		int newState = state;
		boolean selState = false;
    	
		if(!Assets.MyTutorial.tutorialIsActive){
			List<Input.TouchEvent> touchEvents = aGame.touchEvents;
			int len = touchEvents.size();
			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				if (event.type == Input.TouchEvent.TOUCH_UP) {
					int tx = 0;
					// Example: with 192-wide slots, a release at x 400 misses 0–192 and 192–384
					// and lands in 384–576, selecting tab 2.
					for(int t=0; t<menuItems; t++){
						if (bounds.inBounds(event, menu_x + tx, menu_y,
								menu_x + tx + menuItemWidth, menu_y + Assets.getY(79))) {
							selState = true;
							
							newState = t;
							
							// Setting both loop counters past their ends stops the scan after the
							// first hit. Clearing the shared touch list stops other handlers from
							// acting on the same tap.
							t = menuItems;
							aGame.touchEvents.clear();
							i = len;
						}
						tx += menuItemWidth;
					}
				}
			}
			
			if(newState != state){
				if(newState == 3){
					// Passes the tab being left, since `state` is only replaced on the next line.
					Assets.MainProc.LeagueList.Initialize(Assets.MySchedule.currentWeek, state, true);
				}
				state = newState;
				Assets.SelectAudio.play(1);   
				Assets.MainProc.PickBoard.useReturnState = false;
				Assets.MainProc.LeagueLanding.finish();
			}
			else{
				// Re-tapping the current tab 2 resets the analyzer instead of switching.
				if(selState && newState == 2){
					Assets.MainProc.PickBoard.AnalyzerState = 0;
					Assets.SelectAudio.play(1);  
				}
				else if(selState && newState == 3){
					// Re-tapping the current tab 3 re-initializes the league list from sub-state 0
					// and closes the landing screen.
					Assets.MainProc.LeagueList.Initialize(Assets.MySchedule.currentWeek, 0, true);
					state = newState;
					aGame.nextSubState = 0;
					Assets.SelectAudio.play(1); 
					Assets.MainProc.PickBoard.useReturnState = false;
					Assets.MainProc.LeagueLanding.finish();
				}
			}
		}
    }
    
	public void render(){
		// `state` indexes `menu`, so it must stay within 0 to 3.
		g.drawPixmap(menu[state], menu_x, menu_y);
	}
}

/*
 * Supplies a new StartScreen, bound to this game, as the first screen.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Screen;
import com.dalbevex.android.framework.impl.AndroidGame;

public class DalbeVexMain extends AndroidGame {
	
	@Override
	public Screen getStartScreen() {
		return new StartScreen(this);
	}
}

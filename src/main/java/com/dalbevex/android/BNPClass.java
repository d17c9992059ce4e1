package com.dalbevex.android;

import android.content.Context;

import com.dalbevex.android.framework.Audio;
import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.impl.AndroidGame;

/**
 * Base for on-screen elements; subclasses set the game, graphics and audio handles.
 */
public class BNPClass {

	//From main class
			public AndroidGame aGame;
			public Graphics g;
			public Audio audio;
			public Context context;
						
			//Class specific variables
					public CheckInBounds bounds; 
					public int menu_x, menu_y; public double menu_s = 1.0; //x,y,scale of overall menu
				    /**
				     * Each subclass sets its own meaning.
				     */
				    public int state = 0;  //this is the state of the overall class
				    
	public BNPClass(){
		state = 0;
	}

	public void update(){
	}

	public void render(){
	}

}

/*
 * Shows a scrollable list of expert comments for one game and opens a comment's web link when a
 * row is tapped. start loads the game's comment count and scroll position and sets
 * specialProcState to 800; finish sets it back to 0. Each frame, update scrolls the list from an
 * eased target or fling speed, clamps it, and handles touches. render draws the visible rows and
 * records their rectangles in UserSelectors, which the next update uses to match taps to rows.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.List;

public class BNPCommentList extends BNPClass{

	//game vars
	String gameID = "";

	//screen select list vars
	public int NumberOfComments = 0;
	/**
	 * Row height is a third of the scaled 924-pixel area, so three rows fill the view below the
	 * header.
	 */
	public int ListH=Assets.getY(924)/3;
	/**
	 * A value of -1 means no eased scroll is running; any value of zero or more is a target offset
	 * in pixels.
	 */
	public int listCursorTarget=-1;
	public float listCursor=0;
	public float listCursorSpeed=0;
	public boolean listCursorFinger=false;
	public int listCursorStartY=0;
	public boolean listCursorSliding=false;
	/**
	 * Only the first ShownUsers entries hold rectangles from the latest render.
	 */
	public UserSelector[] UserSelectors=new UserSelector[8];
	private class UserSelector{
		int left=0;
		int top=0;
		int right=0;
		int bottom=0;
		int index=0;
	}	
	int selectedUser=-1;
	public int ShownUsers=0;

	//buttons
	BNPButton BackButton;


	public BNPCommentList(AndroidGame pass_aGame) {
		aGame=pass_aGame;
		state = 0;
		g = aGame.getGraphics();
		audio = aGame.getAudio();
		menu_x = Assets.getX(20);
		menu_y = Assets.getY(250);
		bounds = new CheckInBounds();		

		//create back button
		BackButton = new BNPButton(aGame,40,"",2);

		//list selector array
		for (int t=0;t<UserSelectors.length;t++)
			UserSelectors[t] = new UserSelector();

	}

	@Override
	public void update() {
		updateListSelector();

		if (BackButton.process())
			finish();

	}

	@Override
	public void render() {
		int spy=Assets.getY(100);
		
		// draw select list
		int[] lColors=new int[2];
		lColors[0]=Assets.getColor(255,200, 200, 200);
		lColors[1]=Assets.getColor(255,230, 230, 230);
		int[] dColors=new int[2];
		dColors[0]=Assets.getColor(255,210, 210, 210);
		dColors[1]=Assets.getColor(255,240, 240, 240);

		//draw title
		String msg="Expert Comments: "+NumberOfComments;
		g.drawOutlinedText(msg, Assets.getX(384), Assets.getY(60), Assets.colorOffWhite, Assets.getF(50), "CENTER",Assets.colorBlack,1);


		//draw top line
		g.drawRect(0, spy, aGame.ScreenTargetX, 1, Assets.colorBlack);

		// draw select list
		ShownUsers=0;
		int px=0;
		// Row l is drawn at spy + l*ListH - listCursor.
		int py=spy-(int)listCursor;
		g.setClipRect(0, spy, aGame.ScreenTargetX, aGame.ScreenTargetY, false);
		for (int l=0; l<NumberOfComments; l++){
			// if at least list visible
			if (py+ListH>=spy && py<=aGame.ScreenTargetY){
				UserSelectors[ShownUsers].left=0;
				UserSelectors[ShownUsers].top=py;
				UserSelectors[ShownUsers].right=aGame.ScreenTargetX;
				UserSelectors[ShownUsers].bottom=py+ListH;
				UserSelectors[ShownUsers].index=l;

				// l&1 alternates the two shades on even and odd rows.
				int color1=lColors[l&1];
				int color2=dColors[l&1];
				g.drawShadedRoundRect(px, py, px+Assets.getX(768), py+ListH, 0, 0, color1, "", color2);

				// draw text stuff
				Assets.MyExperts.renderExpertComment(gameID, l,px+Assets.getX(20),py+Assets.getY(30),Assets.getX(728),py+ListH,Assets.getX(120),Assets.getY(120));

				ShownUsers++;
			}
			py+=ListH;
		}
		g.setClipRect(0, 0, 0, 0, false);

		//draw buttons
		BackButton.render(Assets.getX(45), Assets.getY(45));

	}

	public void start(String mGameID,int CommentIndex){
		aGame.specialProcState=800;
		gameID=mGameID;
		NumberOfComments=Assets.MyExperts.getGameCommentCount(gameID);
		// For example, CommentIndex 2 scrolls to 2*ListH; the next update clamps this to the valid
		// range.
		listCursor=ListH*CommentIndex;

	}	
	
	/**
	 * Opens the comment's link directly, without changing specialProcState, so the list is not
	 * shown.
	 */
	public void startLink(String mGameID,int CommentIndex){

		Assets.SelectAudio.play(1.0f);
		gameID=mGameID;
		NumberOfComments=Assets.MyExperts.getGameCommentCount(gameID);
		String turl=Assets.MyExperts.getExpertURL(gameID,CommentIndex);
		if (turl!=null){
			Assets.dmsg("Go To: "+turl);
			aGame .startURLView(turl);
		}

	}
	
	
	public void finish(){
		aGame.specialProcState=0;
	}

	public boolean  updateListSelector(){
		boolean useIt=false;

		//furthest the list may scroll
		int maxCursor=NumberOfComments*ListH-ListH*3;
		if (listCursorTarget>=0){
			//Move List To Position
			float speed=((float)listCursorTarget-listCursor)/4;
			if (listCursorTarget<listCursor){
				listCursor+=speed-1;
				if (listCursor<=listCursorTarget){
					listCursor= listCursorTarget ;
					listCursorTarget=-1;
				}
			}
			else if (listCursorTarget>=listCursor){
				listCursor+=speed+1;
				if (listCursor >= listCursorTarget){
					listCursor= listCursorTarget ;
					listCursorTarget=-1;
				}
			}
		}
		else if (listCursorSpeed!=0){
			listCursor+=listCursorSpeed;
			// A fling loses 15% of its speed each frame.
			listCursorSpeed*=0.85;
		}

		//check highlight limit
		if (maxCursor<=0){
			listCursor=0;
			listCursorSpeed=0;
		}
		else if (listCursor>=maxCursor){
			listCursor=maxCursor;
			listCursorSpeed=0;
		}
		else if (listCursor<0){
			listCursor=0;
			listCursorSpeed=0;
		}

		List<Input.TouchEvent> touchEvents = aGame.touchEvents; //  gets the touchEvents
		int len = touchEvents.size();
		for(int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Only touches below the header line are handled as list input.
			boolean inUsers=bounds.inBounds(event, 0, Assets.getY(100), Assets.getX(768), Assets.getY(1024));
			if (inUsers){
				if (event.type == Input.TouchEvent.TOUCH_DOWN && !listCursorFinger){
					listCursorFinger=true;
					listCursorStartY=event.y;
				}
				if (event.type == Input.TouchEvent.TOUCH_UP && listCursorFinger){
					//if listCursor isn't sliding
					if (!listCursorSliding)
						//go through list of selectors
						for (int l=0;l<ShownUsers;l++)
							if (bounds.inBounds(event, UserSelectors[l].left, UserSelectors[l].top, UserSelectors[l].right, UserSelectors[l].bottom)){
								selectedUser=UserSelectors[l].index;

								// Setting i and l ends both loops. Clearing touchEvents keeps
								// later handlers from seeing this tap.
								i=len;
								aGame.touchEvents.clear();
								l=ShownUsers;					

								Assets.SelectAudio.play(1.0f);
								// launch web link
								String turl=Assets.MyExperts.getExpertURL(gameID,selectedUser);
								if (turl!=null){
									Assets.dmsg("Go To: "+turl);
									aGame .startURLView(turl);
								}

							}
					listCursorFinger=false;
					listCursorSliding=false;
				}
				if (event.type==Input.TouchEvent.TOUCH_DRAGGED && listCursorFinger){
					// dx is positive when the finger moves up, which scrolls the list forward.
					int dx=listCursorStartY-event.y;
					if (!listCursorSliding){
						// A finger must move 15 scaled pixels before a drag counts as sliding;
						// until then, lifting it counts as a tap.
						int d=Assets.getY(15);
						if (dx<=-d || dx>=d){
							listCursorSliding=true;
							listCursorStartY=event.y;
						}
					}
					else{
						if (dx!=0){
							// Fling speed is twice the finger movement, clamped to ±340 scaled
							// pixels, and replaces the current speed only if it is larger in
							// magnitude.
							float sp=dx*2;
							float lp=listCursorSpeed;
							float dp=sp;
							if (dp<0)dp=-dp;
							if (lp<0)lp=-lp;
							if (sp>Assets.getY(340))
								sp=Assets.getY(340);
							if (sp<-Assets.getY(340))sp=-Assets.getY(340);

							if (dp>lp)
								listCursorSpeed=sp;
						}
						listCursorStartY=event.y;

					}
				}
				useIt=true;
			}
			else {
				// A touch outside the list area cancels any press or slide.
				listCursorSliding=false;
				listCursorFinger=false;
			}
		}
		// True if any touch event fell inside the list area.
		return useIt;
	}	


}

/*
 * Shows a scrollable list of weekly prizes for the league selected in the league list, one row per
 * schedule week, and lets the league owner or manager edit prize text for the current and later
 * weeks. update copies the league's prizes into a local prizeList when a view opens, runs
 * scrolling and row taps through updateListSelector, and handles the Back, Submit, Cancel and post
 * buttons. Edits stay local until posted: the comma-joined list is sent as a form POST and copied
 * back into the league only after the parser reports OK. render draws the rows and records each
 * visible row's rectangle in PrizeSelectors, which the next tap test reads.
 */
package com.dalbevex.android;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BNPLeaguePrizes extends BNPClass
{
int NAMEX = Assets.getX(20);
/**
 * Scroll offset in pixels from the top of the list, kept between 0 and maxCursor by
 * updateListSelector; listCursorSpeed is added to it on each update and then decays.
 */
float listCursor = 0.0f;
float listCursorSpeed = 0.0f;
boolean listCursorFinger = false;
boolean listCursorSliding = false;
int listCursorStartY = 0;
int ListW = Assets.getX(768);
int ListH = Assets.getY(120);
int ListFontH = Assets.getF(40);
int ScoreFontH = Assets.getF(32);
int HeaderFontH = Assets.getF(30);

/**
 * Recomputed on every update from the selected league's owner and Manager.
 */
public boolean canEditPrizes = false;
/**
 * When true, the next update reloads prizeList from the league, which discards any unposted edits.
 */
public boolean newView = true;
/**
 * True while a post is in flight; it freezes scrolling and hides the Back button.
 */
public boolean postPrizes = false;
/**
 * True when local edits have not yet been posted; it shows the post button.
 */
public boolean changedPrizes = false;
public boolean editPrize = false;
/**
 * Text the input box opened with, compared against the edited text on Submit.
 */
public String editStart = "";
public String editText = "";
public BNPEditText myEditText = null;


/**
 * Screen rectangle of one drawn row together with the week index it shows.
 */
public class PrizeSelector
	{
	int left,top,right,bottom,index;
	PrizeSelector(){left=top=right=bottom=index=0;}
	}

int CurrentLeague = 0;
public List<LeagueEntry> Leagues = new ArrayList<LeagueEntry>();

/**
 * Number of rows that fit below the header: 6 with the editing controls, 8 without. It sets the
 * scroll limit.
 */
public	int maxView = 6;
/**
 * Count of PrizeSelectors entries that the last render filled.
 */
public	int ShownPrizes = 0;
int selectedWeek = -1;
// Class Objects
public CheckInBounds  bounds = new CheckInBounds();
public XMLParser MyParser = new XMLParser();


/**
 * Frames left to show postmsg; render counts it down.
 */
public int postmsgcount = 0;
public String postmsg = "";

public String[] prizeList = null;
public PrizeSelector[] PrizeSelectors;
public BNPButton BackButton,SubmitButton,CancelButton,SubmitPrizesButton;

public BNPLeaguePrizes(AndroidGame game) 
	{

	aGame = game;
    state = 0;
	g = aGame.getGraphics();
	menu_x = Assets.getX(20);
	menu_y = Assets.getY(150);

	// render fills one entry per visible row, so no more than 32 rows may be on screen at once.
	PrizeSelectors = new PrizeSelector[32];
	for(int i =0;i<32;i++){PrizeSelectors[i]=new PrizeSelector();}
	BackButton = new BNPButton(aGame,40,"",2);
	SubmitButton= new BNPButton(aGame,100,32,"Submit",1);
	CancelButton= new BNPButton(aGame,100,32,"Cancel",1);
	SubmitPrizesButton = new BNPButton(aGame,200,42,"Post Prize Changes",1);
	}
public void GetEditText()
	{
	// Leaves editText unchanged when no input box is open.
	if(myEditText!=null) {editText=myEditText.getText().toString();}
	}
@Override
public void update()
	{
	// get the CurrentSelection
	Leagues = Assets.MainProc.LeagueList.Leagues;
	CurrentLeague = Assets.MainProc.LeagueList.selectedLeague;
	canEditPrizes = false;
	if(Leagues.get(CurrentLeague).owner.equals(aGame.userId)||Leagues.get(CurrentLeague).Manager.equals(aGame.userId)){canEditPrizes=true;}
	// do all standard stuff like backbutton
	menu_y =  Assets.getY(150);
	maxView = 6;
	// Users who can't edit get no editing controls, so the list starts higher and two more rows
	// fit.
	if(!canEditPrizes){maxView = 8;menu_y =  Assets.getY(10);}
	
	// Snapshot sized to TotalWeeks: league entries past that count are dropped, and missing weeks
	// become empty strings.
	if(newView)
		{
		int mw = Assets.MySchedule.TotalWeeks;
		prizeList = new String[mw];
		for(int x=0;x<mw;x++)
			{
			if(x<Leagues.get(CurrentLeague).prizeList.length)
				{
				prizeList[x]=Leagues.get(CurrentLeague).prizeList[x];
				}
			else
				{
				prizeList[x]="";
				}
			}
		newView=false;
		}
	// Runs scrolling and row selection; the return value is unused here.
	if(updateListSelector()){}
	
	// Back leaves the sub-state and sets newView, so unposted changes are lost and the next visit
	// reloads.
	if(!postPrizes && !editPrize &&	BackButton.process())
		{
		aGame.nextSubState = 1;
		changedPrizes=false;
		editPrize=false;
		endInputBox();
		newView=true;
		}	
	// An unchanged text is not marked as a change.
	if(editPrize && SubmitButton.process())
		{
		GetEditText();
		if(!editText.equals(editStart))
			{
			TextPaint mTextPaint = new TextPaint();
			mTextPaint.setTextSize(Assets.getF(32));
			// Wraps the text at a scaled width of 460 and size 32, then keeps only the characters
			// of the first line, so a description that wraps after 30 characters keeps those 30.
			StaticLayout layout = new StaticLayout(editText, mTextPaint, Assets.getX(460), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
			int ls = layout.getLineStart(0);
			int le=layout.getLineEnd(0);
			editText = editText.substring(ls,le);
			prizeList[selectedWeek]=editText;
			changedPrizes=true;
			}

		editPrize=false;
		endInputBox();
		}
	if(editPrize && CancelButton.process())
		{
		editPrize=false;
		endInputBox();
		}
	if(changedPrizes)
		{
		if(SubmitPrizesButton.process())
			{
			postPrizes=true;
			changedPrizes=false;
			// Weeks are joined in order with commas and no leading comma, e.g. "A", "", "B" gives
			// "A,,B", which is then form-encoded into the post body.
			String plist = "";
			for(int i=0;i<Assets.MySchedule.TotalWeeks;i++)
				{
				if(i==0){plist=prizeList[i];}
				else
					{
					plist+=","+prizeList[i];
					}
		
				}
			String leagueString ="password=YOUR_PASSWORD&id=YOUR_APP_ID&leagueid="+Leagues.get(CurrentLeague).id+"&prizes="+encodeFormValue(plist);
			URLConnection.CreateURLConnection.createPost(aGame,"http://"+Assets.server+"/PF_PostLeague.php?",MyParser,leagueString);
			}
		}
	// Waits until the parser has finished. A status other than OK shows the error for 32 frames
	// and sets changedPrizes again, so the post button returns for a retry.
	if(postPrizes && !MyParser.parsing)
		{
		postPrizes=false;
		if(!MyParser.postStatus.equals("OK"))
			{
			postmsgcount=32;
			postmsg="Error Posting Prizes:";
			changedPrizes=true;
			}
		else
			{
			String plist="";
			// Grows the league's array when it is shorter, then stores each prize and the joined
			// string.
			if(Leagues.get(CurrentLeague).prizeList.length<prizeList.length){Leagues.get(CurrentLeague).prizeList=new String[prizeList.length];}
			for(int i=0;i<prizeList.length;i++)
				{
				if(i==0){plist=prizeList[i];}
				else
					{
					plist+=","+prizeList[i];
					}
				Leagues.get(CurrentLeague).prizeList[i]=prizeList[i];
				}
			Leagues.get(CurrentLeague).prizes=plist;
			}
		}
	}

@Override
public void render()
	{
	// Rows alternate between two colours by week parity.
	int [] lColors = new int[2];
	
	lColors[0]=Assets.getColor(180,10,10,30);
	lColors[1]=Assets.getColor(180,60,60,80);

	int spy = menu_y + Assets.getY(160);
	int px,py;
	String msg;
	int i;
	// Render Headings Etc.
	int colorOffWhite = Assets.colorOffWhite;
	Assets.MainProc.LeagueList.renderBackdrop(CurrentLeague);
	
	// do prize list
	ShownPrizes = 0;
	px = 0;
	// The first row starts at the list top minus the scroll offset, and each row moves down by
	// ListH.
	py = spy  - (int)listCursor;
	g.setClipRect(0, spy, aGame.ScreenTargetX, aGame.ScreenTargetY, false);
	for(i=0;i<Assets.MySchedule.TotalWeeks;i++)
		{
		// Only rows that overlap the area between the list top and the screen bottom are drawn and
		// recorded as selectors.
		if(ListH+py >= spy	&& py <= aGame.ScreenTargetY)
			{
			PrizeSelectors[ShownPrizes].left=0;
			PrizeSelectors[ShownPrizes].top=py;
			PrizeSelectors[ShownPrizes].right=aGame.ScreenTargetX;
			PrizeSelectors[ShownPrizes].bottom=ListH+py;
			PrizeSelectors[ShownPrizes].index=i;
			int color = lColors[i & 1];
			g.drawShadedRoundRect(px, py, px+ListW, py+ListH,0,0,Assets.colorGrey, "STROKE",Assets.colorGreyShade);
			g.drawShadedRoundRect(px, py, px+ListW, py+ListH,0,0,color, "",color);
			
			int textColor = Assets.colorWhite;
			// Past weeks are dimmed and in orange. When they have a prize, the winner's nick is
			// shown, and for editors the email as well; a winner index of -1 leaves Assets.MyUser
			// as the user shown.
			if(i<Assets.MySchedule.GetActualCurrentWeek()) 
				{
				textColor=Assets.colorOrange;
				g.drawShadedRoundRect(px, py, px+ListW, py+ListH,0,0,Assets.dimColor3, "",Assets.dimColor3);
				if(!prizeList[i].equals("") && i<Leagues.get(CurrentLeague).WeeklyWinners.length)
					{
					int ui = Leagues.get(CurrentLeague).WeeklyWinners[i];
					BNPGameUser TempUser = Assets.MyUser;
					if(ui != -1){TempUser = Assets.MainProc.LeagueList.LeagueUsersList.get(ui);}
					msg=TempUser.UserNick;
					g.drawOutlinedText(msg,px+NAMEX, py+ListFontH*2+ListFontH/4,textColor,ListFontH,"LEFT",Assets.colorBlack,Assets.getX(1));
					if(canEditPrizes)
						{
						msg=TempUser.UserEmail;
						g.drawOutlinedText(msg,px+NAMEX, py+ListFontH*3+ListFontH/2,textColor,ListFontH,"LEFT",Assets.colorBlack,Assets.getX(1));
						}
					}
				}
			// While editing, every row except the selected week is dimmed.
			if(editPrize && i!=selectedWeek)
				{
				textColor = Assets.colorOffWhiteDim2;
				g.drawShadedRoundRect(px, py, px+ListW, py+ListH,0,0,Assets.dimColor, "",Assets.dimColor);

				}
			if(prizeList[i].equals(""))
				{
				if(canEditPrizes&&i>=Assets.MySchedule.GetActualCurrentWeek())
					{
					msg="Week "+(i+1)+": Tap to set a prize..";
					}
				else
					{
					msg="Week "+(i+1)+": No Prize";
					}
				}
			else
				{
				msg="Week "+(i+1)+": "+prizeList[i];
				}
			g.drawOutlinedText(msg,px+NAMEX, py+ListFontH,textColor,ListFontH,"LEFT",Assets.colorBlack,Assets.getX(1));
			ShownPrizes++;
			}
		py+=ListH;
		}
	// Fills the space below the last row when the list is shorter than the screen.
	if(py < aGame.ScreenTargetY)
		{
		g.drawShadedRoundRect(px,py,px+ListW,aGame.ScreenTargetY, 0,0,Assets.colorGreyTransLight, "",Assets.colorGreyTrans);
		}
	// The clip is cleared before the header is drawn, so the black block covers rows that scroll
	// up under it.
	g.setClipRect(0, 0, 0, 0, false);
	g.drawShadedRoundRect(0, 0, aGame.ScreenTargetX, menu_y+Assets.getY(158),0,0,Assets.colorBlack, "",Assets.colorBlack);
	g.drawShadedRoundRect(0,Assets.getY(80), aGame.ScreenTargetX,Assets.getY(120),0,0,Assets.colorDarkGrey,"",Assets.colorDarkGrey);
	msg="WEEKLY PRIZES";
	g.drawOutlinedText(msg,Assets.getX(384), Assets.getY(116),Assets.colorOffWhite,Assets.getF(32),"CENTER",Assets.colorBlack,Assets.getX(1));
	if(editPrize)
		{
		SubmitButton.render(Assets.getX(180),Assets.getY(260));
		CancelButton.render(Assets.getX(600),Assets.getY(260));
		}
	int px1 = Assets.getX(384);
	py = Assets.getY(70);
	msg=Leagues.get(CurrentLeague).name;
	g.drawOutlinedText(msg,px1, py,Assets.colorWhite,Assets.getF(56),"CENTER",Assets.colorBlack,Assets.getX(3));
	if(!editPrize && !postPrizes){BackButton.render(Assets.getX(45),Assets.getY(45));}
	
	if(!editPrize && changedPrizes)
		{
		SubmitPrizesButton.render(Assets.getX(384), Assets.getY(220));
		if(postmsgcount>0)
			{
			postmsgcount--;
			g.drawOutlinedText(postmsg,px1, Assets.getY(180),Assets.colorRed,Assets.getF(32),"CENTER",Assets.colorBlack,Assets.getX(3));
			}
		}
	if(postPrizes){Assets.LoadView.renderX(Assets.getX(384), Assets.getY(200), "Posting");}
	}
/**
 * Returns true when any touch this frame falls inside the list area; it does nothing while editing
 * or posting.
 */
public boolean updateListSelector()
	{
	boolean useIt = false;
	// update listCursor
	int maxCursor = Assets.MySchedule.TotalWeeks*ListH-maxView*ListH;
	if(!editPrize&&!postPrizes)
		{
		listCursor += listCursorSpeed;
		// Speed decays each update, e.g. 100, 65, 42.25, so a fling coasts to a stop.
		listCursorSpeed*=0.65;
		if(maxCursor<=0){listCursor=0;listCursorSpeed=0;}
		else
			{
			if(listCursor >= maxCursor){listCursor=maxCursor;listCursorSpeed=0;}
			else if(listCursor < 0){listCursor=0;listCursorSpeed=0;}
			}
		// get touch events
		List<Input.TouchEvent> touchEvents = aGame.touchEvents;
		int len = touchEvents.size();
		boolean inPrizes;
		for(int i=0;i<len;i++)
			{
			Input.TouchEvent event = touchEvents.get(i);
			inPrizes = bounds.inBounds(event, 0, menu_y+Assets.getY(160), Assets.getX(768), Assets.getY(1024));
			if(inPrizes)
				{
				// Type 0 starts tracking the finger, type 1 ends tracking and may select a row,
				// and type 2 moves it.
				if(event.type==0)
					{
					if(!listCursorFinger)
						{
						listCursorFinger=true;
						listCursorStartY=event.y;
						}
					}
				if(event.type==1)
					{
					if(listCursorFinger)
						{
						// A release counts as a tap only if no slide began, and only rows for the
						// current or a later week open the editor.
						if(!listCursorSliding && canEditPrizes)
							{
							for(int l=0;l<ShownPrizes;l++)
								{
								if(bounds.inBounds(event, PrizeSelectors[l].left, PrizeSelectors[l].top, PrizeSelectors[l].right, PrizeSelectors[l].bottom))
									{
	selectedWeek = PrizeSelectors[l].index;
	if(selectedWeek >= Assets.MySchedule.GetActualCurrentWeek())
		{
		// Clears the queue and pushes both loop counters past their ends, so no further events or
		// rows are handled this frame.
		i=len; aGame.touchEvents.clear();
		l=ShownPrizes;
		Assets.SelectAudio.play(1);
		startInputBox("Prize Description", prizeList[selectedWeek], 4);
		editPrize=true;
		}
									}
								}
							}
						listCursorFinger=false;
						listCursorSliding=false;
						}
					}
				if(event.type==2)
					{
					if(listCursorFinger)
						{
						float sp,dx,dp,d,lp;
						dx = listCursorStartY-event.y;
						if(!listCursorSliding)
							{
							d = Assets.getY(15);
							// A slide starts after 15 scaled pixels of movement; resetting the
							// start point keeps the first slide step from jumping.
							if(dx <= -d || dx >= d) {listCursorSliding=true;listCursorStartY=event.y;}
							}
						else
							{
							if(dx!=0)
								{


	// The new speed is twice the finger movement, clamped to ±140 scaled pixels, and it replaces
	// the current speed only if its magnitude is larger. E.g. dx 10 gives 20, so a speed of 50
	// stays 50 and a quick fling is not slowed.
	sp = dx*2.0f;
	lp = listCursorSpeed;
	dp = sp;
	if(dp <0){dp=-dp;}
	if(lp < 0){lp=-lp;}
	if(sp > Assets.getY(140)){sp=Assets.getY(140);}
	if(sp < -Assets.getY(140)){sp=-Assets.getY(140);}
	if(dp > lp){listCursorSpeed = sp;}
								}
							listCursorStartY=event.y;
							}
						}
					}
				useIt=true;
				}
			else
				{
				// A touch outside the list cancels finger tracking and sliding.
				listCursorSliding=false;
				listCursorFinger=false;	
				}
			}
		}
	else
		{
		useIt = false;	
		}
	return(useIt);
	}
public void startInputBox(String hint,String msg,int style)
	{
	
	// Only one box exists at a time; a call while one is open changes neither the box nor
	// editStart.
	if(myEditText == null)
		{
		
			editStart = msg;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The box is 70% of the screen width and 9% of its height, placed 15% down the screen.
			params.width = (int)(aGame.screenWidth*0.7);
			params.height = (int)(aGame.screenHeight*0.09);
			params.leftMargin = (aGame.screenWidth-params.width)/2; // centred
			params.topMargin = (int)(aGame.screenHeight*0.15);
			
			myEditText = aGame.addEditText(hint,style);
			myEditText.setText(msg);
			myEditText.setEditLayoutParams(params);
		
		}
	}
private static String encodeFormValue(String value)
	{
	try
		{
		return URLEncoder.encode(value, "UTF-8");
		}
	catch(UnsupportedEncodingException e)
		{
		// Java requires every platform to support UTF-8, so this exception is only wrapped as
		// unchecked.
		throw new IllegalStateException(e);
		}
	}
public void endInputBox()
	{
	// Does nothing when no box is open, which lets Back, Submit and Cancel call it
	// unconditionally.
	if(myEditText!=null)
		{
		aGame.removeEditText(myEditText);
		myEditText=null;
		}
	}
}

/*
 * Shows the detail screen for the league picked in the shared league list, and routes its buttons
 * to other sub-screens, dialogs, purchases and server posts. Each frame, update copies the league
 * list and selection from Assets.MainProc.LeagueList, reacts to button presses, and drives
 * multi-frame flows through boolean flags that are checked again on later frames. Renaming or
 * recoding a league runs as a name or code check post, a possible purchase, then a final post, all
 * sharing MyParser. Quitting or deleting starts a background thread that waits on MyParser and
 * hands its result back to update through shared fields. render draws the panel and places every
 * button update processes.
 */
package com.dalbevex.android;

import android.view.Gravity;
import android.widget.RelativeLayout;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BNPLeagueLanding extends BNPClass
{
	
	/**
	 * Gates the tracker button in both update and render; when false the button is never processed
	 * and the remaining bottom buttons shift right.
	 */
	public Boolean TrackerIsIn = false;
	/**
	 * Member ceiling for the tracker: a league of 51 is refused with a popup, one of 50 is
	 * allowed.
	 */
	public int MINWINMEMBERS = 50;

	public int LeagueSlotW;
	/**
	 * Starts at the constructor value but is overwritten at the end of each render with the
	 * measured panel height, so each frame's top box uses the previous frame's height.
	 */
	public int LeagueSlotH;
	public int LeaguePhotoH;
	
	/**
	 * Index into Leagues, copied from the shared list's selection at the start of each update.
	 */
	public int CurrentLeague = 0;
	
	/**
	 * Set when the quit or delete confirm dialog opens; checked on later frames until the dialog
	 * closes.
	 */
	public boolean ConfirmQuitDelete = false;
	/**
	 * Written by the delete thread and acted on in update, which returns to sub-state 0 once the
	 * result popup has been queued.
	 */
	public boolean backToList = false;
	/**
	 * Written by the delete thread; update then hands CurrentLeague to the shared list as the
	 * league to remove.
	 */
	public boolean removeFromList = false;
	/**
	 * Chooses the delete message over the quit message in the background thread.
	 */
	public boolean deletingGame = false;
	public boolean confirmDefault = false;
	public boolean showDuesInfo = false;
	/**
	 * True when the league has dues and the user is its owner or manager; only then may a dues
	 * league be quit or deleted.
	 */
	public boolean duesLeagueOwner = false;
	
	public boolean checkLeaguePostingStatus = false;
	public BNPEditText myEditText = null;
	
	public boolean checkNameEdit = false;
	public boolean checkCodeEdit = false;
	public String EditSubmitText = "";
	
	LeagueDeleteLoader leagueDeleter;
	/**
	 * 0 means no edit in progress, 1 means editing the name, 2 means editing the code; most
	 * buttons only respond while it is 0 or less.
	 */
	public int leagueEditStatus = 0;
	/**
	 * Countdown of render frames: set to 120 on a failed post and decremented once per render
	 * while the error text is drawn.
	 */
	public int PostingError = 0;
	public String PostingMsg = "";
	/**
	 * Requests the final change post on the next pass through its block in update.
	 */
	public boolean postEditChanges = false;
	/**
	 * True while the pending post is the availability check rather than the final change.
	 */
	public boolean checkEditChanges = false;
	
	public boolean showPrizeInfo = false;
	public int prizeCount = 0;
	
	/**
	 * Handoff from the delete thread: the thread sets WaitMessage and then this flag, and update
	 * shows the popup on its own thread.
	 */
	public Boolean StartWaitMessage = false;
	public String WaitMessage = null;
	
	// UI List and Tracking Variables
	// =================================================================
	
	public List<LeagueEntry> Leagues;
	/**
	 * Replaced each update by the shared list held in Assets.MainProc.LeagueList; the lists made
	 * in the constructor are only there until then.
	 */
	public List<BNPGameUser> LeagueUsersList;
	
	// Drawable Elements
	// =================================================================
	
	public Pixmap TrackerImage;
	public Pixmap WinnersImage;
	public Pixmap RankingsImage;
	public Pixmap AddImage;
	public Pixmap MessagesIcon;
	
	public Pixmap Selection;
	
	public BNPButton BackButton;
	public BNPButton CodeEditButton;
	public BNPButton NameEditButton;
	public BNPButton QuitDeleteButton;
	
	public BNPButton DuesButton;
	public BNPButton PrizeButton;
	
	public BNPButton DefaultButton;
	public BNPButton RankingButton;
	public BNPButton WinnersButton;
	public BNPButton TrackerButton;
	public BNPButton AddButton;
	public BNPButton EditSubmitButton;
    public BNPButton EditCancelButton;
    public BNPButton PickButton;
	
    public BNPButton MessageLeagueButton;
    public BNPButton MessageIconButton;
    
	// Instantiate Classes
	// =================================================================
	
	public XMLParser MyParser;
	
	// =================================================================
	
	public BNPLeagueLanding(AndroidGame agame)
	{
		
		// Sizes and positions are given in reference units and scaled through Assets.getX, getY
		// and getF.
		aGame = agame;
		this.state = 0;
		g = aGame.getGraphics();
		audio = aGame.getAudio();
		
		LeagueSlotW = Assets.getX(768);
		LeagueSlotH = Assets.getY(320);
		LeaguePhotoH = Assets.getY(200);
		
		this.menu_x = Assets.getX(0);
		this.menu_y = Assets.getY(90);
		
		// IVars
		
		this.Leagues = new ArrayList<LeagueEntry>();
		this.LeagueUsersList = new ArrayList<BNPGameUser>();
		
		// Drawable Elements
		
		TrackerImage = g.newPixmap(Assets.gFolder+"Tracker.png", Graphics.PixmapFormat.ARGB8888);
		WinnersImage = g.newPixmap(Assets.gFolder+"Winners.png", Graphics.PixmapFormat.ARGB8888);
		RankingsImage = g.newPixmap(Assets.gFolder+"Rankings.png", Graphics.PixmapFormat.ARGB8888);
		
		AddImage = g.newPixmap(Assets.gFolder+"Plus.png", Graphics.PixmapFormat.ARGB8888);
		MessagesIcon = g.newPixmap(Assets.gFolder+"Messages.png", Graphics.PixmapFormat.ARGB8888);
		
		Selection = g.newPixmap(Assets.gFolder+"EntrySelectionH.png", Graphics.PixmapFormat.ARGB8888);
		
		// Buttons
		
		this.BackButton = new BNPButton(aGame,40,"",2);
		
		// The two EDIT buttons are only drawn for an owner or manager when league edits are
		// enabled in Assets.
		this.CodeEditButton = new BNPButton(aGame,Assets.getX(74),Assets.getY(32),"EDIT",3);
		this.CodeEditButton.setFontSize(Assets.getF(26));
		this.NameEditButton = new BNPButton(aGame,Assets.getX(74),Assets.getY(32),"EDIT",3);
		this.NameEditButton.setFontSize(Assets.getF(26));
		this.QuitDeleteButton = new BNPButton(aGame,Assets.getX(200),Assets.getY(40),"X,Quit",4);
		
		this.DuesButton = new BNPButton(aGame,Assets.getX(300),Assets.getY(46),"Dues Tracker",3);
		this.DuesButton.setFontSize(Assets.getF(40));
		this.DuesButton.fontOffsetY = Assets.getF(-8);
		this.DuesButton.setImage(Selection);
		
		this.PrizeButton = new BNPButton(aGame,Assets.getX(300),Assets.getY(46),"SET PRIZES",3);
		this.PrizeButton.setFontSize(Assets.getF(40));
		this.PrizeButton.fontOffsetY = Assets.getF(-8);
		this.PrizeButton.setImage(Selection);
		
		this.DefaultButton = new BNPButton(aGame,Assets.getX(200),Assets.getY(40),"X,Set Default",4);
		// The text given to the constructor is replaced at once.
		this.DefaultButton.setText("+,Set As Default");
		
		this.RankingButton = new BNPButton(aGame,64,"Rankings",5,RankingsImage);
		this.RankingButton.setFontSize(Assets.getF(36));

		this.WinnersButton = new BNPButton(aGame,64,"Winners",5,WinnersImage);
		this.WinnersButton.setFontSize(Assets.getF(36));

		this.TrackerButton = new BNPButton(aGame,64,"Win-a-nator",5,TrackerImage);
		this.TrackerButton.setFontSize(Assets.getF(36));

		this.AddButton = new BNPButton(aGame,64,"Invite",5,AddImage);
		this.AddButton.setFontSize(Assets.getF(36));
		
		this.EditSubmitButton = new BNPButton(aGame,Assets.getX(500),Assets.getY(100),"SUBMIT",23);
    	// Stays deactivated until the edit text has at least three characters.
    	this.EditSubmitButton.DeActivated = true;
    	this.EditCancelButton = new BNPButton(aGame,Assets.getX(500),Assets.getY(100),"CANCEL",23);
		
        this.PickButton = new BNPButton(aGame,35," ",10);
		this.PickButton.setImage(Assets.pickList);
		
		this.MessageLeagueButton = new BNPButton(aGame,Assets.getX(800),Assets.getY(50),"",23);
		
		this.MessageIconButton = new BNPButton(aGame,30,"");
		this.MessageIconButton.NoButtonDraw = true;
		// Drawn as the messages icon beside the notification count for plain members.
		this.MessageIconButton.setImage(MessagesIcon);
		
		// Handlers
		
		MyParser = new XMLParser();
		
	}
	
	public void finish()
	{
		// Removes any open input box and leaves edit mode, so a later visit starts with the normal
		// buttons active.
		endInputBox();
		leagueEditStatus = 0;
	}
	
	@Override
	public void update()
	{
				
        // Shows a popup queued by the delete thread here, on the update thread, and clears the
        // pair so it shows once.
        if (WaitMessage != null && StartWaitMessage)
        {
        	Assets.MyTutorial.startGreyPopup(WaitMessage);
        	StartWaitMessage = false;
        	WaitMessage = null;
        }
		
		this.Leagues = Assets.MainProc.LeagueList.Leagues;
		this.LeagueUsersList = Assets.MainProc.LeagueList.LeagueUsersList;
		CurrentLeague = Assets.MainProc.LeagueList.selectedLeague;
		
		showDuesInfo = false;
		duesLeagueOwner = false;
		
		// Recomputed every frame: dues above zero show the dues button, and the owner or manager
		// may then still quit or delete.
		if (Leagues.get(CurrentLeague).dues > 0)
		{
			
			showDuesInfo = true;
			
			if (Leagues.get(CurrentLeague).owner.equals(aGame.userId) || Leagues.get(CurrentLeague).Manager.equals(aGame.userId))
			{					
				duesLeagueOwner = true;				
			}
			
		}
		
		showPrizeInfo = false;
		// Owners and managers always see the prize button, labelled to edit or add; other members
		// see it only when at least one weekly prize exists.
		prizeCount = Assets.MainProc.LeagueList.countWeeklyPrizes(CurrentLeague);
		
		if (Leagues.get(CurrentLeague).owner.equals(aGame.userId) || Leagues.get(CurrentLeague).Manager.equals(aGame.userId))
		{
			
			if (prizeCount > 0)
			{
				
				PrizeButton.setText("Edit Prizes");
				
			}
			else
			{
				
				PrizeButton.setText("Add Prizes");
				
			}
			showPrizeInfo = true;
		}
		else
		{
			
			if (prizeCount > 0)
			{
				
				PrizeButton.setText("See Prizes");
				showPrizeInfo = true;
				
			}
			
		}
		
		// The league add-player tutorial runs once; setting its flag first stops it from starting
		// again on later frames.
		if (!Assets.MyTutorial.tutorialIsActive && !Assets.tutorialFlags[Assets.LEAGUE_ADDPLAYER])
        {
        	
        	Assets.tutorialFlags[Assets.LEAGUE_ADDPLAYER]= true;
        	Assets.MyTutorial.start(Assets.LEAGUE_ADDPLAYER, "You can invite others to play against you!", new int[]{260,1,-1});
            Assets.MyTutorial.menu_x = Assets.getX(700);
            Assets.MyTutorial.menu_y = Assets.getY(730);
            Assets.MyTutorial.Yoffset = Assets.getY(100);

        }
        
		// Because && binds tighter than ||, the message icon opens league messages even while an
		// edit is in progress; the owner or manager flag picks the messaging mode passed on.
		if (leagueEditStatus <= 0 && MessageLeagueButton.process() || MessageIconButton.process())
		{
			
			boolean own = false;
			
			if (Leagues.get(CurrentLeague).owner.equals(aGame.userId) || Leagues.get(CurrentLeague).Manager.equals(aGame.userId))
			{
				
				own = true;
				
			}
			
			Assets.MyMessages.startLeagueMessages(Leagues.get(CurrentLeague).id,own,aGame.specialProcState,Leagues.get(CurrentLeague).name);
			
		}		
		
		// Each navigation button below closes any active tutorial before setting the next
		// sub-state.
		if (leagueEditStatus <= 0 && BackButton.process())
		{
			
			if (Assets.MyTutorial.tutorialIsActive)
			{
				
				Assets.MyTutorial.finish(false);
				
			}
			
			aGame.nextSubState = 0;
		}
		
		if (leagueEditStatus <= 0 && RankingButton.process())
		{
			
			if (Assets.MyTutorial.tutorialIsActive)
			{
				
				Assets.MyTutorial.finish(false);
				
			}
			
			aGame.nextSubState = 2;
		}

		if (leagueEditStatus <= 0 && WinnersButton.process())
		{
			
			if (Assets.MyTutorial.tutorialIsActive)
			{
				
				Assets.MyTutorial.finish(false);
				
			}
			
			aGame.nextSubState = 3;
		}
		
		if (TrackerIsIn && leagueEditStatus <= 0 && TrackerButton.process())
		{
			
			if (Assets.MyTutorial.tutorialIsActive)
			{
				
				Assets.MyTutorial.finish(false);
				
			}
			
			// Leagues larger than MINWINMEMBERS get a popup instead; otherwise the tracker is
			// started in near-me mode before switching to sub-state 4.
			if (Leagues.get(CurrentLeague).ActualUserCount > MINWINMEMBERS)
			{
				
				Assets.MyTutorial.startPopup("This feature is only available for leagues with "+MINWINMEMBERS+" members or less.");
				
			}
			else
			{
			
				Assets.MainProc.LeagueTracker.start(true);
				Assets.MainProc.LeagueTracker.updateLeagueScoring = true;
				Assets.MainProc.LeagueTracker.setNearMe = true;
				Assets.MainProc.LeagueTracker.nearMeMode = true;
				
				aGame.nextSubState = 4;
			
			}
			
		}
		
		if (leagueEditStatus <= 0 && AddButton.process())
		{
			
            // Pressing invite while the add-player tutorial is the current one closes it as
            // completed and starts adding players in tutorial mode.
            if (Assets.MyTutorial.tutorialIndex == Assets.LEAGUE_ADDPLAYER)
            {
            	
            	Assets.MyTutorial.finish(true);
    			Assets.MainProc.AddGamePlayers.start(true);
    			
            }
            else
            {
            	
    			Assets.MainProc.AddGamePlayers.start(false);
            	
            }
            
		}
		
		// Reaching tutorial state 2 during the add-player tutorial finishes it and opens the
		// add-players screen in tutorial mode.
		if (Assets.MyTutorial.tutorialIsActive && Assets.MyTutorial.tutorialIndex == Assets.LEAGUE_ADDPLAYER && Assets.MyTutorial.state == 2)
		{
			
			Assets.MyTutorial.finish(true);
            Assets.MainProc.AddGamePlayers.start(true);
            
		}
		
		if (leagueEditStatus <= 0 && showPrizeInfo && PrizeButton.process())
		{
			
			if (Assets.MyTutorial.tutorialIsActive)
			{
				
				Assets.MyTutorial.finish(false);
				
			}
			
			aGame.nextSubState = 5;
		}
		
		if (leagueEditStatus <= 0 && showDuesInfo && DuesButton.process())
		{
			
			if (Assets.MyTutorial.tutorialIsActive)
			{
				
				Assets.MyTutorial.finish(false);
				
			}
			
			Assets.MainProc.LeagueDues.start();
		}
		
		// process runs before the default check, so the press is consumed even when this league is
		// already the default.
		if (leagueEditStatus <= 0 && DefaultButton.process() && Assets.defaultLeague != Assets.MainProc.LeagueList.selectedLeague)
		{
			
			Assets.MyTutorial.startConfirm("Are You Sure You Want To Set "+Leagues.get(CurrentLeague).name+" As Your Default League?");
			confirmDefault = true;
			
		}
		
		// The confirm dialog is read only after it closes; a yes answer saves the current
		// selection as the default and stores local data.
		if (confirmDefault && !Assets.MyTutorial.tutorialIsActive)
		{
			confirmDefault = false;
			if (Assets.MyTutorial.answer)
			{
				
				Assets.defaultLeague = Assets.MainProc.LeagueList.selectedLeague;
				Assets.MyLocalLoader.saveLocalData(false);
				
			}
		}
		
		// Quit or delete is offered only outside the main public league, and in a dues league only
		// to the owner or manager; for example a plain member of a league with dues of 5 gets no
		// response here.
		if ((!showDuesInfo || duesLeagueOwner) && !Assets.MainPublicLeague.equals(Leagues.get(CurrentLeague).id) && leagueEditStatus <= 0 && QuitDeleteButton.process())
		{
			
			if (!Leagues.get(CurrentLeague).owner.equals(aGame.userId))
			{
				
				Assets.MyTutorial.startConfirm("Are You Sure You Want To Quit This League? ("+Leagues.get(CurrentLeague).name+")");
				
			}
			else
			{
				
				Assets.MyTutorial.startConfirm("Are You Sure You Want To Delete This League? ("+Leagues.get(CurrentLeague).name+")");
				
			}
				
			ConfirmQuitDelete = true;	

		}
		
		// After a yes answer, the owner's post marks the league deleted while anyone else's post
		// removes only their own user id; both start a thread that waits for the reply.
		if (ConfirmQuitDelete && !Assets.MyTutorial.tutorialIsActive)
		{
			
			ConfirmQuitDelete = false;
			
			if (Assets.MyTutorial.answer)
			{
				
				Assets.dmsg("Quit or Delete the League!");
				
				String leagueString;
				
				if (Leagues.get(CurrentLeague).owner.equals(aGame.userId))
				{
					
					// Owner Deletes the League
					
					deletingGame = true;
					
					leagueString = "password=YOUR_ADMIN_PASSWORD&id=YOUR_ADMIN_ID&leagueid="+Leagues.get(CurrentLeague).id+"&leaguestyle=deleted";
					
					URLConnection.CreateURLConnection.createPost(aGame, "http://"+Assets.server+"/PF_PostLeague.php?", MyParser, leagueString);
					leagueDeleter = new LeagueDeleteLoader();
					leagueDeleter.start();
					
				}
				else
				{
					
					// Quit Game, Game Remains With Owner
					
					deletingGame = false;
					
					leagueString = "password=YOUR_ADMIN_PASSWORD&id=YOUR_ADMIN_ID&leagueid="+Leagues.get(CurrentLeague).id+"&deleteuser="
							+Assets.MyUser.UserID;
					
					URLConnection.CreateURLConnection.createPost(aGame, "http://"+Assets.server+"/PF_PostLeague.php?", MyParser, leagueString);
					leagueDeleter = new LeagueDeleteLoader();
					leagueDeleter.start();
					
				}
				
			}
			
		}
		
		// Only the owner or manager can open the name or code editor; the name button takes
		// priority if both report a press in one frame.
		if (Leagues.get(CurrentLeague).owner.equals(aGame.userId) || Leagues.get(CurrentLeague).Manager.equals(aGame.userId))
		{
		
			if (leagueEditStatus <= 0 && NameEditButton.process())
			{
	
				leagueEditStatus=1;
				startInputBox("League Name");
				
			}
			else if (leagueEditStatus <= 0 && CodeEditButton.process())
			{
	
				leagueEditStatus=2;
				startInputBox("League Code");
				
			}
			
		}
		
		// Handles the confirm raised when a new code needs payment: yes starts the purchase, no
		// reopens the input box for another try.
		if ((checkNameEdit || checkCodeEdit) && !Assets.MyTutorial.tutorialIsActive)
		{
			
			if (Assets.MyTutorial.answer)
			{
				
				if (checkNameEdit)
				{
					
					if (Assets.AppPurchases.Purchase("NameEdit"))
					{
						
						leagueEditStatus = 1;
						
					}					
					
				}
				else
				{
					
					if (Assets.AppPurchases.Purchase("CodeEdit"))
					{
						
						leagueEditStatus = 2;
						
					}
					
				}
				
			}
			else
			{
				
				if (leagueEditStatus == 1)
				{
					
					startInputBox("League Name");
					
				}
				else
				{
					
					startInputBox("League Code");
					
				}
				
			}
			
			checkNameEdit = false;
			checkCodeEdit = false;
			
		}
		
		// While editing, the purchase state is checked first: a failed purchase leaves edit mode,
		// and a completed one closes the input box and requests the final post.
		if (leagueEditStatus > 0)
		{
		
    		if (!Assets.AppPurchases.PurchasePending && Assets.AppPurchases.PurchaseInComplete)
    		{
    			
    			
    			leagueEditStatus=0;
    			checkLeaguePostingStatus = false;
    			Assets.AppPurchases.PurchaseInComplete = false;
    			endInputBox();
    			
    		}
    		else if (!Assets.AppPurchases.PurchasePending && Assets.AppPurchases.PurchaseComplete)
    		{    			
    			
	    		Assets.AppPurchases.PurchaseComplete = false;
	    		checkLeaguePostingStatus = false;
				endInputBox();
				
				postEditChanges = true;
    			
    		}
    		else if (myEditText != null && !checkLeaguePostingStatus && !Assets.AppPurchases.PurchasePending)
    		{
    			
	    		String etext = myEditText.getText().toString();
	    		
	    		if (leagueEditStatus > 0 && EditCancelButton.process())
	    		{
	    			
	    			leagueEditStatus=0;
	    			checkLeaguePostingStatus = false;
	    			endInputBox();
	    			
	    		}
	    		else if (!etext.equals("") && etext.length() >= 3)
	    		{
	    			
	    			EditSubmitButton.DeActivated = false;
    		    	
	    			// Submitting stores the text, closes the box and sends an availability check
	    			// post, with checkEditChanges marking the reply as a check.
	    			if (EditSubmitButton.process())
	    			{
	    				
	    				EditSubmitText = etext;
	    				checkLeaguePostingStatus = true;
	    				EditSubmitButton.DeActivated = true;
	    				endInputBox();
	    				PostingError = 0;
	    				
	    				checkEditChanges = true;
	    				checkLeaguePostingStatus = true;
	    				String urlString = "id=YOUR_ADMIN_ID&password=YOUR_ADMIN_PASSWORD";

	    				if (leagueEditStatus == 1)
	    				{
	    					
	    					urlString += "&leaguenamecheck="+encodeParam(EditSubmitText);
	    					
	    				}
	    				else
	    				{
	    					
	    					urlString += "&leaguecodecheck="+encodeParam(EditSubmitText);
	    					
	    				}
	    				
	    		    	URLConnection.CreateURLConnection.createPost(aGame, "http://"+Assets.server+"/PF_PostLeague.php?", MyParser, urlString);
	    				
	    			}
	    			
	    		}
	    		
    		}
    		
		}
		
		// Sends the final name or code change for the current league, prefixed with the user's id
		// string, and clears checkEditChanges so the reply is treated as the real change.
		if (postEditChanges)
		{
			
			PostingError = 0;
			
			checkEditChanges = false;
			checkLeaguePostingStatus = true;
			postEditChanges = false;
			
			String leagueString =	"&leagueid="+Leagues.get(CurrentLeague).id;
			
			if (leagueEditStatus == 1)
			{
				leagueString += "&leaguename="+encodeParam(EditSubmitText);
			}
			else
			{
				leagueString += "&leaguecode="+encodeParam(EditSubmitText);
			}
			
			URLConnection.CreateURLConnection.createPost(aGame, "http://"+Assets.server+"/PF_PostLeague.php?", MyParser, Assets.MyUser.getUserIDString()+leagueString);
			
		}
		
		// Runs once the shared parser has finished the pending post, and reads its status.
		if (checkLeaguePostingStatus && !MyParser.parsing)
		{
			
			checkLeaguePostingStatus = false;
			
			if (MyParser.postStatus.equals("OK"))
			{
				
				// A successful check moves to the final post: names go ahead at once, while codes
				// use a stored change credit if one exists and otherwise ask the user to pay.
				if (checkEditChanges)
				{
					
					checkEditChanges = false;
					
					if (leagueEditStatus == 1)
					{
						
						// Marking the purchase complete sends the next frame through the
						// purchase-complete branch above, which closes the box and requests the
						// final post.
						Assets.AppPurchases.PurchasePending = false;
						Assets.AppPurchases.PurchaseInComplete = false;
						Assets.AppPurchases.PurchaseComplete = true;
						Assets.AppPurchases.lastPurchaseToken = "";
						postEditChanges = true;
					}
					else
					{
						
						if (!Assets.CodeChangeCreditToken.equals(""))
						{
							
							Assets.AppPurchases.PurchasePending = false;
							Assets.AppPurchases.PurchaseInComplete = false;
							Assets.AppPurchases.PurchaseComplete = true;
							Assets.AppPurchases.lastPurchaseToken = Assets.CodeChangeCreditToken;
							postEditChanges = true;						
							
						}
						else
						{
							
							checkCodeEdit = true;
							Assets.MyTutorial.startConfirm(EditSubmitText+" is available. To change your code to "+EditSubmitText+" it will cost .99 cents. Do you wish to proceed?");
							
						}
						
					}
					
				}
				else
				{
					
					// A successful final post consumes the purchase, clears the code credit,
					// updates the local league entry and leaves edit mode.
					Assets.AppPurchases.Consume(null);
					Assets.CodeChangeCreditToken = "";
					
					if (leagueEditStatus == 1)
					{
						
						Leagues.get(CurrentLeague).name = EditSubmitText;
						
					}
					else
					{
						
						Leagues.get(CurrentLeague).code = EditSubmitText;
						
					}
					
					leagueEditStatus = 0;
					
				}
				
			}
			else
			{
				
				// A failed check or change shows the error for 120 render frames and reopens the
				// input box for the same field.
				PostingError = 120;
				
				if (leagueEditStatus == 1)
				{
					
					PostingMsg = "Invalid or Duplicate Name!";
					
				}
				else
				{
					
					PostingMsg = "Invalid or Duplicate Code!";
					
				}
				
				if (leagueEditStatus == 1)
				{
					
					startInputBox("League Name");
					
				}
				else
				{
					
					startInputBox("League Code");
					
				}
				
			}
			
		}

		// Opens the pick board in its returning mode when no edit is in progress.
		if (leagueEditStatus <= 0 && PickButton.process())
		{
			
			Assets.MainProc.PickBoard.startWithReturn();
		}
		
		if (removeFromList)
		{
			Assets.MainProc.LeagueList.LeagueToRemove = CurrentLeague;
			removeFromList = false;
		}
		
		// Leaving waits until the result popup has been started, so the message shows before the
		// screen changes.
		if (backToList && !StartWaitMessage)
		{
			backToList = false;
			aGame.nextSubState = 0;
		}		
		
	}

	// URL-encodes a user-entered value for use in a post parameter
	private static String encodeParam(String value)
	{
		
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return value;
		}
		
	}

	@Override
	public void render()
	{

		int px = menu_x;
		int py = menu_y; // Common Position
		int w;
		
		// Translucent grey fill for the header box, layered over a stroked outline drawn at the
		// same size.
		int color = Assets.getColor(180,140,140,140);
		
		Assets.MainProc.LeagueList.renderBackdrop(CurrentLeague);		
		
		// Selection Box =======================================
		
		if (Leagues.get(CurrentLeague).owner.equals(aGame.userId))
		{
			
			QuitDeleteButton.setText("X,Delete League");
			
		}
		else
		{

			QuitDeleteButton.setText("X,Quit League");
			
		}
		
		// Uses the height measured at the end of the previous render.
		g.drawShadedRoundRect(px, py, px+LeagueSlotW, LeagueSlotH+py,	0, 0, 
				Assets.colorGrey, "STROKE", Assets.colorDarkGrey);
		g.drawShadedRoundRect(px, py, px+LeagueSlotW, LeagueSlotH+py,	0, 0, 
				color, "", color);

		g.drawShadedRoundRect(px, py+Assets.getY(600), px+LeagueSlotW, py+Assets.getY(760),	0, 0, 
				Assets.dimColor2, "STROKE", Assets.dimColor2);
		g.drawShadedRoundRect(px, py+Assets.getY(600), px+LeagueSlotW, py+Assets.getY(760),	0, 0, 
				Assets.colorGreyTrans, "", Assets.colorGreyTrans);
		
		// League Photo
		
		w = Assets.MainProc.LeagueList.renderLeaguePhoto(CurrentLeague, px, py, LeaguePhotoH);
		
		w += Assets.getX(6);
		
		// Header Panel 
		
		String msg = Leagues.get(CurrentLeague).name;
		
		Assets.DrawMessageText(msg, px+w, py+Assets.getY(48), Assets.getX(680)-(px+w), 54, Assets.colorWhite, 1, "LEFT", 2);
        // Width and height of the drawn name, used to place the name EDIT button just after the
        // text.
        int nw = Assets.LastDrawWidth;
        int ny = Assets.LastDrawHeight;
        
		int hdrY = py+ny+Assets.getY(42);
		
		msg = "CODE: "+Leagues.get(CurrentLeague).code;		
		// Returns the drawn width of the code line, used to place the code EDIT button just after
		// it.
		int cw = g.drawText(msg, px+w, hdrY, Assets.colorWhite, Assets.getF(30), "LEFT");
		hdrY += Assets.getY(30);
		
		int duesEndY;
		
		if (Leagues.get(CurrentLeague).dues > 0)
		{
			
			msg = "DUES: "+Assets.floatStringToDecimal(Leagues.get(CurrentLeague).dues)+" Per Week";		
			g.drawText(msg, px+w, hdrY, Assets.colorWhite, Assets.getF(30), "LEFT");
			duesEndY = hdrY+Assets.getY(30);
			
		}
		
		if (Leagues.get(CurrentLeague).owner.equals(aGame.userId) || Leagues.get(CurrentLeague).Manager.equals(aGame.userId)) {
			
			if (Assets.appHasLeagueEdits)
			{
				
				NameEditButton.render(px+w+nw+Assets.getX(50),py+ny-Assets.getY(16));
				CodeEditButton.render(px+w+cw+Assets.getX(60),py+ny+Assets.getY(40));
				
			}
			
		}
		
		int pby = menu_y+LeagueSlotH+Assets.getY(100);
		
		// Parks the prize button off-screen; it is only placed back on screen below when prizes
		// are shown.
		PrizeButton.button_x = -2048;
		
		if (showPrizeInfo)
		{
			
			// The current week picks the prize entry from the league's prize list; an empty entry
			// draws a blank line.
			int cwk = Assets.MySchedule.GetCurrentWeek();
			
			String prz = Leagues.get(CurrentLeague).prizeList[cwk];
			
			if (prz.equals(""))
			{
				
				msg = " ";
				
			}
			else
			{
				
				msg = "Week "+(cwk+1)+" Prize: "+prz;		
				
			}
			
			g.drawText(msg, Assets.getX(384), Assets.getY(570), Assets.colorWhite, Assets.getF(30), "CENTER");
			
			PrizeButton.render(Assets.getX(384), pby);
			// The dues button sits one row under the prize button when both are shown, or in the
			// prize slot otherwise.
			pby += Assets.getY(80);
			
		}
		
		if (showDuesInfo)
		{
		
			DuesButton.render(Assets.getX(384), pby);
			
		}		
		
		py = menu_y + LeaguePhotoH+Assets.getY(24);
		px = menu_x+Assets.getX(10);
		
		// Member Count		
		
		msg = "Members: "+Leagues.get(CurrentLeague).ActualUserCount;
		
		g.drawText(msg, px, py, Assets.colorWhite, Assets.getF(40), "LEFT");
		py += Assets.getF(54);
		
		msg = "Started: Week #"+Leagues.get(CurrentLeague).StartWeek;
		
		g.drawText(msg, px, py, Assets.colorWhite, Assets.getF(40), "LEFT");
		py += Assets.getF(54);
		
		// Loads the league's notification count before it is read below.
		Assets.MyMessages.initLeagueNotificationsList(Leagues.get(CurrentLeague).id);
		
		// Plain members see a count with the icon only when there are notifications; owners and
		// managers get a full-width message button, and unused buttons are drawn off-screen.
		if (!Leagues.get(CurrentLeague).owner.equals(aGame.userId) && !Leagues.get(CurrentLeague).Manager.equals(aGame.userId))
		{
		
			if (Assets.MyMessages.NumberOfNotifications > 0)
			{
				
				msg = "League Messages ("+Assets.MyMessages.NumberOfNotifications+")";
				
		        int mnpx = g.drawText(msg, px, py, Assets.colorWhite, Assets.getF(40), "LEFT");
		        
		        MessageIconButton.render(px+mnpx+Assets.getX(50),py-Assets.getY(20));
		        
				MessageLeagueButton.render(Assets.getX(384),-Assets.getY(1024));
		        
		        py += Assets.getY(10);
				
			}
			else
			{

		        MessageIconButton.render(Assets.getX(368),-Assets.getY(1024));
		        
				MessageLeagueButton.render(Assets.getX(384),-Assets.getY(1024));
				
			}
			
		}
		else
		{
			
	        MessageIconButton.render(Assets.getX(460),-Assets.getY(1024));
	        
        	MessageLeagueButton.render(Assets.getX(384),py-Assets.getY(10));
	        
        	msg = "Message League Members";
        	
			if (Assets.MyMessages.NumberOfNotifications > 0)
			{
				
				msg += "("+Assets.MyMessages.NumberOfNotifications+")";
				
			}
        	
        	g.drawText(msg, Assets.getX(384), py, Assets.colorWhite, Assets.getF(40), "CENTER");
	        
	        py += Assets.getY(10);
			
		}		
		
		// End Panel
		
		LeagueSlotH = py - menu_y;
		
		g.drawRect(0, py, Assets.getX(768), Assets.getY(60), Assets.dimColor2);		

		// Quit/Delete and Default Buttons
	
		px = Assets.getX(600);
		
		py = menu_y + LeagueSlotH+Assets.getY(40);
		
		// The quit or delete button is drawn off-screen for a dues league the user does not own or
		// manage, for the main public league, and for managers.
		if (showDuesInfo && !duesLeagueOwner || Assets.MainPublicLeague.equals(Leagues.get(CurrentLeague).id))
		{
			
			QuitDeleteButton.render(px,-Assets.getY(1024));	
			
		}
		else if (Leagues.get(CurrentLeague).Manager.equals(aGame.userId))
		{
				
			QuitDeleteButton.render(px,-Assets.getY(1024));
			
		}
		else
		{
		
			QuitDeleteButton.render(px,py);
			
		}
		
		// The default button is drawn only when this league is not already the default.
		if (Assets.defaultLeague != Assets.MainProc.LeagueList.selectedLeague)
		{

			px = Assets.getX(100);
			
		}
		else
		{
			
			px = -2048;
			
		}
		
		py = menu_y + LeagueSlotH+Assets.getY(40);
		
		DefaultButton.render(px,py);
		
		py = Assets.getY(740);
				
		// With the tracker, four buttons start at 100 units; without it, three start at 200, each
		// 200 units apart.
		if (TrackerIsIn)
		{
			
			px = Assets.getX(100);
			
		}
		else
		{
			
			px = Assets.getX(200);
			
		}
		
		RankingButton.render(px,py);
		
		px += Assets.getX(200);
		
		WinnersButton.render(px,py);
		
		px += Assets.getX(200);
		
		if (TrackerIsIn)
		{
			
			TrackerButton.render(px,py);
			px += Assets.getX(200);
		}

		AddButton.render(px,py);
		
		BackButton.render(Assets.getX(45), Assets.getY(45));
		
		PickButton.render(Assets.getX(704), Assets.getY(45));
		
		// While editing, a posting indicator covers the screen during a post; otherwise the panel
		// is blacked out and the rest dimmed, with submit and cancel drawn on top.
		if (leagueEditStatus > 0)
		{
			
			if (checkLeaguePostingStatus)
			{
				
	            Assets.LoadView.menu_y = Assets.getY(400);
	            Assets.LoadView.renderX(Assets.getX(384), Assets.getY(400), "Posting");
				
			}
			else if (Assets.AppPurchases.PurchasePending)
			{
				
			    g.drawRect(0,0, Assets.getX(768), menu_y + LeagueSlotH, Assets.colorBlack);     
	            g.drawRect(0, menu_y + LeagueSlotH, Assets.getX(768), aGame.ScreenTargetY - (menu_y + LeagueSlotH), Assets.dimColor);
				
			}
			else
			{
				
			    g.drawRect(0,0, Assets.getX(768), menu_y + LeagueSlotH, Assets.colorBlack);     
	            g.drawRect(0, menu_y + LeagueSlotH, Assets.getX(768), aGame.ScreenTargetY - (menu_y + LeagueSlotH), Assets.dimColor);
				
	            if (leagueEditStatus == 1)
	            {
	            	
		            EditSubmitButton.setText("Submit New League Name");
	            	
	            }
	            else
	            {
	            	
		            EditSubmitButton.setText("Submit New League Code");
	            	
	            }
	            
	            EditSubmitButton.render(Assets.getX(384), Assets.getY(400));
	            
	            if (leagueEditStatus > 0)
	            {
	            	
	                EditCancelButton.render(Assets.getX(384), Assets.getY(500));
	            	
	            }
	         
	            if (PostingError > 0)
	            {
	            
		            PostingError--;
		            
	                g.drawText(PostingMsg, Assets.getX(384), Assets.getY(620), Assets.colorRed, Assets.getF(32), "CENTER");
	                
	            }
				
			}
			
		}

	}
	
	/**
	 * Creates the input box only when none is open, so repeated calls keep the current box and
	 * text.
	 */
	public void startInputBox(String msg)
	{
		
		if (myEditText == null)
		{
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			// Sizes the box to 90% of the screen width and 5.5% of its height, centred, a quarter
			// of the way down; on a 1080-wide screen that is 972 wide with a left margin of 54.
			params.width = (int)(aGame.screenWidth*.9);
			params.height = (int)(aGame.screenHeight*.055);
			params.leftMargin = aGame.screenWidth/2-params.width/2;
			params.topMargin = (int)(aGame.screenHeight*.25);
			
			if (leagueEditStatus == 1)
			{
			
				myEditText = aGame.addAllCapsEditText(msg,10,false);
				
			}
			else
			{
				
				myEditText = aGame.addAllCapsEditText(msg,10,true);
				
			}
			
            myEditText.setEditLayoutParams(params);
            
            myEditText.setFocusable(true);
			
			// Code editing uses all caps; name editing does not.
			if (leagueEditStatus == 2)
			{
		
				myEditText.setAllCaps(true);
				
			}
			else
			{
				
				myEditText.setAllCaps(false);
				
			}
			
            myEditText.setGravity(Gravity.CENTER);
			
		}		
		
	}

	public void endInputBox()
	{
		
		// Detaches the box from the game view and drops the reference so a later startInputBox
		// builds a new one.
		if (myEditText != null)
		{
			
			aGame.removeEditText(myEditText);	
			myEditText = null;
			
		}
		
	}
	
	// Waits for the quit/delete post to finish and queues the result message.
	
	private class LeagueDeleteLoader extends Thread
	{

		public LeagueDeleteLoader()
		{

			
		}

		@Override
		public void run()
		{

            // Polls the shared parser with short sleeps until the quit or delete post has been
            // parsed.
            while (MyParser.parsing)
            {
            	
            	Assets.sleepTime(this, 1);

            }
            
            // On success the thread queues a message and asks update to remove the league from the
            // list and go back; on failure it only queues an error.
            if (MyParser.postStatus.equals("OK"))
            {
				
            	if (deletingGame)
            	{
            		
            		WaitMessage = "CONGRATULATIONS!\n "+Leagues.get(CurrentLeague).name+" Was Successfully Deleted!";
            		StartWaitMessage = true;
            		
            	}
            	else
            	{
            		
            		WaitMessage = "CONGRATULATIONS!\n You Were Successfully Removed From "+Leagues.get(CurrentLeague).name+".";
            		StartWaitMessage = true;
            		
            	}
            	
            	removeFromList = true;
            	backToList = true;
            	
            }
            else
            {
            	if (deletingGame)
            	{
            		
            		WaitMessage = "ERROR Deleting Game! Possible INET Connection Error.";
            		StartWaitMessage = true;
            		
            	}
            	else
            	{
            		
            		WaitMessage = "ERROR Removing From Game! Possible INET Connection Error.";
            		StartWaitMessage = true;
            		
            	}            	
            	
            }
		
		}
		
	}

}

/*
 * Acts as the game's host Activity. On creation it picks one of six target resolutions for the
 * device, builds two offscreen frame buffers of that size, and hands them to the render view and
 * the graphics object; it then creates audio, input and the starting screen. It also owns the
 * Android-side services the game reaches through the Game interface: in-app billing binding,
 * Facebook share dialogs, ad configuration, location updates and soft keyboard handling. Text
 * boxes are not added to or removed from the layout directly: callers queue them through flags and
 * the Add/Remove lists, and addView and removeView apply that queue. resetActiveEditBoxes moves
 * the queued-in boxes whenever the visible window frame changes height, and the lifecycle
 * callbacks pass pause, resume and dispose on to the current screen and render view.
 */
package com.dalbevex.android.framework.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.DynamicLayout;
import android.text.InputType;
import android.text.Layout;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.jirbo.adcolony.AdColony;
import com.dalbevex.android.Assets;
import com.dalbevex.android.BNPEditText;
import com.dalbevex.android.framework.Audio;
import com.dalbevex.android.framework.FileIO;
import com.dalbevex.android.framework.Game;
import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Graphics.PixmapFormat;
import com.dalbevex.android.framework.Input;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.Screen;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract host: the subclass supplies the first screen through getStartScreen, which onCreate
 * calls only after graphics, audio and input exist.
 */
public abstract class AndroidGame extends Activity implements Game {
	public AndroidFastRenderView renderView;
	Graphics graphics;
	Audio audio;
	Input input;
	public List<Input.TouchEvent> touchEvents = new ArrayList<Input.TouchEvent>();
	FileIO fileIO;
	Screen screen;
	public RelativeLayout mRlayout;
	public WebView wv;
	public MessageDialog messageDialog;
	public ShareDialog shareDialog;

	/**
	 * Set to this in onCreate and used as the Context for every edit box that addEditText and
	 * addAllCapsEditText create.
	 */
	public AndroidGame aWidget;
	
	/**
	 * The five fixed boxes are built in onCreate. Each has its own LayoutParams field and its own
	 * add/remove flag pair, and they are distinguished only by hint and input type.
	 */
	public BNPEditText myEditText;
	public BNPEditText myEditText2;
	public BNPEditText myEditText2a;
	public BNPEditText myEditText3;
	public BNPEditText myEditText4;

	/// PC: 1:1 Bitmap onto screen
	/// HD: 2:1 Bitmap onto screen
	/// iPhone 5: 1.04;1.25
	/// N4 General: 0.625;0.78125
	/// Sony 5: 1.4058594;1.758149
	/// Note 3: 1.875;2.5

	public boolean HDOnly = true;

	// Current top-level screen state
	public String gameState = "Stats";
	public int subState = 0;
	public int nextSubState = -1;
	public int nextBottomState = -1;
	public int specialProcState = 0;

	/**
	 * gTargetsX through gFontScales are parallel arrays indexed by gSizeIndex. Each index gives a
	 * frame buffer width and height, a width/height ratio times 1000, an asset folder, a drawing
	 * scale relative to 768x1024, and a font scale. For example, index 2 is 800x1280, and
	 * 800/1280*1000 gives its ratio of 625.
	 */
	public int[] gTargetsX = { 768, 1536, 800, 480, 1080, 1440 };
	public int[] gTargetsY = { 1024, 2048, 1280, 800, 1800, 2560 };
	public int[] gRatios = { 750, 750, 625, 600, 600, 562 };
	public String[] gFolders = { "768x1024/", "1536x2048/", "800x1280/",
			"480x800/", "1080x1800/", "1440x2560/" };
	public double[] gScalesX = { 1, 2, 1.042, 0.625, 1.40625, 1.875 };
	public double[] gScalesY = { 1, 2, 1.25, 0.78125, 1.758, 2.5 };
	/**
	 * A negative entry forces onCreate to fit fonts by measurement. onCreate flips the sign and
	 * then overwrites the entry for the chosen index with the measured scale, so this array is
	 * changed at runtime.
	 */
	public double[] gFontScales = { 1, 1.5, 1.0, .58125, -2, 1.5 };
	
	/**
	 * The default only feeds the ScreenTargetX/Y initializers below; onCreate resets it and
	 * recomputes both targets.
	 */
	public int gSizeIndex = 2;

	public int ScreenTargetX = gTargetsX[gSizeIndex];
	public int ScreenTargetY = gTargetsY[gSizeIndex];
	public int screenWidth;
	public int screenHeight;
	public int week;
	/**
	 * Drift accumulated by renderWaterMark on each call; both values return to 0 once the width
	 * offset reaches 128 scaled units.
	 */
	public float waterMarkOffsetWidth;
	public float waterMarkOffsetHeight;
	
	/**
	 * scaleX/scaleY are frame-buffer pixels per screen pixel, and InvscaleX/InvscaleY are the
	 * reverse. iscaleX/iscaleY always measure against 768x1024, whichever target index was chosen.
	 */
	public float scaleX;
	public float scaleY;
	public float iscaleX;
	public float iscaleY;
	public float InvscaleX;
	public float InvscaleY;

	/**
	 * Active boxes are in the layout and get repositioned. Add holds boxes created but not yet in
	 * the layout, and Remove holds boxes waiting to leave it; addView and removeView drain the
	 * last two.
	 */
	public List<BNPEditText> ActiveEditBoxList = new ArrayList<BNPEditText>();
	public List<BNPEditText> AddEditBoxList = new ArrayList<BNPEditText>();
	public List<BNPEditText> RemoveEditBoxList = new ArrayList<BNPEditText>();

	public boolean invalidEmailPassword = false;

	public int currentBack = 5;
	public int newBack = 0;
	public int circlePoint = 0;
	public int whichPage = 0;
	public int activeCanvas = 0;
	public int framerate = 0;
	public int framerate2 = 0;

	/**
	 * topMargin values in these params are rewritten by resetActiveEditBoxes each time the
	 * keyboard state changes; width, height and leftMargin are fixed in onCreate.
	 */
	public LayoutParams params;
	public LayoutParams params2a;
	public LayoutParams params2;
	public LayoutParams params3;
	public LayoutParams params4;
	ScrollView scrollView;
	public LayoutParams scrollViewParam;

	//Text Input
	public InputMethodManager imm;
	public String email = "default";
	public String password = "default";
	public String password2 = "default";
	public String nickname = "default";
	public String userId = "default";
	public String thumbnail = "default";
	public String RecoveryCode = "";

	public LayoutParams layoutParam;
	public boolean load = true;
	public boolean load2 = true;



	public int offset = 0;
	/**
	 * Request flags for the fixed boxes: setting one true asks addView or removeView to add or
	 * remove that box, and the method clears the flag after acting.
	 */
	public boolean removeViewFlagTwoa = false;
	public boolean addViewFlagTwoa = false;
	public boolean removeViewFlagOne = false;
	public boolean removeViewFlagTwo = false;
	public boolean removeViewFlagThree = false;
	public boolean removeViewFlagFour = false;
	public boolean addViewFlagOne = false;
	public boolean addViewFlagTwo = false;
	public boolean addViewFlagThree = false;
	public boolean addViewFlagFour = false;
	
	public Bitmap selectedBitmap = null;
	public Pixmap selectedPixmap = null;
	
	//Location Manager Variables
	private static final int REQUEST_LOCATION = 12376;
	public LocationManager lm;
	public String lmprovider;
	public LocationListener locationListener;

	PowerManager.WakeLock wakeLock;

	// Soft keyboard tracking state
	public Context appContext;
	/**
	 * Written by resetActiveEditBoxes. lastHB keeps the previous visible-frame bottom so only a
	 * change triggers repositioning, and hideEditBoxes asks the next call to push every box off
	 * screen.
	 */
	public  boolean setKeyboardShown = false;
	public  boolean setKeyboardShownIsOn = false;
	public  boolean resetKeyBoardState = false;
	public int resetKeyBoardStateBottom = 0;
	public int resetKeyBoardStateheightDiff = 0;
	public int lastHB = 0;
	public boolean hideEditBoxes = false;

	
	/**
	 * Keeps GetDeviceLocation from registering a second GPS listener on repeated calls.
	 */
	public boolean locationUpdateSet = false;

	///Billing API
	public IInAppBillingService mService;

	/**
	 * Binding is asynchronous, so mService is filled in here some time after bindService in
	 * onCreate returns.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name,
		IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs a base64 SHA digest of each signing certificate of the package; a lookup or digest
		// failure is only logged and startup continues.
		try {
			PackageInfo info = getPackageManager().getPackageInfo("com.dalbevex.android",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String sign = Base64.encodeToString(md.digest(), Base64.DEFAULT);
				Log.d("MY KEY HASH:",sign);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("MY KEY HASH:", "Name Not Found!");
		} catch (NoSuchAlgorithmException e) {
			Log.d("MY KEY HASH:", "No Such Function!");
		}
		// The intent is restricted to the Play Store package before binding; BIND_AUTO_CREATE
		// starts the service if it is not running.
		Intent serviceIntent =
				new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		// The SDK is initialised before the share and message dialogs are constructed a few lines
		// below.
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);

		shareDialog = new ShareDialog(this);
		messageDialog = new MessageDialog(this);

		 // Static reference through which Assets code reaches this activity.
		 Assets.globalGame = this;
		 waterMarkOffsetWidth = 0;
		 waterMarkOffsetHeight = 0;

		 // The display's rectangle size drives every later scale and layout calculation in this
		 // class.
		 Rect ScreenRect = new Rect();
		 getWindowManager().getDefaultDisplay().getRectSize(ScreenRect);
		 screenWidth =ScreenRect.width();
		 screenHeight =ScreenRect.height();
		 Log.d("GAME", "Resolution: "+screenWidth+","+screenHeight);
 
	 	  
		 week = 1;
		 imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 appContext = getApplicationContext();

		boolean isLandscape = false;
		boolean fixFonts = false;
		
		/// Window features must be set before setContentView
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) 
	          isLandscape = true;
		
		// Ratio is truncated to an integer per mille, e.g. 800x1280 gives 0.625 and so 625, which
		// equals gRatios[2].
		float lscaleXY = (float)screenWidth/((float)screenHeight);
		int ratio = (int)(lscaleXY*1000.0f);
		Log.d("AGAME", "Ratio = "+ratio);
		/// Test for exact screen width first
		int slen = gTargetsX.length;
		gSizeIndex = -1;
		
		// Example: a 1080x1920 screen has height below 2048, so index 0 (768x1024) is chosen; only
		// screens at least 1536 wide and 2048 high get index 1.
		if (HDOnly)
		{
		 gSizeIndex = 1;
		 if (screenHeight < 2048 || screenWidth < 1536 )
		 gSizeIndex = 0;
		}
		if (gSizeIndex == -1)
		{
		// Setting i to slen ends the loop at the first exact width-and-height match.
		for (int i = 0; i < slen; i ++)
			if ( gTargetsX[i]==screenWidth && gTargetsY[i] == screenHeight)
				{
					gSizeIndex = i;
					i = slen;
					Log.d("AGAME", "Found Exact Match Screen "+i);
				}
		}
		if (gSizeIndex == -1)
		{
			// Only exact equality of the truncated ratio counts, and the first match wins. For
			// example, 480x800 gives 600, which selects index 3 even though index 4 also has 600.
			for (int i = 0; i < slen; i ++)
				if ( ratio==gRatios[i])
					{
					   gSizeIndex = i;
					   i = slen;
					   fixFonts = true;
					   Log.d("AGAME", "Found Ratio Match Screen "+i);
					}
		}
		/// If no exact or ratio match we manually choose an aspect ratio for the screen best fit
		if (gSizeIndex == -1)
		{
			// Fallback when nothing matched: index 0, or 1 if wider than 800, or 2 if the ratio
			// equals index 2's. Font fitting is always forced here.
			gSizeIndex = 0;
			if ( screenWidth > 800)
				gSizeIndex = 1;
			if ( ratio == gRatios[2])
				gSizeIndex = 2;
			fixFonts = true;
			Log.d("AGAME", "Set Default Match Screen "+gSizeIndex);
		}
		
		ScreenTargetX = gTargetsX[gSizeIndex];
		ScreenTargetY = gTargetsY[gSizeIndex];
        Log.d("AGAME", "Font Scale: "+gFontScales[gSizeIndex]);
		// Example: index 4 holds -2, so it becomes 2 and font fitting is forced.
		if (gFontScales[gSizeIndex] < 0)
		   {
			  gFontScales[gSizeIndex] = - gFontScales[gSizeIndex];
			  fixFonts = true;
		   }

		// In landscape the target width and height swap, so the frame buffer keeps the screen's
		// orientation.
		int frameBufferWidth  = isLandscape ? ScreenTargetY : ScreenTargetX;
		int frameBufferHeight = isLandscape ? ScreenTargetX : ScreenTargetY;
		Bitmap frameBuffer = Bitmap.createBitmap(frameBufferWidth, frameBufferHeight,
                 Config.ARGB_8888);
		Bitmap frameBuffer2 = Bitmap.createBitmap(frameBufferWidth, frameBufferHeight,
                Config.ARGB_8888);
		 // Example: index 0 portrait on 1080x1920 gives scaleX 768/1080 ≈ 0.711 and scaleY
		 // 1024/1920 ≈ 0.533.
		 scaleX = (float) frameBufferWidth
				/ screenWidth;
		 scaleY = (float) frameBufferHeight
				/ screenHeight;
		 iscaleX = 768.0f / screenWidth;
		 iscaleY = 1024.0f / screenHeight;
		 InvscaleX = (float)  screenWidth / frameBufferWidth;
		 InvscaleY = (float)  screenHeight / frameBufferHeight;

		renderView = new AndroidFastRenderView(this, frameBuffer, frameBuffer2);
		graphics = new AndroidGraphics(getAssets(), frameBuffer, frameBuffer2, this);

		// Fits a bold-italic test string into one line no wider than tlen (250 times the X scale).
		// It starts at 75 times the font scale times screenHeight/target height and shrinks by one
		// unit until the text fits; the stored scale is the final size divided by 40.
		if (fixFonts)
		{
			TextPaint mTextPaint = new TextPaint();
			mTextPaint.setARGB(255, 255, 255, 255);
			mTextPaint.setStyle(Paint.Style.FILL);
			mTextPaint.setAntiAlias(true);
			mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));

			String msg = "GREATER(2.5)";
			double gfonts = gFontScales[gSizeIndex]*((double) screenHeight / ScreenTargetY);
		    int tlen = (int)(250*gScalesX[gSizeIndex]);
		    int fsize =  (int)(75.0*gfonts);
		    mTextPaint.setTextSize(fsize);
		    DynamicLayout  layout = new DynamicLayout(msg, mTextPaint, tlen, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
		    int lcnt = layout.getLineCount();
		    int vlen =(int) layout.getLineWidth(0);
		    while(lcnt > 1 || vlen > tlen)
		    {
		         fsize--;
		         mTextPaint.setTextSize(fsize);
		         layout = new DynamicLayout(msg, mTextPaint, tlen, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
			     lcnt = layout.getLineCount();
			     vlen = (int)layout.getLineWidth(0);
			     gfonts = (double)fsize/75.0;
		         Log.d("AGAME", "Check Font Scale: "+gfonts+", "+tlen+", "+fsize+","+vlen);
		    }
		    
		    gfonts = (double)fsize/40.0;
		    gFontScales[gSizeIndex] = gfonts;
	        Log.d("AGAME", "New Font Scale: "+gFontScales[gSizeIndex]+", "+tlen+", "+fsize+","+vlen+","+lcnt);
		}
		
		// Input receives the same scaleX/scaleY as the frame buffer mapping.
		audio = new AndroidAudio(this);
		input = new AndroidInput(this, renderView, scaleX, scaleY);
		// Called only after graphics, audio and input exist, since the start screen is built
		// against them.
		screen = getStartScreen();

		mRlayout = new RelativeLayout(this);
		// The render view is given these params, sized exactly to the physical screen, so the
		// frame buffer is stretched to fill it.
		scrollViewParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		scrollViewParam.height = screenHeight;
		scrollViewParam.width = screenWidth;

		scrollView = new ScrollView(this);
		scrollView.setFillViewport(true);
		scrollView.setLayoutParams(scrollViewParam);
		
		layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		renderView.setLayoutParams(scrollViewParam);
		mRlayout.setLayoutParams(layoutParam);

		aWidget = this;
		
		myEditText = new BNPEditText(this);
		myEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
		myEditText.setSingleLine(true);
		myEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		myEditText.setHint("EMAIL");

		myEditText2a = new BNPEditText(this);
		myEditText2a.setSingleLine(true);
		myEditText2a.setHint("PASSWORD");
		myEditText2a.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		myEditText2a.setImeOptions(EditorInfo.IME_ACTION_DONE);

		myEditText2 = new BNPEditText(this);
		myEditText2.setSingleLine(true);
		myEditText2.setHint("PASSWORD");
		myEditText2.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		myEditText2.setImeOptions(EditorInfo.IME_ACTION_DONE);

		myEditText3 = new BNPEditText(this);
		myEditText3.setSingleLine(true);
		myEditText3.setHint("RETYPE PASSWORD");
		myEditText3.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		myEditText3.setImeOptions(EditorInfo.IME_ACTION_DONE);

		myEditText4 = new BNPEditText(this);
		myEditText4.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
		myEditText4.setSingleLine(true);
		myEditText4.setImeOptions(EditorInfo.IME_ACTION_DONE);
		myEditText4.setHint("Nickname");
		

		// Each box is 70% of screen width and centred by a 15% left margin. Example: a 1080-wide
		// screen gives width 756 and leftMargin 162.
		params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			
		params.width = (int)(screenWidth*.7);
		params.height = (int)(screenHeight*.07);
		params.leftMargin = (screenWidth-params.width)/2;
		params.topMargin = (int)(screenHeight*.6);
			
		params2a = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params2a.width = (int)(screenWidth*.7);
		params2a.height = (int)(screenHeight*.078);
		params2a.leftMargin = (screenWidth-params2a.width)/2;
		params2a.topMargin = (int)(screenHeight*.6);
			
		params2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params2.width = (int)(screenWidth*.7);
		params2.height = (int)(screenHeight*.078);
		params2.leftMargin = (screenWidth-params2.width)/2;
		params2.topMargin = (int)(screenHeight*.5);
			
		params3 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params3.width = (int)(screenWidth*.7);
		params3.height= (int)(screenHeight*.078);
		params3.leftMargin = (screenWidth-params3.width)/2;
		// Places the retype box directly under the password box: its top plus its height plus an 8
		// pixel gap.
		params3.topMargin = params2.topMargin+params3.height+8;
			
		params4 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params4.width = (int)(screenWidth*.7);
		params4.height= (int)(screenHeight*.078);
		params4.leftMargin = (screenWidth-params.width)/2;
		params4.topMargin = (int)(screenHeight*.6);
			
		myEditText.setEditLayoutParams(params);
		
		myEditText2a.setEditLayoutParams(params2a);
		myEditText2.setEditLayoutParams(params2);
		myEditText3.setEditLayoutParams(params3);
		myEditText4.setEditLayoutParams(params4);

		// Only the render view enters the layout here; edit boxes join later through addView.
		mRlayout.addView(renderView);
		setContentView(mRlayout);

		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GLGame");

		// This replaces the ADJUST_NOTHING mode set before setContentView.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		lm = (LocationManager)getSystemService(LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// Empty criteria with enabledOnly false can return a disabled provider; lmprovider is used
		// only for the last-known fix.
		lmprovider = lm.getBestProvider(criteria, false);
		// The flag is raised if either the GPS or the network provider is off, not only when both
		// are.
		if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
				!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			Assets.TellUserToSetLocationSettings = true;
		}
		GetDeviceLocation();

		String clientOpts = "";

		// Produces "version:<versionName>,store:google", using the value from getVersion.
		clientOpts = clientOpts + "version:" + getVersion() + ",store:google";

		AdColony.configure( this, clientOpts, Assets.AndroidAdColonyID, Assets.AndroidAdColonyZones );


	}

	@Override
	public String getVersion() {
		PackageManager manager = this.getPackageManager();
		String myVersionName = "";
		String packageName = this.getPackageName();
		try {
			myVersionName = manager.getPackageInfo(packageName,0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return myVersionName;
	}

	// Repositions the edit boxes when the soft keyboard is shown or hidden
	@Override
	public void resetActiveEditBoxes(){
		Rect r = new Rect();
		View view = this.getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(r);
		// hs is the height hidden below the visible frame. Example: on a 1920-high screen with
		// bottom 1200, hs is 720.
		int hs = screenHeight -r.bottom;
		int hb = r.bottom;

		// A visible frame shorter than the screen means the keyboard is up
		if( hb < screenHeight && hb != this.lastHB){
			this.setKeyboardShownIsOn = true;
			this.setKeyboardShown = true;
			resetKeyBoardState = true;
			resetKeyBoardStateheightDiff = hs;
			resetKeyBoardStateBottom = hb;
		}
		else if( hb >= screenHeight && hb != this.lastHB){
			this.setKeyboardShownIsOn = false;
			this.setKeyboardShown = false;
			resetKeyBoardState = true;
			resetKeyBoardStateheightDiff = 0;
			resetKeyBoardStateBottom = screenHeight;
		}

		this.lastHB = hb;

		// Pushes every box 1024 pixels above the top, drops focus and hides the keyboard. It then
		// clears resetKeyBoardState so the repositioning below is skipped this call; lastHB is
		// already updated, so the change is not replayed later.
		if (this.hideEditBoxes)
		{
			params.topMargin = -1024;
			params2a.topMargin =-1024;
			params2.topMargin = -1024;
			params3.topMargin = -1024;
			params4.topMargin = -1024;

			myEditText.setEditLayoutParams(params);
			myEditText2a.setEditLayoutParams(params2a);
			myEditText2.setEditLayoutParams(params2);
			myEditText3.setEditLayoutParams(params3);
			myEditText4.setEditLayoutParams(params4);

			myEditText.clearFocus();
			myEditText2a.clearFocus();
			myEditText2.clearFocus();
			myEditText3.clearFocus();
			myEditText4.clearFocus();

			for (int t = 0 ; t < this.ActiveEditBoxList.size(); t++)
			{
				// The cast requires each active box to carry RelativeLayout params, which holds
				// for boxes added to mRlayout.
				LayoutParams  nLayout = (LayoutParams) this.ActiveEditBoxList.get(t).getLayoutParams();
				nLayout.topMargin = -1024;
				this.ActiveEditBoxList.get(t).setEditLayoutParams(nLayout);
				this.ActiveEditBoxList.get(t).clearFocus();
			}

			hideKeyboard();


			this.hideEditBoxes = false;
			this.resetKeyBoardState = false;
			this.setKeyboardShown = false;

		}

		if(this.resetKeyBoardState){
			this.resetKeyBoardState = false;
			if (this.setKeyboardShown){
				// The fixed boxes rise by a third of the hidden height. Example: screenHeight 1920
				// and diff 720 move the email box from 1152 to 912.
				params.topMargin = (int)(screenHeight*.6)- resetKeyBoardStateheightDiff/3;
				params2a.topMargin = (int)(screenHeight*.6)- resetKeyBoardStateheightDiff/3;
				params2.topMargin = (int)(screenHeight*.5)- resetKeyBoardStateheightDiff/3;
				params3.topMargin = params2.topMargin+params3.height+8;
				params4.topMargin = (int)(screenHeight*.6)- resetKeyBoardStateheightDiff/3;

				myEditText.setEditLayoutParams(params);

				myEditText2a.setEditLayoutParams(params2a);
				myEditText2.setEditLayoutParams(params2);
				myEditText3.setEditLayoutParams(params3);
				myEditText4.setEditLayoutParams(params4);

				// Boxes hinted "Prize Description" or "AMOUNT" and styles 10 and 11 stay at
				// ScreenTop. "Enter Message" rises by the full hidden height, and every other box
				// rises by half of it.
				for (int t = 0 ; t < this.ActiveEditBoxList.size(); t++)
				{
					LayoutParams  nLayout = (LayoutParams) this.ActiveEditBoxList.get(t).getLayoutParams();

					if( ActiveEditBoxList.get(t).getHint().equals("Prize Description"))
						nLayout.topMargin = this.ActiveEditBoxList.get(t).ScreenTop;
					else
					if( ActiveEditBoxList.get(t).style == 10 || ActiveEditBoxList.get(t).style == 11)
						nLayout.topMargin = this.ActiveEditBoxList.get(t).ScreenTop;
					else
					if( ActiveEditBoxList.get(t).getHint().equals("AMOUNT"))
						nLayout.topMargin = this.ActiveEditBoxList.get(t).ScreenTop;
					else
					if( ActiveEditBoxList.get(t).getHint().equals("Enter Message"))
						nLayout.topMargin = this.ActiveEditBoxList.get(t).ScreenTop - resetKeyBoardStateheightDiff;
					else
					nLayout.topMargin = this.ActiveEditBoxList.get(t).ScreenTop - resetKeyBoardStateheightDiff/2;

					this.ActiveEditBoxList.get(t).setEditLayoutParams(nLayout);
				}




			}

			else{

				// When reached from the keyboard-closed case above, the height difference is 0, so
				// every active box below returns to its ScreenTop.
				params.topMargin = (int)(screenHeight*.6);
				params2a.topMargin =(int)(screenHeight*.6);
				params2.topMargin = (int)(screenHeight*.5);
				params3.topMargin = params2.topMargin+params3.height+8;
				params4.topMargin = (int)(screenHeight*.6);

				myEditText.setEditLayoutParams(params);
				myEditText2a.setEditLayoutParams(params2a);
				myEditText2.setEditLayoutParams(params2);
				myEditText3.setEditLayoutParams(params3);
				myEditText4.setEditLayoutParams(params4);

				myEditText.clearFocus();
				myEditText2a.clearFocus();
				myEditText2.clearFocus();
				myEditText3.clearFocus();
				myEditText4.clearFocus();

				for (int t = 0 ; t < this.ActiveEditBoxList.size(); t++)
				{
					LayoutParams  nLayout = (LayoutParams) this.ActiveEditBoxList.get(t).getLayoutParams();

					if( ActiveEditBoxList.get(t).getHint().equals("Prize Description"))
						nLayout.topMargin = this.ActiveEditBoxList.get(t).ScreenTop;
					else
					if( ActiveEditBoxList.get(t).style == 10 )
						nLayout.topMargin = this.ActiveEditBoxList.get(t).ScreenTop;
					else
					if( ActiveEditBoxList.get(t).style == 11 )
						nLayout.topMargin = this.ActiveEditBoxList.get(t).ScreenTop;
					else

					if( ActiveEditBoxList.get(t).getHint().equals("AMOUNT") )
						nLayout.topMargin = this.ActiveEditBoxList.get(t).ScreenTop;
					else
					if( ActiveEditBoxList.get(t).getHint().equals("Enter Message") )
						nLayout.topMargin = this.ActiveEditBoxList.get(t).ScreenTop- resetKeyBoardStateheightDiff;
					else
					nLayout.topMargin = this.ActiveEditBoxList.get(t).ScreenTop - resetKeyBoardStateheightDiff/2;

					this.ActiveEditBoxList.get(t).setEditLayoutParams(nLayout);
					this.ActiveEditBoxList.get(t).clearFocus();
				}

			}

		}

		// Boxes flagged clearMe are emptied on every call, whatever the keyboard state.
		for (int t = 0 ; t < this.ActiveEditBoxList.size(); t++)
		{
			if (this.ActiveEditBoxList.get(t).clearMe)
			{
				this.ActiveEditBoxList.get(t).setText("");
				this.ActiveEditBoxList.get(t).clearMe = false;
			}
		}


	}

	@Override
	public void onResume() {
		// The screen resumes before the render view, so the screen is ready when drawing restarts.
		super.onResume();
		screen.resume();
		renderView.resume();
		AdColony.resume( this );

	}

	@Override
	public void onPause() {
		super.onPause();
		// The render view stops before the screen pauses. The screen is disposed only when the
		// activity is actually finishing, not on a temporary pause.
		renderView.pause();
		screen.pause();

		if (isFinishing())
			screen.dispose();
		AdColony.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds only while a service object is held; the location listener exists only if
		// GetDeviceLocation registered one.
		if (mService != null) {
			unbindService(mServiceConn);
		}
		if (locationListener != null) lm.removeUpdates(locationListener);
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}


	@Override
	public Audio getAudio() {
		return audio;
	}
	@Override
	public void setScreen(Screen screen) {
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");

	    this.screen.pause();
	    this.screen.dispose();
	    screen.resume();
	    screen.update(0);
	    this.screen = screen;

	    }

	@Override
	public Screen getCurrentScreen() {
		return screen;
	}
	@Override
	public  void endThread(){
		renderView.end();
	}

	public void removeView(){
		// Each flagged fixed box leaves the layout and its flag is cleared, so a flag acts only
		// once.
		if (removeViewFlagOne == true){
			mRlayout.removeView(myEditText);
			removeViewFlagOne = false;
		}
		if (removeViewFlagTwoa == true){
			mRlayout.removeView(myEditText2a);
			removeViewFlagTwoa = false;

		}
		if (removeViewFlagTwo == true){
			mRlayout.removeView(myEditText2);
			removeViewFlagTwo = false;
		}
		if (removeViewFlagThree == true){
			mRlayout.removeView(myEditText3);
			removeViewFlagThree = false;
		}

		if (removeViewFlagFour == true){
			mRlayout.removeView(myEditText4);
			removeViewFlagFour = false;
		}

		// Each queued box leaves the layout and is also dropped from the active list, found by
		// identity (==) rather than equals.
		for (int i = 0; i < RemoveEditBoxList.size(); i++)
		{
			mRlayout.removeView(RemoveEditBoxList.get(i));

			int k;
			for (k = 0; k < ActiveEditBoxList.size(); k++ )
			{
				if (RemoveEditBoxList.get(i) == ActiveEditBoxList.get(k))
					break;
			}
			if (k < ActiveEditBoxList.size())
				{
				    ActiveEditBoxList.remove(k);
		            Assets.dmsg("Found active Edit Box and removed it!");
				}
		}
		// The queue is emptied so the same boxes are not removed again on the next call.
		RemoveEditBoxList.clear();
	}
	public void addView(){
		// Adding a view that already has a parent throws, so each add flag should be set only
		// while its box is out of the layout.
		if (addViewFlagOne == true){
			mRlayout.addView(myEditText);
			addViewFlagOne = false;
		}
		if (addViewFlagTwoa == true){
			mRlayout.addView(myEditText2a);
			addViewFlagTwoa = false;

		}
		if (addViewFlagTwo == true){
			mRlayout.addView(myEditText2);
			addViewFlagTwo = false;
		}
		if (addViewFlagThree == true){
			mRlayout.addView(myEditText3);
			addViewFlagThree = false;
		}

		if (addViewFlagFour == true){
			mRlayout.addView(myEditText4);
			addViewFlagFour = false;
		}
		// Newly shown boxes move into the active list, where resetActiveEditBoxes repositions
		// them.
		for (int i = 0; i < AddEditBoxList.size(); i++)
		{
			mRlayout.addView(AddEditBoxList.get(i));
			ActiveEditBoxList.add(AddEditBoxList.get(i));
		}
		AddEditBoxList.clear();

	}

	public void clearFocus(){
		myEditText.setFocusable(true);
	}

	public void clearKeyboard(){
	}

	public void setViewFilter(boolean filter)
	{
		renderView.setViewFilter(filter);
	}

	// Draws a drifting watermark over the current scene.
	public void renderWaterMark(Pixmap titleWaterMark)
	{
		// Start offset and per-call step are scaled by the chosen index. Example: at index 0 the
		// offset grows by 1 by 0.504 per call, so after 128 calls the width reaches 128 (height
		// about 64.5) and both reset.
		double sx = -120;
		double sy = -160;
		double  dx = 1.0;
		double dy = 0.504;
		sx*= gScalesX[gSizeIndex];
		sy*= gScalesY[gSizeIndex];
		dx*= gScalesX[gSizeIndex];
		dy*= gScalesY[gSizeIndex];



		graphics.drawPixmapFloat(titleWaterMark,(float) (waterMarkOffsetWidth+sx), (float) (waterMarkOffsetHeight+sy));
		waterMarkOffsetWidth += dx;
		waterMarkOffsetHeight += dy;
		if(waterMarkOffsetWidth >=  (128*gScalesX[gSizeIndex])){
			waterMarkOffsetHeight = 0;
			waterMarkOffsetWidth = 0;
		}
	}

	public Context getContext() {
		return getApplicationContext();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Returning from the image picker
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

			// The picked image URI is turned into a file path. If decoding fails the bitmap is
			// null and selectedPixmap keeps its previous value.
			Uri selectedImageUri = data.getData();
			String imagepath = getUriPath(selectedImageUri);

			selectedBitmap = BitmapFactory.decodeFile(imagepath);
			if (selectedBitmap != null) selectedPixmap = new AndroidPixmap(selectedBitmap, PixmapFormat.ARGB8888);

			Log.d("UPLOADER", "Uploading file path:" + imagepath);
		}
		else if (requestCode == 1201){
			data.getIntExtra("RESPONSE_CODE", 0);
			if (resultCode == RESULT_OK){

				Assets.AppPurchases.purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				Assets.AppPurchases.lastPurchaseToken = Assets.AppPurchases.getPurchaseToken(Assets.AppPurchases.purchaseData);
				Assets.AppPurchases.dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
				Assets.AppPurchases.PurchasePending = false;
				Assets.AppPurchases.PurchaseComplete = true;
				Assets.AppPurchases.PostCompletedPurchase();
				Assets.dmsg("Purchases:  Purchase Activity: Purchase Completed! "+Assets.AppPurchases.lastPurchaseToken);
			}else if (Assets.AppPurchases.PurchasePending)
			{
				/// Bad result code: check whether the purchase was recorded anyway
				Assets.AppPurchases.initInAppPurchases();
				// Reached after initInAppPurchases on a failed result code: lastPurchaseCompleted
				// decides whether the purchase is posted as complete or marked incomplete.
				if (Assets.AppPurchases.lastPurchaseCompleted) {
					Assets.AppPurchases.PurchasePending = false;
					Assets.AppPurchases.PurchaseComplete = true;
					Assets.AppPurchases.lastPurchaseCompleted = false;
					Assets.AppPurchases.PostCompletedPurchase();
					Assets.dmsg("Purchases:  Purchase Activity: Bad Result Code! But Purchase was Recorded!");

				}else
				{
					Assets.AppPurchases.PurchasePending = false;
					Assets.AppPurchases.PurchaseInComplete = true;
					Assets.dmsg("Purchases:  Purchase Activity: Bad Result Code!");
				}
			}

		}



	}

	public String getUriPath(Uri uri){
		// Looks up the MediaStore DATA column for the URI and returns the first row's value, or
		// null through the guard below.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		// a provider may give no cursor, no path column or no row: then there is no path
		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0 || !cursor.moveToFirst()) return null;
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		return cursor.getString(column_index);

	}


	@Override
	public BNPEditText addEditText(String hint, int style)
	{
		// Plain variant: same style handling, with capital-letter input off.
		return addAllCapsEditText(hint, style, false);
	}



	@Override
	public BNPEditText addAllCapsEditText(String hint, int style, boolean allcaps)
	{
		// The box is only queued in AddEditBoxList and becomes visible after the next addView.
		BNPEditText mEditText = new BNPEditText(aWidget);
		int iType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT;

		if (allcaps)iType |= InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;

		// Styles 0 and 4 give a visible-password single line with a Done action, 1 an email field,
		// and 2 a masked password.
		if (style == 0)
		{
			iType |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
			mEditText.setSingleLine(true);
			mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		}
		else if (style == 1)
		{
			iType |= InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			mEditText.setSingleLine(true);
			mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		}
		else if (style == 2)
		{
			iType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
			mEditText.setSingleLine(true);
			mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		}
		else if (style == 3 || style == 11)
		{
			iType |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
			mEditText.setSingleLine(true);
			mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);

		}
		else if (style == 4)
		{
			iType |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
			mEditText.setSingleLine(true);
			mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		}
		else if (style == 10)
		{
			// Style 10 rebuilds the base flags and ends up with the same type as style 0.
			iType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT;
			if (allcaps)iType |= InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
			mEditText.setSingleLine(true);
			mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		}

		// Any other style keeps only the base flags and is not made single-line.
		mEditText.setInputType(iType);

		mEditText.setHint(hint);
		mEditText.setFocusable(true);
		// The stored style lets resetActiveEditBoxes keep style 10 and 11 boxes at their
		// ScreenTop.
		mEditText.style = style;
		AddEditBoxList.add(mEditText);
		return mEditText;

	}

	@Override
	public BNPEditText addEditText( String hint)
	{
		// Always a single-line visible-password field with Done; no style is assigned here.
		BNPEditText mEditText = new BNPEditText(aWidget);
		mEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);

		mEditText.setSingleLine(true);
		mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		mEditText.setHint(hint);
		mEditText.setFocusable(true);

		AddEditBoxList.add(mEditText);
		return mEditText;

	}

	@Override
	public void removeEditText (BNPEditText mEditText)
	{
		// Removal waits for the next removeView, but the keyboard is hidden at once.
		RemoveEditBoxList.add(mEditText);
		hideKeyboard();
	}

	@Override
	public void hideKeyboard ()
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token, so nothing is hidden.
		View view = getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	@Override
	public void startURLView(String URL)
	{
		// Hands the URL to whatever activity handles ACTION_VIEW for it.
		Uri uri = Uri.parse(URL);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);

	}

	public boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		// True if any network whose type name is WIFI or MOBILE (case-insensitive) reports
		// connected.
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	public void quitTheApp()
	{
		// Finishes the activity and then ends the whole process.
		finish();
		System.exit(0);
	}

	@Override
	public void showToast(String msg)
	{
		// Uses the application context with long duration.
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

	}



@Override
public boolean  checkForResouce (String filename)
{
 // True when the asset opens and closes. False if opening throws, or if closing throws, because
 // the return in finally replaces the earlier result.
 AssetManager assets = getAssets();
 InputStream in = null;
try {
  in = assets.open(filename);
  if (in == null)
  return true;

} catch (IOException e) {

    return false;
}
finally{
  if (in != null)
  {
  try {
    in.close();
  } catch (IOException e2) {
    return false;
  }
  }
}
return true;
}

	public void GetDeviceLocation() {
		// If any of fine location, Bluetooth or Bluetooth admin is missing, all four permissions
		// are requested and onRequestPermissionsResult continues the flow.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH)
				!= PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_ADMIN)
				!= PackageManager.PERMISSION_GRANTED) {

			ActivityCompat.requestPermissions(this,
					new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
							android.Manifest.permission.ACCESS_COARSE_LOCATION,
							android.Manifest.permission.BLUETOOTH,
							android.Manifest.permission.BLUETOOTH_ADMIN},
					REQUEST_LOCATION);

		} else {

			LocationListener listener = null;
			// Only the first call with permissions granted registers a listener; later calls skip
			// registration.
			if (!locationUpdateSet) {
				locationUpdateSet = true;
				listener = new LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						double longitude = location.getLongitude();
						double latitude = location.getLatitude();
						Assets.setDeviceLocation(latitude,longitude);
					}
					@Override
					public void onStatusChanged(String provider, int status, Bundle extras) {}
					@Override
					public void onProviderEnabled(String provider) {}
					@Override
					public void onProviderDisabled(String provider) {}
				};
				// Updates come only from GPS, at most every 2000 ms and only after 100 m of
				// movement.
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,2000L,100.0f,listener);
				locationListener = listener;
			}
			// The last-known fix from lmprovider is delivered only on the call that created the
			// listener, since listener stays null on later calls.
			Location l = lm.getLastKnownLocation(lmprovider);
			if (l != null && listener != null) {
				listener.onLocationChanged(l);
			}

		}
	}

	public void SetDeviceLocationServices() {
		// Opens the system location settings screen.
		Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(myIntent);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only result 0 is checked, which is ACCESS_FINE_LOCATION as the first requested
		// permission. GetDeviceLocation then rechecks all three and may request again.
		if ( requestCode == REQUEST_LOCATION) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				System.out.println("Location permissions granted, starting location");
				GetDeviceLocation();
			}
		}
	}
}

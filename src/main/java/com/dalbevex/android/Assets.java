/*
 * Holds the process-wide state every screen reads and writes as public statics: the running game
 * and graphics objects, the shared managers, packed ARGB colours, the images and sounds that
 * loader screens fill in, tutorial flags, server-supplied settings and per-brand asset names. The
 * scale helpers map design-space coordinates to framebuffer pixels through gScaleX, gScaleY and
 * gScaleF, so those must be set before anything draws. The text and image helpers draw through
 * globalG, and the font helpers also need globalGame. DrawMessageText leaves the widest row and
 * the total height it drew in LastDrawWidth and LastDrawHeight for the caller to read afterwards.
 */
package com.dalbevex.android;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.dalbevex.android.framework.Graphics;
import com.dalbevex.android.framework.Pixmap;
import com.dalbevex.android.framework.Sound;
import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.List;
import java.util.Locale;

/**
 * Static hub shared by every screen: global objects, colours, images, sounds, flags, server
 * settings and the scaling/drawing helpers.
 */
public class Assets {
	// Global objects; the screens create most of them
	public static AndroidGame globalGame = null;
	/**
	 * Every draw helper below draws through this object, so it has to be set before any of them
	 * runs.
	 */
	public static Graphics globalG = null;
	public static BNPMainProc MainProc = null;
	public static BNPGameUser MyUser = null;
	public static BNPGameSchedule MySchedule = null;
	public static BNPGameTime MyTime = null;
	public static BNPMessage MyMessages = null;
	public static BNPTutorial MyTutorial = null;
	public static BNPExperts MyExperts = null;
	public static BNPImageLoader MyImageLoader = null;
	public static BNPAppImages MyAppImages = null;
	public static BNPLocalData MyLocalLoader = null;
	public static BNPLoading LoadView = null;
	public static BNPAppPurchases AppPurchases = null;
	public static BNPPromAdds PromotionAdds = null;
	/**
	 * Unlike the managers above, these four are built when the class loads, so they exist before
	 * any screen starts.
	 */
	public static BNPTeams MyTeams = new BNPTeams();
	public static BNPTeamNames teamNames = new BNPTeamNames();
	/**
	 * Two separate parsers, so a reporting request has its own parser state; the tests wait on
	 * parser.parsing being false to know the main one is idle.
	 */
	public static XMLParser parser = new XMLParser();
	public static XMLParser reportingParser = new XMLParser();
	public static List<TeamStorage> teams = null;
	/**
	 * Read through getValueFromDictionary, which gives -1 for a key that was never put.
	 */
	public static Bundle gameIndexDictionary = new Bundle();

	// Colours, packed ARGB
	public static final int colorBlack = 0xff000000;
	public static final int colorWhite = 0xffffffff;
	public static final int colorOffWhite = 0xfff2f0e6;
	public static final int colorOffWhiteDim = 0xb4f2f0e6;
	public static final int colorOffWhiteDim2 = 0x78f2f0e6;
	public static final int colorGrey = 0xff5a5f66;
	public static final int colorGreyShade = 0xff33373c;
	public static final int colorGreyTrans = 0x995a5f66;
	public static final int colorGreyTransShade = 0x9933373c;
	public static final int colorGreyTransLight = 0x60a0a4aa;
	public static final int colorDarkGrey = 0xff2a2c30;
	public static final int colorLtGrey = 0xffb4b8be;
	public static final int colorLtGreyShade = 0xff8a8e94;
	public static final int colorLtGreyTransLight = 0x50c8ccd2;
	public static final int colorBlue = 0xff1e5fb4;
	public static final int colorBlueShade = 0xff0f3a78;
	public static final int colorBlueShadeTrans = 0xa00f3a78;
	public static final int colorBlueBorder = 0xff3c8ce6;
	public static final int colorBlueBorderShade = 0xff1e5fb4;
	public static final int colorRed = 0xffd22828;
	public static final int colorRedShade = 0xff8c1414;
	public static final int colorRedHighlight = 0xffff5a5a;
	public static final int colorOrange = 0xfff08c1e;
	public static final int colorOrangeShade = 0xffb45a0a;
	public static final int colorOrangeTrans = 0x96f08c1e;
	public static final int colorGold = 0xffe6be3c;
	public static final int colorLtGreen = 0xff64c864;
	public static final int colorLtGreenShade = 0xff329632;
	public static final int colorQuestion = 0xff8c50c8;
	public static final int colorQuestionShade = 0xff5a2896;
	public static final int colorWhiteTrans = 0x96ffffff;
	public static final int shadowColor = 0x64000000;
	public static final int dimColor = 0x96000000;
	public static final int dimColor2 = 0xb4000000;
	public static final int dimColor3 = 0xc8000000;
	public static final int disableColor = 0xa0505050;

	// Images, loaded by StartScreen, LoadingScreen and BNPLoading
	public static Pixmap back;
	public static Pixmap backChevron;
	public static Pixmap checkMark;
	public static Pixmap ChatIcon;
	public static Pixmap dalbeVexLogo;
	public static Pixmap dummyPhoto;
	public static Pixmap emailLogin;
	public static Pixmap emailSignIn;
	public static Pixmap EmailShare;
	public static Pixmap enter;
	public static Pixmap FacebookShare;
	public static Pixmap fbLogin;
	public static Pixmap gameBackdrop;
	public static Pixmap goldBorder;
	public static Pixmap loadDot;
	public static Pixmap loadDot2;
	public static Pixmap menu;
	public static Pixmap PFCoinImage;
	public static Pixmap pickList;
	public static Pixmap redDone;
	public static Pixmap redEnter;
	public static Pixmap signInBack;
	public static Pixmap signUp;
	public static Pixmap TextShare;
	public static Pixmap titleLogo;
	public static Pixmap titleWaterMark;
	public static Pixmap TwitterShare;

	// Sounds, loaded by StartScreen
	public static Sound AckAudio;
	public static Sound DeselectAudio;
	public static Sound SwooshAudio;
	public static Sound PickAudio;
	public static Sound BrushOver;
	public static Sound SelectAudio;

	// Tutorial slots; each indexes tutorialFlags
	public static final int GAMEMAP_LEAGUE = 0;
	public static final int GAMEMAP_LEAGUECREATE = 1;
	public static final int GAMEMAP_LEAGUECHOICE = 11;
	public static final int GAMEMAP_MAKEPICKS = 3;
	public static final int JOINLEAGUE_CODE = 4;
	public static final int STARTLEAGUE_NAME = 5;
	public static final int LEAGUE_DUES = 6;
	public static final int LEAGUE_ADDPLAYER = 7;
	public static final int LEAGUE_TRACKER = 8;
	public static final int QUICKPICK_PICK = 9;
	public static final int QUICKPICK_QUESTION = 10;
	public static final int QUICKPICK_COMPLETE = 2; // BNPQuickPick ends it by this index
	public static final int PICKBOARD_BEGIN = 12;
	public static final int PICKBOARD_POINTS = 13;
	public static final int PICKBOARD_COMPLETE = 14;
	public static final int PICKBOARD_ANALYZE = 15;
	public static final int PICKBOARD_GOTOLEAGUE = 16;
	public static final int PICKBOARD_ANALYZEPOINTS = 17;
	public static final int PICKBOARD_ANALYZEUSERS = 18;
	public static final int PICKBOARD_ANALYZEEXPERTS = 19;
	public static final int MAXTUTORIALS = 20;
	/**
	 * Sized by MAXTUTORIALS and all false at start; every slot constant above must stay below that
	 * size.
	 */
	public static boolean[] tutorialFlags = new boolean[MAXTUTORIALS];

	// State flags and counters
	public static boolean tutorialComplete = false;
	public static boolean TutorialFromHome = false;
	public static boolean LoggingOut = false;
	public static boolean LeaguesExist = false;
	public static boolean TellUserToSetLocationSettings = false;
	public static boolean pointsPickerOn = true;
	public static int defaultLeague = 0;
	/**
	 * An int rather than a boolean; AndroidSound plays only while it is above 0.
	 */
	public static int AppHasAudio = 1;
	/**
	 * Written by DrawMessageText on every call, so read them right after the call that drew the
	 * text.
	 */
	public static int LastDrawWidth = 0;
	public static int LastDrawHeight = 0;
	/**
	 * Empty until setDeviceLocation stores "latitude,longitude" and sets DeviceLocationSet.
	 */
	public static String DeviceLocation = "";
	public static boolean DeviceLocationSet = false;
	public static String DeviceToken = "";

	// Ads, purchases and server settings (most come from PF_GetServer)
	public static String AndroidAdColonyID = "app0";
	public static String[] AndroidAdColonyZones = {"zone0", "zone1", "zone2"};
	public static int AdCreditsCount = 3;
	public static int AdCreditsCounter = 0;
	public static int AdCreditsWeek = -1;
	public static int AdSwipeCount = 10;
	public static int AdTransitionCount = 10;
	public static int TransitionAddCounter = 0;
	public static int numberOfPickSlides = 0;
	public static String CodeChangeCreditToken = "";
	public static String appInstanceName = "android";
	public static String server = "";
	public static String debugServer = "";
	/**
	 * Dot-separated version the server requires; checkVersionCompliance compares it part by part
	 * with the build's own version.
	 */
	public static String version = "";
	public static String AndroidURL = "";
	public static String IOSURL = "";
	public static String MainPublicLeague = "00000000";
	public static String MainPublicLeagueSaveData = "";
	public static int FilteredLeagueLimit = 100;
	public static int FilteredTopUserCount = 10;
	public static boolean appInDebugMode = false;
	public static boolean appInBetaMode = false;
	public static boolean appHasExperts = false;
	public static boolean appHasPercentages = false;
	public static boolean appHasLeagueEdits = false;
	public static boolean appHasDuesLeagues = false;
	public static boolean appHasDuesLeaguesCreate = false;
	public static boolean appVersionDisabled = false;
	public static boolean EmailRecoveryEnabled = false;

	// Build owners (brands), indexed by buildOwnerIndex
	public static String[] buildBackdrop = {"SignInBack0.png", "SignInBack1.png"};
	public static String[] buildBackdrop2 = {"GameBack0.png", "GameBack1.png"};
	public static String[] buildLogo = {"TitleLogo0.png", "TitleLogo1.png"};
	public static String[] buildWaterMark = {"WaterMark0.png", "WaterMark1.png"};
	public static String[] buildPublicLeague = {"PUBLIC1", "PUBLIC2"};
	public static String[] staticAdds = {"adds0", "adds1"};
	public static String[] nameTitles = {"Pick'em Football", "Pick'em Football Two"};
	public static int buildOwnerIndex = 0;

	// Screen scale, set by StartScreen (design space 768x1024)
	public static String gFolder = "768x1024/";
	public static double gScaleX = 1;
	public static double gScaleY = 1;
	public static double gScaleF = 0.75;

	/**
	 * Built on the first drawJerseyText call and reused; its alignment, colour and size are set
	 * again on every call.
	 */
	private static Paint jerseyPaint = null;

	/**
	 * Truncates toward zero: with gScaleX 1.25, getX(100) is 125 and getX(3) is 3, since 3.75
	 * drops its fraction.
	 */
	public static int getX(int x) {
		return (int) (x * gScaleX);
	}

	public static int getY(int y) {
		return (int) (y * gScaleY);
	}

	// For the 1536x2048 design of the sign-in screens
	public static int getX2(int x) {
		return (int) (x * gScaleX / 2);
	}

	public static int getY2(int y) {
		return (int) (y * gScaleY / 2);
	}

	// Font pixel size; gScaleF*gScaleY is 0.75, so a font is 3/4 of its design height
	public static int getF(int size) {
		// With the default scales (gScaleY 1, gScaleF 0.75), getF(40) is (int)(40 * 0.75) = 30
		// pixels.
		return (int) (getY(size) * gScaleF * gScaleY);
	}

	public static int getColor(int a, int r, int g, int b) {
		// Each part must be 0 to 255 or it spills into its neighbour's bits; getColor(255, 30, 95,
		// 180) gives 0xff1e5fb4, the same value as colorBlue.
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	public static void dmsg(String msg) {
		// Concatenation turns a null msg into the text "null" instead of throwing.
		Log.d("DALBEVEX", "" + msg);
	}

	// Bad or empty text reads as 0
	public static float parseAFloat(String s) {
		try {
			// trim lets " 2.5 " read as 2.5; a null s throws inside the try and so also yields 0.
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static String floatStringToDecimal(float v) {
		// Locale.US keeps a dot as the decimal mark on every device; 3.14159 gives "3.14".
		return String.format(Locale.US, "%.2f", v);
	}

	public static String getProperNumberString(int n) {
		// Groups thousands with commas on every device: 1234567 gives "1,234,567".
		return String.format(Locale.US, "%,d", n);
	}

	public static void sleepTime(Thread t, int ms) {
		try {
			// An interrupt ends the wait early and the method returns normally.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	// Degrees of the direction dx,dy
	public static float findAngle(float dx, float dy) {
		// The result runs from -180 to 180; (0, 1) gives 90, and since screen y grows downward, 90
		// points down the screen.
		return (float) Math.toDegrees(Math.atan2(dy, dx));
	}

	// "Center" centres the image on x,y; otherwise x,y is its top left
	public static void drawAddImage(Pixmap img, int x, int y, String align) {
		// A null image draws nothing, so callers may pass an image that has not loaded yet.
		if (img == null) return;
		// Any other align value, compared without case, keeps x,y as the top left.
		if (align.equalsIgnoreCase("CENTER")) {
			x -= img.getWidth() / 2;
			y -= img.getHeight() / 2;
		}
		globalG.drawPixmap(img, x, y);
	}

	/**
	 * Word-wraps msg into width px, at most lines rows, first baseline at y. x is the left edge of
	 * the box (its centre for CENTER). Returns the baseline below the last row.
	 */
	public static int DrawMessageText(String msg, int x, int y, int width, int fontSize, int color, int outline, String align, int lines) {
		// Converted once and used both to lay out the rows and to draw them, so wrapping and
		// drawing use the same size.
		int fs = getF(fontSize);
		TextPaint tp = new TextPaint();
		tp.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
		tp.setTextSize(fs);
		// Word-wrapping is decided by this paint's measurements in the bold-italic default
		// typeface.
		StaticLayout layout = new StaticLayout(msg, tp, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
		int n = Math.min(layout.getLineCount(), lines);
		int lx = x;
		// RIGHT anchors each row at the box's right edge; any other value keeps x as given.
		if (align.equals("RIGHT")) lx = x + width;
		int ky = y;
		LastDrawWidth = 0;
		for (int k = 0; k < n; k++) {
			// trim removes the space or newline the layout leaves at each break.
			String line = msg.substring(layout.getLineStart(k), layout.getLineEnd(k)).trim();
			// Without an outline both the outline colour and width passed are 0.
			int w = globalG.drawOutlinedText(line, lx, ky, color, fs, align, outline > 0 ? colorBlack : 0, outline);
			if (w > LastDrawWidth) LastDrawWidth = w;
			// Rows step by the size for fontSize + 2: at the default scales fontSize 20 draws
			// 15-pixel text with rows 16 pixels apart, so three rows from y 100 sit at 100, 116
			// and 132, and the method returns 148 with LastDrawHeight 48.
			ky += getF(fontSize + 2);
		}
		LastDrawHeight = ky - y;
		return ky;
	}

	// Text in the jersey display font; size is in pixels
	public static void drawJerseyText(String text, int x, int y, int color, int size, String align) {
		// Loading the font needs globalGame, so the paint is first built on the first call.
		if (jerseyPaint == null) {
			jerseyPaint = new Paint();
			jerseyPaint.setAntiAlias(true);
			jerseyPaint.setFakeBoldText(true);
			jerseyPaint.setTypeface(CustomFontsLoader.getTypeface(globalGame, 1));
		}
		// Paint.Align.valueOf accepts only "LEFT", "CENTER" or "RIGHT" in capitals; other text
		// throws IllegalArgumentException.
		jerseyPaint.setTextAlign(Paint.Align.valueOf(align));
		jerseyPaint.setColor(color);
		// size is used as given, unlike DrawMessageText, which scales through getF.
		jerseyPaint.setTextSize(size);
		globalG.drawText(text, x, y, jerseyPaint);
	}

	// Largest size up to maxSize at which text fits width in the button font
	public static int calcFontSize(String text, int width, int maxSize) {
		Paint p = new Paint();
		p.setTypeface(CustomFontsLoader.getTypeface(globalGame, 0));
		p.setFakeBoldText(true);
		int fs = maxSize;
		p.setTextSize(fs);
		// Shrinks one pixel at a time and stops at 3 even if the text is still too wide; empty
		// text or text that fits returns maxSize.
		while (fs > 3 && p.measureText(text) > width) {
			fs--;
			p.setTextSize(fs);
		}
		return fs;
	}

	public static int getValueFromDictionary(String key, Bundle dict) {
		// A missing key gives -1, so -1 must never be stored as a real value.
		return dict.getInt(key, -1);
	}

	// Compliant when this build's version is not below the server's AndroidAppVersion
	public static boolean checkVersionCompliance() {
		// Parts compare as numbers, so 1.10 is above 1.9; a part that is not a number counts as 0,
		// and a part this build lacks counts as 0.
		String[] mine = globalGame.getVersion().split("\\.");
		String[] need = version.split("\\.");
		// Build 1.0.2 against server 1.1: 1 equals 1, then 0 is below 1, so it returns false and
		// sets appVersionDisabled; build 1.1.3 against 1.1 returns true, since extra build parts
		// are never read.
		for (int i = 0; i < need.length; i++) {
			int m = i < mine.length ? (int) parseAFloat(mine[i]) : 0;
			int n = (int) parseAFloat(need[i]);
			if (m > n) return true;
			if (m < n) {
				// Only ever set here, never cleared, so it stays true for the rest of the run.
				appVersionDisabled = true;
				return false;
			}
		}
		return true;
	}

	public static void setDeviceLocation(double latitude, double longitude) {
		// Double concatenation ignores the locale: 40.5 and -73.25 give "40.5,-73.25".
		DeviceLocation = latitude + "," + longitude;
		DeviceLocationSet = true;
	}
}

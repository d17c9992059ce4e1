package com.dalbevex.android;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

import com.dalbevex.android.framework.impl.AndroidGame;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BNPAppPurchases extends BNPClass {

	//Purchasing Schtuff
	public boolean 		PurchasePending 			= false; // purchase attempted... waiting for resp
	public boolean 		PurchaseComplete 			= false; // purchase was made
	public boolean 		PurchaseInComplete		 	= false; // user cancelled or other failure
	public String 		purchaseData		 		= ""; // purchase data (json string)
	public String 		dataSignature			 	= ""; //for validation of purchase data
	public String 		lastPurchaseToken		 	= ""; //most recent purchase token
	public String 		lastPurchaseProductID	 	= ""; //most recent purchase productID
	public boolean 		lastPurchaseCompleted 	 	= false;
	public String		lastRequestedProductID 	 	= "";
	public String 		lastRequestedPurchaseAmount = "";
	
	//for in-app purchases
	XMLParser 	MyParser 				= new XMLParser();
	public Intent purchaseIntent; // fill-in intent passed to the purchase intent sender
	
	public BNPAppPurchases(AndroidGame in){
		 aGame		 	= in; // place reference in class
		 state 			= 0; // set default state to unloaded
		 g 				= aGame.getGraphics(); // get the renderer so we can draw stuff with it ...also note ^g^
		 audio 		= aGame.getAudio();	// get the sound player so we can play sounds 
		 menu_x			= Assets.getX(20);
		 menu_y			= Assets.getY(150);
		 bounds			= new CheckInBounds();	
		 
		 purchaseIntent = new Intent();
		 
		 //load the items the user already owns
		 initInAppPurchases();
		 
	}

	
	
	
	public boolean Purchase(String ecode){
		boolean result = false;
		
		Assets.dmsg("Purchases: Attempt Product Purchase! "+ecode);

		//only do this if not pending or succeeded or failed.. else wait for result
		if (!PurchasePending && !PurchaseComplete && !PurchaseInComplete){
			//figure out product code string
			String pcode = "";
			String pamt = "";
			if (ecode.equals("CodeEdit")){ pcode = "codechange"; pamt = ".99"; }
			else if (ecode.equals("NameEdit")){ pcode = "namechange"; pamt = ".99"; } 
			
			//start the purchase process
			try {
				
				String payload = pcode+"+"+Assets.MyUser.UserID+"+WEEK"+Assets.MySchedule.GetActualCurrentWeek()+System.currentTimeMillis();
				
				Bundle buyIntentBundle = Assets.globalGame.mService.getBuyIntent(3, Assets.globalGame.getPackageName(),
		                pcode, "inapp", payload);

		        //response code 0 means the buy intent is available
				int buyResp = buyIntentBundle.getInt("RESPONSE_CODE");
		        if(buyResp == 0){
		        			
					//can be used to identify result
					lastPurchaseProductID = pcode;
					
					//Store this in case we need to flag it later
					lastRequestedProductID = pcode;
					lastRequestedPurchaseAmount = pamt;
					
					Assets.dmsg("Purchases: Attempt Product Purchase Intent! "+pcode);
					//we have not initially completed..
		      		PurchaseInComplete	= false; 
		      		PurchaseComplete	= false; 
		      		//waiting for the app to close so it can come back and get a result of success or failure
		      		PurchasePending 	= true;
			      	
			      	//call intent
			      	PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			      	
			    	Assets.globalGame.startIntentSenderForResult(pendingIntent.getIntentSender(),
			      			1201, purchaseIntent, Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), 
			      			       Integer.valueOf(0).intValue());
			      	
			      	result = true;
		        }
		        else {
		        	PurchaseInComplete = true;
		        	PurchaseComplete = false;
		        	PurchasePending = false;
		        	Assets.dmsg("Purchases: Buy Attempt Code! "+buyResp);
		        	result = false;
		        }
		        	

			} catch (IntentSender.SendIntentException e) {
				PurchasePending 	= false;
				PurchaseComplete 	= false;
				PurchaseInComplete = true;
				result = false;
			} catch (RemoteException e) {
				PurchasePending 	= false;
				PurchaseComplete 	= false;
				PurchaseInComplete = true;
				result = false;
				
			}
			
		}
		//the result of the purchase itself comes back asynchronously through the intent
		
		return result;
	}
	
	public void Consume(String ptoken){
		
		if (ptoken == null || ptoken.equals("")){ ptoken = lastPurchaseToken; }
		if (ptoken.equals(lastPurchaseToken)){ lastPurchaseToken = ""; }
		if (ptoken.equals(Assets.CodeChangeCreditToken)){ Assets.CodeChangeCreditToken = ""; }
		
		
		Assets.dmsg("Purchases: Purchase Consume: Last Token:"+ptoken);
		if (!ptoken.equals("")){
			ConsumeIt conthread = new ConsumeIt();
			conthread.token = ptoken;
			conthread.start();
		}
		
	}
	
	private class ConsumeIt extends Thread{
		public String token = "";
		
		public void run(){
			try {
				Assets.globalGame.mService.consumePurchase(3, Assets.globalGame.getPackageName(), token);
			} catch (RemoteException e) { }
		}
	}

	//get all the owned items and handle them
	public void initInAppPurchases(){

		lastPurchaseCompleted = false;
		
		Bundle ownedItems;
		try {
			ownedItems = Assets.globalGame.mService.getPurchases(3, Assets.globalGame.getPackageName(), "inapp", null);

			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
			   ArrayList<String> ownedSkus =
			      ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			   ArrayList<String>  purchaseDataList =
			      ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			   ArrayList<String>  signatureList =
			      ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			   String continuationToken = 
			      ownedItems.getString("INAPP_CONTINUATION_TOKEN");        
			
			   //parse all the owned items
			   Assets.dmsg("Purchases: Owned Items = "+purchaseDataList.size());
			   for (int i = 0; i < purchaseDataList.size(); ++i) {
			      String purchaseData = purchaseDataList.get(i);
			      String signature = signatureList.get(i);
			      String sku = ownedSkus.get(i);
			      
			      //now extract this in any we need to to determine product code and consume it or pass to store it
			      String pcode = getPurchaseProductID(purchaseData);
			      String ptoken = getPurchaseToken(purchaseData);
			      if (pcode.equals("codechange")){ Assets.CodeChangeCreditToken = ptoken; }
			      if (pcode.equals(lastPurchaseProductID)){ lastPurchaseCompleted = true; } 
			      
			      Assets.dmsg("Purchases: Owned Items "+i+" = "+pcode+", "+ptoken);
			      
			   }
			}
		} catch (RemoteException e) {
			return;
		}
		
		lastPurchaseProductID = "";

	}
	
	//Call this after a completed purchase
	public void PostCompletedPurchase(){
		
		// First see what we are tracking 
		if (!lastRequestedProductID.equals("") && !lastRequestedPurchaseAmount.equals("")){
			//we can post the purchase on the server for tracking
			
		    String uri = "http://"+Assets.server+"/PF_PostPurchase.php";
			
			String params = "userid="+Assets.MyUser.UserID+
							"&amount="+lastRequestedPurchaseAmount+
							"&product="+lastRequestedProductID+
							"&app="+Assets.appInstanceName
							;
		
			URLConnection.CreateURLConnection.createPost(aGame, uri, MyParser, params);
			
			//set these blank
			lastRequestedProductID 		= "";
			lastRequestedPurchaseAmount = "";
			
									    	
		}
	}
	
	public String getPurchaseToken(String in){
		String pt = "";
			
		try {
	        JSONObject jObj = new JSONObject(in);
	        pt = jObj.getString("purchaseToken");
		} catch (JSONException e) { }
		
		return pt;
	}
	
	public String getPurchaseProductID(String in){
		String pt = "";
			
		try {
	        JSONObject jObj = new JSONObject(in);
	        pt = jObj.getString("productId");
		} catch (JSONException e) { }
		
		return pt;
	}
	
	
	
}

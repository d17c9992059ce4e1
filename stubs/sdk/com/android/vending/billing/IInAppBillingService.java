// Stand-in for Google Play's in-app billing service (AIDL, API v3): unpaid, so no purchase completes, unless a test sets Stub.paid.
package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public interface IInAppBillingService extends IInterface {
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {
		public static boolean paid = false;	// tests only: true lets purchases go through
		public static final Map<String, String> owned = new LinkedHashMap<String, String>();	// purchase token -> purchase data

		// Any binder, null included, gets a service; all share the owned items.
		public static IInAppBillingService asInterface(IBinder obj) {
			return new Stub() {};
		}

		public IBinder asBinder() {
			return this;
		}

		// Unpaid answers BILLING_UNAVAILABLE (3). Paid owns the item at once; the buy intent carries the result extras.
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			Bundle bundle = new Bundle();
			if (!paid) {
				bundle.putInt("RESPONSE_CODE", 3);
				return bundle;
			}
			String token = UUID.randomUUID().toString();
			String data = "{\"packageName\":" + JSONObject.quote(packageName) + ",\"productId\":" + JSONObject.quote(sku)
					+ ",\"purchaseToken\":" + JSONObject.quote(token) + ",\"developerPayload\":" + JSONObject.quote(developerPayload) + "}";
			synchronized (owned) {
				owned.put(token, data);
			}
			Intent result = new Intent("com.android.vending.billing.PURCHASE");
			result.putExtra("RESPONSE_CODE", 0);
			result.putExtra("INAPP_PURCHASE_DATA", data);
			result.putExtra("INAPP_DATA_SIGNATURE", "");
			bundle.putInt("RESPONSE_CODE", 0);
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(ActivityThread.currentApplication(), 0, result,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			return bundle;
		}

		// 0 when the token was owned, else ITEM_NOT_OWNED (8).
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			synchronized (owned) {
				return owned.remove(purchaseToken) != null ? 0 : 8;
			}
		}

		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			ArrayList<String> skus = new ArrayList<String>();
			ArrayList<String> data = new ArrayList<String>();
			ArrayList<String> signatures = new ArrayList<String>();
			synchronized (owned) {
				for (String d : owned.values()) {
					try {
						skus.add(new JSONObject(d).getString("productId"));
						data.add(d);
						signatures.add("");
					} catch (JSONException e) {
					}
				}
			}
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", 0);
			bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
			bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
			bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
			return bundle;
		}
	}
}

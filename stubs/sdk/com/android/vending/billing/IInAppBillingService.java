// Stand-in for Google Play's in-app billing service (AIDL, API v3): it answers unpaid and keeps no state, so no purchase completes.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {
		// A binder that already is a billing service is used as it is, as a generated stub does with a local binder;
		// any other binder, null included, gets the unpaid service.
		public static IInAppBillingService asInterface(IBinder obj) {
			if (obj instanceof IInAppBillingService) return (IInAppBillingService) obj;
			return new Stub() {};
		}

		public IBinder asBinder() {
			return this;
		}

		// BILLING_UNAVAILABLE (3), with no buy intent.
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", 3);
			return bundle;
		}

		// ITEM_NOT_OWNED (8).
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			return 8;
		}

		// No items.
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", 0);
			bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
			bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
			bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
			return bundle;
		}
	}
}

/*
 * Handles a single one-time in-app product through IInAppBillingService at API version 3, and
 * records ownership as the preference "demo" set to 0. buy and restore need mService to be bound
 * beforehand. Both check isBillingSupported, then look for an owned purchase with getpurchase. buy
 * launches the purchase flow from stub.ctx with request code id when the product isn't owned. The
 * outcome arrives later through onresult, which the host activity has to forward. Remote and
 * parsing failures are mostly swallowed and shown to the user as toasts.
 */
package lib.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import ixrelia.BWCamera.App;
import ixrelia.BWCamera.stub;

import java.util.ArrayList;

import org.json.JSONObject;

public class store {

	private static String thanks="Enjoy pro version,Thanks for purchase";
	private static String thanks1="Enjoy pro version,App purchase restored";
	private static String cancel="Purchase canceled ,try restore if already purchased";
	private static String sorry="Unable to perform purchase ,you can try again";
	private static String sorry2="Sorry inapp purchase is not enabled on your device";
	private static String sorry1="Sorry unable to restore,Try again";
	private static String sorry3="Unable to connect to google play,Sorry";
	/**
	 * -1 means no record. init loads the stored value, and set writes 0 to preferences but leaves
	 * this field unchanged.
	 */
	static int demo=-1;

	public static IInAppBillingService mService; 
	/**
	 * Request code for startIntentSenderForResult. onresult does not check requestCode itself, so
	 * the caller must match it before forwarding.
	 */
	public static int id=23453;
	private static String mPremiumUpgradePrice;
	private static String purtoken;
	/**
	 * Created on the first set call and reused after that.
	 */
	static SharedPreferences.Editor editor;
	public static String product="premium_upgrade";

	static Bundle query(){
		ArrayList<String> skuList = new ArrayList<String> ();
		skuList.add(product);
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
		Bundle skuDetails=null;
		try {
			skuDetails = mService.getSkuDetails(3,App.ctx.getPackageName(), "inapp", querySkus);
		} catch (RemoteException e) {

		}
		return skuDetails;
	}
	
	static boolean getpurchase(String sku) {
		boolean consumed=false;
		try{
			// getPurchases returns a Bundle whose RESPONSE_CODE is 0 on success; the owned items
			// arrive as JSON strings in INAPP_PURCHASE_DATA_LIST.
			Bundle ownedItems = mService.getPurchases(3, App.ctx.getPackageName(),"inapp", "lightappnocrypto");
			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> ownedSkus =   ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				for (int i = 0; i < ownedSkus.size(); ++i) {
					String inappPurchaseData = ownedSkus.get(i);
					JSONObject jo = new JSONObject(inappPurchaseData);
					String pid= jo.getString("productId");
					String ps= jo.getString("purchaseState");
					// Overwritten for every item inspected. After a match it holds the matching
					// purchase's token; otherwise it holds the last item's token.
					purtoken=jo.getString("purchaseToken");
					// getString turns a numeric purchaseState into text, so a purchased state of 0
					// compares equal to "0".
					if(pid.equals(sku)&&ps.equals("0")){
						return true;
					}
				}
				return consumed;
			}

		}
		catch(Exception e){}
		return consumed;
	}

	static void getSkuDetail() {
		Bundle skuDetails=query();
		int response = skuDetails.getInt("RESPONSE_CODE");
		if (response == 0) {
			ArrayList<String>  responseList
			= skuDetails.getStringArrayList("DETAILS_LIST");
			for (String thisResponse : responseList) {
				JSONObject object;
				try {
					object = new JSONObject(thisResponse);
					String sku = object.getString("productId");
					String price = object.getString("price");

					if (sku.equals(product)) {
						// The price is stored as the formatted string the service returns; nothing
						// is parsed.
						mPremiumUpgradePrice=price;
					}
				} catch (Exception e) {
				}
			}
		}
	}

	static PendingIntent getBuyIntet(String product) {
		PendingIntent pendingIntent=null;
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, App.ctx.getPackageName(), product, "inapp","lightappnocrypto");
			// Stays null if the call or the lookup throws.
			pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
		}catch(Exception e){}
		return pendingIntent;
	}

static void purchase(String product) {
		PendingIntent pendingIntent=store.getBuyIntet(product);
		try {
			((Activity) stub.ctx).startIntentSenderForResult(pendingIntent.getIntentSender(), id, new Intent(),
					Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(),Integer.valueOf(0).intValue());
		} catch(Exception e ){} 
	}

	static boolean isBillingSupported(){
		int response;
		try {
			response = mService.isBillingSupported(3,App.ctx.getPackageName(), "inapp");
		} catch (RemoteException e) {
			return false;
		}
		// Only response 0 counts as supported; every other code means false.
		if (response != 0) {
			return false;
		}
		return true;
	}

	public static void onresult(int requestCode, int resultCode, Intent data) {
		// Falls back to -1 when the extra is missing.
		int responseCode =data.getIntExtra("RESPONSE_CODE", -1);
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		if (resultCode== Activity.RESULT_OK) {
			try {
				JSONObject jo = new JSONObject(purchaseData);

				String pid= jo.getString("productId");
				String ps= jo.getString("purchaseState");
				// On RESULT_OK, a purchase for a different productId is ignored and no toast
				// appears.
				if(pid.equals(product)){
					if(ps.equals("0")){
						store.set();
						Toast.makeText(App.ctx,thanks,Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(App.ctx,sorry,Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				Toast.makeText(App.ctx,sorry,Toast.LENGTH_LONG).show();
			}	
		}else{
			// The non-OK path still parses purchaseData and records the product if it reports as
			// owned. Example: purchaseData is null, so the JSONObject constructor throws,
			// availability stays false, canc stays true, and the cancel toast appears.
			boolean canc = true,avilability=false;

			try {
				JSONObject jo = new JSONObject(purchaseData);
				String	pid= jo.getString("productId");
				String	ps= jo.getString("purchaseState");
				if(pid.equals(product)&&ps.equals("0")){
					store.set();
					avilability=true;
				}else{
					avilability=false;
					canc = true; 
				}

			} catch (Exception e) {
			}
			if(avilability){
				Toast.makeText(App.ctx,thanks,Toast.LENGTH_LONG).show();
			}else{  
				if(canc)
					Toast.makeText(stub.ctx,cancel,Toast.LENGTH_LONG).show();}  
		}	
	}

	static void init(){
		demo=App.preferences.getInt("demo", -1);
	}

	static void set(){
		if(editor==null)editor = App.preferences.edit();
		editor.putInt("demo",0);
		// commit writes synchronously; its boolean result is ignored.
		editor.commit();
	}
	
	public static void buy(){
		
		if(mService==null){
			Toast.makeText(stub.ctx, sorry3, Toast.LENGTH_LONG).show();
			return;
		}
		if(isBillingSupported()){
			// If the product is already owned, the purchase flow is skipped and ownership is
			// recorded locally instead.
			if(!getpurchase(product)){
				purchase(product);
			}else{
				store.set();
				Toast.makeText(stub.ctx,thanks1,Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(stub.ctx, sorry2, Toast.LENGTH_LONG).show();
		}
	}

	private static void consume(String purchasetoken){
		try {
			mService.consumePurchase(3, App.ctx.getPackageName(), purtoken);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public static void restore(){
		if(mService==null){
			Toast.makeText(stub.ctx, sorry3, Toast.LENGTH_LONG).show();
			return;
		}
		// If billing is unsupported, restore shows nothing.
		if(isBillingSupported()){
			if(getpurchase(product)){
				store.set();
				Toast.makeText(stub.ctx,thanks1,Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(stub.ctx,sorry1, Toast.LENGTH_LONG).show();
			}
		}
	}
}

/*
 * Bridges Google Play in-app billing to a Unity game: Unity calls the public methods to register
 * product ids, fetch their details, buy, read owned purchases and consume them, and every result
 * goes back as a JSON event string sent with UnitySendMessage to Main.OnDelegateHandler.
 * Registered ids are keys in the products map with null values until requestProductsInfo, started
 * by BindService, fetches SKU details on a worker thread and refills the map on the main looper.
 * updateOwnedProductInfo loads owned purchases and rebuilds ownedProducts on the main looper,
 * where the getters then look entries up by order id or by raw response data. The BillingProcessor
 * callbacks below report purchases and errors through the same events.
 */
package com.bridetra.srz.gp.purchase;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingHistoryRecord;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bridetra.srz.gp.SrzeroAppActivity;
import com.unity3d.player.UnityPlayer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play InApp Billing Plugin
 *
 */
public class InAppBillingPlugin implements BillingProcessor.IBillingHandler {
	/**
	 * Unity game object name and method name that receive every event string this class sends.
	 */
	private final static String DelegatorClassName = "Main";
	private final static String DelegatorFuncName = "OnDelegateHandler";

	private static final boolean DEBUG_LOG = true;

	// 各種レスポンスコードの種別
	private static final int BILLING_RESPONSE_RESULT_OK = 0;                 // 成功
	/**
	 * OnBuyProductResult compares RESPONSE_CODE against OK alone, so each of the other codes here
	 * ends in the same PaymentTransactionFailed event.
	 */
	private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	private static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	private static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
	private static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	private static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	private static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	// キーの種別
	private static final String RESPONSE_CODE = "RESPONSE_CODE";
	/**
	 * Extra keys of a billing result Intent; OnBuyProductResult reads RESPONSE_CODE,
	 * INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE.
	 */
	private static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
	private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	private static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
	private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";


	// 商品タイプ
	private static final String ITEM_TYPE_INAPP = "inapp";
	private static final String ITEM_TYPE_SUBS = "subs";

	public static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";
	public static final String GET_SKU_DETAILS_ITEM_TYPE_LIST = "ITEM_TYPE_LIST";

	// Service Connection
	private ServiceConnection serviceConnection;

	/**
	 * Keys are the ids registered by AddProductID; a null value means the id is known but its
	 * details are not loaded yet. requestProductsInfo clears and refills the map with only the ids
	 * Play returned details for, so an id with no details drops out.
	 */
	private Map<ProductID, ProductInfo> products = new HashMap<ProductID, ProductInfo>();
	/**
	 * Rebuilt from the billing processor's owned list by updateOwnedProductInfo; ConsumePurchase
	 * removes single entries.
	 */
	private List<OwnedProductInfo> ownedProducts = new ArrayList<OwnedProductInfo>();

	/**
	 * Registers this object as the billing handler, so SrzeroAppActivity.currentActivity must
	 * already be set when the plugin is constructed.
	 */
	public InAppBillingPlugin() {
		InAppBillingManager.init(SrzeroAppActivity.currentActivity, this);
	}

	/**
	 * Asks the package manager for any service answering the Play billing bind intent; an empty
	 * result means billing cannot be used on this device.
	 */
	public static boolean IsBillingAvailable(){
		PackageManager pm = SrzeroAppActivity.currentActivity.getPackageManager();
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		List list = pm.queryIntentServices(serviceIntent, 0);
		return list.size() > 0;
	}

	/**
	 * Does no binding itself and only runs requestProductsInfo, so ids must be added with
	 * AddProductID before this call or Unity gets ProductsRequestCompleted with nothing loaded.
	 */
	public void BindService(){
		logDebug("BindService() : service already connected. call requestProductsInfo()");
		requestProductsInfo();
	}

	public void OnDestroy() {
		InAppBillingManager.release();
	}

	/**
	 * 購入商品リストに商品を追加する
	 * @param psid
	 */
	public void AddProductID(String psid) {
		// ProductID compares by its string value, so adding the same psid twice keeps a single
		// entry and never overwrites loaded details.
		ProductID productID = new ProductID(psid);
		if (products.containsKey(productID) == false) {
			products.put(productID, null);
		}
	}

	public void ClearProductID() {
		// Empties the map, so a later requestProductsInfo has nothing to ask for.
		products.clear();
	}

	/**
	 * 商品の価格を返す
	 * @param psid 商品の psid
	 * @return 商品の価格 (#.00 形式。取得できない場合null)
	 */
	public String GetProductPrice(String psid)
	{
		// Price is the "#.00" string built in requestProductsInfo; null comes back both for an
		// unknown psid and for one registered but not loaded.
		ProductInfo item = getProductInfo(psid);
		return item != null ? item.Price : null;
	}

	public String GetProductTitle(String psid)
	{
		ProductInfo item = getProductInfo(psid);
		return item != null ? item.Title : null;
	}

	public String GetProductContent(String psid)
	{
		ProductInfo item = getProductInfo(psid);
		return item != null ? item.Description : null;
	}


	public String GetProductCurrency(String psid){
		ProductInfo item = getProductInfo(psid);
		return item != null ? item.currency : null;
	}


	/**
	 * Returns the raw purchase response data of the first owned entry, which is the string
	 * GetInAppPurchaseData, GetSignature and ConsumePurchase match against.
	 */
	public String GetOwnedProductOrderID(){
		if (ownedProducts.size() > 0) {
			return ownedProducts.get(0).respons;
		} else {
			return null;
		}
	}
	public void BuyProduct(final String productID, final String orderid)
	{
		this.getProductInfo(productID);
		// When billing cannot be used, the failure event carries the requested product id as
		// transaction_id, unlike the other failure events, which send an empty one.
		if (!InAppBillingManager.isPayServiceAvailable() || !InAppBillingManager.isPurchaseSupported()) {
			UnityPlayer.UnitySendMessage(DelegatorClassName, DelegatorFuncName,
					"{\"event_name\":\"PaymentTransactionFailed\", \"transaction_id\":\"" + productID + "\"}");
			return;
		}
		// The purchase is started on the main looper; its outcome is not returned here, only a
		// false return from purchase is logged.
		new Handler(Looper.getMainLooper()).post( new Runnable() {
			@Override
			public void run() {
				boolean ret = InAppBillingManager.purchase(productID, orderid, null);
				if(ret == false){
					logError("OnBuyProductResult : false");
				}
			}
		});
	}

	/**
	 * Checks run in order: missing data, then the activity result code, then the billing response
	 * code; each failure sends PaymentTransactionFailed with an empty transaction_id.
	 */
	public void OnBuyProductResult(int resultCode, Intent data) {
		logDebug("OnBuyProductResult resultCode : " + resultCode);
		if (data == null) {
			logError("OnBuyProductResult : data is null");
			UnityPlayer.UnitySendMessage(DelegatorClassName, DelegatorFuncName, "{\"event_name\":\"PaymentTransactionFailed\", \"transaction_id\":\"\"}");
			return;
		}
		// A result Intent without a RESPONSE_CODE extra defaults to OK, so a missing code counts
		// as success.
		int responseCode = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		logDebug("OnBuyProductResult responseCode : " + responseCode);
		// 購入をキャンセルした(戻るボタンなど)
		if (resultCode != Activity.RESULT_OK) {
			logError("OnBuyProductResult resultCode NG(" + resultCode + ")");
			UnityPlayer.UnitySendMessage(DelegatorClassName, DelegatorFuncName, "{\"event_name\":\"PaymentTransactionFailed\", \"transaction_id\":\"\"}");
			return;
		}

		// レスポンスが正常でない場合
		if (responseCode != BILLING_RESPONSE_RESULT_OK) {
			logError("OnBuyProductResult responseCode NG(" + responseCode + ")");
			UnityPlayer.UnitySendMessage(DelegatorClassName, DelegatorFuncName, "{\"event_name\":\"PaymentTransactionFailed\", \"transaction_id\":\"\"}");
			return;
		}

		// Purchase data and signature are read only to be passed to logDebug, which discards them.
		String dataPurchase = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		logDebug(dataPurchase);
		logDebug(dataSignature);
		logDebug("OnBuyProductResult dataSignature : " + dataSignature);
		// The ownedProducts rebuild is posted to the main looper, so when this runs on the main
		// thread the Purchased event below reaches Unity before the list is refreshed.
		updateOwnedProductInfo(this, new Handler(Looper.getMainLooper()));
		UnityPlayer.UnitySendMessage(DelegatorClassName, DelegatorFuncName, "{\"event_name\":\"PaymentTransactionPurchased\"}");
	}


	/**
	 * The argument is matched against the raw response data, not OrderID; consumption is by
	 * product id, and the entry is removed from ownedProducts only when consumePurchase reports
	 * success.
	 */
	public void ConsumePurchase(final String orderID) {
		OwnedProductInfo info = getOwnedProductInfoByTrans(orderID);
		if(info == null) {
			logError("consumePurchase unknown orderID : " + orderID);
			return;
		}
		logDebug("ConsumePurchase start. orderID : " + orderID);
		boolean isDone = InAppBillingManager.consumePurchase(info.ID.toString());
		if (isDone) {
			removeOwnedProductInfo(info);
			logDebug("ConsumePurchase suceess " + orderID);
		}
	}

	/**
	 * @param orderId [in]
	 * @return 商品ID (取得できない場合null)
	 */
	public String GetProductID(String orderId)
	{
		// Looks the entry up by OrderID, the fourth colon-separated field of the developer
		// payload, unlike GetInAppPurchaseData and GetSignature, which match the raw response
		// data.
		OwnedProductInfo info = getOwnedProductInfo(orderId);
		if(info == null) {
			logError("GetProductID unknown orderID : " + orderId);
			return null;
		}
		logDebug("GetProductID found productID : " + info.ID);
		return info.ID.toString();
	}

	/**
	 * @param orderId [in]
	 * @return PurchaseToken (取得できない場合null)
	 */
	public String GetPurchaseToken(String orderId) {
		OwnedProductInfo info = getOwnedProductInfo(orderId);
		if(info == null) {
			logError("GetPurchaseToken unknown orderID : " + orderId);
			return null;
		}
		logDebug("GetPurchaseToken found purchaseToken : " + info.PurchaseToken);
		return info.PurchaseToken;
	}

	/**
	 * @param orderId [in]
	 * @return InAppPurchaseData (JSON 形式。取得できない場合null)
	 */
	public String GetInAppPurchaseData(String orderId)
	{
		// Matches the argument against the stored response string by exact equality.
		OwnedProductInfo info = getOwnedProductInfoByTrans(orderId);
		if(info == null) {
			logError("GetInAppPurchaseData unknown orderID : " + orderId);
			return null;
		}
		return info.respons;
	}
	/**
	 * @param orderId [in]
	 * @return               Signature (取得できない場合null)
	 */
	public String GetSignature(String orderId) {
		OwnedProductInfo info = getOwnedProductInfoByTrans(orderId);
		if(info == null) {
			logError("GetPurchaseToken unknown orderID : " + orderId);
			return null;
		}
		logDebug("GetSignature found Signature : " + info.Signature);
		return info.Signature;
	}

	private ProductInfo getProductInfo(String psid)
	{
		ProductID productID = new ProductID(psid);
		// Returns null both for an unknown id and for a registered id whose value is still the
		// null placeholder.
		if (products.containsKey(productID)) {
			return products.get(productID);
		}else{
			return null;
		}
	}

	private OwnedProductInfo getOwnedProductInfo(String orderId) {
		for (OwnedProductInfo item : ownedProducts) {
			if (item.OrderID.equals(orderId)) {
				return item;
			}
		}
		return null;
	}

	private OwnedProductInfo getOwnedProductInfoByTrans(String trans) {
		for (OwnedProductInfo item : ownedProducts) {
			if (item.respons.equals(trans)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Removes only the first entry whose OrderID equals the given one, then stops.
	 */
	private void removeOwnedProductInfo(OwnedProductInfo info) {
		for(int i = 0; i < ownedProducts.size(); ++i) {
			if (ownedProducts.get(i).OrderID.equals(info.OrderID)) {
				ownedProducts.remove(i);
				logDebug("removeOwnedProductInfo : remove orderID " + info.OrderID);
				break;
			}
		}
	}

	/*
	 * ==============BillingProcessorのイベントリスナ===================
	 */
	@Override
	public void onProductPurchased(String productId, TransactionDetails detail) {		
		PurchaseData data = detail.purchaseInfo.purchaseData;
		String sig = detail.purchaseInfo.signature;
		String response= detail.purchaseInfo.responseData;
		OwnedProductInfo ownedItem = new OwnedProductInfo(data,sig,response);

		// The callback's data is not stored directly; ownedProducts is refilled from the billing
		// processor's owned list, and the Purchased event is sent right after the rebuild is
		// posted.
		updateOwnedProductInfo(this, new Handler(Looper.getMainLooper()));
		UnityPlayer.UnitySendMessage(DelegatorClassName, DelegatorFuncName, "{\"event_name\":\"PaymentTransactionPurchased\"}");
	}
	@Override
	public void onPurchaseHistoryRestored() {
		// Only logs the owned product ids; neither map changes.
		for(String sku : InAppBillingManager.getBillingProcessor().listOwnedProducts())
			logDebug("Owned Managed Product: " + sku);
	}
	@Override
	public void onBillingError(int errorCode, Throwable error) {
		// Every billing error code produces the same failure event with an empty transaction_id.
		UnityPlayer.UnitySendMessage(DelegatorClassName, DelegatorFuncName, "{\"event_name\":\"PaymentTransactionFailed\", \"transaction_id\":\"\"}");
	}
	@Override
	public void onBillingInitialized() {
		/*
		 * Called when BillingProcessor was initialized and it's ready to purchase
		 */
	}

	/**
	 * Network queries run on a new thread, and the products map is replaced only in the
	 * main-looper post. With no registered ids, ProductsRequestCompleted is sent straight from the
	 * worker thread and owned purchases are not loaded.
	 */
	private void requestProductsInfo(){
		logDebug("requestProductsInfo() called.");
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				logDebug("requestProductsInfo(): Thread start.");
				ArrayList<String> list = new ArrayList<>();
				final List<SkuDetails> finalDetailList = new ArrayList<>();
				if (products.size() == 0) {
					UnityPlayer.UnitySendMessage(DelegatorClassName, DelegatorFuncName, "{\"event_name\":\"ProductsRequestCompleted\"}");
					return;
				}
				for(Map.Entry<ProductID, ProductInfo> entry : products.entrySet()) {
					logDebug("request product info : " + entry.getKey());
					list.add(entry.getKey().toString());
				}
				// 商品IDを最大19件ずつ問い合わせる
				while(list.size()>0){
					// Ids are sent in batches of at most 19: 45 ids go out as 19, 19, then 7.
					// removeAll drops exactly the batch because the ids come from map keys and are
					// unique.
					ArrayList<String> subList = new ArrayList<>(list.subList(0, Math.min(19, list.size())));
					list.removeAll(subList);
					List<SkuDetails> details = InAppBillingManager.getSkuDetailList(subList);
					// A null batch result is skipped, so those ids end up without details and fall
					// out of the map below.
					if(details!=null)
						finalDetailList.addAll(details);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Clearing first means the map afterwards holds only ids that Play
						// returned details for.
						products.clear();
						for (SkuDetails productDetails : finalDetailList) {
							ProductInfo productInfo = new ProductInfo();							
							productInfo.ID.value = productDetails.productId;
							// "#.00" keeps two decimals and no leading zero: 120.0 becomes
							// "120.00" and 0.99 becomes ".99".
							productInfo.Price = new DecimalFormat("#.00").format(productDetails.priceValue);
							productInfo.Title = productDetails.title;
							productInfo.Description = productDetails.description;
							// Converts the ISO currency code to its symbol for the device's
							// default locale, so the same code can yield different symbols on
							// different devices.
							productInfo.currency = Currency.getInstance(productDetails.currency).getSymbol();
							products.put(productInfo.ID, productInfo);
							logDebug("res ID : " + productInfo.ID);
							logDebug("res Title : " + productInfo.Title);
							logDebug("res Price : " + productInfo.Price);
							logDebug("res Type : " + productInfo.Type);
							logDebug("res Description : " + productInfo.Description);
							logDebug("res currency : " + productInfo.currency);
						}
						logDebug("event_name : " + "ProductRequestCompleted" + " -> " + DelegatorClassName + "." + DelegatorFuncName);
						UnityPlayer.UnitySendMessage(DelegatorClassName, DelegatorFuncName, "{\"event_name\":\"ProductsRequestCompleted\"}");
					}
				});
				// Owned purchases are loaded on this worker thread after the product-detail post
				// is queued, so their rebuild runs after the products map is replaced.
				if (updateOwnedProductInfo(InAppBillingPlugin.this, handler) == false) {
					UnityPlayer.UnitySendMessage(DelegatorClassName, DelegatorFuncName, "{\"event_name\":\"ProductsRequestInvalid\"}");
				}
			}
		}).start();
	}

	/**
	 * Static with an explicit instance so it can run from the worker thread;
	 * loadOwnedPurchasesFromGoogle runs on the calling thread, and only the list rebuild is posted
	 * to the handler.
	 */
	private static boolean updateOwnedProductInfo(final InAppBillingPlugin self, final Handler handler)
	{
		boolean loaded=InAppBillingManager.getBillingProcessor().loadOwnedPurchasesFromGoogle();
		if(loaded) {
			final List<String> purchaseDataList = InAppBillingManager.getBillingProcessor().listOwnedProducts();

			handler.post(new Runnable() {
				@Override
				public void run() {
					self.ownedProducts.clear();
					for (int i = 0; i < purchaseDataList.size(); i++) {

						String productId = purchaseDataList.get(i);
						// Only products the billing processor still reports as purchased become
						// owned entries.
						boolean isPurchased = InAppBillingManager.getBillingProcessor().isPurchased(productId);
						if (isPurchased) {

							TransactionDetails detail = InAppBillingManager.getBillingProcessor().getPurchaseTransactionDetails(productId);
							PurchaseData data = detail.purchaseInfo.purchaseData;
							String sig = detail.purchaseInfo.signature;
							String response = detail.purchaseInfo.responseData;
							OwnedProductInfo ownedItem = self.new OwnedProductInfo(data, sig, response);
							self.ownedProducts.add(ownedItem);
							logDebug("owned orderId : " + ownedItem.DeveloperPayload);
							logDebug("owned productID : " + ownedItem.ID);
							logDebug("owned purchaseTime : " + ownedItem.PurchaseTime);
							logDebug("owned purchaseState : " + ownedItem.PurchaseState);
							logDebug("owned developerPayload : " + ownedItem.DeveloperPayload);
							logDebug("owned purchaseToken : " + ownedItem.PurchaseToken);
							logDebug("owned signature : " + ownedItem.Signature);
							logDebug("updateOwnedProductInfo done.");

							// Each recorded purchase is consumed at once, yet its entry stays in
							// ownedProducts, so the getters still find it until the next rebuild.
							InAppBillingManager.consumePurchase(ownedItem.ID.toString());

						}
					}
				}
			});
		}

		return true;
	}

	/**
	 * ID starts with a null value, which requestProductsInfo sets before using it as a map key,
	 * since hashCode reads that value.
	 */
	public class ProductInfo {
		public ProductID ID = new ProductID();
		public String Title;
		public String Price;
		public String Type;
		public String Description;
		public String currency;
	}
	/**
	 * OrderID is set only when the developer payload splits into exactly four colon-separated
	 * parts: "a:b:c:123" gives "123", any other count leaves it null.
	 */
	public class OwnedProductInfo{
		public final ProductID ID;
		public final String PurchaseToken;
		public final String PurchaseTime;
		public final String PurchaseState;
		public final String DeveloperPayload;
		public String Signature;
		public String OrderID;
		public String respons;
		public PurchaseData InAppPurchaseData;

		/**
		 * Built from a history record, this form leaves respons and InAppPurchaseData null, so
		 * lookups by response data never match it.
		 */
		public OwnedProductInfo(BillingHistoryRecord info) {
			ID = new ProductID(info.productId);
			String[] words = info.developerPayload.split(":");
			if (words.length == 4) {
				OrderID = words[3];
			}

			PurchaseToken =info.purchaseToken;
			PurchaseTime = String.valueOf(info.purchaseTime);
			PurchaseState = info.signature;
			DeveloperPayload = info.developerPayload;
			Signature = info.signature;
		}

		/**
		 * respons holds the raw response string that GetInAppPurchaseData, GetSignature and
		 * ConsumePurchase use as their lookup key.
		 */
		public OwnedProductInfo(PurchaseData info,String sig,String response) {
			InAppPurchaseData=info;
			String[] words = info.developerPayload.split(":");
			if (words.length == 4) {
				OrderID = words[3];
			}

			ID = new ProductID(info.productId);
			PurchaseToken =info.purchaseToken;
			PurchaseTime = String.valueOf(info.purchaseTime);
			PurchaseState = String.valueOf(info.purchaseState);
			DeveloperPayload = info.developerPayload;
			Signature = sig;
			respons = response;
		}
	}



	/**
	 * 商品情報を表するにも使うし、検索で使うKEYとしても使う
	 */
	private class ProductID {
		/**
		 * equals and hashCode both read this value, so it must be non-null before a ProductID goes
		 * into a map or is compared.
		 */
		private String value;

		ProductID(String id){
			this.value = id;
		}
		/**
		 * Leaves value null until it is assigned directly, as ProductInfo's default ID does.
		 */
		ProductID(){
		}
		@Override
		public String toString(){
			return this.value;
		}
		@Override
		public boolean equals(Object obj){
			if(obj instanceof ProductID){
				ProductID productID = (ProductID)obj;
				return value.equals(productID.value);
			}
			else{
				return false;
			}
		}
		@Override
		public int hashCode(){
			return value.hashCode();
		}
	}










	/**
	 * エラーログを出力する
	 * @param _message [in] message
	 */
	private static void logError(String _message) {
		// All errors go to logcat under the tag "IAB".
		Log.e("IAB", _message);
	}

	/**
	 * 警告ログを出力する
	 * @param _message [in] message
	 */
	private static void logWarn(String _message) {
		Log.w("IAB", _message);
	}
	/**
	 * デバッグログ (出力は無効)
	 * @param _message [in] message
	 */
	private static void logDebug(String _message) {
	}
}

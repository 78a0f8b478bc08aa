/*
 * Base for purchase flows. pay marks a purchase as in progress, remembers the product id and runs
 * the subclass's doPay on the UI thread. The subclass then ends the purchase through onPurchaseOk,
 * onPurchaseFailed or onUserCancel, each of which reports the remembered id to the
 * EventHandlerBridge built on the GL view and clears the flag.
 */
package com.raldanex.org;

import com.soomla.cocos2dx.store.EventHandlerBridge;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public abstract class AbstractPayHelper {

	protected Cocos2dxActivity mPayActivity;
	protected boolean mPaying = false;
	protected Cocos2dxGLSurfaceView glThread = null;
	private String itemid;
	private EventHandlerBridge buyHandler = null;

	public AbstractPayHelper(Cocos2dxActivity activity) {
		mPayActivity = activity;
		glThread = mPayActivity.getGLSurfaceView();
		buyHandler = new EventHandlerBridge(glThread);
	}

	public abstract void doPay(String productId, int payPrice);

	public abstract void doPause();

	public abstract void doResume();

	public void pay(final String productid, final double dPayprice) {

		// While a purchase is open, further pay calls are dropped, not queued, until a result
		// callback resets mPaying.
		if (mPaying) {
			return;
		}
		mPaying = true;
		itemid = productid;
		mPayActivity.runOnUiThread(new Runnable() {
			public void run() {
				// The cast truncates the price, so 4.99 becomes 4.
				AbstractPayHelper.this.doPay(productid, (int) dPayprice);
			}
		});

	}

	public void onPurchaseOk() {
		buyHandler.onPlayPurchase(itemid);
		mPaying = false;
	}

	public void onPurchaseFailed(int errorCode) {
		buyHandler.onPlayPurchaseCancelled(itemid);
		mPaying = false;
	}

	public void onUserCancel() {
		buyHandler.onPlayPurchaseCancelled(itemid);
		mPaying = false;
	}

	/**
	 * Ad results pass straight through and leave mPaying untouched.
	 */
	public void onAdsFinished(int type,int playcount) {
		buyHandler.onAdsFinished(type,playcount);
	}
}

// Stand-in for SOOMLA's cocos2d-x store bridge, which hands purchase and ad results to the native game.
// The native game is not here: each event, queued on the GL view, logs its name and values.
package com.soomla.cocos2dx.store;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class EventHandlerBridge {
	private static final String TAG = "EventHandlerBridge";
	private final Cocos2dxGLSurfaceView mGLView;

	public EventHandlerBridge(Cocos2dxGLSurfaceView glView) {
		mGLView = glView;
	}

	public void onPlayPurchase(String itemId) {
		toGame("onPlayPurchase(" + itemId + ")");
	}

	public void onPlayPurchaseCancelled(String itemId) {
		toGame("onPlayPurchaseCancelled(" + itemId + ")");
	}

	public void onAdsFinished(int type, int playcount) {
		toGame("onAdsFinished(" + type + ", " + playcount + ")");
	}

	private void toGame(final String event) {
		mGLView.queueEvent(new Runnable() {
			public void run() {
				Log.i(TAG, event);
			}
		});
	}
}

// Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here: every call succeeds,
// and, as with the SDK, the listener hears back later on the main looper, never inside the call.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
	public enum UnityAdsInitializationError {}

	public enum UnityAdsLoadError {}

	public enum UnityAdsShowError {}

	public enum UnityAdsShowCompletionState { COMPLETED }

	/**
	 * gameId and testMode are ignored here; the SDK uses them.
	 */
	public static void initialize(Context context, String gameId, boolean testMode,
			final IUnityAdsInitializationListener listener) {
		later(new Runnable() {
			public void run() {
				listener.onInitializationComplete();
			}
		});
	}

	public static void load(final String placementId, final IUnityAdsLoadListener listener) {
		later(new Runnable() {
			public void run() {
				listener.onUnityAdsAdLoaded(placementId);
			}
		});
	}

	public static void show(Activity activity, final String placementId, UnityAdsShowOptions options,
			final IUnityAdsShowListener listener) {
		later(new Runnable() {
			public void run() {
				listener.onUnityAdsShowStart(placementId);
				listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
			}
		});
	}

	private static void later(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}

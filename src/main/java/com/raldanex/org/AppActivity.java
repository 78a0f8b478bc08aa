/*
 * Main game activity. It registers itself as the static instance that JniHelp's handler uses,
 * creates a FreePayHelper and forwards pause and resume to it. It also runs rewarded ads: showAds
 * with type 999 initializes the SDK, completed initialization starts a load, and a successful load
 * marks an ad ready and reports type 999 back through the pay helper. Every show failure or
 * completion starts the next load, and the exit dialog ends the whole process.
 */
package com.raldanex.org;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.gl.jni.JniHelp;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	public static AppActivity sAppActivity;

	public static AppActivity getInstance() {
		return sAppActivity;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before JniHelp.init, since the handler cases reach the activity through
		// getInstance.
		AppActivity.sAppActivity = this;

		// onResume calls doResume on this helper, so it must be created here first.
		mPayHelper = new FreePayHelper(this);

		JniHelp.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPayHelper.doResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPayHelper.doPause();
	}

	public AbstractPayHelper mPayHelper;

	public String gameId = "1735559";
	public boolean unityAdsTestMode = false;
	/**
	 * Only a successful load sets this to true, and starting a show clears it, so each loaded ad
	 * is shown at most once.
	 */
	public boolean unityAdsIsReady = false;

	private String adUnitId = "rewardedVideo";
	private String incentivizedPlacementId = "";

	final InitializeAdsScript unityAdsListener = new InitializeAdsScript();

	public class InitializeAdsScript implements IUnityAdsInitializationListener {
		@Override
		public void onInitializationComplete() {
			UnityAds.load(adUnitId, loadListener);
		}

		@Override
		public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
		}
	}

	/**
	 * These hold the requested type and count from the show call until the completion callback
	 * reports them; the type is -1 before the first show.
	 */
	public int curAdsType = -1;
	public int curAdsGold = 0;

	private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
		@Override
		public void onUnityAdsAdLoaded(String placementId) {
			Log.v("UnityAdsExample", "onUnityAdsAdLoaded: " + placementId);
			unityAdsIsReady = true;
			// Reports the same type 999 the game used to request initialization, with count 0, to
			// signal that a load succeeded.
			AppActivity.getInstance().mPayHelper.onAdsFinished(999, 0);
		}

		@Override
		public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
			Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId +
					" with error: [" + error + "] " + message);
			// A failed load is retried at once.
			UnityAds.load(adUnitId, loadListener);
		}
	};

	private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
		@Override
		public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
			Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId +
					" with error: [" + error + "] " + message);
			UnityAds.load(adUnitId, loadListener);
		}

		@Override
		public void onUnityAdsShowStart(String placementId) {
			Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
		}

		@Override
		public void onUnityAdsShowClick(String placementId) {
			Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
		}

		@Override
		public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
			Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
			// Only a fully completed ad is reported; other completion states just trigger the next
			// load.
			if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
				// Report the finished ad to the game so it can grant the reward
				AppActivity.getInstance().mPayHelper
					.onAdsFinished(
						AppActivity.getInstance().curAdsType,
						AppActivity.getInstance().curAdsGold);
			}
			UnityAds.load(adUnitId, loadListener);
		}
	};

	public void showAds(int curType, int playcount) {
		Log.e("showAds", String.format("type:%s,gold:%s", curType, playcount));
		// Type 999 is reserved for initialization and never shows an ad.
		if (curType == 999) {
			//开始初始化
			UnityAds.initialize(getApplicationContext(), gameId, unityAdsTestMode, unityAdsListener);
			return;
		}
		// When no ad is ready, the request is ignored and nothing is reported back.
		if (unityAdsIsReady) {
			curAdsType = curType;
			curAdsGold = playcount;
			UnityAds.show(this, adUnitId, new UnityAdsShowOptions(), showListener);
			unityAdsIsReady = false;
		}
	}

	public void showMore() {

	}

	// 退出时候的弹窗
	public void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否退出游戏");
		builder.setTitle("");
		builder.setPositiveButton("是",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// killProcess ends the whole process at once instead of finishing the
					// activity.
					android.os.Process.killProcess(android.os.Process.myPid()); // 强制关闭游戏进程
				}
			});
		builder.setNegativeButton("取消",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		builder.create().show();

	}
}

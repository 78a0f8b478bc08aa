/*
 * Application subclass that stores its instance and application context for static access. It
 * reads package data for the channel id, version code, version name and signing hash, falling back
 * to defaults when the lookup fails. It also keeps announcement text in SPUtil storage, which a
 * handler feeds with messages of code 1.
 */
package com.raldanex.org;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.gl.utils.SPUtil;

public class TheApp extends Application {
	private static TheApp sAppInstance;
	private static Context sContext;
	private static final int HANDLER_PUSH_MESSAGE = 1;
	private static Handler sHandler;

	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();
		sAppInstance = this;
		// This is created in onCreate on the main thread. For code 1 it reads "annc_content" from
		// the bundle and passes it to saveAnncInfo.
		sHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == HANDLER_PUSH_MESSAGE) {
					String content = msg.getData().getString("annc_content");
					saveAnncInfo(content);
				}
			}
		};
	}

	public static TheApp getInstance() {
		return sAppInstance;
	}

	public static Context getAppContext() {
		return sContext;
	}

	public String getChannelId() {
		// "gl" is kept only when the package lookup throws; otherwise the value comes from the
		// channel meta-data key.
		String channelId = "gl";
		try {
			ApplicationInfo appInfo = this.getPackageManager()
				.getApplicationInfo(
					this.getPackageName(),
					PackageManager.GET_META_DATA);
			channelId = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelId;
	}

	public int getVersionCode() {
		// The defaults 1000 here and "1.0.00" below apply only when the package lookup throws.
		int versionCode = 1000;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(),
				PackageManager.GET_CONFIGURATIONS).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public String getVersionName() {
		String versionName = "1.0.00";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(),
				PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Stores the content and sets "annc_show" to "1" when nothing was stored before or the stored
	 * text differs. Receiving the same text again leaves "annc_show" unchanged.
	 */
	public void saveAnncInfo(String content) {
		String content_old = SPUtil.getVal4String(sContext, "annc_content");
		// 两边都存在
		if (content_old != null) {
			if (!content_old.equals(content)) {
				SPUtil.saveVal4String(sContext, "annc_content", content);
				SPUtil.saveVal4String(sContext, "annc_show", "1");
			}
		}
		// 老的不存在时，先保存新的，再显示
		else {
			SPUtil.saveVal4String(sContext, "annc_content", content);
			SPUtil.saveVal4String(sContext, "annc_show", "1");
		}
	}

	public String getSignatures() {
		String signCode = "";
		try {
			// Returns the hash code of the first signing certificate as decimal text, or "" if the
			// lookup throws.
			signCode = "" + getPackageManager().getPackageInfo(getPackageName(),
				PackageManager.GET_SIGNATURES).signatures[0].hashCode();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return signCode;
	}

}

/*
 * Static bridge that game code calls for app details, stored settings, network time, word
 * filtering and UI requests. Version, channel and signature values come from TheApp, and game
 * values are read and written through SPUtil with the stored context. UI requests such as toasts,
 * the exit dialog and ads are wrapped in Messages and sent to the Handler built in init, which
 * then calls AppActivity. init must run before any send method or game-value call, because
 * sHandler and sContext start out null.
 */
package com.gl.jni;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldanex.org.AppActivity;
import com.raldanex.org.TheApp;
import com.gl.utils.SPUtil;
import com.gl.utils.SensitivewordFilter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

public class JniHelp {
	public static Context sContext = null;

	public static void init(Context context) {
		sContext = context;
		// A Handler built without a Looper binds to the calling thread. AppActivity.onCreate calls
		// init on the UI thread, so every case below runs there even when the request came from
		// another thread.
		sHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case HANDLER_ADD_CUSTOMEVENT: {
					}
						break;
					case HANDLER_SHOW_TOAST:
						// The text is the "info" string that showToast put into the bundle.
						Toast.makeText(AppActivity.getInstance(),
							msg.getData().getString("info"),
							Toast.LENGTH_SHORT).show();
						break;
					case HANDLER_SHOW_MORE:
						AppActivity.getInstance().showMore();
						break;
					case HANDLER_SHOW_EXIT_DIALOG:
						AppActivity.getInstance().showExitDialog();
						break;
					case HANDLER_GAME_PAUSE:

						break;
					case HANDLER_SHOW_ADS:
						// arg1 is the ad type and arg2 the play count set by showAds. AppActivity
						// treats type 999 as a request to initialize ads rather than show one.
						AppActivity.getInstance().showAds(msg.arg1, msg.arg2);
						break;
				}
			}
		};
	}

	// 业务操作

	public static String getVersionName() {
		return TheApp.getInstance().getVersionName();
	}

	public static String getVersionCode() {
		// Concatenating with "" turns the int into text, so a version code of 1000 becomes "1000".
		return "" + TheApp.getInstance().getVersionCode();
	}

	public static String getChannelId() {
		return TheApp.getInstance().getChannelId();
	}

	public static String getSignCode() {
		return TheApp.getInstance().getSignatures();
	}

	public static String getGameValue(String keyName) {
		// This depends on sContext, so it only works after init.
		return SPUtil.getVal4String(sContext, keyName);
	}

	public static void setGameValue(String keyname, String keyval) {
		SPUtil.saveVal4String(sContext, keyname, keyval);
	}

	public static String getOnlineValue(String key) {
		return "";
	}

	public static void updateOnlineConfig() {
	}

	/**
	 * Reads the current time from the Date header of an HTTP response. If the first host fails to
	 * connect or returns no date, a second host is tried, and "error" is returned when that
	 * connection also fails.
	 */
	public static String getOnlineTime() {
		boolean gotNetTime = true;
		// The same 5000 ms limit applies to both connect and read, so each host can take up to
		// about ten seconds.
		int timeout = 5000;
		URLConnection uc = null;
		try {
			URL url = new URL("https://www.qq.com/");// 取得资源对象
			uc = url.openConnection();// 生成连接对象
			uc.setConnectTimeout(timeout);
			uc.setReadTimeout(timeout);
			uc.connect();// 发出连接
		} catch (IOException e) {
			e.printStackTrace();
			gotNetTime = false;
		}
		// getDate returns 0 when the response has no Date header, and that 0 sends control to the
		// second host.
		long ld = uc.getDate();
		if (!gotNetTime || ld == 0) {
			((HttpURLConnection) uc).disconnect();
			try {
				URL url = new URL("https://www.google.com/");// 取得资源对象
				uc = url.openConnection();// 生成连接对象
				uc.setConnectTimeout(timeout);
				uc.setReadTimeout(timeout);
				uc.connect();// 发出连接
			} catch (IOException e) {
				e.printStackTrace();
				return "error";
			}
		}
		// The date is read again because uc may now point at the second host.
		ld = uc.getDate();
		((HttpURLConnection) uc).disconnect();
		Calendar netCalendar = Calendar.getInstance();
		netCalendar.setTimeInMillis(ld);
		// The result uses day-of-year rather than month and day, in the default time zone, without
		// zero padding. For example, 14:05:09 on day 37 gives "<year>-37-14-5-9".
		return netCalendar.get(Calendar.YEAR) + "-" + netCalendar.get(Calendar.DAY_OF_YEAR) + "-" + netCalendar.get(Calendar.HOUR_OF_DAY) + "-" + netCalendar.get(Calendar.MINUTE) + "-" + netCalendar.get(Calendar.SECOND);
	}

	public static void setUserInfo(String str1, int int1, int int2, String str2) {
	}

	public static void startLevel(String level) {
	}

	public static void finishLevel(String level) {
	}

	public static void failLevel(String level) {
	}

	public static void use(String item, int count, double price) {
	}

	public static void buy(String item, int count, double price) {
	}

	public static void bonus(double price, int count) {
	}

	public static void bonus(String bonusId, int bonusCount, double bonusCost, int type) {

	}

	public static void pay(double cash, double virtualcoin, int payChannel) {
	}

	public static void pay(double cash, String itemid, int item_num, double item_price, int payChannel) {
	}

	public static void setUserLevel(String level) {
	}

	public static void setLogEnabled(boolean isLogEnabled) {
	}

	public static void beginLogPageView(String str) {
	}

	public static void endLogPageView(String str) {
	}

	public static void Vibrate(int vibrateTime) {
	}

	/**
	 * Only posts a message, so it can be called from any thread; the Toast itself is made on the
	 * handler's thread.
	 */
	public static void showToast(String info) {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_TOAST;
		Bundle bundle = new Bundle();
		bundle.putString("info", info);
		msg.setData(bundle);
		sHandler.sendMessage(msg);
	}

	/**
	 * These codes must match the cases in init's handler, and each value is distinct.
	 */
	private static final int HANDLER_ADD_CUSTOMEVENT = 1;
	private static final int HANDLER_SHOW_TOAST = 2;
	private static final int HANDLER_SHOW_MORE = 4;
	private static final int HANDLER_SHOW_EXIT_DIALOG = 3;
	private static final int HANDLER_GAME_PAUSE = 5;
	private static final int HANDLER_SHOW_ADS = 6;
	/**
	 * Stays null until init runs, and every send method dereferences it.
	 */
	private static Handler sHandler = null;

	public static void showMore() {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_MORE;
		sHandler.sendMessage(msg);

	}

	public static void showExitDialog() {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_EXIT_DIALOG;
		Bundle bundle = new Bundle();
		msg.setData(bundle);
		sHandler.sendMessage(msg);

	}

	public static void pauseGame() {
		Message msg = new Message();
		msg.what = HANDLER_GAME_PAUSE;
		Bundle bundle = new Bundle();
		msg.setData(bundle);
		sHandler.sendMessage(msg);

	}

	public static void showAds(int type, int playcount) {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_ADS;
		Bundle bundle = new Bundle();
		msg.setData(bundle);
		// The two ints travel in arg1 and arg2 instead of the bundle.
		msg.arg1 = type;
		msg.arg2 = playcount;
		sHandler.sendMessage(msg);

	}

	// "自定义事件 :参数为Value"
	public static void addCustomEvent(String eventid, String value) {
		Message message = new Message();
		message.what = HANDLER_ADD_CUSTOMEVENT;
		Bundle bundle = new Bundle();
		bundle.putString("eventid", eventid);
		bundle.putString("value", value);
		message.setData(bundle);
		sHandler.sendMessage(message);
	}

	public static boolean hasSensitiveWord(String content) {
		SensitivewordFilter filter = SensitivewordFilter.getInstance();
		// The content is lowercased before matching, so "ABC" and "abc" are checked the same way.
		return filter.isContaintSensitiveWord(content.toLowerCase(), SensitivewordFilter.minMatchTYpe);
	}
}

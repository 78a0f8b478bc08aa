/*
 * Robolectric tests of what the native game calls through JniHelp, each run against a freshly
 * set-up AppActivity. What the game would receive is read back from the log that the stub
 * EventHandlerBridge writes. Ad callbacks from the UnityAds stub are posted to the main looper, so
 * the tests drain it with idle() before checking results.
 */
package com.gl.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Process;

import com.raldanex.org.AppActivity;
import com.raldanex.org.TheApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JniHelpTest {
	private AppActivity activity;

	@Before
	public void startGame() {
		// Setting up a new AppActivity before every test gives JniHelp a live activity and pay
		// helper to act on.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private static void idle() {
		// Runs every task now due on the main looper; the UnityAds stub posts all its listener
		// calls there, so no ad result reaches the game until this runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// What the native game heard through EventHandlerBridge.
	private static List<String> gameHeard() {
		List<String> events = new ArrayList<String>();
		// The stub GL view runs a queued event at once and the bridge logs it there, so the order
		// of this list is the order in which the game heard the events.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventHandlerBridge")) {
			events.add(item.msg);
		}
		return events;
	}

	@Test
	public void appInfoComesFromTheManifest() {
		assertEquals("1.0", JniHelp.getVersionName());
		assertEquals("1", JniHelp.getVersionCode());
		assertEquals("googleplay", JniHelp.getChannelId());
	}

	@Test
	public void signCodeIsTheHashOfTheSigningCertificate() {
		// The package's own PackageInfo is changed in place, so getSignCode sees whichever
		// signatures were set last.
		PackageInfo info = shadowOf(activity.getPackageManager())
			.getInternalMutablePackageInfo(activity.getPackageName());
		Signature cert = new Signature(new byte[] {1, 2, 3, 4});
		info.signatures = new Signature[] {cert};
		String signCode = JniHelp.getSignCode();
		// Expects the decimal string of the first certificate's hashCode.
		assertEquals(Integer.toString(cert.hashCode()), signCode);

		info.signatures = new Signature[] {new Signature(new byte[] {5, 6, 7, 8})};
		// A second read after the certificate is swapped must differ, so the result is not kept
		// from an earlier call.
		assertNotEquals(signCode, JniHelp.getSignCode());
	}

	@Test
	public void gameValuesOutliveTheActivity() {
		JniHelp.setGameValue("gold", "120");
		Robolectric.buildActivity(AppActivity.class).setup();
		// A value set before a second activity was built is still read back, and a key that was
		// never set gives null.
		assertEquals("120", JniHelp.getGameValue("gold"));
		assertNull(JniHelp.getGameValue("never_saved"));
	}

	@Test
	public void announcementIsShownOnlyWhenNewOrChanged() {
		TheApp.getInstance().saveAnncInfo("Server maintenance at 10:00");
		assertEquals("Server maintenance at 10:00", JniHelp.getGameValue("annc_content"));
		assertEquals("1", JniHelp.getGameValue("annc_show"));

		// Saving the same text again must leave a flag the game set to 0 untouched; only different
		// text sets it back to 1.
		JniHelp.setGameValue("annc_show", "0");
		TheApp.getInstance().saveAnncInfo("Server maintenance at 10:00");
		assertEquals("0", JniHelp.getGameValue("annc_show"));

		TheApp.getInstance().saveAnncInfo("New event this weekend");
		assertEquals("New event this weekend", JniHelp.getGameValue("annc_content"));
		assertEquals("1", JniHelp.getGameValue("annc_show"));
	}

	@Test
	public void sensitiveLatinWordIsFoundInAnyCase() {
		assertTrue(JniHelp.hasSensitiveWord("You are a BiTcH, really"));
	}

	@Test
	public void sensitiveChineseWordIsFoundInsideText() {
		assertTrue(JniHelp.hasSensitiveWord("你这个傻逼玩家"));
	}

	@Test
	public void cleanTextHasNoSensitiveWord() {
		assertFalse(JniHelp.hasSensitiveWord("Good game, 谢谢大家"));
		// The filter drops blank list lines, so no listed word is empty and empty text can contain
		// none of them.
		assertFalse(JniHelp.hasSensitiveWord(""));
	}

	@Test
	public void toastShowsTheText() {
		JniHelp.showToast("Level up!");
		idle();
		// The toast is checked only after idle(), so showing it may be posted to the main looper.
		assertEquals("Level up!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitDialogCancelsOrKillsTheProcess() {
		JniHelp.showExitDialog();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否退出游戏", shadowOf(dialog).getMessage());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// Cancelling must close the dialog without killing the process; the second dialog then
		// checks that the positive button does kill it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		JniHelp.showExitDialog();
		idle();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void adsReportReadinessThenTheWatchedAd() {
		JniHelp.showAds(1, 50);
		idle();
		// The first request hears nothing back, even after idling.
		assertTrue(gameHeard().isEmpty());

		JniHelp.showAds(999, 0);
		idle();
		// A request with 999, 0 is answered with the same two values.
		assertEquals(Arrays.asList("onAdsFinished(999, 0)"), gameHeard());

		JniHelp.showAds(1, 50);
		idle();
		// A request with 1, 50 is answered with those values, and one more 999, 0 event follows
		// without a further call.
		assertEquals(Arrays.asList("onAdsFinished(999, 0)", "onAdsFinished(1, 50)", "onAdsFinished(999, 0)"),
			gameHeard());
	}

	@Test
	public void purchaseIsCancelledOneAtATime() throws Exception {
		Thread game = new Thread(new Runnable() {
			public void run() {
				activity.mPayHelper.pay("gold_100", 4.99);
				activity.mPayHelper.pay("gold_500", 9.99);
			}
		});
		game.start();
		game.join();
		idle();
		// Only the first purchase shows a toast and is cancelled back to the game; the second,
		// made before the looper ran, leaves no trace.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("buy is Call from c++: gold_100", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("onPlayPurchaseCancelled(gold_100)"), gameHeard());

		// Once the first purchase has been cancelled, a new purchase from the main thread gets its
		// own toast.
		activity.mPayHelper.pay("gold_500", 9.99);
		idle();
		assertEquals("buy is Call from c++: gold_500", ShadowToast.getTextOfLatestToast());
	}
}

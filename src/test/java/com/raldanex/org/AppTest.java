/*
 * Checks how the app starts. TheApp is the Application and the launcher opens LogoActivity, which
 * shows a bitmap and then hands over to AppActivity. AppActivity registers itself, a FreePayHelper
 * and the JniHelp context.
 */
package com.raldanex.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gl.jni.JniHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void launcherShowsLogoThenHandsOverToAppActivity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof TheApp);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LogoActivity.class.getName(), launch.getComponent().getClassName());

		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launch).setup().get();
		ViewGroup content = logo.findViewById(android.R.id.content);
		// The logo is the first child of the content view and must hold a bitmap.
		assertNotNull(((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap());

		// Wall-clock time passes here without idling the looper; the start of AppActivity and the
		// finish of the logo are expected within these 2.5 s.
		Thread.sleep(2500);
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());
	}

	@Test
	public void appActivityStartsPayHelperAndJniHelp() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// The same activity object must be both the static instance and JniHelp's context.
		assertSame(activity, AppActivity.getInstance());
		assertTrue(activity.mPayHelper instanceof FreePayHelper);
		assertSame(activity, JniHelp.sContext);
	}
}

/*
 * Checks that SplashActivity fills the shared DataModel with the screen width, the three guide
 * asset paths and their decoded bitmaps, and widens the logo background to the screen. After 3 s
 * it must open GuideActivity while the help flag is unset and MainActivity once it is "true". Also
 * checks that BitmapCache hands back the same object for a repeated path and null for an asset
 * that is no image.
 */
package com.YS_1037;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Looper;

import com.YS_1037.common.BitmapCache;
import com.YS_1037.common.JFTools;
import com.YS_1037.model.DataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** Runs the splash through its 3-second fade and gives the activity it opened. */
	private static String splashOpens(Activity splash) {
		// Advancing the main looper 3 s runs the fade's posted work, after which the splash must
		// be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstLaunchShowsGuideAndLaterLaunchesOpenMain() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		DataModel model = DataModel.sharedInstance(splash);
		int width = splash.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width, model.screenWidth);
		assertEquals(width, splash.findViewById(R.id.logo_bg).getLayoutParams().width);
		assertArrayEquals(new String[] { "images/guide/guide_1.png", "images/guide/guide_2.png",
				"images/guide/guide_3.png" }, model.image_filenames);
		// Each guide file must have decoded; a null here would cost the guide a page.
		for (Bitmap bitmap : model.image_Bitmaps) {
			assertNotNull(bitmap);
		}
		assertEquals(GuideActivity.class.getName(), splashOpens(splash));

		// Writing the flag the guide stores makes the next launch take the branch to MainActivity.
		JFTools.editPre(splash, Constant.PRE_NAME, Constant.PRE_HELP_FLAG, "true");
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), splashOpens(splash));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void bitmapCacheKeepsImagesAndGivesNullForOtherFiles() throws Exception {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		Bitmap first = BitmapCache.getInstance().getBitmap("images/guide/guide_1.png", assets);
		assertNotNull(first);
		// The second call is served from the cache map, so it returns the identical object.
		assertSame(first, BitmapCache.getInstance().getBitmap("images/guide/guide_1.png", assets));
		// The asset exists, so open does not throw; decoding gives null, which is returned and not
		// cached.
		assertNull(BitmapCache.getInstance().getBitmap("www/index.html", assets));
	}
}

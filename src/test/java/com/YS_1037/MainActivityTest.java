/*
 * Checks that MainActivity loads the bundled www/index.html in its web view and shows a splash
 * dialog whose content has the bg_welcome background. The dialog must still show at 9900 ms and be
 * gone once the clock reaches 10000 ms.
 */
package com.YS_1037;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void loadsThePageWithItsSplashForTenSeconds() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Cordova gives its web view the id 100
		WebView web = main.findViewById(100);
		assertEquals("file:///android_asset/www/index.html", shadowOf(web).getLastLoadedUrl());

		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The first view of the dialog's content carries the welcome background.
		assertEquals(R.drawable.bg_welcome, shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());

		// Advancing the main looper clock by 9900 ms runs the posted tasks due by then; the dialog
		// must not have closed yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
		assertTrue(splash.isShowing());
		// The further 100 ms reaches exactly 10 s, which must dismiss the splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(splash.isShowing());
	}
}

/*
 * Checks that WebViewPlus's reflection helpers read and replace private WebView fields and find
 * and call private methods. Names the WebView lacks must give null instead of throwing, and touch
 * events must not crash in that case.
 */
package com.YS_1037;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.HandlerThread;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebViewPlusTest {

	@Test
	public void reflectionHelpersReachPrivateMembersOfWebView() {
		WebViewPlus web = new WebViewPlus(RuntimeEnvironment.getApplication());
		// The WebView was built on the main thread, so its private thread field holds the main
		// looper.
		assertSame(Looper.getMainLooper(), web.getPrivateObject("mWebViewThread"));

		HandlerThread other = new HandlerThread("other");
		other.start();
		// With another looper set, the test's main thread now counts as off the WebView's thread.
		web.setPrivateObject("mWebViewThread", other.getLooper());
		assertSame(other.getLooper(), web.getPrivateObject("mWebViewThread"));

		// WebView's private checkThread warns when called off the thread set above
		Method checkThread = web.getPrivateMethod("checkThread", new Class[0]);
		assertNotNull(checkThread);
		ShadowLog.clear();
		web.invokeMethod(checkThread);
		// Exactly one warning must be logged under the WebView tag by that call.
		assertEquals(1, ShadowLog.getLogsForTag("WebView").size());
		// Quitting stops the extra thread so it does not outlive the test.
		other.quit();
	}

	@Test
	public void namesWebViewLacksGiveNull() {
		WebViewPlus web = new WebViewPlus(RuntimeEnvironment.getApplication());
		// Neither the field nor the method exists in this WebView, so each lookup and the call
		// must give null.
		assertNull(web.getPrivateObject("mTouchMode"));
		assertNull(web.getPrivateMethod("doShortPress", new Class[0]));
		assertNull(web.invokeMethod("doShortPress"));
	}

	@Test
	public void touchWhereWebViewLacksTheNamesDoesNotCrash() {
		WebViewPlus web = new WebViewPlus(RuntimeEnvironment.getApplication());
		// A down then an up 100 ms later makes a tap at the same point, the path that uses the
		// missing private names.
		web.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		web.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
	}
}

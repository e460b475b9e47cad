package com.YS_1037;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start in its host, Robolectric (not a test): launches the launcher activity as a
 * device would, follows each activity the app starts, taps the guide's last button, and prints
 * each screen. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.YS_1037");
		// The walk ends at the first screen that starts no other activity within the wait.
		while (intent != null) {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			System.out.println("screen: " + screen.getSimpleName());
			View guide = activity.findViewById(R.id.myView);
			// Only the guide holds this view; tapping its last page's button leaves the guide.
			if (guide != null) {
				int pages = ((ViewGroup) guide).getChildCount();
				System.out.println("  guide pages: " + pages);
				((ViewGroup) guide).getChildAt(pages - 1).findViewById(R.id.btn_guide).performClick();
			}
			// Id 100 is the web view id the main screen test also looks up.
			View web = activity.findViewById(100);
			if (web instanceof WebView) {
				System.out.println("  web view loaded: " + shadowOf((WebView) web).getLastLoadedUrl());
			}
			// The wait lets delayed starts such as the splash's run before the next intent is
			// read.
			shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}
}

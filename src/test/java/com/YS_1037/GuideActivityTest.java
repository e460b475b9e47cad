/*
 * Checks the guide screen against the shared DataModel bitmaps: one RotateView page per non-null
 * image, each with a row of dots and only the last with a button. A left swipe must turn to page 1
 * and report it to the listener, and the last page's button must start MainActivity and finish the
 * guide. The file also checks that RotateView stops at its ends unless circulating, and that
 * JFTools.playNotificationVoice plays only when the notification stream is audible.
 */
package com.YS_1037;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.YS_1037.common.JFTools;
import com.YS_1037.common.RotateView;
import com.YS_1037.model.DataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	/** Each page shows its image, in order, with a dot per page, its own dot highlighted; only the last has the button. */
	private static void assertPages(RotateView guide, Bitmap... images) {
		// Page count must equal the images passed in, so a null bitmap, left out by the caller,
		// must also have no page.
		assertEquals(images.length, guide.getChildCount());
		for (int p = 0; p < images.length; p++) {
			View page = guide.getChildAt(p);
			// Compares by identity, so each page must hold the very Bitmap object from the model,
			// not a copy.
			assertSame(images[p], ((BitmapDrawable) ((ImageView) page.findViewById(R.id.img)).getDrawable()).getBitmap());
			ViewGroup dots = page.findViewById(R.id.linearlayout_ball);
			assertEquals(images.length, dots.getChildCount());
			for (int d = 0; d < images.length; d++) {
				// The dot whose index equals the page uses page_ball_now and the others use
				// page_ball; with three pages, page 1 expects ball, now, ball.
				assertEquals(d == p ? R.drawable.page_ball_now : R.drawable.page_ball,
						shadowOf(dots.getChildAt(d).getBackground()).getCreatedFromResId());
			}
			// findViewById gives null where a page has no btn_guide, so this holds only for the
			// page at index length - 1.
			assertEquals(p == images.length - 1, page.findViewById(R.id.btn_guide) != null);
		}
	}

	@Test
	public void guideShowsAPagePerImageTurnsOnASwipeAndLeavesByItsButton() {
		// The splash runs first so the DataModel already holds the decoded guide bitmaps, as
		// SplashActivityTest asserts, before the guide is built from them.
		Robolectric.buildActivity(SplashActivity.class).setup();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		RotateView view = guide.findViewById(R.id.myView);
		assertPages(view, DataModel.sharedInstance(guide).image_Bitmaps);
		// Showing the guide must store the help flag as "true", which makes later splash launches
		// open MainActivity instead.
		assertEquals("true", JFTools.getStringFromPre(guide, Constant.PRE_NAME, Constant.PRE_HELP_FLAG));

		List<Integer> heard = new ArrayList<>();
		// The listener gets the new page index once for each turn that actually happens.
		view.setRotateViewListener(heard::add);
		long now = SystemClock.uptimeMillis();
		// Down at x 400 sets downX; the move to 250 is 150 px, beyond touch slop, so later events
		// go to the view's own onTouchEvent.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 250, 300, 0));
		// On up, dx is 100 - 400 = -300, below -touchSlop, so rorateToNext turns from page 0 to
		// page 1.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals(List.of(1), heard);

		// Page index 2 is the last of the three guide images, the only page that has the button.
		view.getChildAt(2).findViewById(R.id.btn_guide).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void aGuideFileThatIsNoImageGetsNoPageNorDot() {
		Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		Bitmap second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Setting the model field directly skips the splash, so the guide is built from exactly
		// these three entries.
		DataModel.sharedInstance(RuntimeEnvironment.getApplication()).image_Bitmaps = new Bitmap[] { first, second, null };
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertPages(guide.findViewById(R.id.myView), first, second);
	}

	@Test
	public void turnsStopAtTheEndsUnlessCirculating() {
		Application app = RuntimeEnvironment.getApplication();
		RotateView view = new RotateView(app);
		view.addView(new View(app));
		view.addView(new View(app));
		List<Integer> heard = new ArrayList<>();
		view.setRotateViewListener(heard::add);
		view.rorateToNext();
		view.rorateToNext();
		view.rorateToPre();
		view.rorateToPre();
		view.setIsNeedCirculate(true);
		view.rorateToPre();
		view.rorateToNext();
		assertEquals(List.of(1, 0, 1, 0), heard);
	}

	@Test
	public void buttonSoundPlaysOnlyWhenNotificationsAreAudible() {
		Application app = RuntimeEnvironment.getApplication();
		List<MediaPlayer> made = new ArrayList<>();
		List<DataSource> sources = new ArrayList<>();
		// Records every data source a player is given and reports a 500 ms length with no
		// preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sources.add(source);
			return new ShadowMediaPlayer.MediaInfo(500, 0);
		});
		ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
		AudioManager audio = app.getSystemService(AudioManager.class);

		// At notification volume 0, no MediaPlayer may be created at all.
		audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
		JFTools.playNotificationVoice(app, R.raw.bit_sound);
		assertTrue(made.isEmpty());

		audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 3, 0);
		JFTools.playNotificationVoice(app, R.raw.bit_sound);
		assertEquals(1, made.size());
		assertTrue(made.get(0).isPlaying());
		// The player must be fed the raw resource through an android.resource URI built from the
		// package name and resource id.
		assertEquals(List.of(DataSource.toDataSource(app, Uri.parse("android.resource://com.YS_1037/" + R.raw.bit_sound))), sources);
	}
}

/*
 * Shows a full-screen, portrait splash logo that fades in and then opens the next screen. Before
 * the fade starts, it stores the screen size in the shared DataModel. It also loads every guide
 * image from assets into that model, as sorted paths with a matching bitmap array. When the
 * animation ends, it opens MainActivity if there are no guide images or the stored help flag is
 * "true". Otherwise it opens GuideActivity, and it finishes itself in every case.
 */
package com.YS_1037;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.YS_1037.common.BitmapCache;
import com.YS_1037.common.JFTools;
import com.YS_1037.model.DataModel;

import java.io.IOException;
import java.util.Arrays;

public class SplashActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen size is recorded before the layout is set because the lines below size the
		// logo from these shared values.
		DataModel.sharedInstance(this).screenWidth = dm.widthPixels;
		DataModel.sharedInstance(this).screenHeight = dm.heightPixels;

		setContentView(R.layout.splash_logo);
		ImageView iv = (ImageView) findViewById(R.id.logo_bg);
		ViewGroup.LayoutParams para = iv.getLayoutParams();
		para.width = DataModel.sharedInstance(this).screenWidth;
		para.height = DataModel.sharedInstance(this).screenHeight;
		iv.setLayoutParams(para);
		// FIT_XY stretches the logo to exactly the screen size and ignores its aspect ratio.
		iv.setScaleType(ImageView.ScaleType.FIT_XY);

		// This runs synchronously on the calling thread, so every guide bitmap is decoded before
		// the fade animation starts.
		loadAssetsImages();

		// The logo fades from 10% to full opacity over 3000 ms, and the screen switch waits for
		// the end of this animation.
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		aa.setDuration(3000);
		iv.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// With no guide images, the guide screen is skipped whatever the help flag says.
				if (DataModel.sharedInstance(getApplicationContext()).image_filenames == null
						|| DataModel.sharedInstance(getApplicationContext()).image_filenames.length == 0)
				{
					Intent it = new Intent(SplashActivity.this,MainActivity.class);
					startActivity(it);
					overridePendingTransition(R.anim.from_right_up,R.anim.from_left_down);
				}
				else
				{
					String flag = JFTools.getStringFromPre(SplashActivity.this,Constant.PRE_NAME,Constant.PRE_HELP_FLAG);
					// Only the exact string "true" counts; an unset key reads as "", which leads
					// to the guide.
					if (flag.equals("true"))
					{
						Intent it = new Intent(SplashActivity.this,MainActivity.class);
						startActivity(it);
						overridePendingTransition(R.anim.from_right_up,R.anim.from_left_down);
					}
					else
					{
						Intent it = new Intent(SplashActivity.this,GuideActivity.class);
						startActivity(it);
						overridePendingTransition(R.anim.splash_in,R.anim.splash_out);
					}
				}
				// Finishing removes the splash from the back stack, so pressing back on the next
				// screen does not return here.
				finish();
			}
		});
	}

	private void loadAssetsImages() {

		AssetManager assetManager = getAssets();

		try {
			// AssetManager.list returns names relative to the folder, which is why the loop below
			// prefixes the folder path.
			DataModel.sharedInstance(this).image_filenames = assetManager.list(Constant.GUIDE_PATH);
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < DataModel.sharedInstance(this).image_filenames.length; i++) {
			DataModel.sharedInstance(this).image_filenames[i] = Constant.GUIDE_PATH + "/" + DataModel.sharedInstance(this).image_filenames[i];
		}

		// Sorting the full paths fixes the guide page order as string order, so "10.png" comes
		// before "2.png".
		Arrays.sort(DataModel.sharedInstance(this).image_filenames);

		// The bitmap array parallels image_filenames, so index i of one matches index i of the
		// other.
		DataModel.sharedInstance(this).image_Bitmaps = new Bitmap[DataModel.sharedInstance(this).image_filenames.length];

		for (int i = 0; i < DataModel.sharedInstance(this).image_filenames.length; i++) {
			DataModel.sharedInstance(this).image_Bitmaps[i] = loadImageFile(DataModel.sharedInstance(this).image_filenames[i], assetManager);
		}
	}

	private Bitmap loadImageFile(String filename, AssetManager manager) {

		Bitmap bitmap = null;

		try {
			bitmap = BitmapCache.getInstance().getBitmap(filename, manager);
		} catch (Exception e) {
			// A failed load logs the error and leaves a null bitmap at that index; the loading
			// loop goes on.
			Log.e(this.getClass().getSimpleName(), "fetchDrawable failed", e);
		}
		return bitmap;
	}

}

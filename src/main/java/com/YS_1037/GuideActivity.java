/*
 * Shows a swipeable guide inside a RotateView, with one page for each non-null bitmap held by
 * DataModel. Each page carries its own row of dots, one per page, and the dot at that page's index
 * is marked as current. Only the final page has a button, which plays a sound, opens MainActivity
 * and finishes this activity. Once the pages are built, the help flag is stored as "true" in the
 * named preferences.
 */
package com.YS_1037;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.YS_1037.common.JFTools;
import com.YS_1037.common.RotateView;
import com.YS_1037.model.DataModel;

public class GuideActivity extends Activity implements RotateView.RotateViewListener {

	/**
	 * This listener is attached only to the last page's button.
	 */
	View.OnClickListener btn_guideOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			JFTools.playNotificationVoice(getApplicationContext(), R.raw.bit_sound);
			gotoDefault();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);

		initComponent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * 初始化并设置画面部品
	 */
	private void initComponent() {
		try {
			RotateView myView = (RotateView) findViewById(R.id.myView);
			myView.setRotateViewListener(this);
			
			// i counts only the pages actually added, so it matches the dot index. For example,
			// bitmaps [a, null, b] give count 2, so a gets index 0 and guide_detail1, while b gets
			// index 1 and guide_detail2.
			int i = 0;
			// count is the number of pages that will be added: the non-null bitmaps.
			int count = 0;
			for (Bitmap bitmap : DataModel.sharedInstance(this).image_Bitmaps) {
				if (bitmap != null) {
					count++;
				}
			}
			for (Bitmap bitmap : DataModel.sharedInstance(this).image_Bitmaps) {
				//如果获取到的Bitmap为空，则不添加进页面
				if(bitmap==null){
					continue;
				}
				
				View page = null;
				// Only the last page added gets the layout with the exit button.
				if (i != count - 1) {
					page = LayoutInflater.from(this).inflate(R.layout.guide_detail1, null);
					ImageView iv = (ImageView) page.findViewById(R.id.img);
					iv.setImageBitmap(bitmap);
				} else {
					page = LayoutInflater.from(this).inflate(R.layout.guide_detail2, null);
					ImageView iv = (ImageView) page.findViewById(R.id.img);
					iv.setImageBitmap(bitmap);

					Button btn_guide = (Button) page.findViewById(R.id.btn_guide);
					btn_guide.setOnClickListener(btn_guideOnClick);
				}
				// 创建滑球
				LinearLayout layoutSelect = (LinearLayout) page.findViewById(R.id.linearlayout_ball);
				// The dots must be added before changeSelect runs, because getChildAt(i) needs at
				// least i+1 children in the row.
				addSelectView(layoutSelect, count);
				changeSelect(layoutSelect, i);

				myView.addView(page);
				i++;
			}

			myView.rorateToNext();
			myView.rorateToPre();
			myView.setRoateAngle(80);
			myView.setIsNeedCirculate(false);
			
			// This line sits inside the try, so the flag is written only if every earlier step ran
			// without throwing.
			JFTools.editPre(this, Constant.PRE_NAME, Constant.PRE_HELP_FLAG, "true");
		} catch (Exception e) {
			// On any failure the activity stays open, showing whatever pages were added before the
			// exception.
			e.printStackTrace();
		}
	}

	/**
	 * One dot is added per page.
	 */
	private void addSelectView(LinearLayout layoutSelect, int count) {
		for (int i = 0; i < count; i++) {
			View view = new View(this);

			view.setBackgroundResource(R.drawable.page_ball);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(JFTools.getCalculateSize(this, 17),
					JFTools.getCalculateSize(this, 16));
			param.setMargins(JFTools.getCalculateSize(this, 15), 0, 0, 0);
			view.setLayoutParams(param);

			layoutSelect.addView(view);
		}
	}

	private void changeSelect(LinearLayout layoutSelect, int position) {
		// position must be lower than the number of dots already in layoutSelect.
		layoutSelect.getChildAt(position).setBackgroundResource(R.drawable.page_ball_now);
	}

	/**
	 * RotateViewListener requires this callback, but page changes are ignored here.
	 */
	@Override
	public void getRorateCurrentView(int item) {
	}

	private void gotoDefault() {
		Intent intent = new Intent(GuideActivity.this, MainActivity.class);
		startActivity(intent);

		// Finishing the activity keeps the guide off the back stack, so Back from MainActivity
		// does not return here.
		finish();
		overridePendingTransition(R.anim.from_right_up, R.anim.from_left_down);
	}
}

package com.YS_1037.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Shows its children one page at a time, each filling the view; a horizontal swipe turns to the
 * next or previous page with a 3-D turn around the vertical axis.
 */
public class RotateView extends ViewGroup {

	public interface RotateViewListener {
		void getRorateCurrentView(int item);
	}

	private RotateViewListener listener = null;
	private int current = 0;
	private int previous = 0;
	// 1 when turning to the next page, -1 when turning back
	private int direction = 1;
	private int angle = 90;
	private boolean isNeedCirculate = false;
	private float downX;
	private final int touchSlop;
	private final Camera camera = new Camera();
	private final Matrix matrix = new Matrix();
	// Runs from 1 to 0 while a turn lasts: how far the new page still stands off the screen
	private final ValueAnimator turn = ValueAnimator.ofFloat(1f, 0f);

	public RotateView(Context context) {
		this(context, null);
	}

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		turn.setDuration(400);
		turn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				invalidate();
			}
		});
		turn.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				showCurrent();
			}
		});
	}

	public void setRotateViewListener(RotateViewListener listener) {
		this.listener = listener;
	}

	public void setRoateAngle(int angle) {
		this.angle = angle;
	}

	public void setIsNeedCirculate(boolean isNeedCirculate) {
		this.isNeedCirculate = isNeedCirculate;
	}

	public void rorateToNext() {
		turnTo(current + 1, 1);
	}

	public void rorateToPre() {
		turnTo(current - 1, -1);
	}

	private void turnTo(int index, int direction) {
		int count = getChildCount();
		// An index past either end moves only when circulating; otherwise the turn is ignored.
		if (index < 0 || index >= count) {
			// With no children there is no page to wrap to, and the modulo by zero is never
			// reached.
			if (!isNeedCirculate || count == 0) {
				return;
			}
			// Wraps around, e.g. with 3 pages -1 gives 2 and 3 gives 0.
			index = (index + count) % count;
		}
		// A single circulating page wraps to itself, so it starts no turn and tells no listener.
		if (index == current) {
			return;
		}
		previous = current;
		current = index;
		this.direction = direction;
		// The new page must be visible to be drawn during the turn; showCurrent hides the old one
		// when the turn ends.
		getChildAt(current).setVisibility(VISIBLE);
		turn.start();
		if (listener != null) {
			// The listener hears the new index when the turn starts, not when it ends.
			listener.getRorateCurrentView(current);
		}
	}

	/** Only the page shown takes touches: the others are invisible. */
	private void showCurrent() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == current ? VISIBLE : INVISIBLE);
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		showCurrent();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is measured to exactly this view's size, so each page fills it.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, r - l, b - t);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// With no children, current 0 has no page to draw.
		if (current >= getChildCount()) {
			return;
		}
		if (turn.isRunning()) {
			float offset = (Float) turn.getAnimatedValue();
			// The old page leaves the other way: offset 1 gives shift 0, and offset 0 gives a full
			// width off the screen.
			drawPage(canvas, previous, -direction * (1 - offset));
			drawPage(canvas, current, direction * offset);
		} else {
			drawPage(canvas, current, 0);
		}
	}

	/**
	 * Draws a page turned as a face of a cube; shift is the part of the width by which the page
	 * stands off to the right (positive) or the left (negative).
	 */
	private void drawPage(Canvas canvas, int index, float shift) {
		float width = getWidth();
		// The page turns about the edge it shares with the page beside it: its left edge when it
		// stands to the right.
		float pivotX = shift > 0 ? 0 : width;
		float pivotY = getHeight() / 2f;
		matrix.reset();
		camera.save();
		// The turn grows with the shift, e.g. a shift of 0.5 at angle 90 turns the page 45
		// degrees.
		camera.rotateY(-angle * shift);
		camera.getMatrix(matrix);
		camera.restore();
		// Moves the pivot to the origin so the camera turns about it, then back and across by
		// shift times the width.
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX + shift * width, pivotY);
		canvas.save();
		canvas.concat(matrix);
		drawChild(canvas, getChildAt(index), getDrawingTime());
		canvas.restore();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		// Takes the gesture only once the finger has moved past the slop, so taps still reach the
		// children.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			// A swipe to the left (negative dx) goes to the next page.
			if (dx < -touchSlop) {
				rorateToNext();
			} else if (dx > touchSlop) {
				rorateToPre();
			}
			break;
		}
		// Returning true keeps the gesture coming through to ACTION_UP.
		return true;
	}
}

/*
 * Custom view that draws a track, a highlighted slice between two draggable thumbs and an optional
 * play marker, mapping between pixel x and values in 0..maxValue. Touch picks the nearer thumb on
 * ACTION_DOWN, moves it on ACTION_MOVE under the order and length limits, and hands every move to
 * the listener; blocking the slice stops that. The play marker is set and cleared on its own and
 * never reaches the listener.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// Two-thumb slice bar with a play marker; values are video positions in ms.
public class dev_VideoSliceSeekBar extends View {
	private int maxValue = 100;
	private int leftProgress = 0;
	private int rightProgress = 100;
	// bounds of right minus left in ms while dragging; set by setRange
	private long minLength = 0;
	/**
	 * Integer.MAX_VALUE as the default leaves the maximum length unbounded in practice until
	 * setRange is called.
	 */
	private long maxLength = Integer.MAX_VALUE;
	private int playProgress = 0;
	private boolean playShown = false;
	private boolean sliceBlocked = false;
	// 0 none, 1 left, 2 right
	private int selectedThumb = 0;
	private ValueChangeListener listener;

	private final int thumbRadius;
	private final int touchRadius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public dev_VideoSliceSeekBar(Context context) {
		this(context, null);
	}

	public dev_VideoSliceSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// 8 dp rounded to whole pixels; at density 1 the radius is 8 px and the touch radius 16
		// px.
		thumbRadius = (int) (8 * density + 0.5f);
		touchRadius = 2 * thumbRadius;
	}

	public void setMaxValue(int max) {
		maxValue = max;
		invalidate();
	}

	// A changed value is handed on to the listener, as a drag is; an unchanged one is not.
	public void setLeftProgress(int value) {
		if (value == leftProgress)
			return;
		// No clamping against maxValue or the other thumb happens here, unlike a drag.
		leftProgress = value;
		valueChanged();
	}
	public int getLeftProgress() { return leftProgress; }

	public void setRightProgress(int value) {
		if (value == rightProgress)
			return;
		rightProgress = value;
		valueChanged();
	}
	public int getRightProgress() { return rightProgress; }

	// Redraws and hands the values on to the listener.
	private void valueChanged() {
		invalidate();
		if (listener != null)
			listener.onValueChanged(leftProgress, rightProgress);
	}

	// min and max are in seconds
	public void setRange(int min, int max) {
		minLength = min * 1000L;
		// Multiplying by 1000L keeps the product in long; setRange(1, 3) gives 1000 and 3000 ms.
		// Thumb values already set are not re-clamped.
		maxLength = max * 1000L;
	}
	public void setSeekBarChangeListener(ValueChangeListener l) { listener = l; }

	public int getSelectedThumb() { return selectedThumb; }
	public void setSliceBlocked(boolean blocked) { sliceBlocked = blocked; }

	public void preparePlayback() {
		sliceBlocked = true;
		invalidate();
	}

	public void setPlayProgress(int value) {
		playProgress = value;
		playShown = true;
		invalidate();
	}
	public void updateProgressIndicator(int value) { setPlayProgress(value); }

	public void clearPlayProgress() {
		playShown = false;
		invalidate();
	}
	public void removeProgressIndicator() { clearPlayProgress(); }

	// x pixel of a value; not clamped
	public int progressToPosition(int value) {
		if (maxValue <= 0)
			return thumbRadius;
		// Worked: width 1000 and radius 8 leave 984 px, so with maxValue 8000 the value 4000 lands
		// at 8 + 492 = 500 and 8000 at 992.
		return (int) (thumbRadius + (long) value * usableWidth() / maxValue);
	}
	private int usableWidth() { return Math.max(0, getWidth() - 2 * thumbRadius); }

	// x pixel of a value kept on the bar
	private int thumbX(int value) {
		return progressToPosition(Math.max(0, Math.min(value, maxValue)));
	}

	// value under x, kept within 0 and max
	private long positionToProgress(float x) {
		int w = usableWidth();
		if (w == 0 || maxValue <= 0)
			return 0;
		// Inverse of progressToPosition: on that bar x 990 gives 982 * 8000 / 984, about 7983,
		// while x -50 gives a negative value that is raised to 0.
		long v = (long) ((x - thumbRadius) * (double) maxValue / w);
		return Math.max(0, Math.min(maxValue, v));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			selectedThumb = 0;
			if (!sliceBlocked) {
				// Distances are measured to the clamped thumb positions, the same ones onDraw
				// uses.
				float dl = Math.abs(x - thumbX(leftProgress));
				float dr = Math.abs(x - thumbX(rightProgress));
				// a tie goes to the left thumb
				if (dl <= dr && dl <= touchRadius)
					selectedThumb = 1;
				else if (dr < dl && dr <= touchRadius)
					selectedThumb = 2;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (selectedThumb == 0 || sliceBlocked)
				break;
			long v = positionToProgress(x);
			// Worked with range 1..3 s and right at 5000: a drag to 0 is raised to 2000 by the
			// maximum length; a drag to 4500 is lowered to 4000 by the minimum.
			if (selectedThumb == 1) {
				v = Math.min(v, rightProgress);
				v = Math.max(v, rightProgress - maxLength);
				v = Math.min(v, rightProgress - minLength);
				leftProgress = (int) v;
			} else {
				v = Math.max(v, leftProgress);
				v = Math.min(v, leftProgress + maxLength);
				v = Math.max(v, leftProgress + minLength);
				rightProgress = (int) v;
			}
			// Fires on every move, even when clamping leaves the value where it was.
			valueChanged();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selectedThumb = 0;
			invalidate();
			break;
		}
		// Returning true keeps this view receiving the rest of the gesture, also while blocked.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cy = getHeight() / 2f;
		int lx = thumbX(leftProgress);
		int rx = thumbX(rightProgress);

		// track, then the slice over it
		paint.setStrokeWidth(thumbRadius / 2f);
		paint.setColor(0xFF888888);
		canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, paint);
		paint.setColor(0xFF2196F3);
		canvas.drawLine(lx, cy, rx, cy, paint);

		// thumbs: white, amber while dragged
		paint.setColor(selectedThumb == 1 ? 0xFFFFC107 : 0xFFFFFFFF);
		canvas.drawCircle(lx, cy, thumbRadius, paint);
		paint.setColor(selectedThumb == 2 ? 0xFFFFC107 : 0xFFFFFFFF);
		canvas.drawCircle(rx, cy, thumbRadius, paint);

		// Drawn last, so the marker sits over the thumbs and the slice.
		if (playShown) {
			int px = thumbX(playProgress);
			paint.setStrokeWidth(2);
			paint.setColor(0xFFFF0000);
			canvas.drawLine(px, cy - thumbRadius, px, cy + thumbRadius, paint);
		}
	}
}

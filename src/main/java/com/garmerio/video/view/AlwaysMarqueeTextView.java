/*
 * Scrolls its text sideways without end by posting itself as a Runnable. startScroll queues run,
 * which shifts the content one pixel every 10 ms. Once the scroll offset reaches the measured text
 * width, it jumps back to minus the view width, so the text re-enters from the right. The width is
 * measured on the first draw after each setText.
 */
package com.garmerio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 实现文字循环滚动
 */
public class AlwaysMarqueeTextView extends TextView implements Runnable {

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
								 int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean textMeasured = false;

	private boolean stopped = false;

	private int scrollPosition;

	private int textWidth;

	private void getTextWidth() {
		Paint paint = this.getPaint();
		String str = this.getText().toString();
		textWidth = (int) paint.measureText(str);
	}

	/**
	 * 开始滚动
	 */
	public void startScroll() {
		stopped = false;
		// Dropping pending callbacks first stops repeated startScroll calls from running several
		// loops at once, which would multiply the speed.
		removeCallbacks(this);
		post(this);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!textMeasured) {
			getTextWidth();
			textMeasured = true;
		}
	}

	@Override
	public void run() {
		scrollPosition = scrollPosition + 1;
		this.scrollTo(scrollPosition, 0);
		if (stopped)
			return;
		if (getScrollX() >= textWidth) {
			scrollTo(-getWidth(), 0);
			scrollPosition = -getWidth();
		}
		postDelayed(this, 10);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		textMeasured = false;
	}
}

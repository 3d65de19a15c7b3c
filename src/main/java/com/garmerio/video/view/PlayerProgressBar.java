/*
 * Draws a progress bar with a white text label centred over it. Each setProgress call first turns
 * the value into label text through formatTime. onDraw paints the bar and then measures and
 * centres that label.
 */
package com.garmerio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.qsyy.vip.R;

public class PlayerProgressBar extends ProgressBar{
	String text;
	Paint paint;
	private String speed;

	private static short[] encodedChars = { 7879, 7850, 7845, 7880, 7828, 4263, 4300, 4293, 4264, 4340 };

	/**
	 * Builds a string from encodedChars entries i up to i2 (exclusive), XORing each entry with i3,
	 * so the result has i2 - i chars.
	 */
	private static String decode(int i, int i2, int i3) {
		char[] cArr = new char[(i2 - i)];
		for (int i4 = 0; i4 < i2 - i; i4++) {
			cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
		}
		return new String(cArr);
	}

	public PlayerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public PlayerProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, R.style.CustomProgressStyle);
		initPaint();
	}

	public static String formatTime(long timeMS) {
		// Above 1000, the value is integer-divided by 1000 and gets the suffix from entries 0 to
		// 4; otherwise it keeps its raw value with the suffix from entries 5 to 9. Example: 2500
		// becomes "2" plus the first suffix.
		if (timeMS > 1000) {
			return timeMS / 1000 + decode(0,5,7911);
		}
		else {
			return timeMS + decode(5,10,4231);
		}
	}

	private void initPaint() {
		paint = new Paint();
		paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.x16));
		paint.setColor(Color.WHITE);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// Subtracting the text bounds' centre from the view's centre centres the label on both
		// axes.
		int x = (getWidth() / 2) - bounds.centerX();
		int y = (getHeight() / 2) - bounds.centerY();
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public synchronized void setProgress(int progress) {
		setText(progress);
		super.setProgress(progress);
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public void setText(long info) {
		this.text = formatTime(info);
	}
}

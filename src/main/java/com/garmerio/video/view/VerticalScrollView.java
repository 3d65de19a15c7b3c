package com.garmerio.video.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

	public interface ScrollViewListener {

		void onScrollChanged(VerticalScrollView scrollView, int x, int y,
                              int oldx, int oldy);

	}

	private ScrollViewListener scrollListener = null;

	public VerticalScrollView(Context context, AttributeSet attrs,
                              int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

	/**
	 * Returns the delta that puts the rect's centre at the centre of the visible area, even if the
	 * rect is already shown. Example: height 1000, scrollY 0, no fading edge, rect 1500–1700 gives
	 * 1600 − 500 = 1100. The result is not clamped here.
	 */
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// With no child there is nothing to measure against.
		if (getChildCount() == 0)
			return 0;

		int height = getHeight();
		int screenTop = getScrollY();
		int screenBottom = screenTop + height;

		int fadingEdge = getVerticalFadingEdgeLength();

		// leave room for top fading edge as long as rect isn't at very top
		if (rect.top > 0) {
			screenTop += fadingEdge;
		}

		// leave room for bottom fading edge as long as rect isn't at very
		// bottom
		if (rect.bottom < getChildAt(0).getHeight()) {
			screenBottom -= fadingEdge;
		}

		int scrollYDelta = 0;
		// set scrollYDelta to center of rect
		int moveDelta = rect.top + (rect.bottom - rect.top) / 2;
		int nowDelta = screenTop + (screenBottom - screenTop) / 2;
		scrollYDelta = moveDelta - nowDelta;

		return scrollYDelta;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// The listener is called after super has handled the scroll and gets the same values.
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}

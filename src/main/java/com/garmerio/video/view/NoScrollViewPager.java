/*
 * A ViewPager that ignores swipes and key navigation: both touch handlers and executeKeyEvent
 * return false. Pages therefore change only from code, such as setCurrentItem.
 */
package com.garmerio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    public NoScrollViewPager(Context context, AttributeSet atts ) {
        super(context, atts);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent ev) {
        return false;
    }
}

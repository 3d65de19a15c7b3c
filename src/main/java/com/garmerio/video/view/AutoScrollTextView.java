/*
 * Draws the view's text itself as a right-to-left marquee. onDraw paints the text at a shifting
 * offset. While scrolling is set, it advances that offset and invalidates again, so each frame
 * requests the next one. A click toggles scrolling through startScrolling and stopScrolling, and
 * SavedState keeps the offset and the flag across instance-state save and restore.
 */
package com.garmerio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements View.OnClickListener {
    public static final String TAG = AutoScrollTextView.class.getSimpleName();

    /**
     * onDraw reads this on every frame, but setting it directly does not redraw; startScrolling
     * and stopScrolling also invalidate.
     */
    public boolean scrolling = false;
    private Paint paint;
    private float initialOffset = 0;
    private float paddingX = 0;
    /**
     * The text is drawn at x = baseX - scrollOffset. While scrolling, this value stays between
     * initialOffset and maxOffset.
     */
    private float scrollOffset = 0;
    private float baseY = 0;
    private float baseX = 0;
    private float maxOffset = 0;
    private String text = "";

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupClickListener();
    }

    private void setupClickListener() {
        setOnClickListener(this);
    }

    public void startScrolling() {
        scrolling = true;
        invalidate();
    }

    public void stopScrolling() {
        scrolling = false;
        invalidate();
    }

    // 首次绘制及文字变更时按文字和宽度设定画笔与偏移：文字从右边进入，完全移出左边后重新开始
    private void initText() {
        paint = getPaint();
        text = getText().toString();
        initialOffset = paint.measureText(text);
        paddingX = getWidth();
        baseX = paddingX + initialOffset;
        maxOffset = baseX + initialOffset;
        // Keeps an offset that was restored or carried over a text change, but never lets it fall
        // below the text's entry position. Example: width 300 and text width 100 give baseX 400
        // and maxOffset 500. Offset 100 draws at x 300 and offset 500 draws at x -100, fully past
        // the left edge.
        scrollOffset = Math.max(scrollOffset, initialOffset);
        baseY = getTextSize() + getPaddingTop();
    }

    @Override
    public void onClick(View v) {
        if (scrolling) {
            stopScrolling();
        } else {
            startScrolling();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Initialising here rather than in the constructor means getWidth is already laid out. It
        // also reruns whenever the shown text differs from the cached copy.
        if (paint == null || !text.equals(getText().toString())) initText();
        canvas.drawText(text, baseX - scrollOffset, baseY, paint);
        if (!scrolling) {
            return;
        }

        scrollOffset += 2; // update scroll offset
        if (scrollOffset > maxOffset) {
            // string is completely scrolled out of view, reset offset
            scrollOffset = initialOffset;
        }

        // Each frame schedules the next one. With the 2 px step, the example text takes 200 frames
        // per pass.
        invalidate(); // because we're scrolling
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        scrollOffset = ss.scrollOffset;
        scrolling = ss.scrolling;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.scrollOffset = scrollOffset;
        ss.scrolling = scrolling;

        return ss;
    }

    public static class SavedState extends BaseSavedState {
        public boolean scrolling = false;
        public float scrollOffset = 0;

        private SavedState(Parcel in) {
            super(in);
            boolean[] flags = new boolean[1];
            // Reads in the same order writeToParcel writes: the one-element boolean array first,
            // then the float.
            in.readBooleanArray(flags);
            this.scrolling = flags[0];
            this.scrollOffset = in.readFloat();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeBooleanArray(new boolean[]{scrolling});
            out.writeFloat(scrollOffset);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}

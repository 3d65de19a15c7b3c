/*
 * A ListView that remembers a selected position and pixel offset set through
 * setSelectionAndOffset. It restores them with setSelectionFromTop each time it gains focus, so
 * returning to the list lands on the same row at the same height. It also calls an optional
 * listener whenever the list handles a data change.
 */
package com.garmerio.video.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

public class MenuListView extends ListView {

    public int selectedPosition = 0;
    private int savedOffset;
    public MenuListView(Context context, AttributeSet atts) { super(context, atts); }
    public MenuListView(Context context, AttributeSet atts, int def) { super(context, atts, def); }

    public interface DataChangedListener{
        public void onDataChanged();
    }

    DataChangedListener dataChangedListener;

    public void setSelectionAndOffset(int selectedPosition, int savedOffset) {
        super.setSelection(selectedPosition);
        this.selectedPosition = selectedPosition;
        this.savedOffset = savedOffset;

    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // The listener stays null until setDataChangedListener is called, so this check lets data
        // changes pass without one.
        if(dataChangedListener != null)
            dataChangedListener.onDataChanged();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(gainFocus) {
            setSelectionFromTop(selectedPosition, savedOffset);
        }
    }

    public void setDataChangedListener(DataChangedListener listener) { this.dataChangedListener = listener; }
}

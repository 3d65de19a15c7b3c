package com.garmerio.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.qsyy.vip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private Activity activity;
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(400, 50, Bitmap.Config.ARGB_8888));

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <V extends View> V show(V view) {
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void marqueeMovesItsText() {
        AlwaysMarqueeTextView marquee = show(new AlwaysMarqueeTextView(activity, null));
        marquee.setText("一段很长很长的滚动文字");
        marquee.draw(canvas);
        marquee.startScroll();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(marquee.getScrollX() > 0);
    }

    @Test
    public void autoScrollTextScrollsOnClickAndKeepsItsState() {
        AutoScrollTextView text = show(new AutoScrollTextView(activity, null));
        text.setText("hello");
        text.performClick();
        text.draw(canvas);
        text.draw(canvas);
        Parcel parcel = Parcel.obtain();
        text.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AutoScrollTextView.SavedState state = AutoScrollTextView.SavedState.CREATOR.createFromParcel(parcel);
        assertEquals(text.getPaint().measureText("hello") + 4, state.scrollOffset, 0.01);
        String[] drawn = new String[1];
        text.setText("world");
        text.draw(new Canvas() {
            @Override
            public void drawText(String string, float x, float y, Paint paint) {
                drawn[0] = string;
            }
        });
        assertEquals("world", drawn[0]);

        AutoScrollTextView other = new AutoScrollTextView(activity, null);
        other.onRestoreInstanceState(state);
        assertTrue(other.scrolling);
        other.performClick();
        assertFalse(other.scrolling);
    }

    @Test
    public void wifiDialogReportsWhichButton() {
        List<Integer> pressed = new ArrayList<>();
        TextView content = new TextView(activity);
        WifiDialog dialog = new WifiDialog.Builder(activity).setContentView(content)
                .setPositiveButton("连接", (d, which) -> pressed.add(which))
                .setNegativeButton("取消", (d, which) -> pressed.add(which)).create();
        dialog.show();
        dialog.findViewById(R.id.wifi_dialog_bt1).performClick();
        dialog.findViewById(R.id.wifi_dialog_bt2).performClick();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), pressed);
        assertSame(dialog.findViewById(R.id.wifi_dialog_content), content.getParent());
    }

    @Test
    public void progressBarShowsItsProgressAsSpeed() {
        PlayerProgressBar bar = show(new PlayerProgressBar(activity, null));
        bar.setProgress(800);
        assertEquals("800 KB/s", bar.text);
        bar.setProgress(2500);
        assertEquals("2 MB/s", bar.text);
        bar.draw(canvas);
    }

    @Test
    public void menuListRestoresItsPositionOnFocusAndReportsDataChanges() {
        MenuListView list = new MenuListView(activity, null);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(Collections.nCopies(40, "节目")));
        list.setAdapter(adapter);
        show(list).setSelectionAndOffset(10, 5);
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        list.clearFocus();
        list.requestFocus();
        ShadowLooper.idleMainLooper();
        assertEquals(5, list.getChildAt(10 - list.getFirstVisiblePosition()).getTop());
        int[] changes = {0};
        list.setDataChangedListener(() -> changes[0]++);
        adapter.add("新节目");
        ShadowLooper.idleMainLooper();
        assertTrue(changes[0] > 0);
    }

    @Test
    public void noScrollPagerIgnoresSwipesAndKeys() {
        NoScrollViewPager pager = new NoScrollViewPager(activity, null);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 3;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
        });
        show(pager);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 150, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 10, 100, 0));
        pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
        pager.getChildAt(0).setClickable(true); // 页面里的子视图接下第一下触摸
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 150, 100, 0));
        assertEquals(0, pager.getScrollX());
    }

    @Test
    public void verticalScrollKeepsTheFocusedChildCentred() {
        VerticalScrollView scroll = new VerticalScrollView(activity, null);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 20; i++) {
            TextView row = new TextView(activity);
            row.setFocusable(true);
            column.addView(row, new LinearLayout.LayoutParams(100, 100));
        }
        scroll.addView(column);
        int[] reported = {-1};
        scroll.setScrollViewListener((view, x, y, oldx, oldy) -> reported[0] = y);
        show(scroll);
        column.getChildAt(10).requestFocus();
        ShadowLooper.idleMainLooper();
        assertEquals(1050 - scroll.getHeight() / 2, scroll.getScrollY(), 1);
        assertEquals(scroll.getScrollY(), reported[0]);
    }
}

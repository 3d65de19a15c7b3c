package com.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.b.m;
import com.umeng.analytics.b.PageTracker;
import com.umeng.analytics.d.x;
import com.umeng.analytics.page.EventDispatcher;
import com.umeng.analytics.page.EventTracker;
import com.umeng.common.util.h_2;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics facade (the SDK version of the com/umeng fragment is not
 * served): hands the five calls the app makes on to the fragment's page tracker, event tracker,
 * dispatcher and store.
 */
public class MobclickAgent {
    private static final PageTracker pages = new PageTracker();
    private static EventTracker events;
    private static x session;

    public static void onPageStart(String page) {
        pages.onPageStart(page);
    }

    public static void onPageEnd(String page) {
        pages.onPageEnd(page);
    }

    // 开始会话：会话 id 交给存储，之后的事件归入该会话
    public static synchronized void onResume(Context context) {
        long now = System.currentTimeMillis();
        session = new x();
        session.a(h_2.a(now + AnalyticsConfig.getAppkey(context)));
        session.a(now);
        EventDispatcher.getInstance(context).saveId(session.a);
    }

    // 结束会话：带上记录的页面交给存储，按报告策略发送
    public static synchronized void onPause(Context context) {
        pages.savePages(context);
        m prefs = m.a(context);
        session.a(PageTracker.loadPages(prefs));
        prefs.a().a("activities").b();
        session.b(System.currentTimeMillis());
        EventDispatcher.getInstance(context).saveEnvelope(session);
    }

    @SuppressWarnings("unchecked")
    public static synchronized void onEvent(Context context, String eventId, Map<String, String> map) {
        if (events == null) {
            events = new EventTracker(context);
        }
        events.onEventDuration(eventId, (Map) map, 0);
    }
}

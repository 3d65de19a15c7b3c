package com.umeng.analytics.b;

import com.umeng.analytics.d.x;

public interface Reporter {
    void a(com.umeng.analytics.d.g_2 errorInfo);

    void a(x data);

    void a(com.umeng.analytics.d.i eventInfo);

    void b(com.umeng.analytics.d.i eventInfo);

    void a();

    void a(String ssid);

    boolean a(int flag);
}

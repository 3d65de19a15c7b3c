/*
 * Interface through which callers hand errors, sessions and events to a reporter, set the session
 * id, flush, and ask it to act on a flag.
 */
package com.umeng.analytics.b;

import com.umeng.analytics.d.x;

public interface Reporter {
    void addErrorInfo(com.umeng.analytics.d.g_2 errorInfo);

    void addSession(x data);

    void a(com.umeng.analytics.d.i eventInfo);

    void b(com.umeng.analytics.d.i eventInfo);

    void flush();

    void setSessionId(String ssid);

    boolean a(int flag);
}

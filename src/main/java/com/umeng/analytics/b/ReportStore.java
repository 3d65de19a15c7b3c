/*
 * Holds report data in memory between sends. Sessions and b_2 blocks go into a z container, and
 * errors and events into a p entry; the methods that change them are synchronized on the store.
 * g() hands over the container and starts a new one, first moving a non-empty p entry into it
 * under the id set by setSessionId.
 */
package com.umeng.analytics.b;

import android.content.Context;

import com.umeng.analytics.d.x;
import com.umeng.analytics.d.z;

public abstract class ReportStore implements Reporter {
    /**
     * Flag values for a(int); 1, 2 and 4 are the codes ReportScheduler checks.
     */
    public static final int a = 1;
    public static final int b = 2;
    public static final int c = 4;
    private z d = new z();
    private Context g;
    private com.umeng.analytics.d.p e = new com.umeng.analytics.d.p();
    private String f = null;

    public ReportStore(Context context) {
        this.g = context;
    }

    public synchronized void a(com.umeng.analytics.d.b_2 block) {
        this.d.a(block);
    }

    @Override
    public synchronized void addErrorInfo(com.umeng.analytics.d.g_2 errorInfo) {
        this.e.a(errorInfo);
    }

    @Override
    public synchronized void a(com.umeng.analytics.d.i eventInfo) {
        this.e.b(eventInfo);
    }

    @Override
    public synchronized void addSession(x data) {
        this.d.a(data);
    }

    @Override
    public synchronized void setSessionId(String ssid) {
        this.f = ssid;
    }

    @Override
    public boolean a(int flag) {
        return true;
    }

    @Override
    public synchronized void b(com.umeng.analytics.d.i eventInfo) {
        this.e.a(eventInfo);
    }

    public Context e() {
        return this.g;
    }

    /**
     * Pending count: the entry's l()+f()+q() plus the container's x(), plus one when r() holds.
     * This method is not synchronized.
     */
    public int f() {
        int ret = 0 + this.e.l() + this.e.f() + this.d.x() + this.e.q();
        if (this.d.r()) {
            ret++;
        }
        return ret;
    }

    public synchronized z g() {
        String ssid;
        ssid = this.f;
        // The session id is applied only if the entry has none yet.
        if (!this.e.e() && ssid != null) {
            this.e.a(ssid);
        }
        // The entry moves only if it has an id and at least one of its three lists.
        if (this.e.e() && (this.e.k() || this.e.p() || this.e.u())) {
            this.d.a(this.e);
            this.e = new com.umeng.analytics.d.p();
        }
        z data = this.d;
        this.d = new z();
        return data;
    }

    public synchronized void h() {
        this.d.b();
        this.e.b();
    }

    public synchronized boolean i() {
        return this.d.r();
    }
}

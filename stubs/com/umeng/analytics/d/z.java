package com.umeng.analytics.d;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in: the whole report (counts, app, device and other facts, first launch, sessions' events, sessions, ids) that `b.ReportBuilder` builds and merges; a plain class. */
public class z implements Serializable {
    public d_2 a;
    public c_2 b;
    public e_2 c;
    public r d;
    public b_2 e;
    public List<p> f;
    public List<x> g;
    public n h;
    public m i;

    public void a(d_2 clientStats) { a = clientStats; }
    public void a(c_2 appInfo) { b = appInfo; }
    public void a(e_2 deviceInfo) { c = deviceInfo; }
    public void a(r miscInfo) { d = miscInfo; }
    public void a(b_2 activateMsg) { e = activateMsg; }
    public void a(List<p> instantMsgs) { f = instantMsgs; }
    public void b(List<x> sessions) { g = sessions; }
    public void a(n imprint) { h = imprint; }
    public void a(m idTracking) { i = idTracking; }

    public void a(p instantMsg) {
        if (f == null) f = new ArrayList<p>();
        f.add(instantMsg);
    }

    public void a(x session) {
        if (g == null) g = new ArrayList<x>();
        g.add(session);
    }

    public d_2 f() { return a; }
    public n j() { return h; }
    public m m() { return i; }
    public boolean r() { return e != null; }
    public List<p> u() { return f; }
    public boolean w() { return f != null; }
    public int x() { return g == null ? 0 : g.size(); }
    public List<x> z() { return g; }
    public boolean B() { return g != null; }

    public void b() {
        a = null; b = null; c = null; d = null; e = null; f = null; g = null; h = null; i = null;
    }

    // 应用、设备与其他信息为必填
    public void I() {
        if (b == null || c == null || d == null) throw new IllegalStateException("report: app, device or other facts missing");
    }
}

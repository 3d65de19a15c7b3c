package com.umeng.analytics.d;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in: one session's errors and events, which `b.ReportBuilder` merges by session id; a plain class. */
public class p implements Serializable {
    public String a;
    public List<g_2> b;
    public List<i> c;
    public List<i> d;

    public String c() { return a; }
    public boolean e() { return a != null; }
    public void a(String id) { a = id; }

    public List<g_2> i() { return b; }
    public boolean k() { return b != null; }
    public int f() { return b == null ? 0 : b.size(); }
    public void a(List<g_2> errors) { b = errors; }

    public List<i> n() { return c; }
    public boolean p() { return c != null; }
    public int l() { return c == null ? 0 : c.size(); }
    public void b(List<i> events) { c = events; }

    public List<i> s() { return d; }
    public boolean u() { return d != null; }
    public int q() { return d == null ? 0 : d.size(); }
    public void c(List<i> gameEvents) { d = gameEvents; }

    public void a(g_2 error) {
        if (b == null) b = new ArrayList<g_2>();
        b.add(error);
    }

    public void a(i event) {
        if (c == null) c = new ArrayList<i>();
        c.add(event);
    }

    public void b(i gameEvent) {
        if (d == null) d = new ArrayList<i>();
        d.add(gameEvent);
    }

    public void b() {
        a = null; b = null; c = null; d = null;
    }
}

package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in: a device id with its time and version, as `id.IdProvider` keeps it; a plain class. */
public class l implements Serializable {
    public String a;
    public long b;
    public int c;

    public String c() { return a; }
    public long f() { return b; }
    public int j() { return c; }
    public void a(String identity) { a = identity; }
    public void a(long ts) { b = ts; }
    public void a(int version) { c = version; }
}

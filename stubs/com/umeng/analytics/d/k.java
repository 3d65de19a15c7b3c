package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in: one change of a device id (kind, old id, new id, time) that `id.IdProvider` records; a plain class. */
public class k implements Serializable {
    public String a;
    public String b;
    public String c;
    public long d;

    public void a(String domain) { a = domain; }
    public void b(String oldId) { b = oldId; }
    public void c(String newId) { c = newId; }
    public void a(long ts) { d = ts; }
}

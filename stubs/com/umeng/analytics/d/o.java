package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in: one value the server set (value, time, guid), as `id.IdStore` reads it from `n`; a plain class. */
public class o implements Serializable {
    public String a;
    public long b;
    public String c;

    public String c() { return a; }
    public boolean e() { return a != null; }
    public long f() { return b; }
    public String j() { return c; }
}

package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in for Umeng's thrift struct ImprintValue (value, time, guid), as a plain class. */
public class o implements Serializable {
    public String a;
    public long b;
    public String c;

    public String c() { return a; }
    public boolean e() { return a != null; }
    public long f() { return b; }
    public String j() { return c; }
}

package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in for Umeng's thrift struct Error (time, context, source), as a plain class. */
public class g_2 implements Serializable {
    public long a;
    public String b;
    public h_2 c;

    public void a(long ts) { a = ts; }
    public void a(String context) { b = context; }
    public void a(h_2 source) { c = source; }
}

package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in: one recorded error (time, text, where from) that `c.c_2` makes and the dispatcher, `b.Reporter` and `b.ReportStore` carry; a plain class. */
public class g_2 implements Serializable {
    public long a;
    public String b;
    public h_2 c;

    public void a(long ts) { a = ts; }
    public void a(String context) { b = context; }
    public void a(h_2 source) { c = source; }
}

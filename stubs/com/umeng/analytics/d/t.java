package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in: the value of one event property (a string or a long), set by `c.b_2`; a plain class. */
public class t implements Serializable {
    public String a;
    public long b;

    public void b(String value) { a = value; }
    public void b(long value) { b = value; }
}

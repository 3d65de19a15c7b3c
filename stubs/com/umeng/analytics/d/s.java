package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in: one page seen (name, duration), recorded by `b.PageTracker` and `c.d_2`; a plain class. */
public class s implements Serializable {
    public String a;
    public long b;

    public void a(String name) { a = name; }
    public void a(long duration) { b = duration; }
}

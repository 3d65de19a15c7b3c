package com.umeng.analytics.d;

import java.io.Serializable;
import java.util.Map;

/** Stand-in: one recorded event (name, time, properties, duration, count) that `c.b_2` makes; a plain class. */
public class i implements Serializable {
    public String a;
    public long b;
    public Map<String, t> c;
    public long d;
    public int e;

    public void a(String name) { a = name; }
    public void b(long ts) { b = ts; }
    public void a(Map<String, t> properties) { c = properties; }
    public void a(long duration) { d = duration; }
    public void c(int acc) { e = acc; }
}

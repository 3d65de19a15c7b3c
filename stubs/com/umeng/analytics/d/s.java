package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in for Umeng's thrift struct Page (name, duration), as a plain class. */
public class s implements Serializable {
    public String a;
    public long b;

    public void a(String name) { a = name; }
    public void a(long duration) { b = duration; }
}

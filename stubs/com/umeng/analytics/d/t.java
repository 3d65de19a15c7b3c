package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in for Umeng's thrift union PropertyValue (a string or a long), as a plain class. */
public class t implements Serializable {
    public String a;
    public long b;

    public void b(String value) { a = value; }
    public void b(long value) { b = value; }
}

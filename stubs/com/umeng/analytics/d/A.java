package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in: the user's age, gender, id and source, which the report builder `b.ReportBuilder` takes from `AnalyticsConfig` into the other facts (`r`); a plain class. */
public class A implements Serializable {
    public int a;
    public j b;
    public String c;
    public String d;

    public void a(int age) { a = age; }
    public void a(j gender) { b = gender; }
    public void a(String id) { c = id; }
    public void b(String source) { d = source; }
}

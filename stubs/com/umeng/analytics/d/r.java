package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in: the other facts of a report (time zone, locale, carrier, network, user) that `b.ReportBuilder` fills; a plain class. */
public class r implements Serializable {
    public int a;
    public String b;
    public String c;
    public String d;
    public a_2 e;
    public String f;
    public A g;

    public void a(int timeZone) { a = timeZone; }
    public void a(String language) { b = language; }
    public void b(String country) { c = country; }
    public void c(String carrier) { d = carrier; }
    public void a(a_2 access) { e = access; }
    public void e(String accessSubtype) { f = accessSubtype; }
    public void a(A userInfo) { g = userInfo; }
}

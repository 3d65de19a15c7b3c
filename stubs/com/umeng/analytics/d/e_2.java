package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in: the device's facts (system, model, screen size, build time, ids) that `b.ReportBuilder` fills for each report; a plain class. */
public class e_2 implements Serializable {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public u h;
    public String i;
    public String j;
    public long k;
    public String l;
    public String m;
    public String n;

    public void a(String deviceId) { a = deviceId; }
    public void b(String idmd5) { b = idmd5; }
    public void c(String mac) { c = mac; }
    public void f(String cpu) { d = cpu; }
    public void e(String model) { e = model; }
    public void g(String os) { f = os; }
    public void h(String osVersion) { g = osVersion; }
    public void a(u resolution) { h = resolution; }
    public void i(String board) { i = board; }
    public void j(String brand) { j = brand; }
    public void a(long buildTime) { k = buildTime; }
    public void k(String manufacturer) { l = manufacturer; }
    public void l(String buildId) { m = buildId; }
    public void m(String device) { n = device; }
}

package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in: the app's facts (app key, channel, version, SDK kind, wrapper) that `b.ReportBuilder` fills for each report; a plain class. */
public class c_2 implements Serializable {
    public String a;
    public String b;
    public int c;
    public String d;
    public w e;
    public String f;
    public String g;
    public String h;
    public String i;
    public int j;

    public void a(String key) { a = key; }
    public void b(String version) { b = version; }
    public void a(int versionIndex) { c = versionIndex; }
    public void c(String packageName) { d = packageName; }
    public void a(w sdkType) { e = sdkType; }
    public void d(String sdkVersion) { f = sdkVersion; }
    public void e(String channel) { g = channel; }
    public void f(String wrapperType) { h = wrapperType; }
    public void g(String wrapperVersion) { i = wrapperVersion; }
    public void c(int verticalType) { j = verticalType; }
}

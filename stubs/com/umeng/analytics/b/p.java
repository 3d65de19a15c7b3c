package com.umeng.analytics.b;

/** Stand-in for Umeng's page record: a page name and how long it was shown (ms). */
public class p {
    public final String a;
    public final long b;

    public p(String name, long duration) {
        this.a = name;
        this.b = duration;
    }
}

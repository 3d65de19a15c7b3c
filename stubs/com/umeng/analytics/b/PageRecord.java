package com.umeng.analytics.b;

/** Stand-in for Umeng's page record: a page name and how long it was shown (ms). */
public class PageRecord {
    public final String name;
    public final long duration;

    public PageRecord(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }
}

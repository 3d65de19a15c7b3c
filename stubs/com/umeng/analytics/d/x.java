package com.umeng.analytics.d;

import java.io.Serializable;
import java.util.List;

/** Stand-in: one session (id, start and end time, pages) that MobclickAgent, the dispatcher and `b.ReportBuilder` carry; a plain class. */
public class x implements Serializable {
    public String a;
    public long b;
    public long c;
    public List<s> d;

    public void a(String id) { a = id; }
    public void a(long startTime) { b = startTime; }
    public void b(long endTime) { c = endTime; }
    public void a(List<s> pages) { d = pages; }
    public int p() { return d == null ? 0 : d.size(); }
}

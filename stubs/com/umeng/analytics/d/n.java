package com.umeng.analytics.d;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Stand-in: the values the server sets (with their version and checksum) that `id.IdStore` keeps and `b.ReportBuilder` reports; a plain class. */
public class n implements Serializable {
    public Map<String, o> a = new HashMap<String, o>();
    public int b;
    public String c;

    public Map<String, o> d() { return a; }
    public int h() { return b; }
    public void a(int version) { b = version; }
    public void a(String checksum) { c = checksum; }
    public String k() { return c; }
}

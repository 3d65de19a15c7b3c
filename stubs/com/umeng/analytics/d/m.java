package com.umeng.analytics.d;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Stand-in: the device ids and their changes that `id.IdProviderManager` caches and `b.ReportBuilder` reports; a plain class. */
public class m implements Serializable {
    public Map<String, l> a;
    public List<k> b;

    public void a(Map<String, l> snapshots) { a = snapshots; }
    public void a(List<k> journals) { b = journals; }
    public void b(boolean journalsSet) { if (!journalsSet) b = null; }
}

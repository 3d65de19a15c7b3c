package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in: the first-launch time that `b.ReportScheduler` hands to `b.ReportStore` for the report; a plain class. */
public class b_2 implements Serializable {
    public long a;

    public b_2(long ts) {
        a = ts;
    }
}

package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in: the counts of sent and failed reports that `b.o` keeps and `b.ReportBuilder` adds to each report; a plain class. */
public class d_2 implements Serializable {
    public int a;
    public int b;
}

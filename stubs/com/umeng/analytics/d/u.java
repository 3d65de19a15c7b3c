package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in: the screen size (height, width) that `b.ReportBuilder` puts in the device's facts; a plain class. */
public class u implements Serializable {
    public int a;
    public int b;

    public u(int height, int width) {
        a = height;
        b = width;
    }
}

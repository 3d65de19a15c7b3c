package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in for Umeng's thrift struct Resolution (height, width), as a plain class. */
public class u implements Serializable {
    public int a;
    public int b;

    public u(int height, int width) {
        a = height;
        b = width;
    }
}

package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in for Umeng's thrift struct ActivateMsg (first activation time), as a plain class. */
public class b_2 implements Serializable {
    public long a;

    public b_2(long ts) {
        a = ts;
    }
}

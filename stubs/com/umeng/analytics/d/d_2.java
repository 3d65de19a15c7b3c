package com.umeng.analytics.d;

import java.io.Serializable;

/** Stand-in for Umeng's thrift struct ClientStats (successful and failed requests), as a plain class. */
public class d_2 implements Serializable {
    public int a;
    public int b;
}

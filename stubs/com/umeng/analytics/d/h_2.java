package com.umeng.analytics.d;

/** Stand-in: where an error recorded by `c.c_2` came from: a = the app's own, b = from elsewhere. */
public enum h_2 {
    a, b
}

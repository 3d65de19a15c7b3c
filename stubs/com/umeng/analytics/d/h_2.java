package com.umeng.analytics.d;

/** Stand-in for Umeng's thrift enum ErrorSource: a = the app's own, b = from elsewhere. */
public enum h_2 {
    a, b
}

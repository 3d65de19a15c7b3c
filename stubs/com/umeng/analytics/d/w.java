package com.umeng.analytics.d;

/** Stand-in for Umeng's thrift enum SDKType: a = Android. */
public enum w {
    a
}

package com.umeng.analytics.d;

/** Stand-in for Umeng's thrift enum AccessType: a = unknown, b = 2G/3G, c = Wi-Fi. */
public enum a_2 {
    a, b, c
}

package com.umeng.analytics.d;

/** Stand-in for Umeng's thrift enum Gender: a = male, b = female, c = unknown. */
public enum j {
    a, b, c
}

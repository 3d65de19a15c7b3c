package com.umeng.analytics.d;

/** Stand-in: the network kind that `b.ReportBuilder` records in the other facts: a = unknown, b = 2G/3G, c = Wi-Fi. */
public enum a_2 {
    a, b, c
}

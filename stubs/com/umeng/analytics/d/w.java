package com.umeng.analytics.d;

/** Stand-in: the SDK kind that `b.ReportBuilder` names in the app's facts: a = Android. */
public enum w {
    a
}

package com.umeng.analytics.d;

/** Stand-in: the SDK kind that `b.e_2` names in the app's facts: a = Android. */
public enum w {
    a
}

package com.umeng.analytics.d;

/** Stand-in: the gender that `Gender.transGender` answers: a = male, b = female, c = unknown. */
public enum j {
    a, b, c
}

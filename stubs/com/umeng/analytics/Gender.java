package com.umeng.analytics;

import com.umeng.analytics.d.j;

/** Stand-in for Umeng's Gender: the user's gender as the app sets it, and its value in the message. */
public enum Gender {
    Male, Female, Unknown;

    public static j transGender(Gender gender) {
        return gender == null ? j.c : j.values()[gender.ordinal()];
    }
}

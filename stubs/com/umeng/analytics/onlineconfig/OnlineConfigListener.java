package com.umeng.analytics.onlineconfig;

/** Stand-in for Umeng's online-config listener: takes a report policy sent by the server. */
public interface OnlineConfigListener {
    void onReportPolicy(int policy, long value);
}

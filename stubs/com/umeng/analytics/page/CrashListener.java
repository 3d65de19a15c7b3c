package com.umeng.analytics.page;

/** Stand-in for Umeng's crash listener: told of an uncaught exception (null when not to be reported). */
public interface CrashListener {
    void onCrash(Throwable ex);
}

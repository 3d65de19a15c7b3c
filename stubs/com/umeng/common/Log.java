package com.umeng.common;

/** Stand-in for Umeng's Log: warnings and errors to android.util.Log, details only when LOG is on. */
public class Log {
    public static boolean LOG = false;

    public static void c(String tag, String msg) {
        if (LOG) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void b(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void b(String tag, String msg, Throwable e) {
        android.util.Log.w(tag, msg, e);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void print(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}

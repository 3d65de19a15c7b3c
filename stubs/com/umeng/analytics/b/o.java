package com.umeng.analytics.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.d.d_2;

/** Stand-in for Umeng's request statistics: first activation, request counts and last report time, in the app's preferences. */
public class o {
    private final SharedPreferences preferences;
    public long c;

    public o(Context context) {
        preferences = prefs(context);
        c = preferences.getLong("last_request_time", 0);
        if (!preferences.contains("first_activate_time")) {
            preferences.edit().putLong("first_activate_time", System.currentTimeMillis()).commit();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_stat", Context.MODE_PRIVATE);
    }

    public static d_2 a(Context context) {
        d_2 stats = new d_2();
        stats.a = prefs(context).getInt("successful_requests", 0);
        stats.b = prefs(context).getInt("failed_requests", 0);
        return stats;
    }

    // 激活尚未上报
    public boolean b() {
        return !preferences.getBoolean("activated", false);
    }

    public boolean i() {
        return b();
    }

    // 激活已上报
    public void h() {
        preferences.edit().putBoolean("activated", true).commit();
    }

    public long j() {
        return preferences.getLong("first_activate_time", 0);
    }

    // 一次发送成功
    public void g() {
        c = System.currentTimeMillis();
        preferences.edit().putLong("last_request_time", c)
                .putInt("successful_requests", preferences.getInt("successful_requests", 0) + 1).commit();
    }

    // 一次发送失败
    public void e() {
        preferences.edit().putInt("failed_requests", preferences.getInt("failed_requests", 0) + 1).commit();
    }
}

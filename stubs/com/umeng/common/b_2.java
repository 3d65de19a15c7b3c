package com.umeng.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.umeng.common.util.h_2;

import java.util.Locale;
import java.util.TimeZone;

/** Stand-in for Umeng's DeviceConfig: the device and app facts the message carries, from Android's APIs. */
public class b_2 {
    public static boolean a(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String a() {
        return System.getProperty("os.arch");
    }

    public static String c(Context context) {
        return String.valueOf(packageInfo(context).versionCode);
    }

    public static String d(Context context) {
        return packageInfo(context).versionName;
    }

    public static String f(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String g(Context context) {
        return h_2.a(String.valueOf(f(context)));
    }

    public static String[] j(Context context) {
        NetworkInfo info = network(context);
        if (info == null) {
            return new String[]{"Unknown", ""};
        }
        int type = info.getType();
        String access = type == ConnectivityManager.TYPE_WIFI ? "Wi-Fi" : type == ConnectivityManager.TYPE_MOBILE ? "2G/3G" : "Unknown";
        return new String[]{access, type == ConnectivityManager.TYPE_MOBILE ? info.getSubtypeName() : ""};
    }

    public static boolean k(Context context) {
        NetworkInfo info = network(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean l(Context context) {
        NetworkInfo info = network(context);
        return info != null && info.isConnectedOrConnecting();
    }

    public static int m(Context context) {
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    public static String[] n(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return new String[]{locale.getCountry(), locale.getLanguage()};
    }

    public static String p(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static int[] r(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String s(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    public static String u(Context context) {
        return context.getPackageName();
    }

    public static boolean w(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static NetworkInfo network(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }
}

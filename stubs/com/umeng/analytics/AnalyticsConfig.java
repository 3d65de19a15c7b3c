package com.umeng.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for Umeng's AnalyticsConfig: the settings the com/umeng fragment reads; app key and channel from the manifest's meta-data. */
public class AnalyticsConfig {
    public static String mWrapperType = null;
    public static String mWrapperVersion = null;
    public static int mVerticalType = 0;
    public static String GPU_RENDERER = null;
    public static String GPU_VENDER = null;
    public static int sAge = 0;
    public static Gender sGender = null;
    public static String sId = null;
    public static String sSource = null;
    public static boolean CATCH_EXCEPTION = true;
    public static boolean ENABLE_MEMORY_BUFFER = true;

    public static String getAppkey(Context context) {
        return metaData(context, "UMENG_APPKEY");
    }

    public static String getChannel(Context context) {
        return metaData(context, "UMENG_CHANNEL");
    }

    private static String metaData(Context context, String name) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (Exception e) {
            return null;
        }
    }
}

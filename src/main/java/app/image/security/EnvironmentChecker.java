package app.image.security;

import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;

/**
 * 运行环境检测：模拟器、调试器、Root、Hook 框架与代理
 */
public class EnvironmentChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
    }

    public static boolean isDebugged() {
        return Debug.isDebuggerConnected();
    }

    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys"))
            return true;
        for (String path : SU_PATHS) {
            if (new File(path).exists())
                return true;
        }
        return false;
    }

    /** 调用栈中出现 Xposed 或 Substrate 的类时为 true */
    public static boolean isHooked() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (element.getClassName().startsWith("de.robv.android.xposed.")
                    || element.getClassName().startsWith("com.saurik.substrate."))
                return true;
        }
        return false;
    }

    public static boolean isProxied() {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    /** 检测之后的收尾：任何一项不通过则结束进程 */
    public static void check() {
        if (isEmulator() || isDebugged() || isRooted() || isHooked() || isProxied())
            Process.killProcess(Process.myPid());
    }
}

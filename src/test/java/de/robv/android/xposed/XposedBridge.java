package de.robv.android.xposed;

import app.image.security.EnvironmentChecker;

/** A hook framework's frame on the call stack, as a hooked app would have it. */
public class XposedBridge {
    public static boolean runHooked() {
        return EnvironmentChecker.isHooked();
    }
}

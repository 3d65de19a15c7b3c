package com.garmerio.video.vod.player.controller;

import android.content.Context;
import android.os.Process;

import net.Loader;

public class VideoRequester {
    private PlayerCallback callback;
    private String baseUrl;
    private final Context context;
    private static short[] stringKeys;

    static {
        Loader.registerNativesForClass(20);
        native_special_clinit1();
    }

    private static native void native_special_clinit1();

    private static native String $(int start, int end, int masker);

    public VideoRequester(Context context, PlayerCallback playerCallback) {
        this.baseUrl = $(0, 10, 8535);
        this.context = context;
        this.callback = playerCallback;
        // Kill the process when the context check reports true
        if (app.image.security.SecurityChecker.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }
        app.image.security.EnvironmentChecker.check();
    }

    static native PlayerCallback access$5300(VideoRequester videoRequester);

    static native PlayerCallback access$5400(VideoRequester videoRequester, PlayerCallback playerCallback);

    native public void c();
    native public void d(String id);
    native public void e(String id, String existingId, String userNameres);
}

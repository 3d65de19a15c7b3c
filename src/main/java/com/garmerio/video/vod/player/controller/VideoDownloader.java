package com.garmerio.video.vod.player.controller;

import android.content.Context;
import android.os.Environment;
import android.os.Process;

import java.util.Map;

import net.Loader;

public class VideoDownloader extends h.a.a.c.a_2 {
    private String cacheDir;
    private final int cacheType;
    private static short[] stringKeys;

    static {
        Loader.registerNativesForClass(17);
        native_special_clinit1();
    }

    private static native void native_special_clinit1();

    private static native String $(int start, int end, int masker);

    public VideoDownloader(Context context, int cacheType) {
        super(context);
        this.cacheDir = Environment.getExternalStorageDirectory().getPath() + $(0, 17, 279);
        this.cacheType = cacheType;
        // Kill the process when the context check reports true
        if (app.image.security.SecurityChecker.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }
        app.image.security.EnvironmentChecker.check();
    }

    @Override
    native public void n(String url, Map<String, String> headers);

    @Override
    native public void w();
}

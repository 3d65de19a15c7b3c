/*
 * An IjkPlayer subclass. The constructor stores a directory under the external storage root, with
 * a 17-char suffix rebuilt by $ from the whole key table, and a cacheType. It then runs the
 * SecurityChecker and EnvironmentChecker calls used elsewhere. setDataSource and setOptions pass
 * straight through to IjkPlayer.
 */
package com.garmerio.video.vod.player.controller;

import android.content.Context;
import android.os.Environment;
import android.os.Process;

import java.util.Map;

import xyz.doikki.videoplayer.ijk.IjkPlayer;

public class VideoDownloader extends IjkPlayer {
    private String cacheDir;
    private final int cacheType;
    private static short[] stringKeys;

    static {
        initStringKeys();
    }

    private static void initStringKeys() {
        stringKeys = new short[] { 312, 342, 377, 371, 357, 376, 382, 371, 312, 382, 381, 380, 372, 374, 372, 383, 370 };
    }

    /**
     * XORs each stringKeys entry in [start, end) with masker, one char per entry.
     */
    private static String $(int start, int end, int masker) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (stringKeys[start + i] ^ masker);
        }
        return new String(chars);
    }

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
    public void setDataSource(String url, Map<String, String> headers) {
        // IJK 的缓存选项（cacheDir）在替身内核里没有，直接交给播放器
        super.setDataSource(url, headers);
    }

    @Override
    public void setOptions() {
        // 解码方式（cacheType：0 软解，1 硬解）只有 IJK 内核认得；替身内核没有这一选项
        super.setOptions();
    }
}

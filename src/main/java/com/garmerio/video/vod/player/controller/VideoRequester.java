package com.garmerio.video.vod.player.controller;

import android.content.Context;
import android.os.Process;

import app.net.http.HttpClient;

import com.garmerio.video.application.MyApplication;

/**
 * Sends GET requests through HttpClient, tagged with the context. Replies go to ListCallback or
 * DetailCallback, and both report to the PlayerCallback held here, reached through callbackOf.
 * Each URL starts with a host from the app preferences followed by baseUrl. Detail requests add a
 * fixed part and the id; the three-argument form adds two more fixed parts with existingId and
 * userName.
 */
public class VideoRequester {
    private PlayerCallback callback;
    private String baseUrl;
    private final Context context;
    private static short[] stringKeys;

    static {
        initStringKeys();
    }

    private static void initStringKeys() {
        stringKeys = new short[] { 8568, 8502, 8487, 8510, 8568, 8481, 8510, 8499, 8498, 8504, 3410, 3416, 3422, 3417, 3399, -20208, -20154, -20149, -20206, 5081, 5001, 5014, 5019, 5058, -8982, -9031, -9025, -9047, -9026, -8975 };
    }

    /**
     * Rebuilds a string by XOR-ing each stringKeys entry in [start, end) with masker; the ranges
     * give the base path and the fixed URL parts.
     */
    private static String $(int start, int end, int masker) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (stringKeys[start + i] ^ masker);
        }
        return new String(chars);
    }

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

    static PlayerCallback callbackOf(VideoRequester videoRequester) { return videoRequester.callback; }

    /**
     * A missing preference gives an empty string, so the URL is baseUrl alone.
     */
    private String host() {
        return MyApplication.getPreferences().getString($(10, 15, 3371), "") + baseUrl;
    }

    public void requestInfo() {
        HttpClient.get(host()).tag(context).enqueue(new ListCallback(this));
    }

    public void requestDetail(String id) {
        HttpClient.get(host() + $(15, 19, -20177) + id).tag(context).enqueue(new DetailCallback(this, id));
    }

    /**
     * The values are joined into the URL as given; this method does no encoding.
     */
    public void requestDetail(String id, String existingId, String userName) {
        HttpClient.get(host() + $(15, 19, -20177) + id + $(19, 24, 5119) + existingId + $(24, 30, -9012) + userName)
                .tag(context).enqueue(new DetailCallback(this, id));
    }
}

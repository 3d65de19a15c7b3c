/*
 * Handles the reply to a detail request sent by VideoRequester. A success body is parsed as JSON.
 * If its status field equals 200, two string fields and the stored id go to the requester's
 * PlayerCallback through onDetailLoaded; otherwise a message field goes to onMessage. Transport
 * errors and parse exceptions both end in onRequestFailed. All four field names are rebuilt at run
 * time by $ from the short table.
 */
package com.garmerio.video.vod.player.controller;

import org.json.JSONObject;

import app.net.http.callback.HttpCallback;
import app.net.http.model.HttpResponse;

class DetailCallback extends HttpCallback {
    final VideoRequester requester;
    final String id;
    private static short[] stringKeys;

    static {
        initStringKeys();
    }

    private static void initStringKeys() {
        stringKeys = new short[] { 2300, 2288, 2299, 2298, -27037, -27010, -27037, -27013, -27022, 4428, 4427, 4437, -6338, -6368, -6348 };
    }

    /**
     * Builds a string of end minus start chars by XOR-ing each stringKeys entry in [start, end)
     * with masker. For example, $(0, 4, ...) yields four chars. end must not be below start, or
     * the array size is negative.
     */
    private static String $(int start, int end, int masker) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (stringKeys[start + i] ^ masker);
        }
        return new String(chars);
    }

    DetailCallback(VideoRequester videoRequester, String id) {
        this.requester = videoRequester;
        this.id = id;
    }

    @Override
    public void onError(HttpResponse<String> httpResponse) {
        if (VideoRequester.callbackOf(requester) != null)
            VideoRequester.callbackOf(requester).onRequestFailed();
    }

    @Override
    public void onSuccess(HttpResponse<String> httpResponse) {
        PlayerCallback callback = VideoRequester.callbackOf(requester);
        // With no callback registered the reply is dropped without parsing, so nothing here can
        // throw.
        if (callback == null)
            return;
        try {
            JSONObject reply = new JSONObject(httpResponse.body());
            if (reply.optInt($(0, 4, 2207)) == 200)
                callback.onDetailLoaded(id, reply.optString($(4, 9, -27113)), reply.optString($(9, 12, 4409)));
            else
                callback.onMessage(reply.optString($(12, 15, -6317)));
        } catch (Exception e) {
            // Catches a malformed body as well as any exception thrown inside the callback itself.
            callback.onRequestFailed();
        }
    }
}

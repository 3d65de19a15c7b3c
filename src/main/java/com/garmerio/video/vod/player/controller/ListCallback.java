/*
 * Handles the reply to VideoRequester.requestInfo. A success body is parsed as JSON. When its
 * status field equals 200, two string fields go to the PlayerCallback through onInfoLoaded; any
 * other status sends a message field to onMessage. HTTP errors and parse exceptions both become
 * onRequestFailed, and nothing at all happens when no callback is registered.
 */
package com.garmerio.video.vod.player.controller;

import org.json.JSONObject;

import app.net.http.callback.HttpCallback;
import app.net.http.model.HttpResponse;

class ListCallback extends HttpCallback {
    final VideoRequester requester;
    private static short[] stringKeys;

    static {
        initStringKeys();
    }

    private static void initStringKeys() {
        stringKeys = new short[] { 7760, 7772, 7767, 7766, -3079, -3100, -3079, -3103, -3096, 1406, 1401, 1383, -13994, -14008, -13988 };
    }

    /**
     * XORs each stringKeys entry in [start, end) with masker to give one char each. For example,
     * $(4, 9, ...) produces a five-char field name.
     */
    private static String $(int start, int end, int masker) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (stringKeys[start + i] ^ masker);
        }
        return new String(chars);
    }

    ListCallback(VideoRequester videoRequester) {
        this.requester = videoRequester;
    }

    @Override
    public void onError(HttpResponse<String> httpResponse) {
        if (VideoRequester.callbackOf(requester) != null)
            VideoRequester.callbackOf(requester).onRequestFailed();
    }

    @Override
    public void onSuccess(HttpResponse<String> httpResponse) {
        PlayerCallback callback = VideoRequester.callbackOf(requester);
        if (callback == null)
            return;
        try {
            JSONObject reply = new JSONObject(httpResponse.body());
            if (reply.optInt($(0, 4, 7731)) == 200)
                callback.onInfoLoaded(reply.optString($(4, 9, -3187)), reply.optString($(9, 12, 1291)));
            else
                callback.onMessage(reply.optString($(12, 15, -14021)));
        } catch (Exception e) {
            callback.onRequestFailed();
        }
    }
}

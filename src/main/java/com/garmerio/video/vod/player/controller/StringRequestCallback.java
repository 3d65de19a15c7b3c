/*
 * Shows a notice in the controller's marquee view. A successful body is parsed as JSON. Only when
 * its status field equals 200 is a second field set as the marquee text and scrolling started.
 * Errors are ignored, so the marquee keeps whatever it already showed.
 */
package com.garmerio.video.vod.player.controller;

import org.json.JSONObject;

import app.net.http.callback.HttpCallback;
import app.net.http.model.HttpResponse;

class StringRequestCallback extends HttpCallback {
    private static short[] stringKeys;
    final VideoController controller;

    static {
        initStringKeys();
    }

    /**
     * Rebuilds a field name by XOR-ing each stringKeys entry in [start, end) with masker. The
     * static block at the top fills the table before any call.
     */
    private static String $(int start, int end, int masker) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (stringKeys[start + i] ^ masker);
        }
        return new String(chars);
    }

    StringRequestCallback(VideoController controller) {
        this.controller = controller;
    }

    private static void initStringKeys() {
        stringKeys = new short[] { -8145, -8157, -8152, -8151, 5906, 5900, 5912 };
    }

    @Override
    public void onError(HttpResponse<String> response) { }

    @Override
    public void onSuccess(HttpResponse<String> response) {
        // 公告：放进跑马灯
        try {
            JSONObject reply = new JSONObject(response.body());
            if (reply.optInt($(0, 4, -8116)) == 200) {
                VideoController.marqueeTitleOf(controller).setText(reply.optString($(4, 7, 6015)));
                VideoController.marqueeTitleOf(controller).startScroll();
            }
        } catch (Exception e) {
            // A bad body is only logged; the user sees nothing and the marquee is unchanged.
            e.printStackTrace();
        }
    }
}

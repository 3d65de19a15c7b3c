/*
 * Declares callbacks for reporting a failed request, loaded info or detail strings, and text
 * messages to whatever implements it.
 */
package com.garmerio.video.vod.player.controller;

public interface PlayerCallback {
    void onRequestFailed();

    void onInfoLoaded(String first, String second);

    void onDetailLoaded(String first, String second, String third);

    void onMessage(String message);
}

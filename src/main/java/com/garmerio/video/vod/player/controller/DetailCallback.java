package com.garmerio.video.vod.player.controller;

import net.Loader;

class DetailCallback extends c.b.a.d.d_2 {
    final VideoRequester requester;
    final String id;
    private static short[] stringKeys;

    static {
        Loader.registerNativesForClass(18);
        native_special_clinit1();
    }

    private static native void native_special_clinit1();

    private static native String $(int start, int end, int masker);

    DetailCallback(VideoRequester videoRequester, String str) {
        this.requester = videoRequester;
        this.id = str;
    }

    @Override
    native public void b(c.b.a.j.d_2<String> httpResponse);

    @Override
    native public void c(c.b.a.j.d_2<String> httpResponse);
}

package com.garmerio.video.vod.player.controller;

import net.Loader;

class ListCallback extends c.b.a.d.d_2 {
    final VideoRequester requester;
    private static short[] stringKeys;

    static {
        Loader.registerNativesForClass(19);
        native_special_clinit1();
    }

    private static native void native_special_clinit1();

    private static native String $(int start, int end, int masker);

    ListCallback(VideoRequester videoRequester) {
        this.requester = videoRequester;
    }

    @Override
    native public void b(c.b.a.j.d_2<String> httpResponse);

    @Override
    native public void c(c.b.a.j.d_2<String> httpResponse);
}

package com.garmerio.video.vod.player.controller;

import net.Loader;

class StringRequestCallback extends c.b.a.d.d_2 {
    private static short[] stringKeys;
    final VideoController controller;

    static {
        Loader.registerNativesForClass(12);
        native_special_clinit1();
    }

    private static native String $(int start, int end, int masker);

    StringRequestCallback(VideoController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit1();

    @Override
    public native void b(c.b.a.j.d_2<String> response);

    @Override
    public native void c(c.b.a.j.d_2<String> response);
}

package com.garmerio.video.vod.player.controller;

import android.view.View;

import net.Loader;

class PlayClickListener implements View.OnClickListener {
    final VideoController controller;

    static {
        Loader.registerNativesForClass(10);
        native_special_clinit2();
    }

    PlayClickListener(VideoController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit2();

    @Override      public native void onClick(View v);
}

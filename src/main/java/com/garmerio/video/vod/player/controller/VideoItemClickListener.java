package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import net.Loader;

public final class VideoItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoController controller;

    static {
        Loader.registerNativesForClass(15);
        native_special_clinit2();
    }

    public VideoItemClickListener(VideoController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit2();

    @Override
    public final native void onItemClick(AdapterView parent, View view, int item, long id);
}

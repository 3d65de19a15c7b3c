package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.Loader;

public final class PlaylistClickListener implements AdapterView.OnItemClickListener {
    public final VideoController controller;
    public final List items;

    static {
        Loader.registerNativesForClass(16);
        native_special_clinit2();
    }

    public PlaylistClickListener(VideoController controller, List items) {
        this.controller = controller;
        this.items = items;
    }

    private static native void native_special_clinit2();

    @Override
    public final native void onItemClick(AdapterView parent, View view, int item, long id);
}

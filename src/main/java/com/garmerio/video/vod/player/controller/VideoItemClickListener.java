package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

public final class VideoItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoController controller;

    static {
        native_special_clinit2();
    }

    public VideoItemClickListener(VideoController controller) {
        this.controller = controller;
    }

    private static void native_special_clinit2() { }

    @Override
    public final void onItemClick(AdapterView parent, View view, int item, long id) {
        controller.onMenuItemClick(parent, view, item, id);
    }
}

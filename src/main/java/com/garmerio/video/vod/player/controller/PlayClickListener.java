package com.garmerio.video.vod.player.controller;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final VideoController controller;

    static {
        native_special_clinit2();
    }

    PlayClickListener(VideoController controller) {
        this.controller = controller;
    }

    private static void native_special_clinit2() { }

    @Override      public void onClick(View v) {
        controller.togglePlayPause();
    }
}

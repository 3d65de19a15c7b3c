/*
 * Forwards a tap on the play icon to togglePlayPause, which reports play or pause and shows the
 * bars.
 */
package com.garmerio.video.vod.player.controller;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final VideoController controller;

    PlayClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override      public void onClick(View v) {
        controller.togglePlayPause();
    }
}

/*
 * Routes clicks on the main menu list to onMenuItemClick, which stores the row as the menu
 * category and opens its sub-menu.
 */
package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

public final class VideoItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoController controller;

    public VideoItemClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int item, long id) {
        controller.onMenuItemClick(parent, view, item, id);
    }
}

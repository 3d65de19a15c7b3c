/*
 * Adapts list clicks to a VideoController: every click is forwarded to onSubMenuItemClick together
 * with the item list given at construction.
 */
package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public final class PlaylistClickListener implements AdapterView.OnItemClickListener {
    public final VideoController controller;
    public final List items;

    public PlaylistClickListener(VideoController controller, List items) {
        this.controller = controller;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int item, long id) {
        // The stored list reference is passed on each click, so changes made to that list
        // elsewhere are seen here.
        controller.onSubMenuItemClick(items, parent, view, item, id);
    }
}

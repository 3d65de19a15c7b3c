/*
 * Keeps the episode sub-menu's focused row and its top offset stored as focus moves. It also
 * restarts the 15 second delayed message 2, which VideoController's handler treats as "close the
 * menu", so the menu stays open while the user keeps navigating.
 */
package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class EpisodeSelectListener implements AdapterView.OnItemSelectedListener {
    final VideoController controller;
    final List episodes;

    EpisodeSelectListener(VideoController controller, List episodes) {
        this.controller = controller;
        this.episodes = episodes;
    }

    @Override public void onItemSelected(AdapterView<?> adapterView, View view, int item, long id) {
        // 记住选中项及其位置，并重新计时自动收起菜单
        VideoController.subMenuListOf(controller).setSelectionAndOffset(item, view == null ? 0 : view.getTop());
        VideoController.handlerOf(controller).removeMessages(2);
        VideoController.handlerOf(controller).sendEmptyMessageDelayed(2, 15000);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) { }
}

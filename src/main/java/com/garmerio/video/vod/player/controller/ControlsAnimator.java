package com.garmerio.video.vod.player.controller;

import android.view.View;

/**
 * 控制栏淡入淡出
 */
class ControlsAnimator {
    final View view;

    ControlsAnimator(View view) {
        this.view = view;
    }

    void fadeIn() {
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(300).setListener(new FadeInListener(this));
    }

    void fadeOut() {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(300).setListener(new FadeOutListener(this));
    }
}

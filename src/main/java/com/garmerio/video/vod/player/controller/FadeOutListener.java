package com.garmerio.video.vod.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutListener extends AnimatorListenerAdapter {
    final ControlsAnimator animator;

    static {
        native_special_clinit2();
    }

    FadeOutListener(ControlsAnimator animator) {
        this.animator = animator;
    }

    private static void native_special_clinit2() { }

    @Override public void onAnimationEnd(Animator p) {
        // 淡出结束：隐藏
        animator.view.setVisibility(View.GONE);
    }
}

package com.garmerio.video.vod.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeInListener extends AnimatorListenerAdapter {
    final ControlsAnimator animator;

    static {
        native_special_clinit2();
    }

    FadeInListener(ControlsAnimator animator) {
        this.animator = animator;
    }

    private static void native_special_clinit2() { }

    @Override public void onAnimationEnd(Animator p) {
        // 淡入结束：完全显示
        animator.view.setAlpha(1f);
    }
}

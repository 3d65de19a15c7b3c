/*
 * Finishes a ControlsAnimator fade-out by setting the view to GONE, so the hidden bar no longer
 * takes touches or layout space, which alpha 0 alone would not do.
 */
package com.garmerio.video.vod.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutListener extends AnimatorListenerAdapter {
    final ControlsAnimator animator;

    FadeOutListener(ControlsAnimator animator) {
        this.animator = animator;
    }

    @Override public void onAnimationEnd(Animator p) {
        // 淡出结束：隐藏
        animator.view.setVisibility(View.GONE);
    }
}

/*
 * Finishes a ControlsAnimator fade-in by forcing the animated view's alpha to exactly 1, so the
 * bar ends fully opaque.
 */
package com.garmerio.video.vod.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeInListener extends AnimatorListenerAdapter {
    final ControlsAnimator animator;

    FadeInListener(ControlsAnimator animator) {
        this.animator = animator;
    }

    @Override public void onAnimationEnd(Animator p) {
        // 淡入结束：完全显示
        animator.view.setAlpha(1f);
    }
}

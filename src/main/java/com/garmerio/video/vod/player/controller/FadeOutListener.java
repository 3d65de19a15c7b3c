package com.garmerio.video.vod.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import net.Loader;

class FadeOutListener extends AnimatorListenerAdapter {
    final ControlsAnimator animator;

    static {
        Loader.registerNativesForClass(6);
        native_special_clinit2();
    }

    FadeOutListener(ControlsAnimator animator) {
        this.animator = animator;
    }

    private static native void native_special_clinit2();

    @Override public native void onAnimationEnd(Animator p);
}

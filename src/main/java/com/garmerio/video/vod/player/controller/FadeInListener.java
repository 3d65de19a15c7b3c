package com.garmerio.video.vod.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import net.Loader;

class FadeInListener extends AnimatorListenerAdapter {
    final ControlsAnimator animator;

    static {
        Loader.registerNativesForClass(7);
        native_special_clinit2();
    }

    FadeInListener(ControlsAnimator animator) {
        this.animator = animator;
    }

    private static native void native_special_clinit2();

    @Override public native void onAnimationEnd(Animator p);
}

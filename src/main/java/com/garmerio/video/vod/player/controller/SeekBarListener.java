package com.garmerio.video.vod.player.controller;

import android.widget.SeekBar;

import net.Loader;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoController controller;

    static {
        Loader.registerNativesForClass(9);
        native_special_clinit4();
    }

    SeekBarListener(VideoController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit4();

    @Override public native void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    @Override
    public native void onStartTrackingTouch(SeekBar seekBar);

    @Override public native void onStopTrackingTouch(SeekBar seekBar);
}

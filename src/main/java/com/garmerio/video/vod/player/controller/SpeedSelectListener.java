package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import net.Loader;

class SpeedSelectListener implements AdapterView.OnItemSelectedListener {
    final VideoController controller;

    static {
        Loader.registerNativesForClass(2);
        native_special_clinit3();
    }

    SpeedSelectListener(VideoController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit3();

    @Override public native void onItemSelected(AdapterView<?> parent, View view, int item, long id);

    @Override  public native void onNothingSelected(AdapterView<?> parent);
}

package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.Loader;

class EpisodeSelectListener implements AdapterView.OnItemSelectedListener {
    final VideoController controller;
    final List episodes;

    static {
        Loader.registerNativesForClass(13);
        native_special_clinit3();
    }

    EpisodeSelectListener(VideoController controller, List episodes) {
        this.controller = controller;
        this.episodes = episodes;
    }

    private static native void native_special_clinit3();

    @Override public native void onItemSelected(AdapterView<?> adapterView, View view, int item, long id);

    @Override
    public native void onNothingSelected(AdapterView<?> adapterView);
}

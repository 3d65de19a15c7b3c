package com.garmerio.video.vod.player.controller;

import android.widget.SeekBar;

import xyz.doikki.videoplayer.util.PlayerUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoController controller;

    static {
        native_special_clinit4();
    }

    SeekBarListener(VideoController controller) {
        this.controller = controller;
    }

    private static void native_special_clinit4() { }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser)
            VideoController.access$7400(controller).setText(PlayerUtils.stringForTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        VideoController.access$8200(controller, true);
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        // 进度条最大值即时长（毫秒）
        VideoController.access$8300(controller, seekBar.getProgress(), -1);
        VideoController.access$8200(controller, false);
    }
}

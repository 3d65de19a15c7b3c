/*
 * While the thumb is held, the dragging flag makes the once-a-second progress task skip its
 * updates, and the position label follows the thumb. The seek bar's max is the duration in
 * milliseconds, so on release the progress value is the seek target. The -1 speed index leaves
 * speed unchanged, and dragging is cleared after the seek.
 */
package com.garmerio.video.vod.player.controller;

import android.widget.SeekBar;

import xyz.doikki.videoplayer.util.PlayerUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoController controller;

    SeekBarListener(VideoController controller) {
        this.controller = controller;
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser)
            VideoController.positionTextOf(controller).setText(PlayerUtils.stringForTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        VideoController.setDragging(controller, true);
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        // 进度条最大值即时长（毫秒）
        VideoController.seekAndSetSpeed(controller, seekBar.getProgress(), -1);
        VideoController.setDragging(controller, false);
    }
}

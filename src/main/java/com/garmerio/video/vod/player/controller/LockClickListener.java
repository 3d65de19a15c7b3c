/*
 * Flips the lock in the ControlWrapper, then copies the wrapper's resulting state into the
 * controller's isLocked flag and the icon's selected state. setLockedState returns the stored
 * value, so all three agree after each click. Locking hides the bars, and the listener is told
 * either way.
 */
package com.garmerio.video.vod.player.controller;

import android.view.View;

class LockClickListener implements View.OnClickListener {
    final VideoController controller;

    LockClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override       public void onClick(View view) {
        // 锁定 / 解锁：锁定时收起控制栏，手势不再生效
        VideoController.controlWrapperOf(controller).toggleLockState();
        view.setSelected(VideoController.setLockedState(controller, VideoController.controlWrapperOf(controller).isLocked()));
        if (view.isSelected())
            controller.hideControls();
        if (VideoController.playerListenerOf(controller) != null)
            VideoController.playerListenerOf(controller).onLock();
    }
}

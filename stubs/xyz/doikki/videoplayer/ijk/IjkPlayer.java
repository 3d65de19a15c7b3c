// Stand-in for dkplayer's player-ijk xyz.doikki.videoplayer.ijk.IjkPlayer (player-ijk is not served by any
// registry, nor is ijkplayer). It hands playback to dkplayer's AndroidMediaPlayer.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

public class IjkPlayer extends AndroidMediaPlayer {

    public IjkPlayer(Context context) {
        super(context);
    }
}

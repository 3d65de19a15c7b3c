// Stand-in for the 阿里 (Aliyun player) kernel factory of dkplayer, obfuscated h.a.a.a.b_2 in the app (the Aliyun
// player is not served by any registry). It hands playback to dkplayer's AndroidMediaPlayer.
package xyz.doikki.videoplayer.ali;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

public class AliMediaPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {

    public static AliMediaPlayerFactory create() {
        return new AliMediaPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        return new AndroidMediaPlayer(context);
    }
}

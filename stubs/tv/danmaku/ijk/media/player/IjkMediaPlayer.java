// Stand-in for ijkplayer-java 0.8.8's tv.danmaku.ijk.media.player.IjkMediaPlayer (not served by any registry).
// Only loadLibrariesOnce is called. Its native libraries (ijkffmpeg, ijksdl, ijkplayer) are bionic builds that
// do not exist here, so this stand-in loads nothing: it only records the loader it was given.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    private static IjkLibLoader libLoader;

    private IjkMediaPlayer() {
    }

    public static void loadLibrariesOnce(IjkLibLoader loader) {
        synchronized (IjkMediaPlayer.class) {
            if (libLoader == null)
                libLoader = loader;
        }
    }
}

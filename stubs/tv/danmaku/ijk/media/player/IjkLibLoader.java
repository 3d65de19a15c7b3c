// Stand-in for ijkplayer-java 0.8.8's tv.danmaku.ijk.media.player.IjkLibLoader (not served by any registry).
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}

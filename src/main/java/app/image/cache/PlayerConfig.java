/*
 * Chooses and applies the playback engine, render view and scale type for VideoView instances. The
 * engine, render and controller-style indexes live in shared preferences under decoded keys.
 * loadPlayerPrefs writes defaults on first run and then reads those indexes into static fields,
 * which initGlobalConfig passes to VideoViewManager and applyPlayerSettings passes to one
 * VideoView. setupPlayer always installs a VideoDownloader-based factory with texture rendering
 * and the default scale. getOptionLabels supplies decoded option names for the settings lists, and
 * every public method runs the tamper and environment checks first.
 */
package app.image.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

import com.garmerio.video.application.MyApplication;
import com.garmerio.video.vod.player.controller.VideoDownloader;
import com.garmerio.video.vod.player.render.FallbackRenderViewFactory;
import com.garmerio.video.vod.player.render.SecondaryRenderViewFactory;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import xyz.doikki.videoplayer.ali.AliMediaPlayerFactory;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

/**
 * 播放器配置：引擎、渲染、缩放
 */
public class PlayerConfig {
    /**
     * Source table for this class's decodeChars. Ranges are fixed per call site, and the
     * preference keys are read from the same ranges they were written with.
     */
    private static short[] encodedChars = new short[] { -25200, -25761, 24462, -31247, 16803, -32335, 29955, 29840,
            26472, -31439, 31111, 24024, 16848, 16451, 29944, 19781,
            -29679, 32243, 24651, 23293, -26991, -27483, 26917, 16982,
            -27747, -28247, 27689, 16976, 5631, 5601, 5626, 4016,
            4014, 4023, 4021, 9792, 9823, 9793, 8698, 8677,
            8697, 8702, 9841, 9838, 9845, 2498, 2525, 2500,
            2502, 3148, 3152, 3150, 4263, 4283, 4263, 4256,
            8488, 8500, 8495, 1770, 1782, 1775, 1773, 2280,
            2293, 2283, -31420, -28616, 4623, 4616, 4612, 4615,
            7217, 7231, 7222, 24258, 22508, 19299, 16695, -30016,
            20587, 7583, 7580, 7581, 19539, 30190, 2151, 2170,
            2157, 22951, 24602, -29532, -29865, 19230, 29347, 31765,
            32305, 20843, 26838, -25154, -25806, 27344, 24023, -21416,
            23994, 2005, 2012, 2004, 1296, 1300, 1297, 6842,
            6841, 6843, 542, 535, 56, 58, 6505, 6511,
            5369, 5368, 9781, 9782, 332, 334, 9580, 9576,
            4128, 4129, 3516, 6553, 6558, 6553, 6532, 6575,
            6550, 6553, 6558, 6553, 6531, 6552, 3136, 3164,
            3153, 3145, 3183, 3139, 3155, 3153, 3164, 3157,
            6177, 6178, 6179, 6167, 6187, 6183, 6188, 6189,
            6187, 4976, 4972, 4961, 4985, 4959, 4978, 4965,
            4974, 4964, 4965, 4978, 4428, 4432, 4445, 4421,
            4451, 4424, 4421, 4428, 4441};

    // Decodes the XOR-obfuscated characters in [start, end) with the given key
    private static String decodeChars(int start, int end, int key) {
        // Same XOR decoding as in AppUtils, but against this class's own table, so indexes and
        // keys are not interchangeable between the two classes.
        char[] chars = new char[end - start];
        for (int i = 0;; i++) {
            if (i >= end - start)
                return new String(chars);
            chars[i] = (char)(key ^ encodedChars[(start + i)]);
        }
    }

    /**
     * Style handed to every VideoDownloader the factories create. It starts at 1 and is then
     * overwritten from preferences, where a missing key reads as 0.
     */
    private static int controllerStyle = 1;
    /**
     * Current engine factory; setupPlayer, loadPlayerPrefs and applyPlayerSettings each replace
     * it.
     */
    private static PlayerFactory playerFactory;
    /**
     * Only loadPlayerPrefs sets this, so it stays null until that method has run; both methods
     * that use it call loadPlayerPrefs first.
     */
    private static RenderViewFactory renderFactory;
    /**
     * Stored engine index: 0, 1 and 2 select the Ijk, Exo and third-party factories, and any other
     * value selects Android MediaPlayer.
     */
    private static int playerTypeIndex = 0;
    /**
     * Stored scale-type value, passed unchanged to VideoView.setScreenScaleType.
     */
    private static int scaleType = 0;

    /**
     * 开始初始化配置播放器
     */
    public static void setupPlayer(VideoView videoView) {
        if (SecurityChecker.isTampered(MyApplication.getAppContext()))
            android.os.Process.killProcess(android.os.Process.myPid());
        EnvironmentChecker.check();
        // controllerStyle is read when each player is created, not when the factory is built, so a
        // later change to it affects new players.
        playerFactory = new PlayerFactory<VideoDownloader>() {
            @Override
            public VideoDownloader createPlayer(Context context) {
                return new VideoDownloader(context, controllerStyle);
            }
        };
        try {
            // Load failures are caught both per library and around the whole call, so setup
            // continues and the factories are installed even if native loading fails.
            IjkMediaPlayer.loadLibrariesOnce(new IjkLibLoader(){
                @Override
                public void loadLibrary(String libName) {
                    try {
                        System.loadLibrary(libName);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        videoView.setPlayerFactory(playerFactory);
        videoView.setRenderViewFactory(TextureRenderViewFactory.create());
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
    }

    /**
     * Label count by type: 0 gives seven, 1 gives eleven, 2 gives six, 3 gives four, 4 gives two,
     * 5 or 6 give twelve, and any other value gives an empty list. Types 0 to 4 share the final
     * add of lastLabel.
     */
    public static ArrayList<String> getOptionLabels(int type) {
        if (SecurityChecker.isTampered(MyApplication.getAppContext()))
            android.os.Process.killProcess(android.os.Process.myPid());
        EnvironmentChecker.check();
        String lastLabel;
        ArrayList<String> labels = new ArrayList<>();
        if (type == 0) {
            labels.add(decodeChars(0, 4, 3481));
            labels.add(decodeChars(4, 8, 4526));
            labels.add(decodeChars(8, 12, 4691));
            labels.add(decodeChars(12, 16, 9597));
            labels.add(decodeChars(16, 20, 1522));
            labels.add(decodeChars(20, 24, 7010));
            lastLabel = decodeChars(24, 28, 7790);
        } else if (type == 1) {
            labels.add(decodeChars(28, 31, 5583));
            labels.add(decodeChars(31, 35, 3968));
            labels.add(decodeChars(35, 38, 9841));
            labels.add(decodeChars(38, 42, 8651));
            labels.add(decodeChars(42, 45, 9792));
            labels.add(decodeChars(45, 49, 2547));
            labels.add(decodeChars(49, 52, 3198));
            labels.add(decodeChars(52, 56, 4245));
            labels.add(decodeChars(56, 59, 8474));
            labels.add(decodeChars(59, 63, 1752));
            lastLabel = decodeChars(63, 66, 2267);
        } else if (type == 2) {
            labels.add(decodeChars(66, 68, 7068));
            labels.add(decodeChars(68, 72, 4670));
            labels.add(decodeChars(72, 75, 7173));
            labels.add(decodeChars(75, 77, 1705));
            labels.add(decodeChars(77, 79, 6396));
            lastLabel = decodeChars(79, 81, 513);
        } else if (type == 3) {
            labels.add(decodeChars(81, 86, 7638));
            labels.add(decodeChars(86, 91, 2082));
            labels.add(decodeChars(91, 95, 6811));
            lastLabel = decodeChars(95, 99, 238);
        } else if (type == 4) {
            labels.add(decodeChars(99, 102, 4817));
            lastLabel = decodeChars(102, 105, 9659);
        } else {
            // This branch returns directly and skips the shared lastLabel add. The twelve labels
            // are added from label1, the last table range, back up to label12.
            String label12 = decodeChars(105, 108, 2020);
            String label11 = decodeChars(108, 111, 1313);
            String label10 = decodeChars(111, 114, 6795);
            String label9 = decodeChars(114, 116, 551);
            String label8 = decodeChars(116, 118, 15);
            String label7 = decodeChars(118, 120, 6495);
            String label6 = decodeChars(120, 122, 5325);
            String label5 = decodeChars(122, 124, 9734);
            String label4 = decodeChars(124, 126, 382);
            String label3 = decodeChars(126, 128, 9565);
            String label2 = decodeChars(128, 130, 4113);
            String label1 = decodeChars(130, 131, 3468);
            if ((type == 5) || (type == 6)) {
                labels.add(label1);
                labels.add(label2);
                labels.add(label3);
                labels.add(label4);
                labels.add(label5);
                labels.add(label6);
                labels.add(label7);
                labels.add(label8);
                labels.add(label9);
                labels.add(label10);
                labels.add(label11);
                labels.add(label12);
            }
            return labels;
        }
        labels.add( lastLabel);
        return labels;
    }


    /**
     * 初始化全局播放器配置
     */
    public static void initGlobalConfig(){
        if (SecurityChecker.isTampered(MyApplication.getAppContext()))
            android.os.Process.killProcess(android.os.Process.myPid());
        EnvironmentChecker.check();
        // Preferences are loaded first so that both factories are set before the global config is
        // built. The global scale type stays at the default and not the stored value.
        loadPlayerPrefs();
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setPlayerFactory(playerFactory).setRenderViewFactory(renderFactory).setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT).build());
    }


    private static void loadPlayerPrefs() {
        if (SecurityChecker.isTampered(MyApplication.getAppContext()))
            android.os.Process.killProcess(android.os.Process.myPid());
        EnvironmentChecker.check();
        SharedPreferences preferences = MyApplication.getPreferences();
        String initializedKey = decodeChars(131, 142, 6640);
        // On first run, when the flag is absent, one edit writes engine 0, style 1, render 0 and
        // scale 0 and sets the flag. The reads below then find these values because apply updates
        // the in-memory preferences at once.
        if (!preferences.getBoolean(initializedKey, false)) {
            String scaleTypeKey = decodeChars(142, 152, 3120);
            String controllerStyleKey = decodeChars(152, 161, 6216);
            String renderTypeKey = decodeChars(161, 172, 4864);
            String playerTypeKey = decodeChars(172, 181, 4412);
            MyApplication.getPreferences().edit().putInt(playerTypeKey, 0).putInt(controllerStyleKey, 1).putInt(renderTypeKey, 0).putInt(scaleTypeKey, 0).putBoolean(initializedKey, true).apply();
        }
        // Each key here must be decoded from the same range and key used in the write above, or
        // the read silently falls back to 0.
        playerTypeIndex = MyApplication.getPreferences().getInt(decodeChars(172, 181, 4412), 0);
        int renderTypeIndex = MyApplication.getPreferences().getInt(decodeChars(161, 172, 4864), 0);
        controllerStyle = MyApplication.getPreferences().getInt(decodeChars(152, 161, 6216), 0);
        scaleType = MyApplication.getPreferences().getInt(decodeChars(142, 152, 3120), 0);
        if (playerTypeIndex == 0) {
            playerFactory = IjkPlayerFactory.create();
        } else if (playerTypeIndex == 1) {
            playerFactory = ExoMediaPlayerFactory.create();
        } else if (playerTypeIndex == 2) {
            playerFactory = AliMediaPlayerFactory.create();
        } else {
            playerFactory = AndroidMediaPlayerFactory.create();
        }

        // Render index 0 selects texture rendering, 1 selects SecondaryRenderViewFactory, and any
        // other value selects FallbackRenderViewFactory.
        if (renderTypeIndex == 0) {
            renderFactory = TextureRenderViewFactory.create();
        } else if (renderTypeIndex == 1) {
            renderFactory = SecondaryRenderViewFactory.create();
        } else {
            renderFactory = FallbackRenderViewFactory.create();
        }
    }

    /**
     * Reloads preferences on every call. For engine 0 it replaces the plain Ijk factory with the
     * VideoDownloader factory and loads the native libraries, as setupPlayer does; other engines
     * keep the factory chosen from preferences. It then applies the stored render factory and
     * scale type to this view.
     */
    public static void applyPlayerSettings(VideoView videoView) {
        if (SecurityChecker.isTampered(MyApplication.getAppContext()))
            android.os.Process.killProcess(android.os.Process.myPid());
        EnvironmentChecker.check();
        loadPlayerPrefs();
        if (playerTypeIndex == 0) {
            playerFactory = new PlayerFactory<VideoDownloader>() {
                @Override
                public VideoDownloader createPlayer(Context context) {
                    return new VideoDownloader(context, controllerStyle);
                }
            };
            try {
                IjkMediaPlayer.loadLibrariesOnce(new IjkLibLoader() {
                    @Override
                    public void loadLibrary(String libName) {
                        try {
                            System.loadLibrary(libName);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        videoView.setPlayerFactory(playerFactory);
        videoView.setRenderViewFactory(renderFactory);
        videoView.setScreenScaleType(scaleType);
    }
}

package com.garmerio.video.vod.player.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.image.cache.q;
import app.vod.adapter.i;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.video.view.AlwaysMarqueeTextView;
import com.garmerio.video.view.MenuListView;
import com.garmerio.video.view.PlayerProgressBar;
import com.garmerio.video.vod.domain.VideoInfo;

import java.util.List;

import net.Loader;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public class VideoController extends BaseVideoController implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener {

    public interface PlayerListener {
        void onPrevious();
        void onPlay();
        void onPause();
        void onShare();
        void onBack();
        void onComplete();
        void onNext();
        void onLock();
        void onSpeedChanged(int i);
        void onEpisodeSelected(int i);
        void onSeekChanged(int i, int i2, int i3, int i4, int i5);
    }

    public static int defaultSpeedIndex = 2;
    public static int lastVolume = 0;
    public static int savedBrightness = 0;
    public static int savedEpisode = 0;
    public static int savedVolume = 0;
    public static int savedSpeed;
    public static int savedScale;
    private static short[] stringKeys;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView bufferText;
    private SeekBar seekBar;
    private MenuListView speedList;
    private MenuListView episodeList;
    private ImageView backIcon;
    private ImageView playIcon;
    private TextView speedText;
    private TextView episodeText;
    private ImageView lockIcon;
    public ImageView fullScreenIcon;
    private TextView timeText;
    private RelativeLayout topBar;
    private RelativeLayout bottomBar;
    private TextView titleText;
    private AlwaysMarqueeTextView marqueeTitle;
    private LinearLayout centerLayout;
    private LinearLayout speedMenuLayout;
    private LinearLayout episodeMenuLayout;
    private TextView positionText;
    private TextView durationText;
    private TextView totalTimeText;
    private ProgressBar loadingBar;
    private PlayerProgressBar progressBar;
    private Handler handler;
    private boolean isDragging;
    private boolean isMenuVisible;
    private boolean isSpeedMenuShowing;
    private boolean isEpisodeMenuShowing;
    private boolean isFullScreen;
    private boolean isLocked;
    private boolean isSeeking;
    private boolean isLoading;
    private GestureDetector gestureDetector;
    private boolean canChangePosition = true;
    private int dragMode = 0;
    private boolean enableGesture = true;
    private float gestureStartValue;
    private int startPosition;
    private PlayerListener playerListener;
    private AudioManager audioManager;
    private int gestureStep;
    private int gestureRange;
    private int speedIndex = 0;
    private boolean isDoubleTapToggle = false;
    private boolean enableInNormal = false;
    private boolean videoAdEnabled = true;
    private Context context = null;
    private int currentPlayState = 1;
    private boolean isPlayable = true;
    private int seekTarget = 0;
    private int currentEpisode = 0;
    private final Runnable hideControlsTask = new Runnable() {
        static {
            Loader.registerNativesForClass(3);
            native_special_clinit2();
        }

        private static native void native_special_clinit2();

        @Override
        public native void run();
    };
    private final Runnable progressTask = new Runnable() {
        static {
            Loader.registerNativesForClass(4);
            native_special_clinit2();
        }

        private static native void native_special_clinit2();

        @Override
        public native void run();
    };
    Runnable hideBarTask = new Runnable() {
        static {
            Loader.registerNativesForClass(5);
            native_special_clinit2();
        }

        private static native void native_special_clinit2();

        @Override
        public native void run();
    };
    private boolean isHiding = false;
    private int retryCount = 0;
    private long lastTapTime = 0L;
    private List<VideoInfo> videoList = null;
    private boolean isPrepared = false;
    private boolean isFirstLaunch = true;
    private int selectedEpisodeIndex = 0;
    private String currentTitle = "";
    private int brightnessValue = 0;
    private int currentSpeedIndex = 0;
    private int pendingSeekPosition = 0;
    private SharedPreferences preferences;
    private i<String> pendingRequest;

    // Registers the native implementations of this class
    static {
        Loader.registerNativesForClass(14);
        native_special_clinit1();
    }

    private static native String $(int start, int end, int xorKey);

    public VideoController(Context context, SharedPreferences sp) {
        super(context);
        this.context = context;
        // Kill the process when the context check reports true
        if (app.image.security.SecurityChecker.isTampered(context))
        Process.killProcess(Process.myPid());
        app.image.security.EnvironmentChecker.check();
        this.preferences = sp;
        this.handler = new Handler(new Handler.Callback() {
            private static short[] stringKeys;

            static {
                Loader.registerNativesForClass(8);
                native_special_clinit1();
            }

            private static native String $(int start, int end, int xorKey);

            private static native void native_special_clinit1();

            @Override
            @SuppressLint("SetTextI18n")
            public native boolean handleMessage(Message msg);
        });
        savedVolume = preferences.getInt($(0, 10, 1133), 0);
        savedEpisode = preferences.getInt($(10, 19, 8075), 0);
        savedBrightness = preferences.getInt($(19, 28, 4954), 0);
        q.b();
        handler.post(progressTask);
    }

    public VideoController(Context context, AttributeSet attrs) { super(context, attrs); }

    public VideoController(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    static native Runnable access$5300(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$5400(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$5500(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$5600(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$5700(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$5800(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$5900(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$6000(VideoController controller);

    static native SharedPreferences access$6100(VideoController controller);

    static native int access$6200(VideoController controller, int value);

    static native String access$6300(VideoController controller);

    static native i access$6400(VideoController controller);

    static native String access$6500(VideoController controller, String value);

    static native i access$6600(VideoController controller, i value);

    static native int access$6700(VideoController controller);

    static native PlayerProgressBar access$6800(VideoController controller);

    static native int access$6900(VideoController controller, int value);

    static native Handler access$7000(VideoController controller);

    static native int access$7100(VideoController controller);

    static native LinearLayout access$7200(VideoController controller);

    static native int access$7300(VideoController controller, int value);

    static native TextView access$7400(VideoController controller);

    static native int access$7500(VideoController controller);

    static native int access$7600(VideoController controller, int value);

    static native AlwaysMarqueeTextView access$7700(VideoController controller);

    private native void P0();

    static native void access$7800(VideoController controller);

    static native LinearLayout access$7900(VideoController controller);

    private native void R0(List list, AdapterView parent, View view, int position, long id);

    static native RelativeLayout access$8000(VideoController controller);

    static native boolean access$8100(VideoController controller);

    private native void T0(AdapterView parent, View view, int position, long id);

    static native boolean access$8200(VideoController controller, boolean value);

    static native void access$8300(VideoController controller, int msec, int speedIndex);

    static native TextView access$8400(VideoController controller);

    static native RelativeLayout access$8500(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$8600(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$8700(VideoController controller);

    static native ImageView access$8800(VideoController controller);

    static native ImageView access$8900(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$9000(VideoController controller);

    private native void c1(int msec, int speedIndex);

    static native xyz.doikki.videoplayer.controller.a_2 access$9100(VideoController controller);

    static native TextView access$9200(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$9300(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$9400(VideoController controller);

    static native boolean access$9500(VideoController controller, boolean value);

    static native LinearLayout access$9600(VideoController controller);

    private native void i1();

    static native boolean access$9700(VideoController controller, boolean value);

    static native MenuListView access$9800(VideoController controller);

    static native Context access$9900(VideoController controller);

    static native int access$10000(VideoController controller, int value);

    static native List access$10100(VideoController controller);

    private static native void native_special_clinit1();

    static native MenuListView access$10200(VideoController controller);

    static native boolean access$10300(VideoController controller, boolean value);

    static native xyz.doikki.videoplayer.controller.a_2 access$10400(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$10500(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$10600(VideoController controller);

    private native void setSpeed(float newSpeed);

    static native TextView access$10700(VideoController controller);

    static native int access$10800(VideoController controller);

    static native int access$10900(VideoController controller);

    static native PlayerListener access$11000(VideoController controller);

    static native void access$11100(VideoController controller, float newSpeed);

    static native xyz.doikki.videoplayer.controller.a_2 access$11200(VideoController controller);

    static native TextView access$11300(VideoController controller);

    public native void N0();

    public native void O0();

    protected native boolean Q0();

    public native void S0(List list, AdapterView parent, View view, int position, long id);

    public native void U0(AdapterView parent, View view, int position, long id);

    public native void V0();

    @SuppressLint("CommitPrefEdits")
    public native void W0(List<VideoInfo> list);

    public native void X0();

    public native boolean Y0(KeyEvent event);

    public native void Z0();

    public native void a1();

    public native void b1(int speedIndex, int current, int total, int buffer, int progress);

    public native void d1(String url, int position);

    native void e1();

    protected native void f1(float distance);

    protected native void g1(float distance);

    @Override
    protected native int getLayoutId();

    protected native void h1(float distance);

    public native void j1(int value);

    public native void k1();

    @SuppressLint("SetTextI18n")
    protected native void l1(int speedIndex, int currentPosition, int bufferProgress);

    @Override
    public native boolean onDoubleTap(MotionEvent event);

    @Override
    public native boolean onDoubleTapEvent(MotionEvent event);

    @Override
    public native boolean onDown(MotionEvent event);

    @Override
    public native boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY);

    @Override
    public native void onLongPress(MotionEvent event);

    @Override
    public native boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY);

    @Override
    public native void onShowPress(MotionEvent event);

    @Override
    public native boolean onSingleTapConfirmed(MotionEvent event);

    @Override
    public native boolean onSingleTapUp(MotionEvent event);

    @Override
    public native boolean onTouch(View v, MotionEvent event);

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public native boolean onTouchEvent(MotionEvent event);

    @Override
    protected native void p();

    @Override
    public native boolean r();

    public native void setCanChangePosition(boolean canChangePosition);

    public native void setDoubleTapTogglePlayEnabled(boolean enabled);

    public native void setEnableInNormal(boolean enableInNormal);

    public native void setGestureEnabled(boolean enabled);

    public native void setListener(PlayerListener listener);

    @Override
    public native void setPlayState(int playState);

    @Override
    public native void setPlayerState(int playerState);

    public native void setvideoad(boolean videoad);

    @Override
    protected native void w(int state);
}

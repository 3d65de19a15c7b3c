/*
 * Control overlay for a doikki VideoView. initView binds the bars, seek bar, menus and gesture
 * hint. The handler runs a self-reposting progress task each second, uses message 1 for the clock
 * and message 2 to close the menu. Taps, scrolls and remote keys become play, seek, speed,
 * brightness and volume changes. The main menu picks a category, openSubMenu fills the sub-menu,
 * and applySubMenuItem applies the choice: scale, decode and core are saved in SharedPreferences,
 * while speed, episode and skip positions live in static fields.
 */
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

import app.image.cache.PlayerConfig;
import app.vod.adapter.ControllerMenuAdapter;
import app.vod.adapter.SimpleMenuAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.video.view.AlwaysMarqueeTextView;
import com.garmerio.video.view.MenuListView;
import com.garmerio.video.view.PlayerProgressBar;
import com.garmerio.video.vod.domain.VideoInfo;
import com.qsyy.vip.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;


import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class VideoController extends BaseVideoController implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener {

    /**
     * Events reported to the hosting screen. onSeekChanged receives the speed index, the
     * skip-intro and skip-outro seconds parsed from option lists 5 and 6, and their row positions.
     */
    public interface PlayerListener {
        void onPrevious();
        void onPlay();
        void onPause();
        void onShare();
        void onBack();
        void onComplete();
        void onNext();
        void onLock();
        void onSpeedChanged(int speedIndex);
        void onEpisodeSelected(int index);
        void onSeekChanged(int speedIndex, int jumpStart, int jumpEnd, int jumpStartPos, int jumpEndPos);
    }

    /**
     * Row in option list 1. onPlayStateChanged re-applies speed only when this differs from 2, so
     * row 2 is taken as the player's starting speed.
     */
    public static int defaultSpeedIndex = 2;
    /**
     * Static, so the value outlives a controller instance. openSubMenu uses this field and the
     * other selection fields to open the sub-menu on the current choice.
     */
    public static int playingEpisode = 0;
    public static int playerCore = 0;
    public static int decodeType = 0;
    public static int scaleType = 0;
    public static int savedSpeed;
    public static int savedScale;
    private static short[] stringKeys;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView bufferText;
    private SeekBar seekBar;
    private MenuListView menuList;
    private MenuListView subMenuList;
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
    private LinearLayout menuLayout;
    private LinearLayout subMenuLayout;
    private TextView positionText;
    private TextView durationText;
    private TextView slideText;
    private ProgressBar loadingBar;
    private PlayerProgressBar netSpeedBar;
    private Handler handler;
    private boolean isDragging;
    private boolean isMenuVisible;
    private boolean isMainMenuShowing;
    private boolean isSubMenuShowing;
    private boolean isFullScreen;
    private boolean isLocked;
    private boolean isSeeking;
    private boolean isLoading;
    private GestureDetector gestureDetector;
    private boolean canChangePosition = true;
    private int dragMode = 0;
    private boolean enableGesture = true;
    private float gestureStartBrightness;
    private int gestureStartVolume;
    private PlayerListener playerListener;
    private AudioManager audioManager;
    /**
     * Rows in option lists 5 and 6. In progressTask, a skipEndIndex of 0 turns the outro check
     * off.
     */
    public static int skipStartIndex;
    public static int skipEndIndex;
    private int menuIndex = 0;
    private boolean isDoubleTapToggle = false;
    private boolean enableInNormal = false;
    private boolean videoAdEnabled = true;
    private Context context = null;
    private int currentPlayState = 1;
    private boolean isPlayable = true;
    /**
     * Millisecond target worked out during a horizontal drag; onTouchEvent seeks to it only on
     * ACTION_UP.
     */
    private int seekTarget = 0;
    private int currentEpisode = 0;
    /**
     * Posted 5 seconds after showControls; each show removes and reposts it, so the delay
     * restarts.
     */
    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            // 一段时间无操作后收起控制栏
            hideControls();
        }
    };
    /**
     * Started by the main constructor and reposted every second until stopUpdates clears the
     * handler. While dragging, it skips the bar update so the user's thumb position is not
     * overwritten.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mControlWrapper != null && !isDragging) {
                int duration = (int) mControlWrapper.getDuration();
                int position = (int) mControlWrapper.getCurrentPosition();
                // A duration of 0 or below leaves the bar and labels untouched. The bar's max is
                // the duration, so progress is simply the position in ms.
                if (duration > 0) {
                    seekBar.setMax(duration);
                    seekBar.setProgress(position);
                    // Converts the buffered percentage into bar units. For example, 600000 ms at
                    // 25 percent gives 150000.
                    seekBar.setSecondaryProgress(duration * mControlWrapper.getBufferedPercentage() / 100);
                    positionText.setText(PlayerUtils.stringForTime(position));
                    durationText.setText(PlayerUtils.stringForTime(duration));
                    // 跳过片尾：到了片尾位置就当作播完
                    if (skipEndIndex > 0 && mControlWrapper.isPlaying()
                            && position >= duration - Integer.parseInt(PlayerConfig.getOptionLabels(6).get(skipEndIndex)) * 1000) {
                        // Reached once the position enters the outro window; for example, a label
                        // of 30 on a 600000 ms video triggers from 570000 ms. Pausing makes
                        // isPlaying false, so the check fires once rather than every second.
                        mControlWrapper.pause();
                        if (playerListener != null)
                            playerListener.onComplete();
                    }
                }
                // Percentage followed by a one-char suffix rebuilt by $.
                bufferText.setText(mControlWrapper.getBufferedPercentage() + $(29, 30, 6230));
                netSpeedBar.setProgress((int) mControlWrapper.getTcpSpeed());
            }
            // The clock is refreshed on every tick, and the task keeps reposting even while
            // mControlWrapper is null.
            handler.sendEmptyMessage(1);
            handler.postDelayed(this, 1000);
        }
    };
    Runnable hideBarTask = new Runnable() {
        @Override
        public void run() {
            // 收起手势提示框
            centerLayout.setVisibility(GONE);
        }
    };
    private boolean isHiding = false;
    private int retryCount = 0;
    private long lastTapTime = 0L;
    private List<VideoInfo> videoList = null;
    private boolean isPrepared = false;
    private boolean isFirstScroll = true;
    private int selectedEpisodeIndex = 0;
    private String currentTitle = "";
    private int brightnessValue = 0;
    private int currentSpeedIndex = 0;
    private int pendingSeekPosition = 0;
    private SharedPreferences preferences;
    private ControllerMenuAdapter<String> subMenuAdapter;

    static {
        initStringKeys();
    }

    /**
     * XORs each stringKeys entry in [start, end) with xorKey. The ranges used below split the
     * table into preference keys and short display suffixes.
     */
    private static String $(int start, int end, int xorKey) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (stringKeys[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    /**
     * Only this constructor creates the handler, reads preferences and starts progressTask. The
     * two AttributeSet constructors leave handler and preferences null.
     */
    public VideoController(Context context, SharedPreferences sp) {
        super(context);
        this.context = context;
        // Kill the process when the context check reports true
        if (app.image.security.SecurityChecker.isTampered(context))
        Process.killProcess(Process.myPid());
        app.image.security.EnvironmentChecker.check();
        this.preferences = sp;
        // Handler(Callback) binds to the calling thread's Looper, so this controller has to be
        // built on a thread that has one; the callback touches views, so that is normally the main
        // thread.
        this.handler = new Handler(new Handler.Callback() {
            // The callback has its own key table and $, independent of the outer ones.
            private static short[] stringKeys;

            static {
                initStringKeys();
            }

            private static String $(int start, int end, int xorKey) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (stringKeys[start + i] ^ xorKey);
                }
                return new String(chars);
            }

            private static void initStringKeys() {
                stringKeys = new short[] { 2875, 2875, 2889, 2846, 2846 };
            }

            @Override
            @SuppressLint("SetTextI18n")
            public boolean handleMessage(Message msg) {
                // The date pattern passed to SimpleDateFormat is rebuilt by $.
                if (msg.what == 1) {
                    // 时钟
                    timeText.setText(new SimpleDateFormat($(0, 5, 2931), Locale.getDefault()).format(new Date()));
                } else if (msg.what == 2) {
                    // 菜单无操作自动收起
                    closeMenu();
                }
                // Returning true marks every message as handled, including what codes other than 1
                // and 2.
                return true;
            }
        });
        // Reads the same three keys applySubMenuItem writes, so a saved scale, decode and core
        // choice is restored; each defaults to 0.
        scaleType = preferences.getInt($(0, 10, 1133), 0);
        decodeType = preferences.getInt($(10, 19, 8075), 0);
        playerCore = preferences.getInt($(19, 28, 4954), 0);
        // Runs before progressTask is posted, because that task reads option list 6.
        PlayerConfig.initGlobalConfig();
        handler.post(progressTask);
    }

    public VideoController(Context context, AttributeSet attrs) { super(context, attrs); }

    public VideoController(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /**
     * Package-level accessors like this one let the listener classes read and write private
     * fields.
     */
    static Handler handlerOf(VideoController controller) { return controller.handler; }

    static TextView positionTextOf(VideoController controller) { return controller.positionText; }

    static AlwaysMarqueeTextView marqueeTitleOf(VideoController controller) { return controller.marqueeTitle; }

    /**
     * Clears all three menu flags together and cancels the pending message 2. requestFocus takes
     * key focus back from the menu lists.
     */
    private void closeMenu() {
        // 关闭菜单
        menuLayout.setVisibility(GONE);
        subMenuLayout.setVisibility(GONE);
        isMenuVisible = isMainMenuShowing = isSubMenuShowing = false;
        handler.removeMessages(2);
        requestFocus();
    }

    /**
     * menuIndex, set by openSubMenu, selects the category and position is the chosen row. Cases 0,
     * 3 and 4 close the menu and return; the other cases reach the closeMenu at the end.
     */
    private void applySubMenuItem(List list, AdapterView parent, View view, int position, long id) {
        // 子菜单选中：立即生效并记住
        switch (menuIndex) {
            case 0:
                closeMenu();
                // Keeps the current title, switches playingEpisode to the row, then asks the
                // listener to play that row.
                setTitleAndEpisode(currentTitle, position);
                if (playerListener != null)
                    playerListener.onEpisodeSelected(position);
                return;
            case 1:
                // msec -1 means no seek, so only the speed changes.
                seekAndSetSpeed(-1, position);
                if (playerListener != null)
                    playerListener.onSpeedChanged(position);
                break;
            case 2:
                // Saved under the same key the constructor reads back.
                scaleType = position;
                mControlWrapper.setScreenScaleType(position);
                preferences.edit().putInt($(0, 10, 1133), position).apply();
                break;
            case 3:
            case 4:
                // 内核、解码方式：写入设置，重新播放当前这一集
                if (menuIndex == 3)
                    preferences.edit().putInt($(19, 28, 4954), playerCore = position).apply();
                else
                    preferences.edit().putInt($(10, 19, 8075), decodeType = position).apply();
                // Inside putInt, each assignment updates the static field and the stored value in
                // one step. The listener is then given playingEpisode, not the clicked row.
                closeMenu();
                if (playerListener != null)
                    playerListener.onEpisodeSelected(playingEpisode);
                return;
            case 5:
            case 6:
                // The listener gets seconds parsed from the row labels; for example, a chosen
                // label of 60 in list 5 gives jumpStart 60. Each label must parse as an int.
                if (menuIndex == 5)
                    skipStartIndex = position;
                else
                    skipEndIndex = position;
                if (playerListener != null)
                    playerListener.onSeekChanged(defaultSpeedIndex, Integer.parseInt(PlayerConfig.getOptionLabels(5).get(skipStartIndex)),
                            Integer.parseInt(PlayerConfig.getOptionLabels(6).get(skipEndIndex)), skipStartIndex, skipEndIndex);
                break;
        }
        closeMenu();
    }

    /**
     * Category 0 lists videoList through an episode adapter. Any other category lists option list
     * number position.
     */
    private void openSubMenu(AdapterView parent, View view, int position, long id) {
        // 主菜单选中：打开对应的子菜单
        menuIndex = position;
        if (position == 0) {
            subMenuList.setAdapter(new ControllerMenuAdapter<VideoInfo>(context, videoList, 0));
        } else {
            subMenuAdapter = new ControllerMenuAdapter<String>(context, PlayerConfig.getOptionLabels(position), position);
            subMenuList.setAdapter(subMenuAdapter);
        }
        // Maps each category to its current choice; for example, category 1 opens on
        // defaultSpeedIndex. Categories above 6 open on row 0.
        int[] checked = { playingEpisode, defaultSpeedIndex, scaleType, playerCore, decodeType, skipStartIndex, skipEndIndex };
        subMenuLayout.setVisibility(VISIBLE);
        isSubMenuShowing = true;
        subMenuList.setSelectionAndOffset(position < checked.length ? checked[position] : 0, 0);
        subMenuList.requestFocus();
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 15000);
    }

    static boolean setDragging(VideoController controller, boolean value) { return controller.isDragging = value; }

    static void seekAndSetSpeed(VideoController controller, int msec, int speedIndex) { controller.seekAndSetSpeed(msec, speedIndex); }

    static ControlWrapper controlWrapperOf(VideoController controller) { return controller.mControlWrapper; }

    /**
     * A negative argument means "leave unchanged": (-1, 3) only changes speed, and (5000, -1) only
     * seeks. Nothing happens before a ControlWrapper is attached.
     */
    private void seekAndSetSpeed(int msec, int speedIndex) {
        // 跳转（msec >= 0）和/或 倍速（speedIndex >= 0）
        if (mControlWrapper == null)
            return;
        if (msec >= 0)
            mControlWrapper.seekTo(msec);
        if (speedIndex >= 0) {
            defaultSpeedIndex = speedIndex;
            // Option list 1 labels must parse as floats.
            setSpeed(Float.parseFloat(PlayerConfig.getOptionLabels(1).get(speedIndex)));
        }
    }

    static boolean setLockedState(VideoController controller, boolean value) { return controller.isLocked = value; }

    /**
     * The speed label gets a one-char suffix. The episode title is shown only when playingEpisode
     * is inside videoList; otherwise the old text stays.
     */
    private void updateSpeedAndEpisodeText() {
        // 刷新倍速、剧集显示
        speedText.setText(PlayerConfig.getOptionLabels(1).get(defaultSpeedIndex) + $(28, 29, -17523));
        if (videoList != null && playingEpisode < videoList.size())
            episodeText.setText(videoList.get(playingEpisode).title);
    }

    static MenuListView menuListOf(VideoController controller) { return controller.menuList; }

    private static void initStringKeys() {
        stringKeys = new short[] { 1053, 1025, 1036, 1044, 1074, 1054, 1038, 1036, 1025, 1032, 8162, 8161, 8160, 8148, 8168, 8164, 8175, 8174, 8168, 4906, 4918, 4923, 4899, 4869, 4910, 4899, 4906, 4927, -17451, 6259, -1177 };
    }

    static MenuListView subMenuListOf(VideoController controller) { return controller.subMenuList; }

    /**
     * Needs a non-null mControlWrapper; its only caller, seekAndSetSpeed, checks that first.
     */
    private void setSpeed(float newSpeed) {
        mControlWrapper.setSpeed(newSpeed);
        updateSpeedAndEpisodeText();
    }

    static PlayerListener playerListenerOf(VideoController controller) { return controller.playerListener; }

    /**
     * Rebuilds the main adapter from option list 0 on each open, returns focus to the last
     * category via menuIndex, and starts the 15 second close timer.
     */
    public void openMenu() {
        // 打开播放菜单
        menuList.setAdapter(new SimpleMenuAdapter<String>(context, PlayerConfig.getOptionLabels(0)));
        menuLayout.setVisibility(VISIBLE);
        subMenuLayout.setVisibility(GONE);
        isMenuVisible = isMainMenuShowing = true;
        isSubMenuShowing = false;
        menuList.setSelectionAndOffset(menuIndex, 0);
        menuList.requestFocus();
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 15000);
    }

    /**
     * Reads isPlaying after the toggle, so the listener hears the new state.
     */
    public void togglePlayPause() {
        // 播放 / 暂停
        mControlWrapper.togglePlay();
        if (playerListener != null) {
            if (mControlWrapper.isPlaying())
                playerListener.onPlay();
            else
                playerListener.onPause();
        }
        showControls();
    }

    /**
     * True only when a wrapper exists and the last state recorded by setPlayState is none of those
     * listed. Taps and gestures are ignored otherwise.
     */
    protected boolean isInPlaybackState() {
        return mControlWrapper != null
                && currentPlayState != VideoView.STATE_ERROR
                && currentPlayState != VideoView.STATE_IDLE
                && currentPlayState != VideoView.STATE_PREPARING
                && currentPlayState != VideoView.STATE_PREPARED
                && currentPlayState != VideoView.STATE_START_ABORT
                && currentPlayState != VideoView.STATE_PLAYBACK_COMPLETED;
    }

    public void onSubMenuItemClick(List list, AdapterView parent, View view, int position, long id) {
        applySubMenuItem(list, parent, view, position, id);
    }

    public void onMenuItemClick(AdapterView parent, View view, int position, long id) {
        openSubMenu(parent, view, position, id);
    }

    public void showControls() {
        // 显示控制栏，稍后自动收起
        new ControlsAnimator(topBar).fadeIn();
        new ControlsAnimator(bottomBar).fadeIn();
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
    }

    /**
     * subMenuList must already be bound by initView. The click and focus listeners both receive
     * the same list.
     */
    @SuppressLint("CommitPrefEdits")
    public void setEpisodeList(List<VideoInfo> list) {
        // 剧集列表
        videoList = list;
        subMenuList.setAdapter(new ControllerMenuAdapter<VideoInfo>(context, list, 0));
        subMenuList.setOnItemClickListener(new PlaylistClickListener(this, list));
        subMenuList.setOnItemSelectedListener(new EpisodeSelectListener(this, list));
    }

    /**
     * Clamped to the duration: at 595000 of 600000 ms it seeks to 600000.
     */
    public void fastForward() {
        // 快进
        seekAndSetSpeed((int) Math.min(mControlWrapper.getDuration(), mControlWrapper.getCurrentPosition() + 10000), -1);
        showControls();
    }

    /**
     * Only ACTION_DOWN is handled. While a menu is open, keys other than MENU restart the close
     * timer and return false, so the lists still get navigation keys.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // 遥控器按键
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;
        int keyCode = event.getKeyCode();
        if (isMenuVisible) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                closeMenu();
                return true;
            }
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 15000);
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                openMenu();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                togglePlayPause();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                rewind();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                fastForward();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                showControls();
                return true;
        }
        return false;
    }

    /**
     * Clamped at zero: from 4000 ms it seeks to 0.
     */
    public void rewind() {
        // 快退
        seekAndSetSpeed((int) Math.max(0, mControlWrapper.getCurrentPosition() - 10000), -1);
        showControls();
    }

    public void hideControls() {
        // 收起控制栏
        new ControlsAnimator(topBar).fadeOut();
        new ControlsAnimator(bottomBar).fadeOut();
    }

    /**
     * jumpStart and jumpEnd are not stored here; only the speed row and the two skip rows are
     * kept.
     */
    public void setPlaybackOptions(int speedIndex, int jumpStart, int jumpEnd, int jumpStartPos, int jumpEndPos) {
        // 播放记录里的倍速、跳过片头/片尾（秒与菜单位置）
        defaultSpeedIndex = speedIndex;
        skipStartIndex = jumpStartPos;
        skipEndIndex = jumpEndPos;
        updateSpeedAndEpisodeText();
    }

    public void setTitleAndEpisode(String title, int position) {
        // 当前影片与剧集
        currentTitle = title;
        playingEpisode = position;
        titleText.setText(title);
        updateSpeedAndEpisodeText();
    }

    /**
     * Resets the drag mode and hides the hint 1 second later; any earlier pending hide is removed
     * first.
     */
    void endGesture() {
        // 手势结束
        dragMode = 0;
        handler.removeCallbacks(hideBarTask);
        handler.postDelayed(hideBarTask, 1000);
    }

    /**
     * A full-width swipe moves 120000 ms. distance is down x minus current x, so dragging right
     * gives a negative value. Example: width 1920 and distance -960 adds 60000 to the current
     * position, then the result is clamped to [0, duration].
     */
    protected void slideToChangePosition(float distance) {
        // 横向滑动：调进度
        int duration = (int) mControlWrapper.getDuration();
        int current = (int) mControlWrapper.getCurrentPosition();
        int position = (int) (-distance / getMeasuredWidth() * 120000 + current);
        seekTarget = Math.max(0, Math.min(position, duration));
        showSlidePosition(seekTarget, current, duration);
    }

    /**
     * Half the view height covers the whole 0 to 1 range. distance is positive when the finger
     * moves up; for example, height 1000 and 250 up adds 0.5 to the starting brightness.
     */
    protected void slideToChangeBrightness(float distance) {
        // 左半边竖向滑动：调亮度
        if (mActivity == null)
            return;
        android.view.WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
        float brightness = Math.max(0f, Math.min(1f, distance * 2 / getMeasuredHeight() + gestureStartBrightness));
        attributes.screenBrightness = brightness;
        mActivity.getWindow().setAttributes(attributes);
        showGesturePercent(brightnessValue = (int) (brightness * 100));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_controller;
    }

    /**
     * Same scale multiplied by the max index. Example: max 15, start 5, 250 up on a height of 1000
     * gives 12.5, which is set as 12 and shown as 83 percent.
     */
    protected void slideToChangeVolume(float distance) {
        // 右半边竖向滑动：调音量
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float index = Math.max(0f, Math.min(max, gestureStartVolume + distance * 2 / getMeasuredHeight() * max));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) index, 0);
        showGesturePercent(max == 0 ? 0 : (int) (index / max * 100));
    }

    public void showGesturePercent(int value) {
        // 亮度 / 音量百分比
        centerLayout.setVisibility(VISIBLE);
        slideText.setText(value + $(29, 30, 6230));
    }

    /**
     * Removes progressTask, both hide tasks and all messages; nothing here posts progressTask
     * again.
     */
    public void stopUpdates() {
        // 停止刷新（页面退出时）
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("SetTextI18n")
    protected void showSlidePosition(int slidePosition, int currentPosition, int duration) {
        // 滑动调进度的提示
        centerLayout.setVisibility(VISIBLE);
        // Slid position and duration with a one-char separator from $.
        slideText.setText(PlayerUtils.stringForTime(slidePosition) + $(30, 31, -1208) + PlayerUtils.stringForTime(duration));
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Returns true even when disabled, so the double tap is always consumed.
        if (isDoubleTapToggle && !isLocked && isInPlaybackState())
            togglePlayPause();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    /**
     * Records the starting volume and brightness that the scroll methods add to. A negative
     * screenBrightness means the window follows the system setting, so 0.5 is used in that case.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        if (!isInPlaybackState() || !enableGesture)
            return true;
        gestureStartVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        gestureStartBrightness = mActivity == null ? 0.5f : mActivity.getWindow().getAttributes().screenBrightness;
        if (gestureStartBrightness < 0)
            gestureStartBrightness = 0.5f;
        isFirstScroll = true;
        dragMode = 0;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) { }

    /**
     * Works only in full screen unless enableInNormal is set. The first scroll picks the mode for
     * the whole gesture: 1 position, 2 brightness on the left half, 3 volume on the right half.
     * Each step uses the distance from the down event, not the last step.
     */
    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        if (downEvent == null || !isInPlaybackState() || !enableGesture || isLocked || !(enableInNormal || isFullScreen))
            return true;
        if (isFirstScroll) {
            // 第一次滑动决定调什么：横向进度，左半边亮度，右半边音量
            if (Math.abs(distanceX) >= Math.abs(distanceY))
                dragMode = canChangePosition ? 1 : 0;
            else
                dragMode = moveEvent.getX() > getMeasuredWidth() / 2f ? 3 : 2;
            isFirstScroll = false;
        }
        if (dragMode == 1)
            slideToChangePosition(downEvent.getX() - moveEvent.getX());
        else if (dragMode == 2)
            slideToChangeBrightness(downEvent.getY() - moveEvent.getY());
        else if (dragMode == 3)
            slideToChangeVolume(downEvent.getY() - moveEvent.getY());
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) { }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // 单击：显示 / 收起控制栏
        if (isInPlaybackState() && !isLocked) {
            // Alpha is checked too, since a bar can be visible while fully faded.
            if (topBar.getVisibility() == VISIBLE && topBar.getAlpha() > 0)
                hideControls();
            else
                showControls();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * ACTION_UP usually reaches this branch, because onSingleTapUp, onFling and onDoubleTapEvent
     * all return false. After a horizontal drag it commits seekTarget; CANCEL only ends the
     * gesture.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureDetector.onTouchEvent(event)) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (action == MotionEvent.ACTION_UP && dragMode == 1)
                    mControlWrapper.seekTo(seekTarget);
                endGesture();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar = findViewById(R.id.player_top_bar);
        bottomBar = findViewById(R.id.player_bottom_bar);
        backIcon = findViewById(R.id.player_back);
        titleText = findViewById(R.id.player_title);
        episodeText = findViewById(R.id.player_episode);
        speedText = findViewById(R.id.player_speed);
        timeText = findViewById(R.id.player_time);
        marqueeTitle = findViewById(R.id.player_marquee);
        playIcon = findViewById(R.id.player_play);
        positionText = findViewById(R.id.player_position);
        seekBar = findViewById(R.id.player_seek);
        durationText = findViewById(R.id.player_duration);
        lockIcon = findViewById(R.id.player_lock);
        fullScreenIcon = findViewById(R.id.player_full_screen);
        centerLayout = findViewById(R.id.player_center);
        slideText = findViewById(R.id.player_slide_text);
        loadingBar = findViewById(R.id.player_loading);
        netSpeedBar = findViewById(R.id.player_net_speed);
        bufferText = findViewById(R.id.player_buffer);
        menuLayout = findViewById(R.id.player_menu);
        menuList = findViewById(R.id.player_menu_list);
        subMenuLayout = findViewById(R.id.player_sub_menu);
        subMenuList = findViewById(R.id.player_sub_menu_list);
        // The detector receives this class for both the gesture and double-tap callbacks.
        gestureDetector = new GestureDetector(getContext(), this);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        setOnTouchListener(this);
        playIcon.setOnClickListener(new PlayClickListener(this));
        lockIcon.setOnClickListener(new LockClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // Clicking a main menu row opens its sub-menu; the focus listener stores the row and
        // restarts the close timer.
        menuList.setOnItemClickListener(new VideoItemClickListener(this));
        menuList.setOnItemSelectedListener(new SpeedSelectListener(this));
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerListener != null)
                    playerListener.onBack();
            }
        });
        fullScreenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
    }

    /**
     * With a menu open, Back closes it and is consumed.
     */
    @Override
    public boolean onBackPressed() {
        // 菜单打开时先关菜单
        if (isMenuVisible) {
            closeMenu();
            return true;
        }
        return super.onBackPressed();
    }

    public void setCanChangePosition(boolean canChangePosition) { this.canChangePosition = canChangePosition; }

    public void setDoubleTapTogglePlayEnabled(boolean enabled) { this.isDoubleTapToggle = enabled; }

    public void setEnableInNormal(boolean enableInNormal) { this.enableInNormal = enableInNormal; }

    public void setGestureEnabled(boolean enabled) { this.enableGesture = enabled; }

    public void setListener(PlayerListener listener) { this.playerListener = listener; }

    @Override
    public void setPlayState(int playState) {
        // Stored before the base class handles it, for isInPlaybackState.
        currentPlayState = playState;
        super.setPlayState(playState);
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        // Together with enableInNormal, this flag gates scroll gestures.
        isFullScreen = playerState == VideoView.PLAYER_FULL_SCREEN;
        fullScreenIcon.setSelected(isFullScreen);
    }

    public void setvideoad(boolean videoad) { this.videoAdEnabled = videoad; }

    @Override
    protected void onPlayStateChanged(int state) {
        super.onPlayStateChanged(state);
        // Loading, net speed and buffer widgets are shown only while preparing or buffering.
        isLoading = state == VideoView.STATE_PREPARING || state == VideoView.STATE_BUFFERING;
        loadingBar.setVisibility(isLoading ? VISIBLE : GONE);
        netSpeedBar.setVisibility(isLoading ? VISIBLE : GONE);
        bufferText.setVisibility(isLoading ? VISIBLE : GONE);
        playIcon.setImageResource(state == VideoView.STATE_PLAYING || state == VideoView.STATE_BUFFERED
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // On PREPARED the bars are shown, and a saved speed other than row 2 is applied to the
        // player.
        if (state == VideoView.STATE_PREPARED) {
            showControls();
            if (defaultSpeedIndex != 2)
                seekAndSetSpeed(-1, defaultSpeedIndex);
        } else if (state == VideoView.STATE_PLAYBACK_COMPLETED && playerListener != null)
            playerListener.onComplete();
    }
}

package com.garmerio.video.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

import com.qsyy.vip.R;
import com.umeng.analytics.MobclickAgent;

public class OtherActivity extends BaseActivity {
    private static short[] encoded = {866, 893, 872, 867, 850, 895, 868, 867, 874, 2764, 2771, 2758, 2765, 2812, 2758, 2757,
            2757, 2752, 2762, 2758, 2765, 2752, 2778, 7667, 7660, 7673, 7666, 7619, 7678, 7664, 7657, 7662, 9937, 9934,
            9947, 9936, 9953, 9932, 9943, 9936, 9945, 4493, 4498, 4487, 4492, 4541, 4487, 4484, 4484, 4481, 4491, 4487,
            4492, 4481, 4507, -23362, -23391, -23372, -23361, -23410, -23373, -23363, -23388, -23389, -17346, -17358,
            -17360, -17293, -17355, -17351, -17293, -17346, -17355, -17348, -17357, -17350, -17352, -17366, -17348,
            -17359, -17359, -17363, -17348, -17363, -17352, -17361, -22549, -22531, -22544, -22544, -22548, -22531,
            -22548, -22535, -22546, -22566, -22539, -22544, -22535, -22574, -22531, -22543, -22535, -9776, -9749, -9737,
            -9734, -9747, -9762, -9732, -9749, -9738, -9751, -9738, -9749, -9754, -32424, -32413, -32385, -32398,
            -32411, -32426, -32396, -32413, -32386, -32415, -32386, -32413, -32402};
    private String[] settingOptions;
    private String[] tvLiveServers;
    private TextView decodeText;
    private TextView definitionText;
    private TextView bgBlurText;
    private RelativeLayout decodeLayout;
    private RelativeLayout definitionLayout;
    private RelativeLayout bgBlurLayout;
    private ImageButton decodeLeftArrow, decodeRightArrow;
    private ImageButton definitionLeftArrow, definitionRightArrow;
    private ImageButton bgBlurLeftArrow, bgBlurRightArrow;
    private String initialBgBlur;

    // 将编码表中的一段按异或还原为字符串
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (i3 ^ encoded[i + i4]);
        }
        return new String(cArr);
    }

    private void loadSettings() {

        settingOptions = getResources().getStringArray(R.array.setting_turn_off);

        //TV直播播放源设置
        tvLiveServers = getResources().getStringArray(R.array.setting_tvlive_server);

        String decode = preferences.getString(decodeString(0, 9, 781), settingOptions[0]);

        String definition = preferences.getString(decodeString(9, 23, 2723), settingOptions[0]);

        String bgBlur = preferences.getString(decodeString(23, 32, 7580), settingOptions[1]);
        initialBgBlur = bgBlur;

        decodeText.setText(decode);
        definitionText.setText(definition);
        bgBlurText.setText(bgBlur);
    }

    protected void findViews() {
        decodeLayout = (RelativeLayout) findViewById(R.id.other_setting_content_decode);
        definitionLayout = (RelativeLayout) findViewById(R.id.other_setting_content_definition);
        bgBlurLayout = (RelativeLayout) findViewById(R.id.other_setting_bgblur_rl);

        decodeText = (TextView) findViewById(R.id.other_setting_content_decode_text);
        definitionText = (TextView) findViewById(R.id.other_setting_content_definition_text);
        bgBlurText = (TextView) findViewById(R.id.other_setting_bgblur_rl_text);

        decodeLeftArrow = (ImageButton) findViewById(R.id.other_setting_content_decode_left_arrows);
        decodeRightArrow = (ImageButton) findViewById(R.id.other_setting_content_decode_right_arrows);

        definitionLeftArrow = (ImageButton) findViewById(R.id.other_setting_content_definition_left_arrows);
        definitionRightArrow = (ImageButton) findViewById(R.id.other_setting_content_definition_right_arrows);

        bgBlurLeftArrow = (ImageButton) findViewById(R.id.other_setting_bgblur_rl_left_arrows);
        bgBlurRightArrow = (ImageButton) findViewById(R.id.other_setting_bgblur_rl_right_arrows);
    }

    protected void initViews() {
        findViews();
        setClickListeners();
    }

    protected void setClickListeners() {

        //硬解码的选择
        decodeLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textString = decodeText.getText().toString();
                int position = 0;
                for (int i = 0; i < settingOptions.length; i++) {
                    if (textString != null && textString.equals(settingOptions[i])) {
                        position = i;
                    }
                }
                decodeText.setText(position == 0 ? settingOptions[settingOptions.length - 1] : settingOptions[position - 1]);
            }
        });
        decodeRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textString = decodeText.getText().toString();
                int position = 0;
                for (int i = 0; i < settingOptions.length; i++) {
                    if (textString != null && textString.equals(settingOptions[i])) {
                        position = i;
                    }
                }
                decodeText.setText(position == settingOptions.length - 1 ? settingOptions[0] : settingOptions[position + 1]);

            }
        });

        //清晰度的选择
        definitionLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textString = definitionText.getText().toString();
                int position = 0;
                for (int i = 0; i < settingOptions.length; i++) {
                    if (textString != null && textString.equals(settingOptions[i])) {
                        position = i;
                    }
                }
                definitionText.setText(position == 0 ? settingOptions[settingOptions.length - 1] : settingOptions[position - 1]);
            }
        });
        definitionRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textString = definitionText.getText().toString();
                int position = 0;
                for (int i = 0; i < settingOptions.length; i++) {
                    if (textString != null && textString.equals(settingOptions[i])) {
                        position = i;
                    }
                }
                definitionText.setText(position == settingOptions.length - 1 ? settingOptions[0] : settingOptions[position + 1]);

            }
        });

        bgBlurLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textString = bgBlurText.getText().toString();
                int position = 0;
                for (int i = 0; i < settingOptions.length; i++) {
                    if (textString != null && textString.equals(settingOptions[i])) {
                        position = i;
                    }
                }
                bgBlurText.setText(position == 0 ? settingOptions[settingOptions.length - 1] : settingOptions[position - 1]);
            }
        });
        bgBlurRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textString = bgBlurText.getText().toString();
                int position = 0;
                for (int i = 0; i < settingOptions.length; i++) {
                    if (textString != null && textString.equals(settingOptions[i])) {
                        position = i;
                    }
                }
                bgBlurText.setText(position == settingOptions.length - 1 ? settingOptions[0] : settingOptions[position + 1]);
            }
        });

        /**
         * 硬解码的选项
         */
        decodeLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String textString = decodeText.getText().toString();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            int position = 0;
                            for (int i = 0; i < settingOptions.length; i++) {
                                if (textString != null && textString.equals(settingOptions[i])) {
                                    position = i;
                                }
                            }
                            decodeText.setText(position == settingOptions.length - 1 ? settingOptions[0] : settingOptions[position + 1]);
                            decodeRightArrow.setImageResource(R.drawable.select_right_arrows_f);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            int position1 = 0;
                            for (int i = 0; i < settingOptions.length; i++) {
                                if (textString != null && textString.equals(settingOptions[i])) {
                                    position1 = i;
                                }
                            }
                            decodeText.setText(position1 == 0 ? settingOptions[settingOptions.length - 1] : settingOptions[position1 - 1]);
                            decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
                            break;
                        default:
                            return false;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            decodeRightArrow.setImageResource(R.drawable.select_right_arrows_n);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
                            break;
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
                return false;
            }
        });


        /**
         * 清晰度
         */
        definitionLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String textString = definitionText.getText().toString();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            int position = 0;
                            for (int i = 0; i < settingOptions.length; i++) {
                                if (textString != null && textString.equals(settingOptions[i])) {
                                    position = i;
                                }
                            }
                            definitionText.setText(position == settingOptions.length - 1 ? settingOptions[0] : settingOptions[position + 1]);
                            definitionRightArrow.setImageResource(R.drawable.select_right_arrows_f);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            int position1 = 0;
                            for (int i = 0; i < settingOptions.length; i++) {
                                if (textString != null && textString.equals(settingOptions[i])) {
                                    position1 = i;
                                }
                            }
                            definitionText.setText(position1 == 0 ? settingOptions[settingOptions.length - 1] : settingOptions[position1 - 1]);
                            definitionLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
                            break;
                        default:
                            return false;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            definitionRightArrow.setImageResource(R.drawable.select_right_arrows_n);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            definitionLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
                            break;
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
                return false;
            }
        });

        bgBlurLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String textString = bgBlurText.getText().toString();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            int position = 0;
                            for (int i = 0; i < settingOptions.length; i++) {
                                if (textString != null && textString.equals(settingOptions[i])) {
                                    position = i;
                                }
                            }
                            bgBlurText.setText(position == settingOptions.length - 1 ? settingOptions[0] : settingOptions[position + 1]);
                            bgBlurRightArrow.setImageResource(R.drawable.select_right_arrows_f);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            int position1 = 0;
                            for (int i = 0; i < settingOptions.length; i++) {
                                if (textString != null && textString.equals(settingOptions[i])) {
                                    position1 = i;
                                }
                            }
                            bgBlurText.setText(position1 == 0 ? settingOptions[settingOptions.length - 1] : settingOptions[position1 - 1]);
                            bgBlurLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
                            break;
                        default:
                            return false;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            bgBlurRightArrow.setImageResource(R.drawable.select_right_arrows_n);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            bgBlurLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
                            break;
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_other);
        if (SecurityChecker.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (!EnvironmentChecker.isDebugged() && !EnvironmentChecker.isEmulator()
                && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isHooked()) {
            SecurityChecker.checkAppName(getString(R.string.app_name));
            EnvironmentChecker.check();
            findViewById(R.id.setting_other).setBackgroundResource(R.drawable.video_details_bg);
            initViews();
            loadSettings();
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void saveSetting(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    protected void onDestroy() {
        String bgTxt = bgBlurText.getText().toString();
        if (!initialBgBlur.equals(bgTxt)) {//不相等
            saveSetting(decodeString(55, 64, -23343), bgTxt);

            Intent intent = new Intent();
            intent.setAction(decodeString(64, 86, -17315));
            intent.putExtra(decodeString(86, 103, -22628), preferences.getString(decodeString(86, 103, -22628), null));
            sendBroadcast(intent);
        }
        super.onDestroy();
    }

    private void saveTexts() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(decodeString(32, 41, 9918), (String) decodeText.getText());
        editor.putString(decodeString(41, 55, 4578), (String) definitionText.getText());
        editor.commit();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            saveTexts();
            finish();
            return true;
        }
        super.onKeyUp(keyCode, event);
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd(decodeString(103, 116, -9825));
        MobclickAgent.onPause(this);
        if (SecurityChecker.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (!EnvironmentChecker.isDebugged() && !EnvironmentChecker.isEmulator()
                && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isHooked()) {
            SecurityChecker.checkAppName(getString(R.string.app_name));
            EnvironmentChecker.check();
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart(decodeString(116, 129, -32489));
        MobclickAgent.onResume(this);
        if (SecurityChecker.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (!EnvironmentChecker.isDebugged() && !EnvironmentChecker.isEmulator()
                && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isHooked()) {
            SecurityChecker.checkAppName(getString(R.string.app_name));
            EnvironmentChecker.check();
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

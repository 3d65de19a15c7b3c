/*
 * Shows four playback settings as text values that cycle through string arrays, moved by the arrow
 * buttons or by D-pad left/right on each row. onCreate runs environment checks, then binds views
 * and listeners, then loadSettings shows each value from a stored index. Releasing the back key
 * runs saveSettings, which maps each shown text back to an int and writes it. Preference keys,
 * comparison values and analytics page names are all built at run time by decode from a static
 * short table. onResume and onPause report page start and end to analytics and repeat the same
 * checks.
 */
package com.garmerio.video.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qsyy.vip.R;
import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;
import com.umeng.analytics.MobclickAgent;

public class SettingPlayActivity extends BaseActivity {
	/**
	 * Each setting row is a layout holding a value text and a left and right arrow button; the
	 * layouts take D-pad keys and the arrows take clicks.
	 */
	private RelativeLayout typeLayout;
	private RelativeLayout decodeLayout;
	private RelativeLayout playratioLayout;
	private RelativeLayout jumpLayout;
	private TextView typeText;
	private TextView decodeText;
	private TextView playratioText;
	private TextView jumpText;
	private ImageButton typeLeftArrow;
	private ImageButton typeRightArrow;
	private ImageButton decodeLeftArrow;
	private ImageButton decodeRightArrow;
	private ImageButton playratioLeftArrow;
	private ImageButton playratioRightArrow;
	private ImageButton jumpLeftArrow;
	private ImageButton jumpRightArrow;

	// 各设置项的可选值
	private String[] playratioOptions;
	/**
	 * Filled in loadSettings and read by every listener only when an event fires, so binding
	 * listeners before these are loaded is harmless.
	 */
	private String[] decodeOptions;
	private String[] typeOptions;
	private String[] definitionOptions;
	private String[] jumpOptions;

	/**
	 * Finishes without calling saveSettings; saving happens only in onKeyUp.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before the checks, but views are found and filled only on the
		// branch where every check returns false.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_play);

		// If the tamper check returns true the process is killed at once, before the environment
		// checks below run.
		if (SecurityChecker.isTampered(SettingPlayActivity.this))
            Process.killProcess(Process.myPid());

        // The four checks are ORed, so any one returning true kills the process and the views are
        // never bound.
        if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isRooted()
                || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());

        } else {
            SecurityChecker.checkAppName(getString(R.string.app_name));
            EnvironmentChecker.check();

            View view = findViewById(R.id.setting_play);
            view.setBackgroundResource(R.drawable.video_details_bg);
            // Must run before loadSettings, which writes into the TextViews that bindViews looks
            // up; reversed, those fields would still be null.
            initViews();
            loadSettings();
        }
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only back-key release is handled here; other keys fall through to the superclass, and
		// this method then returns false whatever the superclass returned.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				// Saving before finish stores the values shown on screen at the moment the key is
				// released.
				saveSettings();
				finish();
				return true;
			}
		}
		}
		// Back-key releases return above, so they never reach the superclass, which keeps the
		// default back handling out of this path.
		super.onKeyUp(keyCode, event);
		return false;
	}

	// 加载设置选项的值
	private void loadSettings() {
		// The definition array is loaded with the others, but only the type, decode, ratio and
		// jump arrays are shown on this screen.
		typeOptions = getResources().getStringArray(R.array.play_setting_type);
		decodeOptions = getResources().getStringArray(R.array.play_setting_decode);
        playratioOptions = getResources().getStringArray(R.array.play_setting_playratio);
        definitionOptions = getResources().getStringArray(R.array.play_setting_definition);
		jumpOptions = getResources().getStringArray(R.array.play_setting_jump);

        // Each stored int is used directly as an array index, with 0 as the default when no value
        // is stored yet, so a fresh install shows the first option of every array. The four keys
        // come from separate slices of the table.
        int typeIndex = preferences.getInt(decode(0,9,3180), 0);
		int decodeIndex = preferences.getInt(decode(9,18,9662), 0);
		int ratioIndex = preferences.getInt(decode(18,28,9665), 0);
		int jumpIndex = preferences.getInt(decode(28,39,9629),0);

		// A stored index that is out of range for its array throws ArrayIndexOutOfBoundsException
		// here.
		typeText.setText(typeOptions[typeIndex]);
		decodeText.setText(decodeOptions[decodeIndex]);
		playratioText.setText(playratioOptions[ratioIndex]);
		jumpText.setText(jumpOptions[jumpIndex]);
	}

	/**
	 * 保存设置
	 */
	private void saveSettings() {
		// 保存设置
		SharedPreferences.Editor editor = preferences.edit();

		// The type row maps four decoded strings to the ints 3, 0, 1 and 2 in that order. If the
		// text matches none of them, no value is written for this key and the previous one stays.
		String sTypeText = (String) typeText.getText();
		if (decode(39,43,318).equals(sTypeText)) {
			editor.putInt(decode(43,52,5643), 3);
		} else if (decode(52,57,8170).equals((String) typeText.getText())) {
            editor.putInt(decode(43,52,5643), 0);
        } else if (decode(57,62,5664).equals((String) typeText.getText())) {
            editor.putInt(decode(43,52,5643), 1);
        } else if (decode(62,66,705).equals((String) typeText.getText())) {
            editor.putInt(decode(43,52,5643), 2);
        }

		String sDecodeText = (String) decodeText.getText();
		// This row has two outcomes: a match stores 0, and any other text, including an unexpected
		// one, stores 1.
		if (decode(66,69,3854).equals(sDecodeText)) {
			editor.putInt(decode(69,78,8351), 0);
		} else {
			editor.putInt(decode(69,78,8351), 1);
		}

		String sPlayratioText = (String) playratioText.getText();
		// Six decoded strings map to the ints 0 through 5. If nothing matches, the key keeps its
		// earlier value.
		if (decode(78,80,7017).equals(sPlayratioText)) {
			editor.putInt(decode(80,90,413), 0);
		} else if (decode(90,94,5458).equals((String) playratioText.getText())) {
		    editor.putInt(decode(80,90,413), 1);
        } else if (decode(94,97,4449).equals((String) playratioText.getText())) {
            editor.putInt(decode(80,90,413), 2);
        } else if (decode(97,99,2070).equals((String) playratioText.getText())) {
            editor.putInt(decode(80,90,413), 3);
        } else if (decode(99,101,9740).equals((String) playratioText.getText())) {
            editor.putInt(decode(80,90,413), 4);
        } else if (decode(101,103,4011).equals((String) playratioText.getText())) {
            editor.putInt(decode(80,90,413), 5);
        }

		String sJumpText = (String) jumpText.getText();
		// Same two-way mapping as the decode row: 0 for a match, 1 otherwise.
		if (decode(103,110,1194).equals(sJumpText)) {
			editor.putInt(decode(110,121,2640), 0);
		} else {
			editor.putInt(decode(110,121,2640), 1);
		}
		editor.putBoolean("init_finish", true);// 四项已存，播放器首次初始化不再覆盖

		// apply commits to memory at once and writes to disk in the background, so finish() right
		// after it does not drop the values.
		editor.apply();
	}

	/**
	 * Empty, and called first by initViews before any view is looked up.
	 */
	protected void setupHook() {
	}

	/**
	 * Only looks up views. Text values are filled later by loadSettings, and listeners are
	 * attached by bindListeners.
	 */
	protected void bindViews() {
		decodeLayout = (RelativeLayout) findViewById(R.id.play_setting_content_decode);
		playratioLayout = (RelativeLayout) findViewById(R.id.play_setting_content_playratio);
		jumpLayout = (RelativeLayout) findViewById(R.id.play_setting_content_jump);
		typeLayout = (RelativeLayout) findViewById(R.id.play_setting_content_type);
		decodeText = (TextView) findViewById(R.id.play_setting_content_decode_text);
		jumpText = (TextView) findViewById(R.id.play_setting_content_jump_text);
		playratioText = (TextView) findViewById(R.id.play_setting_content_playratio_text);
		typeText = (TextView) findViewById(R.id.play_setting_content_type_text);
		decodeLeftArrow = (ImageButton) findViewById(R.id.play_setting_content_decode_left_arrows);
		decodeRightArrow = (ImageButton) findViewById(R.id.play_setting_content_decode_right_arrows);
		playratioLeftArrow = (ImageButton) findViewById(R.id.play_setting_content_playratio_left_arrows);
		playratioRightArrow = (ImageButton) findViewById(R.id.play_setting_content_playratio_right_arrows);
		jumpLeftArrow = (ImageButton) findViewById(R.id.play_setting_content_jump_left_arrows);
		jumpRightArrow = (ImageButton) findViewById(R.id.play_setting_content_jump_right_arrows);
		typeLeftArrow = (ImageButton) findViewById(R.id.play_setting_content_type_left_arrows);
		typeRightArrow = (ImageButton) findViewById(R.id.play_setting_content_type_right_arrows);
	}

	protected void bindListeners() {
		// Each click handler runs the same lookup. It finds the position of the current text in
		// its array (the last match wins if there are duplicates), then steps one place and wraps
		// around.
		typeLeftArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
						// If the text matches no option, index stays 0. A left step then shows the
						// last option, and a right step shows option 1.
						int index = 0;
						String playerText = (String) typeText.getText();
						for (int i = 0; i < typeOptions.length; i++) {
								if (playerText != null
										&& playerText.equals(typeOptions[i])) {
									index = i;
								}
							}
						// Wraps around. With four options, left from index 0 shows index 3, and
						// otherwise shows index - 1.
						if (index == 0) {
								typeText.setText(typeOptions[typeOptions.length - 1]);
							} else {
								typeText.setText(typeOptions[index - 1]);
							}
					}
		});

		typeRightArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
						int index = 0;
						String playerText = (String) typeText.getText();
						for (int i = 0; i < typeOptions.length; i++) {
								if (playerText != null
										&& playerText.equals(typeOptions[i])) {
									index = i;
								}
							}
						// Wraps the other way. With four options, right from index 3 shows index
						// 0, and from 1 shows 2.
						if (index == typeOptions.length - 1) {
								typeText.setText(typeOptions[0]);
							} else {
								typeText.setText(typeOptions[index + 1]);
							}
					}
		});

		decodeLeftArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					int index = 0;
					String decodeText_string = (String) decodeText.getText();
					for (int i = 0; i < decodeOptions.length; i++) {
						if (decodeText_string != null
								&& decodeText_string.equals(decodeOptions[i])) {
							index = i;
						}
					}
	
					// The same left step with wrap-around, applied to the decode row.
					if (index == 0) {
						decodeText.setText(decodeOptions[decodeOptions.length - 1]);
					} else {
						decodeText.setText(decodeOptions[index - 1]);
					}
			}
		});

		decodeRightArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					int index = 0;
					String decodeText_string = (String) decodeText.getText();
					for (int i = 0; i < decodeOptions.length; i++) {
						if (decodeText_string != null
								&& decodeText_string.equals(decodeOptions[i])) {
							index = i;
						}
					}
	
					// The same right step with wrap-around, applied to the decode row.
					if (index == decodeOptions.length - 1) {
						decodeText.setText(decodeOptions[0]);
					} else {
						decodeText.setText(decodeOptions[index + 1]);
					}
			}
		});

		playratioLeftArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

					int index = 0;
					String playratioText_string = (String) playratioText.getText();
					for (int i = 0; i < playratioOptions.length; i++) {
						if (playratioText_string != null
								&& playratioText_string.equals(playratioOptions[i])) {
							index = i;
						}
					}
	
					// The same left step with wrap-around, applied to the ratio row.
					if (index == 0) {
						playratioText.setText(playratioOptions[playratioOptions.length - 1]);
					} else {
						playratioText.setText(playratioOptions[index - 1]);
					}
			}
		});

		playratioRightArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

					int index = 0;
					String playratioText_string = (String) playratioText.getText();
					for (int i = 0; i < playratioOptions.length; i++) {
						if (playratioText_string != null
								&& playratioText_string.equals(playratioOptions[i])) {
							index = i;
						}
					}
	
					// The same right step with wrap-around, applied to the ratio row.
					if (index == playratioOptions.length - 1) {
						playratioText.setText(playratioOptions[0]);
					} else {
						playratioText.setText(playratioOptions[index + 1]);
					}
			}
		});

		jumpLeftArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
                int index = 0;
                String jumpText_string = (String) jumpText.getText();
                for (int i = 0; i < jumpOptions.length; i++) {
                    if (jumpText_string != null && jumpText_string.equals(jumpOptions[i])) {
                        index = i;
                    }
                }

                // The same left step with wrap-around, applied to the jump row.
                if (index == 0) {
                    jumpText.setText(jumpOptions[jumpOptions.length - 1]);
                } else {
                    jumpText.setText(jumpOptions[index - 1]);
                }
			}
		});

		jumpRightArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
                int index = 0;
                String jumpText_string = (String) jumpText.getText();
                for (int i = 0; i < jumpOptions.length; i++) {
                    if (jumpText_string != null && jumpText_string.equals(jumpOptions[i])) {
                        index = i;
                    }
                }

                // The same right step with wrap-around, applied to the jump row.
                if (index == jumpOptions.length - 1) {
                    jumpText.setText(jumpOptions[0]);
                } else {
                    jumpText.setText(jumpOptions[index + 1]);
                }
			}
		});
		
		// Each row's key listener changes the value on key down and swaps the arrow image to its
		// pressed version. On key up it restores the normal image, so a held key repeats the step
		// while the arrow stays highlighted.
		typeLayout.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				
				int index = 0;
				// The text is read on every event, before the action is checked, so each key-down
				// steps from whatever value is currently shown.
				String typeText_string = (String) typeText.getText();
				
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT: {
						for (int i = 0; i < typeOptions.length; i++) {
							if (typeText_string != null
									&& typeText_string.equals(typeOptions[i])) {
								index = i;
							}
						}

						if (index == 0) {
							typeText.setText(typeOptions[typeOptions.length - 1]);
						} else {
							typeText.setText(typeOptions[index - 1]);
						}
						// The pressed image stays until the matching DPAD_LEFT key-up sets the
						// normal image again.
						typeLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
					}
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT: {
						for (int i = 0; i < typeOptions.length; i++) {
							if (typeText_string != null
									&& typeText_string.equals(typeOptions[i])) {
								index = i;
							}
						}

						if (index == typeOptions.length - 1) {
							typeText.setText(typeOptions[0]);
						} else {
							typeText.setText(typeOptions[index + 1]);
						}
						typeRightArrow.setImageResource(R.drawable.select_right_arrows_f);
					}
						break;
					default:
						break;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT: {
						typeLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
					}
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT: {
						typeRightArrow.setImageResource(R.drawable.select_right_arrows_n);
					}
						break;
					default:
						break;
					}
				}
				// Returning false leaves the event unconsumed, so the framework's default key
				// handling still runs after the value changes.
				return false;
			}
		});

		// Same down/up handling as the type row, applied to the decode value and its arrows.
		decodeLayout.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				
				int index = 0;
				String decodeText_string = (String) decodeText.getText();
				
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT: {
						for (int i = 0; i < decodeOptions.length; i++) {
							if (decodeText_string != null
									&& decodeText_string.equals(decodeOptions[i])) {
								index = i;
							}
						}

						if (index == 0) {
							decodeText.setText(decodeOptions[decodeOptions.length - 1]);
						} else {
							decodeText.setText(decodeOptions[index - 1]);
						}
						decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
					}
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT: {
						for (int i = 0; i < decodeOptions.length; i++) {
							if (decodeText_string != null
									&& decodeText_string.equals(decodeOptions[i])) {
								index = i;
							}
						}

						if (index == decodeOptions.length - 1) {
							decodeText.setText(decodeOptions[0]);
						} else {
							decodeText.setText(decodeOptions[index + 1]);
						}
						decodeRightArrow.setImageResource(R.drawable.select_right_arrows_f);
					}
						break;
					default:
						break;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT: {
						decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
					}
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT: {
						decodeRightArrow.setImageResource(R.drawable.select_right_arrows_n);
					}
						break;
					default:
						break;
					}
				}
				return false;
			}
		});

		// Same down/up handling as the type row, applied to the ratio value and its arrows.
		playratioLayout.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				
				int index = 0;
				String playratioText_string = (String) playratioText.getText();
				
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT: {
						for (int i = 0; i < playratioOptions.length; i++) {
							if (playratioText_string != null
									&& playratioText_string.equals(playratioOptions[i])) {
								index = i;
							}
						}

						if (index == 0) {
							playratioText.setText(playratioOptions[playratioOptions.length - 1]);
						} else {
							playratioText.setText(playratioOptions[index - 1]);
						}
						playratioLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
					}
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT: {
						for (int i = 0; i < playratioOptions.length; i++) {
							if (playratioText_string != null
									&& playratioText_string.equals(playratioOptions[i])) {
								index = i;
							}
						}

						if (index == playratioOptions.length - 1) {
							playratioText.setText(playratioOptions[0]);
						} else {
							playratioText.setText(playratioOptions[index + 1]);
						}
						playratioRightArrow.setImageResource(R.drawable.select_right_arrows_f);
					}
						break;
					default:
						break;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT: {
						playratioLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
					}
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT: {
						playratioRightArrow.setImageResource(R.drawable.select_right_arrows_n);
					}
						break;
					default:
						break;
					}
				}
				return false;
			}
		});


		// Same down/up handling as the type row, applied to the jump value and its arrows.
		jumpLayout.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				
				int index = 0;
				String jumpText_string = (String) jumpText.getText();
				
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT: {
						for (int i = 0; i < jumpOptions.length; i++) {
							if (jumpText_string != null
									&& jumpText_string.equals(
									jumpOptions[i])) {
								index = i;
							}
						}

						if (index == 0) {
							jumpText.setText(
									jumpOptions[jumpOptions.length - 1]);
						} else {
							jumpText.setText(jumpOptions[index - 1]);
						}
						jumpLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
					}
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT: {
						for (int i = 0; i < jumpOptions.length; i++) {
							if (jumpText_string != null
									&& jumpText_string.equals(
									jumpOptions[i])) {
								index = i;
							}
						}

						if (index == jumpOptions.length - 1) {
							jumpText.setText(jumpOptions[0]);
						} else {
							jumpText.setText(jumpOptions[index + 1]);
						}
						jumpRightArrow.setImageResource(R.drawable.select_right_arrows_f);
					}
						break;
					default:
						break;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT: {
						jumpLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
					}
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT: {
						jumpRightArrow.setImageResource(R.drawable.select_right_arrows_n);
					}
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
	}

	protected void initViews() {
		// Order: the hook, then view lookup, then listeners. The listeners touch the arrow and
		// layout fields, so bindViews has to come before bindListeners.
		setupHook();
		bindViews();
		bindListeners();
	}

    /**
     * Read only through decode. Each call turns one contiguous slice into a string with its own
     * key, and the slices used in this activity sit back to back from index 0 to 159.
     */
    private static short[] encodedStrings = { 3100, 3072, 3085, 3093, 3123, 3096, 3093, 3100, 3081,
            9687, 9684, 9685, 9697, 9693, 9681, 9690, 9691, 9693, 9649, 9645, 9632, 9656, 9630,
            9650, 9634, 9632, 9645, 9636, 9709, 9713, 9724, 9700, 9666, 9711, 9720, 9715, 9721,
            9720, 9711, 23223, 21101, 21153, 29729, 5755, 5735, 5738, 5746, 5716, 5759, 5746, 5755,
            5742, 8099, 8096, 8097, 20079, 30674, 5733, 5752, 5743, 18341, 32280, -27394, -27891,
            21316, 27385, -32671, -30995, 30479, 8438, 8437, 8436, 8384, 8444, 8432, 8443, 8442,
            8444, -31311, -28467, 493, 497, 508, 484, 450, 494, 510, 508, 497, 504, 5475, 5476,
            5480, 5483, 4437, 4443, 4434, 20605, 22867, 30099, 32711, -30870, 24001, 1278, 1231,
            1234, 1246, 1247, 1240, 1231, 2592, 2620, 2609, 2601, 2575, 2594, 2613, 2622, 2612,
            2613, 2594, -8051, -8005, -8022, -8022, -8009, -8016, -8007, -8050, -8014, -8001,
            -8025, -8033, -8003, -8022, -8009, -8024, -8009, -8022, -8025, -30365, -30379, -30396,
            -30396, -30375, -30370, -30377, -30368, -30372, -30383, -30391, -30351, -30381, -30396,
            -30375, -30394, -30375, -30396, -30391
    };

    /**
     * The second argument is an exclusive end index, not a length. For example, decode(78,80,k)
     * reads entries 78 and 79 and returns a two-character string.
     */
    private static String decode(int offset, int length, int key) {
        char[] chars = new char[length - offset];
        for (int i = 0; i < (length - offset); ++i) {
            // The short is sign-extended to int, XORed with the key, and narrowed to char, which
            // keeps the low 16 bits. This is why negative table entries and negative keys still
            // produce ordinary chars.
            chars[i] = (char) ((int) encodedStrings[(offset + i)] ^ key);
        }
        return new String(chars);
    }

	@Override
	protected void onPause() {
		super.onPause();

		// The page end is reported before the analytics pause call, in the reverse order of
		// onResume.
		MobclickAgent.onPageEnd(decode(121, 140, -7970));
		MobclickAgent.onPause(this);

		// The same kill-on-detection sequence as onCreate, run again each time the activity
		// pauses.
		if (SecurityChecker.isTampered(SettingPlayActivity.this))
            Process.killProcess(Process.myPid());

        if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isRooted()
                || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());

        } else {
            SecurityChecker.checkAppName(getString(R.string.app_name));
            EnvironmentChecker.check();
        }
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The page name is decoded from its own table slice, separate from the slice used for the
		// page-end call in onPause.
		MobclickAgent.onPageStart(decode(140, 159, -30416)); // 统计页面
		MobclickAgent.onResume(this);

		// The same checks run on every resume, so they apply again each time the screen comes back
		// to the foreground.
		if (SecurityChecker.isTampered(SettingPlayActivity.this))
            Process.killProcess(Process.myPid());

        if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isRooted()
                || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());

        } else {
            SecurityChecker.checkAppName(getString(R.string.app_name));
            EnvironmentChecker.check();
        }
	}

}

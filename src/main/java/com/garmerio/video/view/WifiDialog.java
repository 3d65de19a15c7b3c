package com.garmerio.video.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qsyy.vip.R;

public class WifiDialog extends Dialog {

    public WifiDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        //先设置弹出动画
        getWindow().setWindowAnimations(R.style.DialogAnim);
        //设置点击dialog外部可以取消Dialog显示
        this.setCanceledOnTouchOutside(true);

        super.show();
    }

    public static class Builder {
        private Context context;
        private static short[] encodedStrings = {199, 202, 210, 196, 222, 223, 244, 194, 197, 205, 199, 202, 223, 206, 217};
        private String positiveText, negativeText;
        private View contentView;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        private static String decode(int fromIndex, int endIndex, int key) {
            char[] chars = new char[endIndex - fromIndex];
            for (int i = 0; i < endIndex - fromIndex; i++) {
                chars[i] = (char) (encodedStrings[fromIndex + i] ^ key);
            }
            return new String(chars);
        }

        public Builder(Context context) {
            this.context = context;
        }

        public WifiDialog create() {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(decode(0, 15, 171));
            // instantiate the dialog with the custom Theme
            final WifiDialog dialog = new WifiDialog(this.context, R.style.WiFiDialog);
            final View layout = inflater.inflate(R.layout.wifi_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.wifi_dialog_bt1)).setText(positiveText);
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.wifi_dialog_bt1))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.wifi_dialog_bt1).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.wifi_dialog_bt2)).setText(negativeText);
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.wifi_dialog_bt2))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.wifi_dialog_bt2).setVisibility(View.GONE);
            }
            // set the content view
            if (contentView != null) {
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.wifi_dialog_content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.wifi_dialog_content)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

    }
}

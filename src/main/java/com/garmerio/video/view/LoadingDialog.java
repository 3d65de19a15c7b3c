package com.garmerio.video.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * 加载中提示框
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        messageView = new TextView(context);
        messageView.setPadding(40, 40, 40, 40);
        setContentView(messageView);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }
}

/*
 * Binds paid-plan entries to RecyclerView rows showing a title, a message line and a price, and
 * reports taps through the listener passed in. The constructor runs the security checks before
 * storing the activity, list and listener. onCreateViewHolder inflates a row and lets its holder
 * look up the four views once. onBindViewHolder then fills them from the entry at that position,
 * building the message with a format pattern produced by decodeString.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qsyy.vip.R;
import com.garmerio.video.domain.VipMsgBean;

import java.util.List;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

public class VipMsgAdapter extends RecyclerView.Adapter<VipMsgAdapter.VipViewHolder> {
    private Activity activity;
    private List<VipMsgBean> vipList;
    private OnVipClickListener listener;

    /**
     * Static, so it is shared by every instance; decodeString reads slices of it.
     */
    private static short[] encodedChars = new short[]{904, 899, 927, 971};

    /**
     * Returns end - start characters, each being the table entry at start + i XOR-ed with key. It
     * needs 0 <= start <= end <= table length, or the array access throws.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public VipMsgAdapter(Activity activity, List<VipMsgBean> vipList, OnVipClickListener listener) {
        SecurityChecker.checkAppName(activity.getString(R.string.app_name));
        if (SecurityChecker.isTampered(activity)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        EnvironmentChecker.check();

        this.vipList = vipList;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list; a null one throws here.
        return vipList.size();
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(VipViewHolder holder, @SuppressLint("RecyclerView") int position) {

        holder.titleText.setText(vipList.get(position).getGname());
        // The ternary covers the whole concatenation. An obtain of 9999 shows only
        // tv_title_name_20. Otherwise the text is tv_title_name_209, then gmoney divided by obtain
        // formatted with the pattern decoded from all four table entries, then tv_title_name_210.
        holder.messageText.setText(vipList.get(position).getObtain() == 9999
                ? activity.getString(R.string.tv_title_name_20)
                : activity.getString(R.string.tv_title_name_209)
                + String.format(decodeString(0, 4, 941),
                vipList.get(position).getGmoney() / vipList.get(position).getObtain())
                + activity.getString(R.string.tv_title_name_210));
        // A gmoney of 0 shows tv_title_name_214. Otherwise, for example, 30 shows "30" followed by
        // tv_title_name_210.
        holder.priceText.setText(vipList.get(position).getGmoney() == 0 ? activity.getString(R.string.tv_title_name_214)
                : vipList.get(position).getGmoney() + activity.getString(R.string.tv_title_name_210));
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time, which goes stale if items move
                // without this row being rebound.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public VipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.vip_adapter, parent, false);
        return new VipViewHolder(view);
    }

    static class VipViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView priceText;
        TextView titleText;
        TextView messageText;

        VipViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.vip_root);
            priceText = itemView.findViewById(R.id.vip_tv_price);
            titleText = itemView.findViewById(R.id.vip_tv_title);
            messageText = itemView.findViewById(R.id.vip_tv_message);
        }
    }

    public interface OnVipClickListener {
        void onItemClick(int position);
    }
}

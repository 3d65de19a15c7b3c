/*
 * Backs a list menu of player controller options, with one row per item. The type given at
 * construction decides how each item becomes text and which static VideoController value marks the
 * current choice. Rows are reused through a MenuHolder stored as the view's tag. Each bound row is
 * painted white first, then recolored with text_focus when its position equals that current value.
 */
package app.vod.adapter;

import android.content.Context;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

import com.qsyy.vip.R;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.player.controller.VideoController;

import java.util.List;

public class ControllerMenuAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> items;
    /**
     * Menu kind: 0 expects VideoInfo items shown by title, and 1 to 6 each pick a VideoController
     * index for the checked row. Any other value leaves checked at 0, so row 0 is highlighted.
     */
    private int type;

    public ControllerMenuAdapter(Context context, List<T> items, int type) {
        // If SecurityChecker reports tampering, the process kills itself before any field is
        // assigned; EnvironmentChecker.check() then runs on every construction.
        if (SecurityChecker.isTampered(context))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mv_controler_menu_item, parent, false);
            holder = new MenuHolder();
            holder.textView = convertView.findViewById(R.id.tv_menu_item);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }

        if (type == 0) {
            // Type 0 casts each item to VideoInfo, so an item of another class throws
            // ClassCastException here; concatenating with the empty string turns a null title into
            // the text "null".
            holder.textView.setText("" + ((VideoInfo) items.get(position)).title);
        } else {
            holder.textView.setText("" + items.get(position));
        }

        // Reset to white on every bind because a recycled row may still carry the highlight color
        // from the position it showed before.
        holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        int checked = 0;
        switch (type) {
            case 0:
                checked = VideoController.playingEpisode;
                break;
            case 1:
                checked = VideoController.defaultSpeedIndex;
                break;
            case 2:
                checked = VideoController.scaleType;
                break;
            case 3:
                checked = VideoController.playerCore;
                break;
            case 4:
                checked = VideoController.decodeType;
                break;
            case 5:
                checked = VideoController.skipStartIndex;
                break;
            case 6:
                checked = VideoController.skipEndIndex;
                break;
        }
        // Example: with type 1 and VideoController.defaultSpeedIndex equal to 2, only the third
        // row gets the text_focus color.
        if (checked == position) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_focus));
        }
        convertView.setBackgroundResource(android.R.color.transparent);
        return convertView;
    }

    static class MenuHolder {
        TextView textView;
    }
}

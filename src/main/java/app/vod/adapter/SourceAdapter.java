/*
 * Shows the available video sources as a RecyclerView row of titles and tracks one selected entry,
 * drawn on bg_selected with black text while the others get hot_text_view with white text.
 * setVideos supplies the list and the initial selection. A click repaints the old and new selected
 * views directly, without a rebind, and reports the position to the ItemActionListener, which also
 * receives focus events. setListener must run before any click or focus event, because both
 * handlers call the listener field directly.
 */
package app.vod.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

import com.qsyy.vip.R;
import com.garmerio.video.vod.domain.VideoList;

import java.util.List;

public class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.SourceHolder> {

    /**
     * Index of the selected source, which stays -1 until setVideos assigns it.
     */
    private int selectedIndex = -1;
    /**
     * The TextView last bound or clicked as selected, kept so the next click can restore its
     * unselected look without a rebind.
     */
    private TextView selectedView = null;
    private Activity activity;
    private List<VideoList> videos;
    private ItemActionListener listener;

    public SourceAdapter(Activity activity) {
        if (SecurityChecker.isTampered(activity))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        this.activity = activity;
    }

    @Override
    public SourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.source_adapter, parent, false);
        return new SourceHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setVideos(List<VideoList> videos, int clickPosition) {
        this.videos = videos;
        // Falls back to 0 when clickPosition is past the end: with 3 sources, 5 selects index 0
        // while 2 selects index 2. A negative clickPosition passes the check and leaves no row
        // selected, and videos must be non-null.
        if (videos.size() > clickPosition)
            selectedIndex = clickPosition;
        else
            selectedIndex = 0;
        notifyDataSetChanged();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(SourceHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.titleView.setText(videos.get(position).getShow());
        if (selectedIndex == position) {
            holder.titleView.setBackgroundResource(R.drawable.bg_selected);
            holder.titleView.setTextColor(Color.BLACK);
            selectedView = holder.titleView;
        } else {
            holder.titleView.setBackgroundResource(R.drawable.hot_text_view);
            holder.titleView.setTextColor(Color.WHITE);
        }
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a different, previously selected view is reverted to white text on
                // hot_text_view; the clicked view is painted selected just after.
                if (selectedView != null && selectedIndex != position) {
                    selectedView.setBackgroundResource(R.drawable.hot_text_view);
                    selectedView.setTextColor(Color.WHITE);
                }
                holder.titleView.setBackgroundResource(R.drawable.bg_selected);
                holder.titleView.setTextColor(Color.BLACK);
                // The listener is called before selectedView and selectedIndex change, so during
                // onItemClick they still describe the previous selection.
                listener.onItemClick(position);
                selectedView = holder.titleView;
                selectedIndex = position;
            }
        });


        // Focus is watched on the whole item view, while clicks go to the title view.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocused) {
                if (hasFocused)
                    listener.onItemFocus(position);
            }
        });
    }


    static class SourceHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public SourceHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_text);
        }
    }
}

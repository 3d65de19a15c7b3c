/*
 * Shows hot search keywords as RecyclerView rows, each a TextView with the same background
 * drawable, and forwards taps to an ItemActionListener by position. setListener must be called
 * before the first tap, since the click handler calls the listener field directly.
 */
package app.vod.adapter;

import android.app.Activity;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

import com.qsyy.vip.R;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HotSearchHolder> {

    private List<String> keywords;
    private Activity activity;
    private ItemActionListener listener;

    public HotSearchAdapter(Activity activity, List<String> keywords) {

        if (SecurityChecker.isTampered(activity)) Process.killProcess(Process.myPid());
        EnvironmentChecker.check();

        this.keywords = keywords;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null keyword list counts as empty, so no rows are created or bound.
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public void onBindViewHolder(HotSearchHolder holder, int position) {
        holder.titleView.setText(keywords.get(position));
        holder.titleView.setBackground(activity.getResources().getDrawable(R.drawable.hot_text_view));
        // A new click listener is attached on every bind and captures the bind-time position, so
        // the listener receives that index rather than a later one.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public HotSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.hotsearch_adapter, parent, false);
        return new HotSearchHolder(view);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Inner holder that finds the title TextView once, when onCreateViewHolder builds the row.
     */
    class HotSearchHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HotSearchHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.home_title_text);
        }
    }
}

/*
 * Lists subtitle entries as text rows in a RecyclerView. Each tap goes, with the tapped TextView
 * and its position, to the SubTitleClickListener given at construction. selectedPos records the
 * position of the most recent tap.
 */
package app.vod.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class SubTitleAdapter extends RecyclerView.Adapter<SubTitleAdapter.SubTitleHolder> {

    private Context context;
    private List<String> items;
    private SubTitleClickListener listener;
    /**
     * Starts at 0 and changes only when a row is clicked.
     */
    private int selectedPos;

    public SubTitleAdapter(Context context, List<String> items, SubTitleClickListener listener) {
        if (SecurityChecker.isTampered(context))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // items must be non-null, as size() is called on it without a guard.
        return items.size();
    }

    @Override
    public void onBindViewHolder(SubTitleHolder holder, @SuppressLint("RecyclerView") int position) {

        // A new click listener is set on every bind and captures the bind-time position. On a
        // click it updates selectedPos first, then passes the view and position on.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = position;
                listener.onItemClick(holder.titleView, position);
            }
        });

        holder.titleView.setText(items.get(position));
    }

    @Override
    public SubTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_screen_sub_title, parent, false);
        return new SubTitleHolder(view);
    }


    static class SubTitleHolder extends RecyclerView.ViewHolder {


        private TextView titleView;

        SubTitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.video_scree_item_title);
        }
    }

    /**
     * Receives the tapped TextView itself as well as its index, so the caller can work on that
     * view directly.
     */
    public interface SubTitleClickListener {

        void onItemClick(TextView v, int position);

    }
}

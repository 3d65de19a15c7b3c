/*
 * Shows video categories as a RecyclerView row of names and reports focus and click events by
 * position to the VodTypeListener given at construction. updateTypes swaps in a new category list
 * together with a selected index and a focus flag. When that flag is false, each bind asks the row
 * at selectedIndex to take focus and clears focus from the others.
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
import com.garmerio.video.vod.domain.VodTypeBean;

import java.util.ArrayList;

public class VodTypeAdapter extends RecyclerView.Adapter<VodTypeAdapter.TypeHolder> {


    private VodTypeListener listener;
    private Context context;
    private ArrayList<VodTypeBean> types;
    /**
     * Starts true, so binds move no focus until updateTypes passes false.
     */
    private boolean focusDisabled = true;
    private int selectedIndex = 0;

    public VodTypeAdapter(Context context, VodTypeListener listener) {
        if (SecurityChecker.isTampered(context))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Before the first updateTypes the list is null, which counts as zero rows.
        return types == null ? 0 : types.size();
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.titleView.setText(types.get(position).getName());
        // Example: after updateTypes(list, 2, false), the row bound at position 2 requests focus
        // and every other bound row clears it; with true, binding leaves focus alone.
        if (!focusDisabled) {
            if (position == selectedIndex) {
                holder.itemView.requestFocus();
            } else {
                holder.itemView.clearFocus();
            }
        }
        // The focus callback captures the bind-time position, whereas the click handler in
        // TypeHolder reads the position when the click happens.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocused) {
                if (hasFocused)
                    listener.onTypeFocus(position);
            }
        });
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_title_item, parent, false);
        return new TypeHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateTypes(ArrayList<VodTypeBean> types, int selectedIndex, boolean isFocusDisabled) {
        this.types = types;
        this.selectedIndex = selectedIndex;
        focusDisabled = isFocusDisabled;
        notifyDataSetChanged();
    }


    class TypeHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TypeHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.home_title);
            // Set once per holder rather than on each bind, so a reused holder keeps the same
            // listener across positions.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the
                    // holder is no longer bound to an item, and that value is passed to
                    // onTypeClick as is.
                    listener.onTypeClick(getBindingAdapterPosition());
                }
            });
        }
    }

    public interface VodTypeListener {
        void onTypeFocus(int position);

        void onTypeClick(int position);
    }
}

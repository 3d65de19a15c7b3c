/*
 * Fills a list of recommended videos with a poster and title for each, loading posters through a
 * caller-supplied ImageLoader with shared display options, and outlines the row at selectedPos.
 * setSelected moves the highlight, sets loadEnabled and redraws every row. While loadEnabled is
 * true, each bind reloads poster and title. While it is false, a row is refreshed only when its
 * holder last showed a different VodDataInfo, so the highlight can move without reloading
 * unchanged rows.
 */
package app.vod.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.qsyy.vip.R;
import com.garmerio.video.vod.domain.VodDataInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    /**
     * -1 matches no position, so no row is highlighted until setSelected gives a real index.
     */
    private int selectedPos = -1;
    private boolean loadEnabled = false;
    private boolean pendingLoad = false;
    private final Context context;
    private final List<VodDataInfo> videos;
    /**
     * Set to the holder of the row bound in the latest getView call, and reassigned on every call.
     */
    private RecommendHolder holder;

    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;

    public RecommendAdapter(Context context, ArrayList<VodDataInfo> videos, ImageLoader imageLoader) {
        if (SecurityChecker.isTampered(context))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        this.context = context;
        this.videos = videos;
        this.imageLoader = imageLoader;
        loadEnabled = true;
        // Built once and shared by all rows: the default film image stands in while loading, for
        // an empty URI and on failure. Images are cached in memory and on disk, scaled exactly,
        // decoded as RGB_565 and faded in over 300 ms.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_film_img)
                .showImageForEmptyUri(R.drawable.default_film_img)
                .showImageOnFail(R.drawable.default_film_img)
                .resetViewBeforeLoading(true).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }


    /**
     * Takes the new selected position and load mode together, then calls notifyDataSetChanged so
     * every visible row is rebound with both.
     */
    public void setSelected(int pos, boolean loadEnabled) {
        selectedPos = pos;
        this.loadEnabled = loadEnabled;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();

    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mv_video_details_recommend_item, parent, false);
            holder = new RecommendHolder();
            holder.poster = convertView.findViewById(R.id.details_recommend_poster);
            holder.nameView = convertView.findViewById(R.id.details_recommend_name);
            convertView.setTag(holder);
        } else {
            holder = (RecommendHolder) convertView.getTag();
        }

        VodDataInfo vi = videos.get(position);
        // Compares by reference. A new holder starts with a null item, so its first bind always
        // counts as pending.
        pendingLoad = holder.item != vi;
        holder.item = vi;
        if (loadEnabled) {
            imageLoader.displayImage(vi.getPic(), holder.poster, options);
            holder.nameView.setText(vi.getTitle());
        }
        // Example: with loadEnabled false, a recycled row that last showed video A and is now
        // bound to B has pendingLoad true, so B's poster and title load. Rebinding A to the row
        // that already shows A loads nothing, and only the highlight below changes.
        if (pendingLoad && !loadEnabled) {
            imageLoader.displayImage(vi.getPic(), holder.poster, options);
            holder.nameView.setText(vi.getTitle());
        }

        // Both branches set the frame, name background and selected state, so a recycled row never
        // keeps the selected look from another position.
        if (position == selectedPos) {
            convertView.setBackgroundResource(R.drawable.film_item_selected);
            holder.nameView.setBackgroundResource(R.drawable.film_name_bg_h);
            holder.nameView.setSelected(true);
        } else {
            convertView.setBackgroundResource(R.drawable.empty_frame_bg);
            holder.nameView.setBackgroundResource(R.drawable.film_name_bg_n);
            holder.nameView.setSelected(false);
        }
        return convertView;
    }


    static class RecommendHolder {
        private ImageView poster;
        private TextView nameView;
        private VodDataInfo item;
    }
}

/*
 * Shows wallpaper images in a list-style view, one row per entry, loading each image from a shared
 * base address joined to the entry's path. Rows are recycled through a holder kept in the view
 * tag. Images go through the shared loader with its default display options, since none are
 * passed.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.image.cache.CacheKeys;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qsyy.vip.R;
import com.garmerio.video.domain.WallpaperInfo;

import java.util.List;

public class WallpaperAdapter extends BaseAdapter {

    private final Context context;
    // 图片加载器
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<WallpaperInfo> wallpapers;

    /**
     * Reassigned on each getView call, so it is only valid inside that call.
     */
    private WallpaperHolder holder;

    public WallpaperAdapter(Context context, List<WallpaperInfo> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount() {
        // Needs a non-null list, because there is no null guard here.
        return wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new WallpaperHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tvstation_item, null);
            holder.imageView = convertView.findViewById(R.id.tvs_item_img_iv);
            convertView.setTag(holder);
        } else {
            holder = (WallpaperHolder) convertView.getTag();
        }

        // Plain concatenation adds no separator, so base "B" and path "p.jpg" give "Bp.jpg". The
        // base or the path must carry the slash itself.
        imageLoader.displayImage(CacheKeys.resourceBaseUrl + wallpapers.get(position).getSkinpath(), holder.imageView);

        return convertView;
    }

    private static class WallpaperHolder {
        public ImageView imageView;
    }
}

/*
 * Shows each topic's picture in a list-style view, one inflated row per topic, by passing the
 * picture address to the shared image loader with one fixed set of display options. The
 * constructor runs the security checks before storing anything, then builds those options once so
 * every row reuses them. Rows are recycled through a holder kept in the view tag, so only new rows
 * pay for inflation and lookup.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.qsyy.vip.R;
import com.garmerio.video.domain.TopicBean;

import java.util.List;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

public class TopicImageAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, so it only has meaning inside that call.
     */
    private TopicImageHolder holder;
    private Context context;
    private List<TopicBean.DataBean> topics;
    // 图片加载器
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions;

    public TopicImageAdapter(Context context, List<TopicBean.DataBean> topics) {
        // If isTampered reports true the process is killed here, before the list or options are
        // stored.
        SecurityChecker.checkAppName(context.getString(R.string.app_name));
        if (SecurityChecker.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        EnvironmentChecker.check();

        this.context = context;
        this.topics = topics;
        // One placeholder covers loading, an empty address and failure. Resetting the view stops a
        // recycled row from briefly showing the previous topic's picture. RGB_565 uses two bytes
        // per pixel instead of four.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_film_img)
                .showImageForEmptyUri(R.drawable.default_film_img)
                .showImageOnFail(R.drawable.default_film_img)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row and its unguarded
        // topics.get is not reached.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics == null ? null : topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new TopicImageHolder();
            convertView = View.inflate(context, R.layout.topic_item, null);
            holder.imageView = convertView.findViewById(R.id.topic_item_image);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so findViewById is not
            // repeated.
            holder = (TopicImageHolder) convertView.getTag();
        }

        imageLoader.displayImage(topics.get(position).getPic(), holder.imageView, displayOptions);
        return convertView;
    }

    private class TopicImageHolder {
        public ImageView imageView;
    }
}

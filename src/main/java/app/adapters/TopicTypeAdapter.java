/*
 * Shows one image per row for a list of topic types. The row count comes from items, and the image
 * for each row comes from picUrls at the same position. The constructor runs the checks, stores
 * both list references as given and builds the image options. getView reuses rows through a holder
 * kept in the view tag.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.qsyy.vip.R;

import java.util.List;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

public class TopicTypeAdapter extends BaseAdapter {
    private TopicTypeHolder holder;
    private Context context;
    private List<String> items;
    private List<String> picUrls;
    // 图片加载器
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions;

    public TopicTypeAdapter(Context context, List<String> items, List<String> picUrls) {
        SecurityChecker.checkAppName(context.getString(R.string.app_name));
        if (SecurityChecker.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        EnvironmentChecker.check();

        this.context = context;
        this.items = items;
        this.picUrls = picUrls;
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
        // The count follows items alone; picUrls needs at least as many entries, or getView throws
        // IndexOutOfBoundsException.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the topic string, not the image URL.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new TopicTypeHolder();
            convertView = View.inflate(context, R.layout.topic_item_type, null);
            holder.imageView = convertView.findViewById(R.id.topic_item_image);
            convertView.setTag(holder);
        } else {
            holder = (TopicTypeHolder) convertView.getTag();
        }

        // A non-empty URL is trimmed first, so a URL with a trailing space still loads; a
        // whitespace-only URL becomes an empty string.
        if (!TextUtils.isEmpty(picUrls.get(position))) {
            imageLoader.displayImage(picUrls.get(position).trim(), holder.imageView, displayOptions);
        } else {
            // Passing null instead of skipping the call makes the loader show the empty-URI
            // drawable, so a recycled row does not keep the previous row's image.
            imageLoader.displayImage(null, holder.imageView, displayOptions);
        }

        return convertView;
    }

    private class TopicTypeHolder {
        public ImageView imageView;
    }
}

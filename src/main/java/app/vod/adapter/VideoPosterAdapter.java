/*
 * Fills a list or grid with videos, each row showing the poster image, a state label and a title
 * taken from a VodDataInfo. Posters load through the ImageLoader passed in, with one
 * DisplayImageOptions built in the constructor and shared by every row. updateVideos replaces the
 * list, turning null into an empty one, and triggers a redraw. The videos field is public, so code
 * outside the class can reach the list directly. The inflater comes from getSystemService, using a
 * name rebuilt by decode.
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

public class VideoPosterAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The constructor stores the given list as is, so it may be null, and getCount treats null as
     * zero rows.
     */
    public List<VodDataInfo> videos;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;
    /**
     * Holder of the row bound in the latest getView call, reassigned on each call.
     */
    private PosterHolder holder;

    public VideoPosterAdapter(Context ctx, ArrayList<VodDataInfo> alv, ImageLoader imageLoader) {
        if (SecurityChecker.isTampered(ctx))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        this.context = ctx;
        videos = alv;
        this.imageLoader = imageLoader;
        // decode(0, 15, ...) spans all fifteen entries of encodedChars, and the returned service
        // is cast to LayoutInflater.
        inflater = (LayoutInflater) ctx.getSystemService(decode(0, 15, 276));
        // One set of options for all posters: the default film image shows while loading, for an
        // empty URI and on failure. Images are cached in memory and on disk, scaled exactly,
        // stored as RGB_565 and faded in over 300 ms.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_film_img)
                .showImageForEmptyUri(R.drawable.default_film_img)
                .showImageOnFail(R.drawable.default_film_img)
                .resetViewBeforeLoading(true).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    private void assignVideos(ArrayList<VodDataInfo> alv) {
        // Null becomes a new empty ArrayList, so after updateVideos the list is never null.
        if (alv == null) {
            alv = new ArrayList<VodDataInfo>();
        }
        videos = alv;
    }

    public void updateVideos(ArrayList<VodDataInfo> alv) {
        assignVideos(alv);
        // notifyDataSetChanged makes the attached view query getCount and getView again against
        // the new list.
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
            // Inflated without a parent, so the XML root's layout params are not kept; the holder
            // is built only here and read from the tag on reuse.
            convertView = inflater.inflate(R.layout.mv_type_details_item, null);
            holder = new PosterHolder();
            holder.poster = convertView
                    .findViewById(R.id.video_poster);
            holder.stateView = convertView.findViewById(R.id.video_state);
            holder.nameView = convertView.findViewById(R.id.video_name);
            convertView.setTag(holder);
        } else {
            holder = (PosterHolder) convertView.getTag();
        }
        VodDataInfo vi = videos.get(position);
        // Every bind reloads the poster, and resetViewBeforeLoading in the options clears the
        // reused ImageView first so it does not show the previous video's poster.
        imageLoader.displayImage(vi.getPic(), holder.poster, options);
        holder.nameView.setText(vi.getTitle());
        holder.stateView.setText(vi.getState());
        return convertView;
    }

    class PosterHolder {
        private ImageView poster;
        private TextView stateView;
        private TextView nameView;
    }

    // XOR-decodes the characters of encodedChars from start (inclusive) to end (exclusive)
    private static String decode(int start, int end, int key) {
        // XORs each stored short with key to get one char. The length is end minus start, so start
        // must not exceed end and end must not exceed encodedChars.length.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static short[] encodedChars = {376, 373, 365, 379, 353, 352, 331, 381, 378, 370, 376, 373, 352, 369, 358};
}

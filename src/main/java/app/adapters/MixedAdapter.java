/*
 * Adapts a list to rows of one of two kinds, chosen once by the isAppMode flag: installed-app rows
 * (icon, name, package) or album rows (poster loaded asynchronously, title, state). The
 * constructor runs the checks, copies the caller's list, fetches the inflater and builds the image
 * options. getView reuses each row's views through an ItemHolder kept in the view tag. Items must
 * match the mode (AppInfo in app mode, Album otherwise), or the cast in getView fails.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.qsyy.vip.R;
import com.garmerio.video.application.AppInfo;
import com.garmerio.video.vod.db.Album;

import java.util.ArrayList;
import java.util.List;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

public class MixedAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    private LayoutInflater layoutInflater;
    // 是否程序显示
    private Boolean isAppMode;
    private ItemHolder holder;
    private ImageLoader imageLoader;

    private DisplayImageOptions displayOptions;

    /**
     * Table read only by decodeString; each entry XORed with a key gives one character.
     */
    private static short[] encodedChars = new short[]{9161, 9156, 9180, 9162, 9168, 9169, 9210, 9164, 9163, 9155, 9161, 9156, 9169, 9152, 9175};

    /**
     * Builds a string from encodedChars[start, end) by XORing each entry with key and narrowing to
     * char; end below start, or outside the table, throws.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public MixedAdapter(Context context, List<T> items, ImageLoader imageLoader,
                        Boolean isAppMode) {
        // These checks run before any field is set; if isTampered returns true the process is
        // killed here and the constructor never finishes.
        SecurityChecker.checkAppName(context.getString(R.string.app_name));
        if (SecurityChecker.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        EnvironmentChecker.check();

        this.context = context;
        // Copying into a new list means clear and removeAt change only this adapter's list; a null
        // argument throws at addAll.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.imageLoader = imageLoader;
        this.isAppMode = isAppMode;

        // The service name is decoded from all 15 table entries, and the result is cast to
        // LayoutInflater.
        layoutInflater = (LayoutInflater) context.getSystemService(decodeString(0, 15, 9125));

        // The same drawable shows while loading, for an empty URI and on failure; RGB_565 uses 2
        // bytes per pixel, and images fade in over 300 ms.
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

    /**
     * Neither clear nor removeAt notifies the view; the caller must call notifyDataSetChanged.
     */
    public void clear() {
        if (items != null && items.size() > 0)
            items.clear();
    }

    /**
     * Only the upper bound is checked: with size 3, index 3 does nothing, while a negative index
     * reaches remove and throws.
     */
    public void removeAt(int index) {
        if (items != null && items.size() > index)
            items.remove(index);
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
        // The id is the position, so ids shift after removeAt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The mode is fixed for the adapter, so every recycled convertView was inflated from the
        // same layout and carries a matching holder.
        if (isAppMode) {
            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.my_app_item, null);
                // The shared holder field is reassigned on every call and is meaningful only
                // within that call.
                holder = new ItemHolder();
                holder.iconImage = view.findViewById(R.id.app_icon);
                holder.titleText = view.findViewById(R.id.app_title);
                holder.packText = view.findViewById(R.id.packflag);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            // In app mode every item must be an AppInfo, or this cast throws ClassCastException.
            AppInfo appInfo = (AppInfo) items.get(position);
            holder.iconImage.setImageDrawable(appInfo.getIcon());
            holder.titleText.setText(appInfo.getName());
            holder.packText.setText(appInfo.getPackageName());
        } else {
            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.user_type_details_item, null);
                holder = new ItemHolder();
                holder.posterImage = view.findViewById(R.id.user_video_poster);
                holder.checkedImage = view.findViewById(R.id.user_video_checked);
                holder.stateText = view.findViewById(R.id.user_video_state);
                holder.nameText = view.findViewById(R.id.user_video_name);

                view.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            Album album = (Album) items.get(position);
            // A null or empty poster URI shows the default drawable because of
            // showImageForEmptyUri.
            imageLoader.displayImage(album.getAlbumPic(), holder.posterImage, displayOptions);
            holder.nameText.setText(album.getAlbumTitle());
            holder.stateText.setText(album.getAlbumState());
        }
        return view;
    }

    /**
     * One holder type serves both row kinds; only the fields for the current mode are filled.
     */
    class ItemHolder {
        private ImageView posterImage;
        private ImageView checkedImage;
        private TextView stateText;
        private TextView nameText;
        // 程序
        private ImageView iconImage;
        private TextView titleText;
        private TextView packText;
    }
}

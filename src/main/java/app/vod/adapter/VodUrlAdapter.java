/*
 * Lists playback URLs by title, inflating a new mv_details_key_list_item row on every getView
 * call. setUrls replaces the list and redraws the rows. The inflater comes from getSystemService,
 * using a name rebuilt by decode at construction.
 */
package app.vod.adapter;

import android.content.Context;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

import com.qsyy.vip.R;
import com.garmerio.video.vod.domain.VodUrl;

import java.util.List;

public class VodUrlAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<VodUrl> urls;


    public VodUrlAdapter(Context context, List<VodUrl> urls) {
        if (SecurityChecker.isTampered(context))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        this.context = context;
        this.urls = urls;
        // decode(0, 15, ...) reads all fifteen entries of encodedChars, and the returned service
        // is cast to LayoutInflater.
        inflater = (LayoutInflater) context.getSystemService(decode(0, 15, 2596));
    }

    /**
     * urls must be non-null, since getCount calls size() on it directly when the view next asks
     * for the count.
     */
    public void setUrls(List<VodUrl> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is discarded and a new row is inflated without a parent on each call, so no
        // holder or view is reused.
        convertView = inflater.inflate(R.layout.mv_details_key_list_item, null);
        TextView textView = convertView.findViewById(R.id.lv_text);
        textView.setText(urls.get(position).getTitle());
        return convertView;
    }

    // XOR-decodes the characters of encodedChars from start (inclusive) to end (exclusive)
    private static String decode(int start, int end, int key) {
        // Each char is the stored short XORed with key; start and end must lie within
        // encodedChars, with start <= end.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static short[] encodedChars = {2632, 2629, 2653, 2635, 2641, 2640, 2683, 2637, 2634, 2626, 2632, 2629, 2640, 2625, 2646};
}

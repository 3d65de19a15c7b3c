/*
 * Lists any items as white text rows in the controller menu layout, converting each item to text
 * by string concatenation and highlighting none. Rows are reused through a SimpleMenuHolder kept
 * as the view's tag. The inflater is obtained in the constructor through getSystemService, with a
 * name rebuilt by decode.
 */
package app.vod.adapter;

import android.annotation.SuppressLint;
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

import java.util.List;

public class SimpleMenuAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<T> items;

    public SimpleMenuAdapter(Context context, List<T> items) {
        if (SecurityChecker.isTampered(context))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        this.context = context;
        this.items = items;
        // decode(0, 15, ...) spans all fifteen entries of encodedChars, and the service returned
        // for that name is cast to LayoutInflater.
        inflater = (LayoutInflater) context.getSystemService(decode(0, 15, 3455));
    }

    @Override
    public int getCount() {
        // items must be non-null, as size() is called on it directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleMenuHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the XML root's layout params are dropped; the holder
            // is created only here and is read back from the tag on reuse.
            convertView = inflater.inflate(R.layout.mv_controler_menu_item, null);
            holder = new SimpleMenuHolder();
            holder.textView = convertView.findViewById(R.id.tv_menu_item);
            convertView.setTag(holder);
        } else {
            holder = (SimpleMenuHolder) convertView.getTag();
        }
        // The empty-string prefix converts any item to text, and a null item shows as "null".
        holder.textView.setText("" + items.get(position));
        // Every row gets the same white text, and nothing in this adapter marks a selected entry.
        holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        return convertView;
    }


    static class SimpleMenuHolder {
        public TextView textView;
    }

    // XOR-decodes the characters of encodedChars from start (inclusive) to end (exclusive)
    private static String decode(int start, int end, int key) {
        // Builds one char per entry by XORing the stored short with key, so the caller must keep
        // start <= end <= encodedChars.length.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static short[] encodedChars = {3347, 3358, 3334, 3344, 3338, 3339, 3360, 3350, 3345, 3353, 3347, 3358, 3339, 3354, 3341};
}

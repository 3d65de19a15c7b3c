/*
 * Supplies grid cells that each show one string. getView inflates a new mv_details_key_grid_item
 * view on every call instead of reusing convertView. The inflater is fetched once in the
 * constructor through getSystemService, using a service name rebuilt by decode from encodedChars.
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

import java.util.List;

public class KeyGridAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<String> items;


    public KeyGridAdapter(Context context, List<String> items) {
        if (SecurityChecker.isTampered(context))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        this.context = context;
        this.items = items;
        // decode(0, 15, ...) reads all fifteen entries of encodedChars, and the object that
        // getSystemService returns for that name is cast to LayoutInflater.
        inflater = (LayoutInflater) context.getSystemService(decode(0, 15, 9749));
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The passed-in convertView is ignored and the row is inflated without a parent, so the
        // layout params of the XML root are not kept.
        convertView = inflater.inflate(R.layout.mv_details_key_grid_item, null);
        TextView textView = convertView.findViewById(R.id.gv_text);
        textView.setText(items.get(position));
        return convertView;
    }

    // XOR-decodes the characters of encodedChars from start (inclusive) to end (exclusive)
    private static String decode(int start, int end, int key) {
        // Each output char is the stored short XORed with key. The length is end minus start, so
        // start must not exceed end and end must not exceed encodedChars.length.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static short[] encodedChars = {9849, 9844, 9836, 9850, 9824, 9825, 9802, 9852, 9851, 9843, 9849, 9844, 9825, 9840, 9831};
}

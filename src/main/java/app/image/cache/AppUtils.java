/*
 * Static helpers for an Android video app: they build QR-code bitmaps with ZXing, URL-encode text,
 * read one field of a bundled properties resource, format the current time, compute request
 * signatures and a printable user-agent string, split VodUrl lists into pages of ten, and show
 * loading dialogs and toasts. Text constants are built at call time by decodeChars from the shared
 * encodedChars table, and each call site passes its own index range and key. Several methods first
 * kill the app's own process if SecurityChecker.isTampered returns true, then call
 * EnvironmentChecker.check before doing their work. The dialog and toast helpers share static
 * fields, so every caller works with one dialog, one reusable toast and one last-toast record.
 */
package app.image.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qsyy.vip.R;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.view.LoadingDialog;
import com.garmerio.video.vod.domain.VodUrl;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 一些工具类
 */
public class AppUtils {
    /**
     * Together with lastToastTime, this records the last toast that showToast actually showed, so
     * repeats within one and two seconds can be dropped or replaced.
     */
    private static String lastToastText = "";
    private static long lastToastTime;
    /**
     * The single dialog owned by showLoadingDialog and dismissLoadingDialog, or null when none is
     * open.
     */
    private static LoadingDialog loadingDialog;
    /**
     * Toast reused by showSingletonToast; it is created on the first call and then kept together
     * with its inflated view.
     */
    private static Toast toast;

    /**
     * Cipher transformation string naming AES in CBC mode with PKCS7 padding; it is public and not
     * final, so other code can change it.
     */
    public static String AES_MODE = "AES/CBC/PKCS7PADDING";

    /**
     * Source table for decodeChars. Each call site reads a fixed index range, so inserting or
     * removing entries would shift every later range and corrupt those strings.
     */
    private static short[] encodedChars = new short[] { 3455, 3440, 3450, 3436, 3441, 3447, 3450, 3393, 3447, 3450,
            3117, 3116, 3134, 3157, 3136, 3935, 1607, 9971, 26792, 9861,
            -18163, 9973, 9859, 4899, 4898, 4912, 4987, 4974, 5087, 5009,
            4995, 4995, 5013, 4996, 4995, 5087, 5011, 5023, 5022, 5014,
            5017, 5015, 5086, 4992, 4994, 5023, 4992, 5013, 4994, 4996,
            5017, 5013, 4995, 7620, 7632, 7629, 7631, 6454, 6417, 6448,
            5941, 6281, 6293, 6293, 6289, 6351, 6272, 6278, 6276, 6287,
            6293, 367, 326, 278, 259, 263, 331, 17812,
            -32304, 16967, -31801, 32042, 26965, 7133, 4686, 4674, 4675, 4675,
            4680, 4686, 4697, 4676, 4699, 4676, 4697, 4692, 22466, 22269,
            16776, 32066, -26392, 22052, 19589, 6284, 6284, 6284, 2322, 2392,
            2399, 2369, 2320 };

    // Decodes the XOR-obfuscated characters in [start, end) with the given key
    private static String decodeChars(int start, int end, int key) {
        // Output length is end minus start; for example, (10, 15) gives five chars. Each char is
        // the key XORed with the stored short, cut to 16 bits. A range outside the table throws
        // ArrayIndexOutOfBoundsException, and end below start throws NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int i = 0;; i++) {
            if (i >= end - start)
                return new String(chars);
            chars[i] = (char)(key ^ encodedChars[(start + i)]);
        }
    }


    /**
     * Reads one Settings.Secure value under a key decoded from the table; the result is whatever
     * the resolver returns, including null when the value is unset.
     */
    public static String getSecureSetting(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                decodeChars(0, 10, 3358));
    }

    /**
     * 创建二维码
     */
    public static Bitmap createQrCode(String content, int width, int height) {
        // The character set, error-correction level and margin hints are all decoded from the
        // table, and the colours are fixed to black modules on white.
        String characterSet = decodeChars(10, 15, 3192);
        String errorCorrection = decodeChars(15, 16, 3863);
        String margin = decodeChars(16, 17, 1653);
        return encodeQrBitmap(content, width, height, characterSet, errorCorrection, margin, Color.BLACK, Color.WHITE);
    }

    /**
     * Returns null for empty content, a negative width or height, or a WriterException. A hint is
     * added only when its string is non-empty, so ZXing falls back to its own default for any hint
     * that is left out.
     */
    public static Bitmap encodeQrBitmap(String content, int width, int height,
                                        String characterSet, String errorCorrection, String margin,
                                        int foregroundColor, int backgroundColor) {
        if (TextUtils.isEmpty(content))
            return null;
        if (width >= 0)
            if (height >= 0)
                try {
                    Hashtable hashtable = new Hashtable();
                    if (!TextUtils.isEmpty(characterSet))
                        hashtable.put(EncodeHintType.CHARACTER_SET, characterSet);
                    if (!TextUtils.isEmpty(errorCorrection))
                        hashtable.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
                    if (!TextUtils.isEmpty(margin))
                        hashtable.put(EncodeHintType.MARGIN, margin);
                    BitMatrix bitMatrix = new QRCodeWriter().encode(content,
                            BarcodeFormat.QR_CODE, width, height, hashtable);
                    // Row-major ARGB buffer holding one int per pixel; the pixel at x=3, y=2 in a
                    // 200-wide image sits at index 2*200+3 = 403.
                    int[] pixels = new int[width * height];
                    int i = 0;
                    while (true) {
                        if (i >= height) {
                            // This is reached only after every row is filled, so the bitmap is
                            // built and copied from the complete buffer in one step.
                            Bitmap bitmap = Bitmap.createBitmap(width, height,
                                    Bitmap.Config.ARGB_8888);
                            bitmap.setPixels(pixels,0, width, 0, 0,
                                    width, height);
                            return bitmap;
                        }
                        int j = 0;
                        while (true) {
                            if (j >= width) {
                                i++;
                                break;
                            }
                            // BitMatrix.get takes (x, y), so j is the column and i is the row,
                            // which matches the buffer index below.
                            if (bitMatrix.get(j, i)) {
                                pixels[(i * width + j)] = foregroundColor;
                            } else {
                                pixels[(i * width + j)] = backgroundColor;
                            }
                            j++;
                        }
                    }
                } catch (WriterException e) {
                    e.printStackTrace();
                }
        return null;
    }

    /**
     * Returns null when text or charset is null or the decoded pattern fails to compile. Otherwise
     * each match of the pattern is replaced by its URLEncoder form and the text between matches is
     * copied unchanged. An unsupported charset throws UnsupportedEncodingException to the caller.
     */
    public static String encodeMatchedParts(String text, String charset) throws UnsupportedEncodingException {
        if (text != null)
            if (charset != null) {
                try {
                    StringBuffer buffer = new StringBuffer();
                    String regex = decodeChars(17, 23, 9896);
                    Matcher matcher = Pattern.compile(regex).matcher(text);
                    while (matcher.find())
                        matcher.appendReplacement(buffer, URLEncoder.encode(matcher.group(), charset));
                    matcher.appendTail(buffer);
                    return buffer.toString();
                } catch (PatternSyntaxException e) {
                    e.printStackTrace();
                }
            }
        return null;
    }

    /**
     * Encodes with a charset name decoded from the table. If that charset is unsupported, it
     * returns the empty string instead of throwing.
     */
    public static String urlEncode(String text) {
        String encode = "";
        try {
            encode = URLEncoder.encode(text, decodeChars(23, 28, 4950));
            return encode;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return encode;
        }
    }


    /**
     * Loads a properties resource relative to resourceClass, takes the value of a decoded key,
     * splits it on a decoded regex and returns the piece at index. A load failure is only printed,
     * so a missing resource ends in a NullPointerException on the missing value. An index past the
     * last piece throws ArrayIndexOutOfBoundsException.
     */
    public static String readPropertyPart(Class resourceClass, int index) {
        Properties properties = new Properties();
        try (InputStream in = resourceClass.getResourceAsStream(decodeChars(28, 53, 5104))) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ((String)properties.get(decodeChars(53, 57, 7586))).split(decodeChars(57, 60, 6509))[index];
    }

    /**
     * Joins the current local hour and minute with separator and puts the decoded padding string
     * before any part below 10. At 7:05 the result is padding+"7"+separator+padding+"5"; at 14:30
     * it is "14"+separator+"30".
     */
    public static String formatHourMinute(String separator) {
        Time time = new Time();
        time.setToNow();
        String padding = decodeChars(60, 61, 5893);
        StringBuilder builder;
        if (time.hour < 10) {
            builder = new StringBuilder();
            builder.append(padding);
            builder.append(time.hour);
        } else {
            builder = new StringBuilder();
            builder.append(time.hour);
            builder.append("");
        }
        String hour = builder.toString();
        return hour + separator + (time.minute < 10 ? padding + time.minute : "" + time.minute);
    }

    /**
     * @return 返回签名
     */
    public static String getSignature(Context context, String text) {
        // The tamper check uses the application context, not the context passed in. The signature
        // is the Md5Util hash of SecurityChecker's sign key followed directly by text.
        if (SecurityChecker.isTampered(MyApplication.getAppContext()))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        return Md5Util.md5(SecurityChecker.getSignKey() + text);
    }

    /**
     * On API 17 and later it uses the WebView default user agent and falls back to a decoded
     * system property if that call throws; older APIs use the property directly.
     */
    public static String getUserAgent() {
        if (SecurityChecker.isTampered(MyApplication.getAppContext()))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        String propertyKey = decodeChars(61, 71, 6369);
        String defaultUserAgent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                defaultUserAgent = WebSettings.getDefaultUserAgent(MyApplication.getAppContext());
            } catch (Exception e) {
                defaultUserAgent = System.getProperty(propertyKey);
            }
        } else {
            defaultUserAgent = System.getProperty(propertyKey);
        }
        StringBuffer buffer = new StringBuffer();
        int length = defaultUserAgent.length();
        for (int j = 0; j < length; j++) {
            char c = defaultUserAgent.charAt(j);
            // Only printable ASCII (32 to 126) is copied as is. Any other char is written through
            // a decoded format string with its code, so 'é' is formatted from 233. This keeps the
            // result usable as a header value.
            if ((c > 31) && (c < 127)) {
                buffer.append(c);
            } else {
                String format = decodeChars(71, 77, 307);
                buffer.append(String.format(format, Integer.valueOf(c)));
            }
        }
        return buffer.toString();
    }

    /**
     * Returns a new two-element list built from two decoded labels.
     */
    public static ArrayList<String> getDefaultLabels(int index) {
        ArrayList<String> labels = new ArrayList<>();
        String label = decodeChars(77, 79, 6068);
        labels.add(label);
        labels.add(decodeChars(79, 83, 4911));
        return labels;
    }

    /**
     * Returns this package's versionName, or the empty string if the lookup throws.
     */
    public static String getVersionName(Context context) {
        PackageManager manager;
        PackageInfo info;
        String versionName = "";
        manager = context.getPackageManager();
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return versionName;
        }
    }

    /**
     * Adds one label per full block of ten, then one label for any partial block left over. With
     * 25 items, 25/10=2 gives 1–10 and 11–20, and then 21 ≤ 25 adds 21–25. With 20 items, 21 > 20,
     * so no partial label is added. An empty list gives an empty result.
     */
    public static List<String> buildPageRanges(List<VodUrl> list, Boolean flag) {
        List<String> ranges = new ArrayList<>();
        int size = list.size() / 10;
        for (int i = 0; ; i++) {
            if (i >= size) {
                String separator = decodeChars(83, 84, 7152);
                int j = 10 * i + 1;
                if (j <= list.size())
                    ranges.add(j + separator + list.size());
                return ranges;
            }
            ranges.add(10 * i + 1 + decodeChars(83, 84,
                    7152) + 10 * (i + 1));
        }
    }

    /**
     * page is zero-based and is scaled to an offset of page*10. Items are copied into new VodUrl
     * objects holding only title and url. If at least ten items remain, exactly ten are copied;
     * otherwise the rest are copied, as with 25 items and page 2, which gives items 20–24. A page
     * past the end or a null list gives an empty list.
     */
    public static List<VodUrl> getPageItems(List<VodUrl> list, int page) {
        List<VodUrl> pageItems = new ArrayList<>();
        page *= 10;
        if ((list != null) && (list.size() - page >= 10)) {
            for (int i = 0;; i++) {
                if (i >= 10)
                    return pageItems;
                VodUrl vodUrl = new VodUrl();
                vodUrl.setTitle(list.get(page + i).getTitle());
                vodUrl.setUrl(list.get(page + i).getUrl());
                pageItems.add(vodUrl);
            }
        }
        for (int i = 0;; i++) {
            if (list == null || i >= list.size() - page)
                return pageItems;
            VodUrl vodUrl = new VodUrl();
            vodUrl.setTitle(list.get(page + i).getTitle());
            vodUrl.setUrl(list.get(page + i).getUrl());
            pageItems.add(vodUrl);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (SecurityChecker.isTampered(MyApplication.getAppContext()))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        // The system service name is decoded from the table. The result is true only when an
        // active network exists and reports itself available.
        String serviceName = decodeChars(84, 96, 4653);
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(serviceName);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isAvailable()))
            return true;
        return false;
    }

    public static void dismissLoadingDialog() {
        // Cancelling and then nulling the field lets the next showLoadingDialog start clean, and a
        // second dismiss does nothing.
        if (loadingDialog != null)
            loadingDialog.cancel();
        loadingDialog = null;
    }

    /**
     * A dialog that is still showing is dismissed first, so only one dialog is ever tracked. The
     * new dialog cannot be closed by touching outside it.
     */
    public static void showLoadingDialog(Context context, int messageRes) {
        if (loadingDialog != null)
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(messageRes);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void showToast(Context context, String text, int iconRes) {
        if (SecurityChecker.isTampered(MyApplication.getAppContext()))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        Long currentUTC = System.currentTimeMillis();
        // Repeats are measured from the last toast actually shown. The same text within 1000 ms is
        // dropped and leaves the timestamp unchanged. The same text within 2000 ms shows a decoded
        // repeat message instead and resets the timestamp. For example, "A" at 0 ms is shown, at
        // 500 ms dropped, at 1500 ms replaced, and at 2200 ms dropped again, because only 700 ms
        // have passed since 1500.
        if ((currentUTC - lastToastTime < 1000L) && (text.equals(lastToastText)))
            return;
        TextView textView;
        ImageView imageView;
        if ((currentUTC - lastToastTime < 2000L) && (text.equals(lastToastText))) {
            lastToastTime = currentUTC;
            String repeatText = decodeChars(96, 106, 6306);
            View layoutView = LayoutInflater.from(context).inflate(R.layout.tv_toast, null);
            textView = layoutView.findViewById(R.id.tv_smtv_toast);
            imageView = layoutView.findViewById(R.id.iv_smtv_toast);
            textView.setText(repeatText);
            imageView.setBackgroundResource(iconRes);
            // This local Toast hides the static toast field, so each call builds and shows its own
            // toast.
            Toast toast = new Toast(context);
            toast.setView(layoutView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
           return;
        }else{
            lastToastTime = currentUTC;
            View layoutView = LayoutInflater.from(context).inflate(R.layout.tv_toast, null);
            textView = layoutView.findViewById(R.id.tv_smtv_toast);
            imageView = layoutView.findViewById(R.id.iv_smtv_toast);
            textView.setText(text);
            imageView.setBackgroundResource(iconRes);
            Toast toast = new Toast(context);
            toast.setView(layoutView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
        // Only the normal path reaches this line, because the repeat path returns early; that path
        // already had equal text, so the record stays the same.
        lastToastText = text;
    }

    public static void showSingletonToast(String text, Context context, int iconRes) {
        if (SecurityChecker.isTampered(MyApplication.getAppContext()))
            Process.killProcess(Process.myPid());
        EnvironmentChecker.check();
        View view = null;
        // The view is inflated only with the first caller's context. Later calls reuse the same
        // toast and view, so they replace the text and icon of one toast instead of stacking new
        // ones.
        if (toast == null) {
            toast = new Toast(context);
            view = LayoutInflater.from(context).inflate(R.layout.tv_toast, null);
        } else {
            view = toast.getView();
        }
        TextView textView = view.findViewById(R.id.tv_smtv_toast);
        ImageView imageView = view.findViewById(R.id.iv_smtv_toast);
        textView.setText(text);
        imageView.setBackgroundResource(iconRes);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static String stripPrefix(String text) {
        try {
            // Returns the part of text after the first occurrence of a decoded marker; the +5
            // skips the marker itself, which is five chars long. Text without the marker is
            // returned unchanged, and a null text is caught and returned as null.
            String marker = decodeChars(106, 111, 2349);
            int i = text.indexOf(marker);
            if (i != -1) {
                return text.substring(i + 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }
}

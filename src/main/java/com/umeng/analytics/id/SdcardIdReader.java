/*
 * Reads an identifier from a file on external storage and returns it through fetchId, the
 * IdProvider hook. fetchId calls readIdFile, which gets the location from getIdFile, reads the
 * whole file and passes the text to extractId, which keeps only capture group 1 of ID_PATTERN. A
 * failed b_2.a check, a storage state other than the decoded one, a missing file, an exception
 * while reading, or no match each end in null.
 */
package com.umeng.analytics.id;

import android.content.Context;
import android.os.Environment;

import com.umeng.common.b_2;
import com.umeng.common.util.h_2;

import java.io.File;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdcardIdReader extends IdProvider {

    /**
     * Kept above the static fields that call decode, because static initializers run in textual
     * order; if it were declared below them, decode would read a null array during class
     * initialization.
     */
    private static short[] encoded = {7458, 7459, 7475, 7486, 7475, 7509, 7497, 7519, 7468, 7465, 7499, 7466, 7516, 7518, 8453, 8452, 8468, 8473, 8468, 7508, 7515, 7505, 7495, 7514, 7516, 7505, 7451, 7493, 7504, 7495, 7512, 7516, 7494, 7494, 7516, 7514, 7515, 7451, 7522, 7527, 7548, 7521, 7536, 7530, 7536, 7533, 7521, 7536, 7527, 7547, 7540, 7545, 7530, 7526, 7521, 7546, 7527, 7540, 7538, 7536, 403, 401, 395, 400, 394, 411, 410, 7794, 7689, 7688, 7695, 7717, 7727, 7720, 7737, 7729, 7711, 7731, 7730, 7738, 7733, 7739, 7795, 7707, 7728, 7731, 7742, 7741, 7728, 7795, 7709, 7728, 7722, 7733, 7730, 7790, 7794, 7716, 7729, 7728, 2199, 2198, 2182, 2187, 2182, 4422, 4425, 4419, 4437, 4424, 4430, 4419, 4361, 4439, 4418, 4437, 4426, 4430, 4436, 4436, 4430, 4424, 4425, 4361, 4464, 4469, 4462, 4467, 4450, 4472, 4450, 4479, 4467, 4450, 4469, 4457, 4454, 4459, 4472, 4468, 4467, 4456, 4469, 4454, 4448, 4450};
    private static String tagName = decode(100, 105, 2274);
    private static String keyName = decode(105, 146, 4391);
    private static final Pattern ID_PATTERN = Pattern.compile(decode(0, 14, 7543));
    private Context context;

    // XOR-decodes the slice [i, j) of the encoded table with key k
    private static String decode(int i, int j, int k) {
        // The slice must satisfy 0 <= i <= j <= encoded.length; for example, decode(0, 14, k)
        // yields a 14-character string, one char per short.
        char chars[] = new char[j - i];
        for (int l = 0; l < j - i; l++)
            chars[l] = (char) (encoded[i + l] ^ k);

        return new String(chars);
    }

    public SdcardIdReader(Context context1) {
        super(decode(14, 19, 8560));
        context = context1;
    }

    private String extractId(String s) {
        if (s == null)
            return null;
        Matcher matcher = ID_PATTERN.matcher(s);
        // find() takes the first match anywhere in the text, so content around it is ignored.
        if (matcher.find())
            return matcher.group(1);
        else
            return null;
    }

    private String readIdFile() {
        File file = getIdFile();
        if (file == null) return null;
        if (!file.exists()) return null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            String s;
            try {
                s = new String(h_2.b(fileInputStream));
            } finally {
                // Running h_2.c in finally applies it to the stream even when reading throws; the
                // text is parsed only after that.
                h_2.c(fileInputStream);
            }
            return extractId(s);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File getIdFile() {
        Object obj;
        // If the b_2.a check on the context and a decoded string fails, no path is built at all.
        if (!b_2.a(context, decode(19, 60, 7477))) {
            return null;
        }
        String s = Environment.getExternalStorageState();
        if (s.equals(decode(60, 67, 510))) {
            File file = Environment.getExternalStorageDirectory();
            try {
                // If resolving the canonical path throws, the method returns null instead of a
                // file.
                String path = file.getCanonicalPath();
                obj = new File(path, decode(67, 100, 7772));
            } catch (Exception exception) {
                obj = null;
            }
        } else {
            obj = null;
        }
        return ((File) (obj));
    }

    @Override
    public String fetchId() {
        return readIdFile();
    }
}

/*
 * Keeps one in-memory record of type n that can be loaded from a file in app storage, extended by
 * incoming records and written back. load parses the file with g_2. put accepts a candidate only
 * if its checksum and per-entry masks match, then merges it into the current record under the
 * object lock. save encodes the current record with m and writes it out, and delete removes the
 * file.
 */
package com.umeng.analytics.id;

import android.content.Context;

import com.umeng.a.a.a.g_2;
import com.umeng.a.a.a.m;
import com.umeng.analytics.d.n;
import com.umeng.analytics.d.o;
import com.umeng.common.util.h_2;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class IdStore {

    private static short[] encodedStrings = {11388, 11374, 11360, 11324, 2330, 2397, 2393, 2372, 2374, 2397, 2394, 2368, 5630, 5561, 5565, 5536, 5538, 5561, 5566, 5540, 2967, 3024, 3028, 3017, 3019, 3024, 3031, 3021, 5354, 5293, 5289, 5300, 5302, 5293, 5290, 5296};

    private static String decode(int startIndex, int endIndex, int key) {
        char[] resultKeys = new char[endIndex - startIndex];
        for (int i = 0; i < (endIndex - startIndex); i++) {
            resultKeys[i] = (char) (encodedStrings[startIndex + i] ^ key);
        }
        return new String(resultKeys);
    }

    private Context context;
    private n current = null;
    private static String tag = decode(28, 36, 5316);
    private static final byte[] xorKey = decode(0, 4, 11276).getBytes();

    public IdStore(Context context) {
        this.context = context;
    }

    /**
     * Incoming entries whose e() is true replace the base entry under that key, and the others
     * delete it. The base then takes incoming.h() and a checksum over its updated map, so the base
     * object itself is changed and returned.
     */
    private n merge(n base, n incoming) {
        if (incoming == null) {
            return base;
        }
        Map<String, o> baseMap = base.d();
        for (Map.Entry<String, o> entry : incoming.d().entrySet()) {
            if (entry.getValue().e()) {
                baseMap.put(entry.getKey(), entry.getValue());
            } else {
                baseMap.remove(entry.getKey());
            }
        }
        base.a(incoming.h());
        base.a(computeChecksum(base));
        return base;
    }

    /**
     * A record passes only if its stored k() equals a freshly computed checksum and, for every
     * entry, the first four bytes of its hex value j() equal computeMask of that entry.
     */
    private boolean verify(n candidate) {
        if (!candidate.k().equals(computeChecksum(candidate))) {
            return false;
        }
        for (o item : candidate.d().values()) {
            byte[] hash = IdentityRecord.fromHex(item.j());
            byte[] mask = computeMask(item);
            for (int i = 0; i < 4; i++) {
                if (hash[i] != mask[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    public n get() {
        synchronized (this) {
            return current;
        }
    }

    /**
     * Walking a sorted copy of the map makes the result independent of map order. Each entry
     * appends its key, c(), f() and j(), then the record's b field is added, and the h_2.a result
     * is lower-cased with Locale.US so that verify's string comparison does not depend on letter
     * case.
     */
    public String computeChecksum(n record) {
        StringBuilder builder = new StringBuilder();
        TreeMap<String, o> sorted = new TreeMap<String, o>(record.d());
        for (Map.Entry<String, o> entry : sorted.entrySet()) {
            builder.append(entry.getKey());
            builder.append(entry.getValue().c());
            builder.append(entry.getValue().f());
            builder.append(entry.getValue().j());
        }
        String input = builder.append(record.b).toString();
        return h_2.a(input).toLowerCase(Locale.US);
    }

    /**
     * With eight little-endian bytes, indexes 0 to 3 hold the low 32 bits of f(), so only those
     * bits affect the mask. Example: f() = 0x0000000100000002 yields first bytes {2,0,0,0} before
     * XOR.
     */
    public byte[] computeMask(o item) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // A null byte order leaves the buffer little-endian.
        buffer.order(null);
        buffer.putLong(item.f());
        byte[] timeBytes = buffer.array();
        byte[] result = new byte[4];
        for (int i = 0; i < 4; i++) {
            result[i] = (byte) (timeBytes[i] ^ xorKey[i]);
        }
        return result;
    }

    /**
     * If the file is missing, current is left as it is. If the read fails, data stays null and
     * parsing is skipped, and h_2.c is still called with input even when it is null.
     */
    public void load() {
        String fileName = decode(4, 12, 2356);
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return;
        }
        FileInputStream input = null;
        byte[] data = null;
        try {
            input = context.openFileInput(fileName);
            data = h_2.b(input);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            h_2.c(input);
        }

        if (data != null) {
            try {
                n record = new n();
                new g_2().a(record, data);
                // current is set only after parsing finishes, so a failed parse keeps the previous
                // record.
                current = record;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void put(n record) {
        if (record == null) {
            return;
        }
        if (!verify(record)) {
            return;
        }
        // Reading and replacing current inside one locked block stops two concurrent puts from
        // dropping each other's merge.
        synchronized (this) {
            n base = current;
            current = (base == null ? record : merge(base, record));
        }
    }

    public void save() {
        if (current == null) {
            return;
        }
        try {
            m serializer = new m();
            byte[] data = serializer.a(current);
            File file = new File(context.getFilesDir(), decode(12, 20, 5584));
            h_2.a(file, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean delete() {
        File file = new File(context.getFilesDir(), decode(20, 28, 3001));
        return file.delete();
    }
}

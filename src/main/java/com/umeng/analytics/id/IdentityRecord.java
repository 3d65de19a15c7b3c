/*
 * Builds a signed identity envelope around a data payload. create forms a key from two b_2 values,
 * restores the last id hash and a sequence counter from persisted settings, builds and signs the
 * record, and then stores sequence + 1 and the id hash. sign supplies an id hash if none was
 * restored, scrambles that hash with the creation timestamp to make the payload, and digests the
 * hex fields into the signature. serialize copies every field into an a_2 envelope and encodes it
 * with m.
 */
package com.umeng.analytics.id;

import android.content.Context;

import com.umeng.analytics.b.m;
import com.umeng.analytics.e.a_2;
import com.umeng.common.util.f_2;

import java.security.MessageDigest;
import java.util.Locale;

public class IdentityRecord {

    private final byte[] salt = {0, 0, 0, 0, 0, 0, 0, 0};

    private static short[] encodedStrings = {2603, 2612, 2602, 6533, 6542, 6548, 6537, 6548, 6553, 6592, 6537, 6547, 6592, 6542, 6549, 6540, 6540, 6592, 6543, 6546, 6592, 6533, 6541, 6544, 6548, 6553, 1608, 1630, 1609, 1618, 1626, 1623, 7962, 7936, 7950, 7943, 7944, 7965, 7964, 7963, 7948, 2807, 2814, 2703, 289, 308, 310, 348, 22401, 22418, 22405, 22404, 22430, 22424, 22425, 22487, 22477, 22487, 22482, 22404, 22525, 18777, 18780, 18780, 18762, 18781, 18763, 18763, 18712, 18690, 18712, 18717, 18763, 18738, 16766, 16740, 16746, 16739, 16748, 16761, 16760, 16767, 16744, 16685, 16695, 16685, 16680, 16766, 16647, 28725, 28707, 28724, 28719, 28711, 28714, 28774, 28796, 28774, 28771, 28725, 28748, 19406, 19411, 19415, 19423, 19401, 19406, 19419, 19415, 19402, 19354, 19328, 19354, 19359, 19422, 19376, 22443, 22434, 22441, 22432, 22451, 22447, 22503, 22525, 22503, 22498, 22435, 22477, 29173, 29159, 29179, 29174, 29106, 29096, 29106, 29111, 29153, 29080, 23939, 23944, 23941, 23939, 23947, 23955, 23957, 23949, 24000, 24026, 24000, 24005, 23955, 24000};

    private static String decode(int startIndex, int endIndex, int key) {
        char[] resultKeys = new char[endIndex - startIndex];
        for (int i = 0; i < (endIndex - startIndex); i++) {
            resultKeys[i] = (char) (encodedStrings[startIndex + i] ^ key);
        }
        return new String(resultKeys);
    }

    private String tag = decode(0, 3, 2586);

    private String appId = null;

    private byte[] idHash = null;

    private byte[] payload = null;

    private byte[] signature = null;

    private int sequence = 0;

    private int timestamp = 0;

    private int length = 0;

    private byte[] data = null;

    private byte[] key = null;

    /**
     * Rejects null or empty data and records the length before f_2.a replaces the array, so length
     * refers to the input as given. The timestamp is whole seconds since the epoch, cast to int.
     */
    private IdentityRecord(byte[] data, String appId, byte[] key) throws Exception {
        if (data == null || data.length == 0) {
            throw new Exception(decode(3, 26, 6624));
        }
        this.appId = appId;
        length = data.length;
        this.data = f_2.a(data);
        timestamp = (int) (System.currentTimeMillis() / 1000);
        this.key = key;
    }

    public static IdentityRecord create(Context context, String appId, byte[] data) {
        String sequenceKey = decode(26, 32, 1595);
        String idHashKey = decode(32, 41, 8041);
        try {
            byte[] key = (com.umeng.common.b_2.f(context) + com.umeng.common.b_2.p(context)).getBytes();

            m settings = m.a(context);
            String savedIdHash = settings.a(idHashKey, null);
            // On first use, sequence defaults to 1 and savedIdHash to null, which makes sign
            // generate a new id hash.
            int sequence = settings.a(sequenceKey, 1);

            IdentityRecord record = new IdentityRecord(data, appId, key);
            record.setIdHash(savedIdHash);
            record.setSequence(sequence);
            record.sign();

            // Settings change only after construction and signing succeed, so an exception leaves
            // the stored counter and hash untouched and create returns null. The saved hash is
            // reused by later records.
            m.a_2 editor = settings.a();
            editor.a(sequenceKey, sequence + 1);
            editor.a(idHashKey, record.getIdHash());
            editor.b();

            return record;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null instead of throwing when the named algorithm is unavailable, so callers such as
     * scramble and computeSignature receive null.
     */
    public static byte[] digest(byte[] input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(decode(41, 44, 2746));
            digest.reset();
            digest.update(input);
            return digest.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Interleaves the data and key digests, copies the input's two leading and trailing bytes, then XORs with the seed.
    private byte[] scramble(byte[] input, int seed) {
        byte[] keyDigest = digest(this.key);
        byte[] dataDigest = digest(this.data);

        // For N-byte digests, output byte 2i is dataDigest[i] and byte 2i+1 is keyDigest[i], which
        // requires both digests to have the same length.
        int outLength = keyDigest.length * 2;
        byte[] output = new byte[outLength];

        int dataIndex = 0;
        int outIndex = 0;
        for (; outIndex < outLength; outIndex += 2) {
            output[outIndex] = dataDigest[dataIndex];
            output[outIndex + 1] = keyDigest[dataIndex];
            dataIndex++;
        }

        // The input needs at least two bytes. Example: for input {a,b,c,d} and output length L,
        // output[0]=a, output[1]=b, output[L-2]=c and output[L-1]=d.
        for (int j = 0; j < 2; j++) {
            output[j] = input[j];
            output[outLength - j - 1] = input[input.length - j - 1];
        }

        // Splits seed into little-endian bytes: seed 0x01020304 gives {0x04,0x03,0x02,0x01}, and
        // output byte k is XORed with shift[k % 4].
        byte[] shift = new byte[]{
            (byte) (seed & 0xFF),
            (byte) ((seed >> 8) & 0xFF),
            (byte) ((seed >> 16) & 0xFF),
            (byte) ((seed >>> 24))
        };

        for (int k = 0; k < outLength; k++) {
            output[k] = (byte) (output[k] ^ shift[k % 4]);
        }
        return output;
    }

    public static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(String.format(decode(44, 48, 260), bytes[i]));
        }
        return buffer.toString().toLowerCase(Locale.US);
    }

    /**
     * Returns null for null or odd-length input. Each pair is parsed in base 16, so "ff" becomes
     * 255, which the cast turns into byte -1.
     */
    public static byte[] fromHex(String hex) {
        if (hex == null) {
            return null;
        }
        int length = hex.length();
        if (length % 2 != 0) {
            return null;
        }
        byte[] output = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            output[i / 2] = (byte) Integer.valueOf(hex.substring(i, i + 2), 16).intValue();
        }
        return output;
    }

    private byte[] createIdHash() {
        // Seeding with the current second means hashes generated in different seconds get
        // different XOR masks.
        byte[] result = scramble(salt, (int) (System.currentTimeMillis() / 1000));
        return result;
    }

    private byte[] computeSignature() {
        String idHashHex = toHex(idHash);
        String payloadHex = toHex(payload);
        // Numbers are joined as decimals with no separators. For example, sequence 1, timestamp
        // 1000 and length 5 add "110005", so the signature depends on this exact field order.
        String input = idHashHex + sequence + timestamp + length + payloadHex;
        return digest(input.getBytes());
    }

    public String getIdHash() {
        return toHex(idHash);
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * A null or odd-length string leaves idHash null, and sign then replaces it with a generated
     * hash.
     */
    public void setIdHash(String idHashHex) {
        idHash = fromHex(idHashHex);
    }

    /**
     * payload depends on the constructor's timestamp, so records that share an id hash still get
     * different payloads and signatures.
     */
    public void sign() {
        if (idHash == null) {
            idHash = createIdHash();
        }
        payload = scramble(idHash, timestamp);
        signature = computeSignature();
    }

    /**
     * Returns null if encoding fails; all nine fields are set on the envelope before encoding.
     */
    public byte[] serialize() {
        a_2 envelope = new a_2();
        envelope.a(tag);
        envelope.b(appId);
        envelope.c(toHex(idHash));
        envelope.a(sequence);
        envelope.c(timestamp);
        envelope.d(length);
        envelope.a(data);
        envelope.d(toHex(payload));
        envelope.e(toHex(signature));
        try {
            return new com.umeng.a.a.a.m().a(envelope);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(decode(48, 61, 22519), tag));
        builder.append(String.format(decode(61, 74, 18744), appId));
        builder.append(String.format(decode(74, 89, 16653), toHex(idHash)));
        builder.append(String.format(decode(89, 101, 28742), sequence));
        builder.append(String.format(decode(101, 116, 19386), timestamp));
        builder.append(String.format(decode(116, 128, 22471), length));
        builder.append(String.format(decode(128, 138, 29074), toHex(payload)));
        builder.append(String.format(decode(138, 152, 24032), toHex(signature)));
        return builder.toString();
    }
}

/*
 * Keeps one identifier source's current value and a short history of its changes, and stores both
 * as one encoded string. A subclass supplies fetchId, and refresh passes that value through
 * normalize. Only when the result is non-null and differs from the record's c() value does refresh
 * update the record and append a history entry. load and serialize move the history list and then
 * the record through Java object streams wrapped by ObjectCodec, so both must keep that order.
 * withinChangeLimit lets callers drop sources whose j() count exceeds 20.
 */
package com.umeng.analytics.id;

import com.umeng.analytics.b.ObjectCodec;
import com.umeng.analytics.d.k;
import com.umeng.analytics.d.l;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class IdProvider {

    private static short[] encodedStrings = {7195, 4107, 4112, 4117, 4112, 4113, 4105, 4112};

    /**
     * Builds a string from encodedStrings[startIndex, endIndex) by XORing each element with key;
     * endIndex is exclusive, so decode(1, 8, key) yields seven characters.
     */
    private static String decode(int startIndex, int endIndex, int key) {
        char[] resultKeys = new char[endIndex - startIndex];
        for (int i = 0; i < (endIndex - startIndex); i++) {
            resultKeys[i] = (char) (encodedStrings[startIndex + i] ^ key);
        }
        return new String(resultKeys);
    }

    /**
     * Cap on kept history entries; past it the oldest entry is dropped.
     */
    private final int maxEntries;
    /**
     * Highest j() value for which withinChangeLimit still returns true.
     */
    private final int maxCount;
    private final String name;
    private List<k> entries;
    private l record;

    // Stores a changed identifier and appends the change to the bounded history.
    private boolean updateRecord() {
        l currentRecord = this.record;
        String currentIdentifier = (currentRecord == null) ? null : currentRecord.c();
        // A missing record counts as zero prior changes, so the first accepted identifier passes 1
        // to a(int).
        int previousCount = (currentRecord == null) ? 0 : currentRecord.j();

        String newIdentifier = fetchId();
        newIdentifier = normalize(newIdentifier);
        // Returns false and changes nothing when the source gives no usable value or the value
        // matches the stored one.
        if (newIdentifier == null || newIdentifier.equals(currentIdentifier)) {
            return false;
        }

        if (currentRecord == null) {
            currentRecord = new l();
        }
        currentRecord.a(newIdentifier);
        currentRecord.a(System.currentTimeMillis());
        currentRecord.a(previousCount + 1);

        k entry = new k();
        entry.a(name);
        entry.c(newIdentifier);
        // The previous identifier is kept beside the new one; it is null for the first entry.
        entry.b(currentIdentifier);
        entry.a(currentRecord.f());

        if (entries == null) {
            entries = new ArrayList<k>(2);
        }
        entries.add(entry);
        // With maxEntries at 10, adding an eleventh entry removes index 0, the oldest, leaving 10.
        if (entries.size() > maxEntries) {
            entries.remove(0);
        }

        // Assigned last, so a newly created record is stored only after an accepted change.
        this.record = currentRecord;
        return true;
    }

    /**
     * Returns null for null, blank, or either of two fixed encoded values, otherwise the trimmed
     * string; the second comparison lowercases with Locale.US so the result does not depend on the
     * device locale.
     */
    public String normalize(String identifier) {
        if (identifier == null) {
            return null;
        }
        identifier = identifier.trim();
        if (identifier.length() == 0) {
            return null;
        }
        if (decode(0, 1, 7211).equals(identifier)) {
            return null;
        }
        String lowerCase = identifier.toLowerCase(Locale.US);
        if (decode(1, 8, 4222).equals(lowerCase)) {
            return null;
        }
        return identifier;
    }

    public abstract String fetchId();

    public IdProvider(String name) {
        this.maxEntries = 10;
        this.maxCount = 20;
        this.name = name;
    }

    public void setRecord(l record) {
        this.record = record;
    }

    public void setEntries(List<k> entries) {
        this.entries = entries;
    }

    public String getName() {
        return name;
    }

    public boolean refresh() {
        return updateRecord();
    }

    public void load(String input) {
        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(ObjectCodec.decode(input));
            ObjectInputStream objectStream = new ObjectInputStream(byteStream);
            // The read order must match serialize: the list first, then the record. A failure is
            // only printed, and fields already assigned keep their new values, so entries may be
            // replaced while record is not.
            this.entries = (List<k>) objectStream.readObject();
            this.record = (l) objectStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when writing fails, and persist then skips this provider.
     */
    public String serialize() {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);

            objectStream.writeObject(this.entries);
            objectStream.writeObject(this.record);

            // Closing flushes the object stream's buffer so toByteArray sees the whole payload.
            objectStream.close();

            byte[] payload = byteStream.toByteArray();
            return ObjectCodec.encode(payload);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean withinChangeLimit() {
        // A provider with no record is always within the limit.
        return record == null || record.j() <= maxCount;
    }

    public l getRecord() {
        return record;
    }

    public List<k> getEntries() {
        return entries;
    }
}

/*
 * Gson-bound record of thirteen fields, each tied to a JSON key by @SerializedName. The fields are
 * public and also have one getter and one setter apiece. toString renders every field in
 * declaration order, placing between them labels rebuilt by XORing slices of a 146-entry static
 * short table. Three fields are ints and the other ten are strings.
 */
package com.garmerio.video.domain;

import com.google.gson.annotations.SerializedName;

public class TopicInfo {
    /**
     * It is read in thirteen consecutive slices, from 0-13 up to 133-146. Each slice has its own
     * key, and together the slices cover every entry once.
     */
    private static short[] encodedChars = {
            21366, 21325, 21330, 21323, 21313, 21355, 21324, 21316, 21325, 21337, 21323,
            21318, 21279, 16999, 17003, 16945, 16959, 16933, 16938, 16934, 16942, 17014,
            17004, 17089, 17101, 17039, 17028, 17034, 17053, 17028, 17038, 17104, 17098,
            22012, 22000, 21923, 21949, 21937, 21948, 21948, 21920, 21945, 21939, 21997,
            22007, 28857, 28853, 28911, 28897, 28897, 28916, 28914, 28840, 28850, 30321,
            30333, 30249, 30263, 30250, 30264, 30260, 30304, 29360, 29372, 29414, 29416,
            29432, 29433, 29423, 29439, 29422, 29429, 29438, 29433, 29345, 29371, 30657,
            30669, 30619, 30596, 30601, 30600, 30594, 30596, 30601, 30672, 30666, 22564,
            22568, 22652, 22641, 22648, 22637, 22630, 22633, 22629, 22637, 22581, 22575,
            22956, 22944, 23027, 23028, 23009, 23028, 23029, 23027, 22973, 23570, 23582,
            23634, 23639, 23632, 23637, 23627, 23628, 23634, 23555, 23577, 23969, 23981,
            24040, 24053, 24061, 24036, 24063, 24040, 24057, 24036, 24032, 24040, 23984,
            23978, 17560, 17556, 17614, 17600, 17623, 17627, 17626, 17600, 17617, 17626,
            17600, 17545, 17555
    };

    /**
     * For i from 0 to r - l - 1, the result holds (char)(encodedChars[l + i] ^ key). An
     * out-of-range l or r throws.
     */
    private static String decodeString(int l, int r, int key) {
        char[] char_arr = new char[r - l];
        for (int i = 0; i < r - l; i++) {
            char_arr[i] = (char) (encodedChars[l + i] ^ key);
        }
        return new String(char_arr);
    }

    @SerializedName("id")
    public int id;
    @SerializedName("ztname")
    public String ztname;
    @SerializedName("bigpic")
    public String bigpic;
    @SerializedName("smallpic")
    public String smallpic;
    @SerializedName("zttag")
    public String zttag;
    /**
     * This is an int that defaults to 0 when the key is absent. toString prints it without quotes.
     */
    @SerializedName("tjwei")
    public int tjwei;
    @SerializedName("ztdescribe")
    public String ztdescribe;
    @SerializedName("videoid")
    public String videoid;
    @SerializedName("typename")
    public String typename;
    /**
     * This is an int, so a missing status key gives 0 rather than null.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("linkurl")
    public String linkurl;
    @SerializedName("expiretime")
    public String expiretime;
    @SerializedName("ztcontent")
    public String ztcontent;
    public String getBigpic() {
        return bigpic;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public int getId() {
        return id;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public int getStatus() {
        return status;
    }

    public int getTjwei() {
        return tjwei;
    }

    public String getTypename() {
        return typename;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getZtcontent() {
        return ztcontent;
    }

    public String getZtdescribe() {
        return ztdescribe;
    }

    public String getZtname() {
        return ztname;
    }

    public String getZttag() {
        return zttag;
    }

    public void setBigpic(String bigpic) {
        this.bigpic = bigpic;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setSmallpic(String smallpic) {
        this.smallpic = smallpic;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTjwei(int tjwei) {
        this.tjwei = tjwei;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setZtcontent(String ztcontent) {
        this.ztcontent = ztcontent;
    }

    public void setZtdescribe(String ztdescribe) {
        this.ztdescribe = ztdescribe;
    }

    public void setZtname(String ztname) {
        this.ztname = ztname;
    }

    public void setZttag(String zttag) {
        this.zttag = zttag;
    }

    @Override
    public String toString() {
        // Thirteen decoded segments alternate with the thirteen fields in declaration order. The
        // int fields id, tjwei and status follow their label directly, while each string field is
        // followed by a literal quote. A null string prints as null followed by a quote, and a
        // literal closing brace ends the result.
        return decodeString(0, 13, 21282) + id + decodeString(13, 23, 16971) + ztname + '\'' + decodeString(23, 33, 17133) + bigpic + '\'' + decodeString(33, 45, 21968) + smallpic + '\'' + decodeString(45, 54, 28821) + zttag + '\'' + decodeString(54, 62, 30301) + tjwei + decodeString(62, 76, 29340) + ztdescribe + '\'' + decodeString(76, 87, 30701) + videoid + '\'' + decodeString(87, 99, 22536) + typename + '\'' + decodeString(99, 108, 22912) + status + decodeString(108, 119, 23614) + linkurl + '\'' + decodeString(119, 133, 23949) + expiretime + '\'' + decodeString(133, 146, 17588) + ztcontent + '\'' + '}';}

}

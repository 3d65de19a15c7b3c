/*
 * Maps a JSON response onto an int code, a message and a list of DataBean items through Gson
 * @SerializedName keys. The fields are public, so callers may use them directly or through the
 * accessors. DataBean is a static nested type with six string fields, read from each element of
 * the data array. Both classes print themselves in toString by XORing slices of their own static
 * short tables with a per-slice key and joining the results with the field values.
 */
package com.garmerio.video.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicBean {
    private static short[] encodedChars = {
            29773, 29814, 29801, 29808, 29818, 29787, 29820, 29816, 29815, 29794, 29818,
            29814, 29821, 29820, 29732, 18820, 18824, 18885, 18907, 18895, 18837,
            18831, 22766, 22754, 22694, 22691, 22710, 22691, 22783
    };

    /**
     * Returns r - l chars, taking the entry at l + i XOR key for each one. A range with r < l or r
     * past the table end throws.
     */
    private static String decodeString(int l, int r, int key) {
        char[] char_arr = new char[r - l];
        for (int i = 0; i < r - l; i++) {
            char_arr[i] = (char) (encodedChars[l + i] ^ key);
        }
        return new String(char_arr);
    }

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public List<DataBean> data;
    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // The ranges 0-15, 15-22 and 22-29 cover the outer table. msg is followed by a literal
        // quote, and the list is printed whole through each DataBean's toString.
        return decodeString(0, 15, 29721) + code + decodeString(15, 22, 18856) + msg + '\'' + decodeString(22, 29, 22722) + data + '}';
    }

    /**
     * Has no default values, so any of its six keys that is absent from the JSON stays null.
     */
    public static class DataBean {
        private static short[] encodedChars = {
                29019, 29054, 29035, 29054, 29021, 29050, 29054, 29041, 29028, 29035, 29046,
                29035, 29043, 29050, 28962, 28984, 20489, 20485, 20565, 20556, 20550,
                20504, 20482, 18277, 18281, 18234, 18237, 18216, 18237, 18220, 18292, 18286,
                17056, 17068, 17128, 17129, 17151, 17135, 17150, 17125, 17134, 17129, 17073,
                17067, 29873, 29885, 29951, 29940, 29946, 29933, 29940, 29950, 29856, 29882,
                28801, 28813, 28867, 28872, 28885, 28889, 28865, 28868, 28867, 28870, 28816,
                28810
        };

        /**
         * This copy reads DataBean's own table. Calls made inside DataBean resolve here, not to
         * the outer class's decoder.
         */
        private static String decodeString(int l, int r, int key) {
            char[] char_arr = new char[r - l];
            for (int i = 0; i < r - l; i++) {
                char_arr[i] = (char) (encodedChars[l + i] ^ key);
            }
            return new String(char_arr);
        }

        @SerializedName("title")
        public String title;
        @SerializedName("pic")
        public String pic;
        @SerializedName("state")
        public String state;
        @SerializedName("describe")
        public String describe;
        @SerializedName("bigpic")
        public String bigpic;
        @SerializedName("nextlink")
        public String nextlink;
        public String getBigpic() {
            return bigpic;
        }

        public String getDescribe() {
            return describe;
        }

        public String getNextlink() {
            return nextlink;
        }

        public String getPic() {
            return pic;
        }

        public String getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public void setBigpic(String bigpic) {
            this.bigpic = bigpic;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setNextlink(String nextlink) {
            this.nextlink = nextlink;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // The six ranges 0-16, 16-23, 23-32, 32-44, 44-54 and 54-66 cover the 66-entry table
            // end to end. Each value is followed by a literal quote, so a null field shows as null
            // followed by a quote.
            return decodeString(0, 16, 28959) + title + '\'' + decodeString(16, 23, 20517) + pic + '\'' + decodeString(23, 32, 18249) + state + '\'' + decodeString(32, 44, 17036) + describe + '\'' + decodeString(44, 54, 29853) + bigpic + '\'' + decodeString(54, 66, 28845) + nextlink + '\'' + '}';
        }
    }
}

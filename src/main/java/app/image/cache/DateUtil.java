package app.image.cache;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳工具：秒级时间戳与格式化
 */
public class DateUtil {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 秒级时间戳按 pattern 格式化，pattern 为空时用 yyyy-MM-dd HH:mm:ss；无法解析时返回 "" */
    public static String formatTimestamp(String seconds, String pattern) {
        try {
            return new SimpleDateFormat(pattern == null || pattern.isEmpty() ? DEFAULT_PATTERN : pattern)
                    .format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (RuntimeException e) {
            return "";
        }
    }
}

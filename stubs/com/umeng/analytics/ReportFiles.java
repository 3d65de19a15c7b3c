package com.umeng.analytics;

import android.content.Context;

import com.umeng.common.util.h_2;

import java.io.File;
import java.io.FileInputStream;

/** Stand-in for Umeng's store helper: the report policy, the envelope cache and the unsent message, kept in the app's files. */
public class ReportFiles {
    private final File cache;
    private final File message;

    private ReportFiles(Context context) {
        cache = new File(context.getFilesDir(), ".umeng_cache");
        message = new File(context.getFilesDir(), ".umeng_message");
    }

    public static ReportFiles get(Context context) {
        return new ReportFiles(context);
    }

    // 报告策略 {类型, 参数}：本地默认为 1（启动时发送）
    public int[] reportPolicy() {
        return new int[]{1, 0};
    }

    public void saveCache(byte[] data) {
        write(cache, data);
    }

    public byte[] readCache() {
        return read(cache);
    }

    public void deleteCache() {
        cache.delete();
    }

    public void saveMessage(byte[] data) {
        write(message, data);
    }

    public byte[] readMessage() {
        return read(message);
    }

    public void deleteMessage() {
        message.delete();
    }

    public boolean hasMessage() {
        return message.exists();
    }

    private static byte[] read(File file) {
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return h_2.b(in);
        } catch (Exception e) {
            return null;
        } finally {
            h_2.c(in);
        }
    }

    private static void write(File file, byte[] data) {
        try {
            h_2.a(file, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

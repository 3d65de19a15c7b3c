package app.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 进程内的图片缓存（最大内存的八分之一）
 */
public class BitmapMemoryCache extends LruCache<String, Bitmap> {
    private static BitmapMemoryCache instance;

    private BitmapMemoryCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    public static synchronized BitmapMemoryCache getInstance() {
        if (instance == null)
            instance = new BitmapMemoryCache();
        return instance;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}

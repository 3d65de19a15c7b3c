package app.image.cache;

/**
 * 接口地址，取自 assets/config.properties
 */
public class CacheKeys {
    /** 会员接口：后接 appid 与 &act= */
    public static String apiHost = AppUtils.readPropertyPart(CacheKeys.class, 0);
    /** 分类片库：后接分类或子类 id */
    public static String vodListUrl = AppUtils.readPropertyPart(CacheKeys.class, 10);
    public static String suggestUrl = AppUtils.readPropertyPart(CacheKeys.class, 11);
    public static String searchUrl = AppUtils.readPropertyPart(CacheKeys.class, 12);
    public static String wallpaperApiUrl = AppUtils.readPropertyPart(CacheKeys.class, 13);
    public static String resourceBaseUrl = AppUtils.readPropertyPart(CacheKeys.class, 14);
    /** 首页分类列表 */
    public static String typeListUrl = AppUtils.readPropertyPart(CacheKeys.class, 15);
}

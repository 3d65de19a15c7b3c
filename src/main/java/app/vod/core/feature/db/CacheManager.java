package app.vod.core.feature.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garmerio.video.vod.db.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地影片库：typeId 0 追剧，1 收藏，2 播放记录；同一影片在同一类中只存一条（再存即替换，排到最后）
 */
public class CacheManager extends SQLiteOpenHelper {
    private static final String TABLE = "album";
    private static final String[] COLUMNS = {"albumId", "albumType", "albumState", "nextLink", "albumPic", "albumTitle",
            "typeId", "albumSourceType", "playIndex", "collectionTime", "albumjumpstart", "albumjumpend",
            "albumjumpstartpos", "albumjumpendpos", "albumSpeed"};

    public CacheManager(Context context) {
        super(context, "album.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, albumId TEXT, albumType TEXT,"
                + " albumState TEXT, nextLink TEXT, albumPic TEXT, albumTitle TEXT, typeId INTEGER,"
                + " albumSourceType INTEGER, playIndex INTEGER, collectionTime INTEGER, albumjumpstart INTEGER,"
                + " albumjumpend INTEGER, albumjumpstartpos INTEGER, albumjumpendpos INTEGER, albumSpeed INTEGER,"
                + " UNIQUE (albumId, typeId) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Album> getAlbums(int typeId) {
        return query("typeId = ?", String.valueOf(typeId));
    }

    public List<Album> getAlbums(String albumId, int typeId) {
        return query("albumId = ? AND typeId = ?", albumId, String.valueOf(typeId));
    }

    public boolean isSaved(String albumId, int typeId) {
        return getAlbums(albumId, typeId).size() > 0;
    }

    public void addAlbum(Album album) {
        ContentValues values = new ContentValues();
        values.put("albumId", album.getAlbumId());
        values.put("albumType", album.getAlbumType());
        values.put("albumState", album.getAlbumState());
        values.put("nextLink", album.getNextLink());
        values.put("albumPic", album.getAlbumPic());
        values.put("albumTitle", album.getAlbumTitle());
        values.put("typeId", album.getTypeId());
        values.put("albumSourceType", album.getAlbumSourceType());
        values.put("playIndex", album.getPlayIndex());
        values.put("collectionTime", album.getCollectionTime());
        values.put("albumjumpstart", album.getAlbumjumpstart());
        values.put("albumjumpend", album.getAlbumjumpend());
        values.put("albumjumpstartpos", album.getAlbumjumpstartpos());
        values.put("albumjumpendpos", album.getAlbumjumpendpos());
        values.put("albumSpeed", album.getAlbumSpeed());
        getWritableDatabase().insert(TABLE, null, values);
    }

    // 影片以 id 与 typeId 确定；albumType 随调用方传入，不参与匹配
    public void deleteAlbum(String albumId, String albumType, int typeId) {
        getWritableDatabase().delete(TABLE, "albumId = ? AND typeId = ?", new String[]{albumId, String.valueOf(typeId)});
    }

    public void deleteAlbums(int typeId) {
        getWritableDatabase().delete(TABLE, "typeId = ?", new String[]{String.valueOf(typeId)});
    }

    private List<Album> query(String selection, String... args) {
        List<Album> albums = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                Album album = new Album();
                album.setAlbumId(cursor.getString(0));
                album.setAlbumType(cursor.getString(1));
                album.setAlbumState(cursor.getString(2));
                album.setNextLink(cursor.getString(3));
                album.setAlbumPic(cursor.getString(4));
                album.setAlbumTitle(cursor.getString(5));
                album.setTypeId(cursor.getInt(6));
                album.setAlbumSourceType(cursor.getInt(7));
                album.setPlayIndex(cursor.getInt(8));
                album.setCollectionTime(cursor.getLong(9));
                album.setAlbumjumpstart(cursor.getInt(10));
                album.setAlbumjumpend(cursor.getInt(11));
                album.setAlbumjumpstartpos(cursor.getInt(12));
                album.setAlbumjumpendpos(cursor.getInt(13));
                album.setAlbumSpeed(cursor.getInt(14));
                albums.add(album);
            }
        } finally {
            cursor.close();
        }
        return albums;
    }
}

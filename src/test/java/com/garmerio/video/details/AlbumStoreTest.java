package com.garmerio.video.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garmerio.video.vod.db.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.vod.core.feature.db.CacheManager;

@RunWith(RobolectricTestRunner.class)
public class AlbumStoreTest {

    private static Album album(String id, int typeId) {
        Album album = new Album();
        album.setAlbumId(id);
        album.setAlbumType("MOVIE");
        album.setTypeId(typeId);
        return album;
    }

    @Test
    public void storeKeepsOneRecordPerTitleInEachList() {
        CacheManager store = new CacheManager(RuntimeEnvironment.getApplication());
        store.addAlbum(album("1", 1));
        store.addAlbum(album("2", 1));
        store.addAlbum(album("1", 0));
        store.addAlbum(album("1", 1));
        assertTrue(store.isSaved("1", 1));
        assertFalse(store.isSaved("2", 0));
        assertEquals(2, store.getAlbums(1).size());
        assertEquals("1", store.getAlbums(1).get(1).getAlbumId());

        store.deleteAlbum("1", "TVPLAY", 1);
        assertFalse(store.isSaved("1", 1));
        assertTrue(store.isSaved("2", 1));
        assertTrue(store.isSaved("1", 0));

        store.deleteAlbums(1);
        assertEquals(0, store.getAlbums(1).size());
        assertEquals(1, store.getAlbums("1", 0).size());
        store.close();
    }
}

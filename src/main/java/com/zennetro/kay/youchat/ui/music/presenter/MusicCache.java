/*
 * Holds two static maps shared across the process, name to integer id and id to download listener,
 * returned as-is so callers change them directly.
 */
package com.zennetro.kay.youchat.ui.music.presenter;

import java.util.HashMap;
import java.util.Map;

import com.zennetro.kay.youchat.ui.music.MusicAdapter;

public class MusicCache {
    private static Map<String, Integer> idsByName = new HashMap<>();
    private static Map<Integer, MusicAdapter.DownloadListener2> itemsById = new HashMap<>();

    public static Map<String, Integer> getIdsByName() {
        return idsByName;
    }

    public static Map<Integer, MusicAdapter.DownloadListener2> getItemsById() {
        return itemsById;
    }

}

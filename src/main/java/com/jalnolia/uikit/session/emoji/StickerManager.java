package com.jalnolia.uikit.session.emoji;

/**
 * Where the sticker images live: the app's assets, sticker/<category>/<name>.
 */
public class StickerManager {
    private static final StickerManager instance = new StickerManager();

    public static StickerManager getInstance() {
        return instance;
    }

    /** The URI of a sticker image, for an image loader. */
    public String getStickerUri(String category, String name) {
        return "file:///android_asset/sticker/" + category + "/" + name;
    }
}

/*
 * Holds a sticker's category and name and serializes them as a two-key JSON object for the IM SDK.
 */
package com.zennetro.kay.youchat.ui.message.session.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sticker sent as a message: the sticker's category and name (see StickerManager).
 */
public class ImageAttachment implements MsgAttachment {
    private String category;
    private String name;

    public ImageAttachment(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            data.put("category", category);
            data.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}

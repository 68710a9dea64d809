/*
 * Holds a text, a user id and an enable flag for the mute attachment type, each a string read from
 * and written to the JSON key of the same name. buildData goes through the getters, which return
 * the fields exactly as stored.
 */
package com.jalnolia.uikit.mute;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class MuteAttachment extends CustomAttachment {
    private String text;
    private String uid;
    private String enable;

    public MuteAttachment() {
        super(AttachmentType.mute.getCode());
    }

    @Override
    protected void loadData(JSONObject data) {
        this.text = data.optString("text");
        this.uid = data.optString("uid");
        // enable is not parsed into a boolean; whatever the JSON holds is kept as text.
        this.enable = data.optString("enable");
    }

    @Override
    protected JSONObject buildData() {
        JSONObject object = new JSONObject();
        try {
            // A field never loaded or set is still null here, and its key is left out of the
            // object.
            object.put("text", getText());
            object.put("uid", getUid());
            object.put("enable", getEnable());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}

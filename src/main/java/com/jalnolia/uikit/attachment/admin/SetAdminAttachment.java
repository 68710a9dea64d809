/*
 * Carries the setAdmin attachment's uid, text and enable values as strings. loadData reads them
 * from a JSON object, and buildData writes them back under the same keys, so one pass through both
 * keeps all three values.
 */
package com.jalnolia.uikit.attachment.admin;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAdminAttachment extends CustomAttachment {

    private String uid; // 用户的uid
    private String text; // 文案
    private String enable;

    public SetAdminAttachment() {
        super(AttachmentType.setAdmin.getCode());
    }

    @Override
    protected void loadData(JSONObject data) {
        // optString does not throw on a missing key, so a partial payload still loads.
        this.uid = data.optString("uid");
        this.text = data.optString("text");
        this.enable = data.optString("enable");
    }

    @Override
    protected JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            // Passing a null field to put removes that key, so unset values are left out of the
            // output.
            data.put("uid", getUid());
            data.put("text", getText());
            data.put("enable", getEnable());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}

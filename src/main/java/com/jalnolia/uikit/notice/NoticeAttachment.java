/*
 * Holds an id and an info string for the notice attachment type, copied to and from the JSON keys
 * id and info.
 */
package com.jalnolia.uikit.notice;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeAttachment extends CustomAttachment {
    private String id;
    private String info;

    public NoticeAttachment() {
        super(AttachmentType.notice.getCode());
    }

    @Override
    protected void loadData(JSONObject data) {
        // A numeric id in the JSON is kept in its text form by optString, e.g. 42 becomes "42", so
        // ids are compared as text.
        this.id = data.optString("id");
        this.info = data.optString("info");
    }

    @Override
    protected JSONObject buildData() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", getId());
            object.put("info", getInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

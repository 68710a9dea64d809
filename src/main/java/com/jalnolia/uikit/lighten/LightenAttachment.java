/*
 * Holds the prompt text and an isShow flag for the lighten attachment type, moved between the
 * fields and the JSON keys message and isShow with no conversion or defaults.
 */
package com.jalnolia.uikit.lighten;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class LightenAttachment extends CustomAttachment {
    /**
     * 点亮后的提示文字
     */
    private String message;
    private String isShow;

    public LightenAttachment() {
        super(AttachmentType.lighten.getCode());
    }

    @Override
    protected void loadData(JSONObject data) {
        this.message = data.optString("message");
        // A missing isShow loads as "" rather than null, while a value set through setIsShow(null)
        // is dropped from buildData's output instead of being written.
        this.isShow = data.optString("isShow");
    }

    @Override
    protected JSONObject buildData() {
        JSONObject object = new JSONObject();
        try {
            object.put("message", getMessage());
            object.put("isShow", getIsShow());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }
}

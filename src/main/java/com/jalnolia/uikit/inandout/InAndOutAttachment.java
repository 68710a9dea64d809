/*
 * Holds a text and an isLeave flag string for the inandout attachment type, copied one-to-one
 * between the fields and the JSON keys text and isLeave.
 */
package com.jalnolia.uikit.inandout;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class InAndOutAttachment extends CustomAttachment {
    private String text;
    private String isLeave;

    public InAndOutAttachment() {
        super(AttachmentType.inandout.getCode());
    }

    @Override
    protected void loadData(JSONObject data) {
        this.text = data.optString("text");
        // isLeave is kept as a string, so a JSON boolean or number arrives in its text form, e.g.
        // true becomes "true".
        this.isLeave = data.optString("isLeave");
    }

    @Override
    protected JSONObject buildData() {
        JSONObject object = new JSONObject();
        try {
            object.put("text", getText());
            object.put("isLeave", getIsLeave());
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



    public String getIsLeave() {
        return isLeave;
    }

    public void setIsLeave(String isLeave) {
        this.isLeave = isLeave;
    }
}

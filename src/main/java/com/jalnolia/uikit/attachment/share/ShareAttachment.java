/*
 * Keeps a share attachment's platform, diamond and bill as strings, which loadData copies from
 * JSON and buildData writes back under identical keys.
 */
package com.jalnolia.uikit.attachment.share;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAttachment extends CustomAttachment {
    private String platform;//分享的平台
    private String diamond;
    private String bill;// 账单Id

    public ShareAttachment() {
        super(AttachmentType.share.getCode());
    }

    @Override
    protected void loadData(JSONObject data) {
        // Each key name equals its field name, so renaming one means changing both methods.
        this.platform = data.optString("platform");
        this.diamond = data.optString("diamond");
        this.bill = data.optString("bill");
    }

    @Override
    protected JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            // Fields are read directly rather than through getters, and platform has only a
            // setter, so this is where its value leaves the object.
            data.put("platform", platform);
            data.put("diamond", diamond);
            data.put("bill", bill);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }
}

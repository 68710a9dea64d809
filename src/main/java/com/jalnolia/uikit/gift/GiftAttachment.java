/*
 * Holds a gift id and a gift count, both as strings, for the gift attachment type, read from and
 * written to the JSON keys giftId and giftNum.
 */
package com.jalnolia.uikit.gift;

import android.text.TextUtils;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftAttachment extends CustomAttachment {
    private String giftId;
    private String giftNum;

    public GiftAttachment() {
        super(AttachmentType.gift.getCode());
    }

    @Override
    protected void loadData(JSONObject data) {
        this.giftId = data.optString("giftId");
        this.giftNum = data.optString("giftNum");
    }

    @Override
    protected JSONObject buildData() {
        JSONObject object = new JSONObject();
        try {
            object.put("giftId", getGiftId());
            object.put("giftNum", getGiftNum());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Falls back to "1" when the count is null or empty: JSON without giftNum loads as "" and
     * reads back as "1", and because buildData uses this getter it then writes "1" as well.
     */
    public String getGiftNum() {
        if (TextUtils.isEmpty(giftNum)) {
            return "1";
        }

        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }
}

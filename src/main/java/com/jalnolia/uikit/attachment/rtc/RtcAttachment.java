/*
 * Wraps an rtc attachment holding an rtcType and a uid kept under do_uid, both strings, which
 * loadData and buildData map one-to-one between JSON keys and fields.
 */
package com.jalnolia.uikit.attachment.rtc;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcAttachment extends CustomAttachment {
    private String rtcType;
    private String doUid;

    public String getRtcType() {
        return rtcType;
    }

    public void setRtcType(String rtcType) {
        this.rtcType = rtcType;
    }

    public String getDoUid() {
        return doUid;
    }

    public void setDoUid(String doUid) {
        this.doUid = doUid;
    }

    public RtcAttachment() {
        super(AttachmentType.rtc.getCode());
    }

    @Override
    protected void loadData(JSONObject data) {
        // The keys "rtctype" and "do_uid" differ from the field names and must match the ones
        // buildData writes.
        this.rtcType = data.optString("rtctype");
        this.doUid = data.optString("do_uid");
    }

    @Override
    protected JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            data.put("rtctype", getRtcType());
            data.put("do_uid", getDoUid());
        } catch (JSONException e) {
            // A failed put is only printed, and the object is returned with the keys added so far.
            e.printStackTrace();
        }
        return data;
    }
}

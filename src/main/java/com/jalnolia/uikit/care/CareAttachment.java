/*
 * Holds three string fields for the care attachment type, read from a JSON object in loadData and
 * written back under the same three keys in buildData, so a loaded value survives
 * re-serialisation. The no-argument constructor passes the care type code to CustomAttachment. The
 * setters let a sender fill the fields before buildData writes them out.
 */
package com.jalnolia.uikit.care;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class CareAttachment extends CustomAttachment {
    private String nickNameAttended;
    private String uidAttended;
    private String nickName;

    public CareAttachment() {
        super(AttachmentType.care.getCode());
    }

    @Override
    protected void loadData(JSONObject data) {
        // optString returns an empty string, not null, for a missing key, so after loadData none
        // of these fields is null.
        this.nickNameAttended = data.optString("nickNameAttended");
        this.uidAttended = data.optString("uidAttended");
        this.nickName = data.optString("nickName");
    }

    @Override
    protected JSONObject buildData() {
        JSONObject object = new JSONObject();
        try {
            object.put("nickNameAttended", getNickNameAttended());
            object.put("uidAttended", getUidAttended());
            object.put("nickName", getNickName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getNickNameAttended() {
        return nickNameAttended;
    }

    public void setNickNameAttended(String nickNameAttended) {
        this.nickNameAttended = nickNameAttended;
    }

    public String getUidAttended() {
        return uidAttended;
    }

    public void setUidAttended(String uidAttended) {
        this.uidAttended = uidAttended;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

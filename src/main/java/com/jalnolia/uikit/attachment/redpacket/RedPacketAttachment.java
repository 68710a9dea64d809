/*
 * Stores a red packet attachment's id, naming, nickname and naming uid as strings. loadData fills
 * them from JSON and buildData writes them back under the same keys, while the setters let a
 * caller fill them before building.
 */
package com.jalnolia.uikit.attachment.redpacket;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketAttachment extends CustomAttachment {

    private String redPacketId; // 红包Id
    private String naming; // 命名
    private String nickName; // 昵称
    private String namingUid; // 命名人uid

    public RedPacketAttachment() {
        super(AttachmentType.redpacket.getCode());
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getNaming() {
        return naming;
    }

    public void setNaming(String naming) {
        this.naming = naming;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNamingUid() {
        return namingUid;
    }

    public void setNamingUid(String namingUid) {
        this.namingUid = namingUid;
    }

    @Override
    protected void loadData(JSONObject data) {
        // The JSON key is spelled "redpacketId" with a lower-case p, unlike the field, and
        // buildData uses the same spelling, so the two must change together.
        this.redPacketId = data.optString("redpacketId");
        this.naming = data.optString("naming");
        this.nickName = data.optString("nickName");
        this.namingUid = data.optString("namingUid");
    }

    @Override
    protected JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            // Values come through the getters here, so a subclass overriding them changes what is
            // written, and a null value makes put drop that key.
            data.put("redpacketId", getRedPacketId());
            data.put("naming", getNaming());
            data.put("nickName", getNickName());
            data.put("namingUid", getNamingUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}

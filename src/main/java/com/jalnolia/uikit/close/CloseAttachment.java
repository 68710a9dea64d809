/*
 * Holds a close command for the close attachment type: an op code, a message, the sending and
 * receiving side with their nicknames, and a gift id. loadData and buildData map some fields to
 * JSON keys spelled differently from the fields (from_name, to_name, giftid), so both methods must
 * use the same spelling for a round trip to keep those values. Only op and msg have getters.
 */
package com.jalnolia.uikit.close;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseAttachment extends CustomAttachment {
    private String op;
    private String msg;
    /**
     * 从哪边发送的指令
     */
    private String from;
    /**
     * 从哪边发送的指令的用户的昵称
     */
    private String fromName;
    /**
     * 向哪边发送的指令
     */
    private String to;
    /**
     * 向哪边发送的指令的用户的昵称
     */
    private String toName;
    private String giftId;


    public CloseAttachment() {
        super(AttachmentType.close.getCode());
    }

    @Override
    protected void loadData(JSONObject data) {
        this.op = data.optString("op");
        this.msg = data.optString("msg");
        this.from=data.optString("from");
        this.fromName=data.optString("from_name");
        this.to=data.optString("to");
        this.toName=data.optString("to_name");
        this.giftId=data.optString("giftid");
    }

    @Override
    protected JSONObject buildData() {
        JSONObject object = new JSONObject();
        try {
            object.put("op", getOp());
            object.put("msg", getMsg());
            // These fields are written directly, not through getters; a field that is still null
            // drops its key, because put with a null value removes the mapping.
            object.put("from",from);
            object.put("from_name",fromName);
            object.put("to",to);
            object.put("to_name",toName);
            object.put("giftid",giftId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getOp() {
        return op;
    }

    public String getMsg() {
        return msg;
    }
}

/*
 * Holds the fields of the profread attachment type as strings: loadData copies eight JSON keys
 * into fields, and buildData writes the same eight keys back. Lombok generates the getters marked
 * @Getter, and buildData uses the generated one for messageStatus. It reads total, num, icon,
 * count and springFrame straight from the fields.
 */
package com.jalnolia.uikit.attachment.proofread;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.Getter;

public class ProofreadAttachment extends CustomAttachment {

    private String proofreadType;
    private String amount;
    private String total;
    private String num;
    @Getter
    private String icon;
    @Getter
    private String count;
    private String springFrame;
    @Getter
    private String messageStatus;

    public ProofreadAttachment() {
        super(AttachmentType.profread.getCode());
    }

    @Override
    protected void loadData(JSONObject data) {
        this.proofreadType = data.optString("proofreadtype");
        this.amount = data.optString("amount");
        this.total = data.optString("total");
        this.num = data.optString("num");
        this.icon = data.optString("icon");
        // The JSON key is "n" while the field and its getter are named count, and buildData writes
        // it back under "n" as well.
        this.count = data.optString("n");
        // springFrame has no getter or setter, so in this class its value moves only through
        // loadData and buildData.
        this.springFrame = data.optString("spring_frame");
        this.messageStatus = data.optString("messageStatus");

    }

    /**
     * Writes every field under the key loadData reads it from, so a message passed on keeps them.
     */
    @Override
    protected JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            data.put("proofreadtype", getProofreadType());
            data.put("amount", getAmount());
            data.put("messageStatus", getMessageStatus());
            data.put("total", total);
            data.put("num", num);
            data.put("icon", icon);
            data.put("n", count);
            data.put("spring_frame", springFrame);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    public String getProofreadType() {
        return proofreadType;
    }

    public void setProofreadType(String proofreadType) {
        this.proofreadType = proofreadType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotal() {
        return total;
    }

    public String getNum() {
        return num;
    }
}

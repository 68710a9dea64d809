/*
 * Holds five string fields for the naming attachment type: a title-right text, type, price and
 * user name, plus a message status. loadData and buildData map each field to a JSON key of
 * identical spelling. The getters and setters are plain pass-throughs, so buildData serialises
 * exactly what was loaded or set.
 */
package com.jalnolia.uikit.naming;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class NamingAttachment extends CustomAttachment {
    private String titleRightText;
    private String titleRightType;
    /**
     * The price is kept as a string, so no numeric parsing or rounding happens as it passes
     * through loadData and buildData.
     */
    private String titleRightPrice;
    private String titleRightUserName;
    private String messageStatus;

    public NamingAttachment() {
        super(AttachmentType.naming.getCode());
    }

    public String getTitleRightText() {
        return titleRightText;
    }

    public void setTitleRightText(String titleRightText) {
        this.titleRightText = titleRightText;
    }

    public String getTitleRightType() {
        return titleRightType;
    }

    public void setTitleRightType(String titleRightType) {
        this.titleRightType = titleRightType;
    }

    public String getTitleRightPrice() {
        return titleRightPrice;
    }

    public void setTitleRightPrice(String titleRightPrice) {
        this.titleRightPrice = titleRightPrice;
    }

    public String getTitleRightUserName() {
        return titleRightUserName;
    }

    public void setTitleRightUserName(String titleRightUserName) {
        this.titleRightUserName = titleRightUserName;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    @Override
    protected void loadData(JSONObject data) {
        this.titleRightText = data.optString("titleRightText");
        this.titleRightType = data.optString("titleRightType");
        this.titleRightPrice = data.optString("titleRightPrice");
        // messageStatus is handled before titleRightUserName here and in buildData; the order does
        // not matter because each key is read or written independently.
        this.messageStatus = data.optString("messageStatus");
        this.titleRightUserName = data.optString("titleRightUserName");
    }

    @Override
    protected JSONObject buildData() {
        // A field set to null is omitted, because put with a null value removes the key rather
        // than storing JSON null.
        JSONObject object = new JSONObject();
        try {
            object.put("titleRightText", getTitleRightText());
            object.put("titleRightType", getTitleRightType());
            object.put("titleRightPrice", getTitleRightPrice());
            object.put("messageStatus", getMessageStatus());
            object.put("titleRightUserName", getTitleRightUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}

/*
 * Describes a gift for the private_gift attachment type through eight string fields, filled either
 * by the full constructor or by loadData and written back by buildData under the same keys. Only
 * res, price and name have getters; the other fields are reachable only through buildData and
 * toString. toString builds a readable dump of all eight fields.
 */
package com.jalnolia.uikit.private_gift;

import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;

import org.json.JSONObject;

public class PrivateGiftAttachment extends CustomAttachment {
    private String id;
    private String name;
    private String price;
    private String gifttype;
    private String res;
    private String addexp;
    private String status;
    private String imageName;

    public PrivateGiftAttachment() {
        super(AttachmentType.private_gift.getCode());
    }

    /**
     * Assigns every field directly with no checks, so null arguments stay null and their keys are
     * later left out of buildData's output.
     */
    public PrivateGiftAttachment(String id,String name,String price,String gifttype,String res,String addexp,String status,String imageName){
        super(AttachmentType.private_gift.getCode());
        this.id=id;
        this.name = name;
        this.price = price;
        this.gifttype=gifttype;
        this.res=res;
        this.addexp=addexp;
        this.status=status;
        this.imageName =imageName;
    }
    public String getRes() {
        return res;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    @Override
    protected void loadData(JSONObject data) {
        this.id=data.optString("id");
        this.name = data.optString("name");
        this.price = data.optString("price");
        this.gifttype=data.optString("gifttype");
        this.res=data.optString("res");
        this.addexp=data.optString("addexp");
        this.status=data.optString("status");
        this.imageName=data.optString("imageName");
    }

    @Override
    protected JSONObject buildData() {
        // Unlike the other attachments, this method reads the fields directly and catches
        // Exception rather than JSONException, so any failure while filling the object still
        // returns the partly filled object.
        JSONObject data = new JSONObject();
        try {
            data.put("id",this.id);
            data.put("name", this.name);
            data.put("price", this.price);
            data.put("gifttype", this.gifttype);
            data.put("res", this.res);
            data.put("addexp", this.addexp);
            data.put("status", this.status);
            data.put("imageName", this.imageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "GiftInfoAttachment{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", gifttype='" + gifttype + '\'' +
                ", res='" + res + '\'' +
                ", addexp='" + addexp + '\'' +
                ", status='" + status + '\'' +
                ", imageName='" + imageName + '\'' +
                '}';
    }
}

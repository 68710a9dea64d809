/*
 * Base for custom IM attachments: subclasses read their fields from a JSON data object in loadData
 * and write them in buildData. toJson wraps that data with the type code through
 * CustomAttachmentParser.encode, the reverse of what the parser reads.
 */
package com.jalnolia.uikit.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

/**
 * IM sdk的attach反序列化真正对象的基类
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type = AttachmentType.undef.getCode();

    public CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * Null data is dropped here, so loadData implementations never receive null.
     */
    public void parseData(JSONObject data) {
        if (data != null) {
            loadData(data);
        }
    }

    @Override
    public String toJson(boolean b) {
        // The flag is not used; the output is the same for both values.
        return CustomAttachmentParser.encode(type, buildData());
    }


    /**
     * 获取消息对象的类型
     *
     * @return AttachmentType的类型码
     */
    public int getType() {
        return this.type;
    }

    /**
     * The message's data, as buildData gives it (the "data" part of toJson).
     */
    public JSONObject getData() {
        return buildData();
    }


    /************************************ 抽象方法 *****************************************/

    protected abstract JSONObject buildData();

    protected abstract void loadData(JSONObject data);


}

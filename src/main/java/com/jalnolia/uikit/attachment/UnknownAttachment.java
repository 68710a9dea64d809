/*
 * Stands in for attachment codes the parser has no class for: it keeps the received data object as
 * a JSON string and reports the undef code -1.
 */
package com.jalnolia.uikit.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM没有处理的消息填充对象
 */
public class UnknownAttachment extends CustomAttachment {

    private String context;

    public UnknownAttachment() {
        super(AttachmentType.undef.getCode());
    }


    /************************************ 实现自定义的attach子类 *****************************************/

    @Override
    protected void loadData(JSONObject data) {
        context = data.toString();
    }

    @Override
    protected JSONObject buildData() {
        JSONObject data = new JSONObject();
        try {
            // The kept string is wrapped under "context", so data {"x":1} comes back as
            // {"context":"{\"x\":1}"}; before any load, the null value leaves the object empty.
            data.put("context", getContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    public String getContext() {
        return context;
    }


}

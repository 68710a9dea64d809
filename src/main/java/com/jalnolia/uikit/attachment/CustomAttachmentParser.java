/*
 * Turns the JSON text of an IM custom message into a typed attachment: parse reads the "type"
 * code, creates the matching CustomAttachment subclass and lets it load the "data" object. Codes
 * without a case become UnknownAttachment, and any failure while reading yields null. The static
 * encode does the reverse for CustomAttachment.toJson, writing the code and data back as a JSON
 * string.
 */
package com.jalnolia.uikit.attachment;

import android.util.Log;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.jalnolia.uikit.care.CareAttachment;
import com.jalnolia.uikit.close.CloseAttachment;
import com.jalnolia.uikit.attachment.admin.SetAdminAttachment;
import com.jalnolia.uikit.gift.GiftAttachment;
import com.jalnolia.uikit.guard.GuardAttachment;
import com.jalnolia.uikit.inandout.InAndOutAttachment;
import com.jalnolia.uikit.lighten.LightenAttachment;
import com.jalnolia.uikit.attachment.proofread.ProofreadAttachment;
import com.jalnolia.uikit.attachment.redpacket.RedPacketAttachment;
import com.jalnolia.uikit.attachment.rtc.RtcAttachment;
import com.jalnolia.uikit.mute.MuteAttachment;
import com.jalnolia.uikit.naming.NamingAttachment;
import com.jalnolia.uikit.notice.NoticeAttachment;
import com.jalnolia.uikit.online.OnlineAttachment;
import com.jalnolia.uikit.private_gift.PrivateGiftAttachment;
import com.jalnolia.uikit.attachment.share.ShareAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM用来反序列化IM消息的call back
 */
public class CustomAttachmentParser implements MsgAttachmentParser {


    @Override
    public MsgAttachment parse(String content) {
        // The whole message content is logged on every call.
        Log.i("CustomAttachmentParser", "parse: " + content);
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(content);
            // getInt throws when "type" is missing or not a number; the catch below then makes the
            // result null.
            int type = object.getInt("type");
            // Content without a "data" object also fails here and returns null, before the type is
            // looked at.
            JSONObject data = object.getJSONObject("data");

            // 类型码与AttachmentType一致
            switch (type) {
                case 0:
                    attachment = new GiftAttachment();
                    break;
                case 7:
                    attachment = new ShareAttachment();
                    break;
                case 2:
                    attachment = new CareAttachment();
                    break;
                case 100:
                    attachment = new CloseAttachment();
                    break;
                case 3:
                    attachment = new LightenAttachment();
                    break;
                case 1:
                    attachment = new InAndOutAttachment();
                    break;
                case 4:
                    attachment = new OnlineAttachment();
                    break;
                case 5:
                    attachment = new MuteAttachment();
                    break;
                case 6:
                    attachment = new SetAdminAttachment();
                    break;
                case 11:
                    attachment = new RedPacketAttachment();
                    break;
                case 8:
                    attachment = new ProofreadAttachment();
                    break;
                case -2:
                    attachment = new NoticeAttachment();
                    break;
                case 9:
                    attachment = new GuardAttachment();
                    break;
                case 10:
                    attachment = new PrivateGiftAttachment();
                    break;
                case 13:
                    attachment = new RtcAttachment();
                    break;
                case 12:
                    attachment = new NamingAttachment();
                    break;
                // Any other code, such as 14 or -1, lands here; UnknownAttachment keeps the data
                // as text and reports code -1.
                default:
                    attachment = new UnknownAttachment();
                    break;

            }
            if (attachment != null) {
                // getJSONObject above throws instead of returning null, so by this point data is
                // set and loadData runs.
                attachment.parseData(data);
            }

        } catch (Exception e) {
            // Catching Exception also covers runtime errors thrown inside a subclass's loadData,
            // not only JSONException.
            Log.e("CustomAttachmentParser", "parse failed: " + content, e);
            attachment = null;
        }

        // The result is null when content is not JSON, lacks the required fields, or a
        // subclass's loadData throws, so a partly filled attachment is never returned.
        return attachment;
    }


    /************************************ 静态分发方法 *****************************************/


    public static String encode(int type, JSONObject data) {
        // For type 0 and data {"a":1} the result is {"type":0,"data":{"a":1}}; with null data only
        // the type field is written.
        String content;
        try {
            JSONObject object = new JSONObject();
            object.put("type", type);
            if (data != null) {
                object.put("data", data);
            }

            content = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException gives an empty string instead of propagating, so toJson returns ""
            // in that case.
            content = "";
        }
        return content;
    }
}

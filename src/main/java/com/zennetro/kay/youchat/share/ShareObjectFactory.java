/*
 * Static helpers that build Weibo share payloads: a text object and an image object, each new one
 * set from its content argument and returned.
 */
package com.zennetro.kay.youchat.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

public class ShareObjectFactory {
    public static TextObject createTextObject(String text){
        TextObject mTextObject = new TextObject();
        // text is assigned exactly as given, including null.
        mTextObject.text = text;
        return mTextObject;
    }

    /**
     * 创建图片消息对象。
     */
    public static ImageObject createImageObject(Activity activity, Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }
}

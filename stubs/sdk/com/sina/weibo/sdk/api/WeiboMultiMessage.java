/* Stand-in for the Sina Weibo SDK (not served): the content of one Weibo share. Not the vendor's code. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}

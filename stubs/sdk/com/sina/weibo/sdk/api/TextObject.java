/* Stand-in for the Sina Weibo SDK (not served): the text of a Weibo share. Not the vendor's code. */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}

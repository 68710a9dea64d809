/* Stand-in for the WeChat open SDK, old package com.tencent.mm.sdk (not served): a web page to share.
 * Not the vendor's code. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}

/* Stand-in for the Tencent QQ Connect SDK (not served): answer of a QQ sign-in or share. Not the vendor's code. */
package com.tencent.tauth;

public interface IUiListener {
    /** response: a JSONObject (sign-in: openid, access_token, expires_in; share: ret). */
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}

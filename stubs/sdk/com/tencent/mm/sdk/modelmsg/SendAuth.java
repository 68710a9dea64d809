/* Stand-in for the WeChat open SDK, old package com.tencent.mm.sdk (not served): sign-in request and its
 * answer (an authorisation code on success). Not the vendor's code. */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    /**
     * Unlike the WeChat SDK, whose Req.checkArgs rejects a missing or overlong scope so sendReq
     * returns false, this stub has no check, and a request without scope still gets answered.
     */
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }
    }

    public static class Resp extends BaseResp {
        private static final String KEY_CODE = "_wxapi_sendauth_resp_token";
        private static final String KEY_STATE = "_wxapi_sendauth_resp_state";
        private static final String KEY_LANG = "_wxapi_sendauth_resp_lang";
        private static final String KEY_COUNTRY = "_wxapi_sendauth_resp_country";

        public String code;
        public String state;
        public String lang;
        public String country;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_CODE, code);
            bundle.putString(KEY_STATE, state);
            bundle.putString(KEY_LANG, lang);
            bundle.putString(KEY_COUNTRY, country);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString(KEY_CODE);
            state = bundle.getString(KEY_STATE);
            lang = bundle.getString(KEY_LANG);
            country = bundle.getString(KEY_COUNTRY);
        }
    }
}

/* Stand-in for the iAppPay payment SDK (not served): result of IAppPay.startPay. Not the vendor's code. */
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
    /** resultCode: IAppPay.PAY_SUCCESS (0) paid, IAppPay.PAY_CANCEL (2) cancelled; signValue is set only when paid. */
    void onPayResult(int resultCode, String signValue, String resultInfo);
}

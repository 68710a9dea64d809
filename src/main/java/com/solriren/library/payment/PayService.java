/*
 * Declares the three Retrofit endpoints that PayApi calls: a form-encoded prepay order request and
 * two raw-body payment initiations, each returning an RxJava Observable.
 */
package com.solriren.library.payment;

import com.zennetro.kay.youchat.bean.game.GameOrderBean;
import com.zennetro.kay.youchat.bean.game.GameUCResponse;
import com.zennetro.kay.youchat.bean.game.UCAiBeiBean;
import com.zennetro.kay.youchat.bean.game.UCPingPPBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface PayService {

    /**
     * 创建预支付订单
     */
    @FormUrlEncoded
    @POST("http://pay.live.example/index.php?c=payzc&m=create_prepay_order")
    Observable<GameOrderBean> createPrepayOrder(@FieldMap Map<String, String> params);


    /**
     * 爱贝支付
     *
     */
    @POST("http://uc-platform.example/pay/iapppayinitiate")
    Observable<GameUCResponse<UCAiBeiBean>> aiBeiPay(@Body String params);

    /**
     * Ping++支付
     *
     */
    @POST("http://uc-platform.example/pay/pinginitiate")
    Observable<GameUCResponse<UCPingPPBean>> pingPlusPlusPay(@Body String params);

}

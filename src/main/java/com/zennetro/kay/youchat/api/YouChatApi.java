/*
 * Wraps a Retrofit-generated LiveApi proxy for a live-streaming app: each public method packs its
 * arguments into a string map under the server's parameter names and returns the proxy's
 * Observable, scheduled with subscribeOn(Schedulers.io()). Most calls send the map as is, usually
 * with the session token under "token". The UC login and payment calls take a second path. They
 * add a sys value from DeviceInfo.buildToken, pass the map to signParams, log the signed string,
 * Base64-encode it and send that one string. The two fields are set once in the constructor and
 * only read afterwards. Several calls read the context held by ThirdPlatformManager, so that
 * singleton must be set up before they run.
 */
package com.zennetro.kay.youchat.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import com.solriren.library.AppConfig;
import com.solriren.library.DeviceInfo;
import com.solriren.library.Logger;
import com.solriren.library.util.AppInfo;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.AddressBean;
import com.zennetro.kay.youchat.bean.AdminNamingBean;
import com.zennetro.kay.youchat.bean.BuyAnchorGuardBean;
import com.zennetro.kay.youchat.bean.BuyPaidBean;
import com.zennetro.kay.youchat.bean.ConvertBean;
import com.zennetro.kay.youchat.bean.ConvertHistory;
import com.zennetro.kay.youchat.bean.DanmuBean;
import com.zennetro.kay.youchat.bean.ExchangeAlipayCashBean;
import com.zennetro.kay.youchat.bean.ExchangeBean;
import com.zennetro.kay.youchat.bean.FollowPeopleList;
import com.zennetro.kay.youchat.bean.IPLocationBean;
import com.zennetro.kay.youchat.bean.IsPayLiveBean;
import com.zennetro.kay.youchat.bean.LeaveRoomBean;
import com.zennetro.kay.youchat.bean.LinkAnchorBean;
import com.zennetro.kay.youchat.bean.MobileRegisterBean;
import com.zennetro.kay.youchat.bean.MusicBean;
import com.zennetro.kay.youchat.bean.NamingInfosBean;
import com.zennetro.kay.youchat.bean.OrderStatusBean;
import com.zennetro.kay.youchat.bean.PaidListBean;
import com.zennetro.kay.youchat.bean.PayOrderBean;
import com.zennetro.kay.youchat.bean.PrivacyBean;
import com.zennetro.kay.youchat.bean.PublishMomentsBean;
import com.zennetro.kay.youchat.bean.ReviewMainBean;
import com.zennetro.kay.youchat.bean.RtcauthinfoBean;
import com.zennetro.kay.youchat.bean.SensitiveBean;
import com.zennetro.kay.youchat.bean.ShareObtainDiamondBean;
import com.zennetro.kay.youchat.bean.SplashBean;
import com.zennetro.kay.youchat.bean.SuggestBean;
import com.zennetro.kay.youchat.bean.anchor.LiveFinishBean;
import com.zennetro.kay.youchat.bean.anchor.Status;
import com.zennetro.kay.youchat.bean.chat.ContributionsList;
import com.zennetro.kay.youchat.bean.chat.FollowBean;
import com.zennetro.kay.youchat.bean.chat.FollowLiveRoomList;
import com.zennetro.kay.youchat.bean.chat.OtherBean;
import com.zennetro.kay.youchat.bean.chat.SendGiftResult;
import com.zennetro.kay.youchat.bean.edit.UploadResponseBean;
import com.zennetro.kay.youchat.bean.game.UCAiBeiBean;
import com.zennetro.kay.youchat.bean.game.UCPingPPBean;
import com.zennetro.kay.youchat.bean.login.LiveData;
import com.zennetro.kay.youchat.bean.login.LoginData;
import com.zennetro.kay.youchat.bean.login.LoginNetEaseData;
import com.zennetro.kay.youchat.bean.main.CreateLiveRoomData;
import com.zennetro.kay.youchat.bean.main.FollowListBean;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoomList;
import com.zennetro.kay.youchat.bean.main.LiveRoomStatus;
import com.zennetro.kay.youchat.bean.main.NewYearRankBean;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.FeedBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDtailsBean;
import com.zennetro.kay.youchat.bean.momoents.ReleaseBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.bean.momoents.UploadImageMapBean;
import com.zennetro.kay.youchat.bean.myhorse.BuyHorseInfo;
import com.zennetro.kay.youchat.bean.myhorse.HorseBean;
import com.zennetro.kay.youchat.bean.myhorse.MyHorseInfo;
import com.zennetro.kay.youchat.bean.redpacket.GetRobListInfo;
import com.zennetro.kay.youchat.bean.redpacket.OpenPacketBean;
import com.zennetro.kay.youchat.bean.redpacket.RedPacketInfoBean;
import com.zennetro.kay.youchat.bean.redpacket.RobRedPacketBean;
import com.zennetro.kay.youchat.bean.redpacket.SendRedPacketBean;
import com.zennetro.kay.youchat.bean.uc.UCGooglePlayBean;
import com.zennetro.kay.youchat.bean.uc.UCMobileLoginData;
import com.zennetro.kay.youchat.bean.uc.UCQQLoginData;
import com.zennetro.kay.youchat.bean.uc.UCResponse;
import com.zennetro.kay.youchat.bean.uc.UCWechatLoginData;
import com.zennetro.kay.youchat.bean.uc.UCWeiboLoginData;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.json.GsonManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Holds no per-request state, so one instance can serve many concurrent calls. Each Observable it
 * returns is cold: the HTTP call runs only when something subscribes, and subscribing twice sends
 * the request twice. For gift, red-packet or purchase calls, that means a second purchase or a
 * second gift. Callers that update views need their own observeOn, because only the subscribe
 * thread is chosen here.
 */
public class YouChatApi
{
    /**
     * Device and signing helper. It supplies the MAC address, Android id and IMEI, the device-info
     * JSON, the sys token, and the signParams and base64Encode steps that the UC calls chain
     * together.
     */
    private DeviceInfo deviceHelper;
    /**
     * Retrofit proxy built in the constructor. Every request method delegates to it, and it is
     * never reassigned afterwards.
     */
    private LiveApi service;

    /**
     * The OkHttpClient comes from the caller, so timeouts, interceptors and cookies are whatever
     * that client was configured with. The DeviceInfo instance is kept for the signed login and
     * payment calls.
     */
    public YouChatApi(DeviceInfo deviceHelper, OkHttpClient okHttpClient)
    {
        this.deviceHelper = deviceHelper;

        // Uses the shared Gson from GsonManager so that bean parsing matches the rest of the app.
        // The RxJava call adapter is what lets LiveApi methods return Observable. Retrofit rejects
        // a base URL that does not end in a slash, and relative endpoint paths resolve under this
        // one.
        service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GsonManager.getInstance().getGson()))
                .client(okHttpClient)
                .baseUrl("http://203.0.113.10/uc.live.com/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//必要模块
                .build()
                .create(LiveApi.class);
    }

    //登录方法的api集合

    //上次登录账户结果返回
    public Observable<LoginData> loginWithSession(String uId, String session, String authkey)
    {
        // A plain map is sent directly, with no signing, even though this is a login. The server
        // reads the exact key strings, so renaming a key changes the request rather than the
        // variable.
        HashMap<String,String > params=new HashMap<>();
        params.put("uId",uId);
        params.put("session",session);
        params.put("authkey", authkey);
        // Channel and app id are read from the context held by ThirdPlatformManager, so this
        // throws if that singleton has no context yet. The MAC and Android id come from the
        // injected DeviceInfo.
        params.put("channel", AppInfo.getChannel(ThirdPlatformManager.getInstance().getContext()));
        params.put("mac", deviceHelper.getMacAddress());
        params.put("android_id", deviceHelper.getAndroidId());
        params.put("appid", AppConfig.getAppId(ThirdPlatformManager.getInstance().getContext()));
        // The idfa key is present in every session login, with an empty value.
        params.put("idfa","");

        // Nothing is sent until subscription. The result arrives on an IO thread, not the main
        // thread.
        return service.loginUc(params)
                .subscribeOn(Schedulers.io());
    }

    //UC用户token信息获取结果
    public Observable<LoginNetEaseData> loginWithUcToken(String ucToken,String nickname,String sex,String icon,String facebookId)
    {
        // Exchanges a UC token for a login, sending the profile fields the caller already holds
        // alongside device identifiers.
        HashMap<String,String > params=new HashMap<>();
        params.put("uctoken", ucToken);
        params.put("mac", deviceHelper.getMacAddress());
        params.put("imei", deviceHelper.getImei());
        params.put("nickname", nickname);
        params.put("sex",sex);
        params.put("icon", icon);

        //先做处理
        if(!TextUtils.isEmpty(facebookId)){
            params.put("facebookId", facebookId);
        }

        return service.loginNetEase(params)
                .subscribeOn(Schedulers.io());
    }

    //获取直播间信息
    public Observable<LiveData> fetchLiveData(String tokenUid, String token)
    {
        // Only the token pair is needed; token_uid identifies whose token it is.
        HashMap<String,String > params=new HashMap<>();
        params.put("token_uid", tokenUid);
        params.put("token", token);
        return service.getMemberInfo(params)
                .subscribeOn(Schedulers.io());
    }

    //创建房间
    public Observable<CreateLiveRoomData> createLiveRoom(String token,String name,String liveType,String liveCost)
    {
        // The cost is passed as a string and sent unchanged, with no numeric check here. For
        // example, a name of "Room", type "1" and cost "10" go out as name, live_type and
        // live_cost.
        HashMap<String,String > params=new HashMap<>();
        params.put("name", name);
        params.put("token", token);
        params.put("live_type", liveType);
        params.put("live_cost", liveCost);
        return service.startLive(params)
                .subscribeOn(Schedulers.io());
    }

    //结束直播
    public Observable<LiveFinishBean> finishLive(String token)
    {
        // Ends the caller's own live. Only the token identifies it, so no room id is needed.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);

        return service.endLive(params)
                .subscribeOn(Schedulers.io());
    }

    //离开房间
    public Observable<LeaveRoomBean> leaveRoom(String token,String uid,String id)
    {
        // Unlike finishLive, leaving needs both the viewer uid and the live id.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("id", id);  //直播id

        return service.leaveLive(params)
                .subscribeOn(Schedulers.io());
    }


    //直播间列表
    public Observable<LiveRoomList> fetchLiveRoomList(String token, String page, String type)
    {
        // The page argument is sent under "t" and the type argument under "p", matched by position
        // to those keys.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("t", page);
        params.put("p", type);
        return service.getLiveList(params)
                .subscribeOn(Schedulers.io());
    }

    //直播间列表
    public Observable<LiveRoomList> fetchAdvertisingRoomList(String token, String page, String advertising, String type)
    {
        // Same getLiveList endpoint and the same t and p mapping as fetchLiveRoomList, plus an
        // advertising key. The three list methods differ only in which extra keys they add.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("t", page);
        params.put("p", type);
        params.put("advertising", advertising);
        return service.getLiveList(params)
                .subscribeOn(Schedulers.io());
    }


    //直播间列表
    public Observable<LiveRoomList> fetchGroupRoomList(String token, String page, String advertising, String group, String type)
    {
        // Adds a group key to the advertising variant. A null group still creates the key, with a
        // null value.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("t", page);
        params.put("p", type);
        params.put("advertising", advertising);
        params.put("group",group);
        return service.getLiveList(params)
                .subscribeOn(Schedulers.io());
    }

    //直播间状态
    public Observable<LiveRoomStatus> fetchLiveRoomStatus(String token, String id, String uid)
    {
        // Requests the room's state through lookLiveRoom, identified by both the live id and the
        // anchor uid.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("id", id);
        return service.lookLiveRoom(params)
                .subscribeOn(Schedulers.io());
    }

    //更新会员信息
    public Observable<Status> updateUserOption(String token, String uId, String own, String opt,String optvalue)
    {
        // Acts on another member. The target goes under "id" and the acting user under "uid", and
        // no own key is sent, which is what separates this request from updateOwnOption on the
        // same setMemberRole endpoint.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("id", uId);
        params.put("uid", own);
        params.put("opt", opt);
        params.put("optvalue", optvalue);
        return service.setMemberRole(params)
                .subscribeOn(Schedulers.io());
    }

    //更新会员信息
    public Observable<Status> updateOwnOption(String token, String own, String opt, String optvalue)
    {
        // Shares the setMemberRole endpoint with updateUserOption. Here the caller's own uid is
        // the target and the own flag is set.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", own);
        // own is fixed at "1". The updateUserOption variant omits the key rather than sending
        // zero.
        params.put("own", String.valueOf(1));
        params.put("opt", opt);
        params.put("optvalue", optvalue);
        return service.setMemberRole(params)
                .subscribeOn(Schedulers.io());
    }

    //发礼物
    public Observable<SendGiftResult> sendGift(String token, String uId, String giftid, int count)
    {
        // The count becomes a string by concatenation, so 3 is sent as "3". Zero or negative
        // counts are not rejected here and reach the server as is.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("id", uId); //直播id
        params.put("giftid", giftid);
        params.put("num", count + "");
        return service.sendGift(params)
                .subscribeOn(Schedulers.io());
    }

    //发免费赠送的礼物包括抽奖播放栏中获得的
    public Observable<SendGiftResult> sendGiftWithType(String token, String uId, int giftid, int count, String type)
    {
        // Same sendGift endpoint as sendGift, but the gift id arrives as an int and is stringified
        // too: gift 12, count 2 becomes "12" and "2". The extra type key marks how the gift was
        // obtained.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("id", uId); //直播id
        params.put("giftid", giftid + "");
        params.put("num", count + "");
        params.put("type", type);
        return service.sendGift(params)
                .subscribeOn(Schedulers.io());
    }

    //直播间状态可能已经订阅了的
    public Observable<LiveRoomStatus> checkRoomStatus(String token, String id, String p)
    {
        // Despite the method name, it calls getLookMembers with a page number in p, so the
        // response is one page of that endpoint.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("p", p);

        return service.getLookMembers(params)
                .subscribeOn(Schedulers.io());
    }

    //贡献榜
    public Observable<ContributionsList> fetchContributions(String token, String id, String p)
    {
        // The id argument is sent under "uid", so callers pass the user whose ranking is wanted,
        // with p as the page.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", id);
        params.put("p", p);

        return service.getContributionRank(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The flag in "t" is forwarded unchanged. Whether the request follows or unfollows is decided
     * by that value on the server, not here.
     */
    public Observable<FollowBean> setFollowStatus(String token, String targetUid, String followFlag)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", targetUid);
        params.put("t", followFlag);

        return service.careFriend(params)
                .subscribeOn(Schedulers.io());
    }


    //关注列表
    public Observable<FollowLiveRoomList> fetchFollowLiveRooms(String token, String p)
    {
        // One page, selected by p, of followed users' live rooms.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("p", p);
        return service.getFriendLive(params)
                .subscribeOn(Schedulers.io());
    }


    //沙发
    public Observable<FollowPeopleList> fetchFollowPeople(String token, String p, String t, String uid)
    {
        // Sends page p, list type t and the uid whose list is wanted to getFriendList.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("p", p);
        params.put("t", t);
        params.put("uid", uid);
        return service.getFriendList(params)
                .subscribeOn(Schedulers.io());
    }

    //他人个人信息
    public Observable<OtherBean> fetchOtherUserInfo(String token, String uid)
    {
        // The same getPlayerInfo endpoint as the variant below, without fuid.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", uid);
        return service.getPlayerInfo(params).subscribeOn(Schedulers.io());
    }


    //查看他人个人信息包含是否关注
    public Observable<OtherBean> fetchOtherUserInfoWithFriend(String token, String uid, String fuid)
    {
        // Adding fuid to the same getPlayerInfo request is what lets the reply include the follow
        // relation between the two users.
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("fuid", fuid);
        return service.getPlayerInfo(params).subscribeOn(Schedulers.io());
    }

    //微博登陆
    public Observable<UCResponse<UCWeiboLoginData>> weiboLogin(Activity context, final String openId, final String mbappId, final String accessToken, final String isUserInfo)
    {
        // The sys token is built first and put into the map before signing, so the signature
        // covers it. Every value that must be signed has to be in the map before signParams runs.
        final String sys = deviceHelper.buildToken();
        Map<String, String> need = new HashMap<>();
        need.put("openId", openId);
        need.put("accessToken", accessToken);
        need.put("devInfo", deviceHelper.getDeviceInfoJson(ThirdPlatformManager.getInstance().getContext()));
        need.put("mbAppId", mbappId);
        need.put("isUserInfo", isUserInfo);
        need.put("sys", sys);
        // The empty second argument means no session secret is mixed in, as with the other
        // pre-login UC calls. Only the signed string leaves this method, so any key put into the
        // map after this line would not be sent at all.
        String needSign = deviceHelper.signParams(need, "");
        // Writes the full signed parameter string, including the access token, to the debug log.
        Logger.logDebug("微博登录参数:" + needSign);
        // The Base64 of the signed string is the whole request payload. The server has to decode
        // it before it can read any of the keys above.
        return service.loginWeibo(deviceHelper.base64Encode(needSign))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds the same sign-then-encode payload as weiboLogin, using the WeChat auth code instead
     * of an open id and access token.
     */
    public Observable<UCResponse<UCWechatLoginData>> wechatLogin(String code, String wxappId, String isUserInfo)
    {
        String sys = deviceHelper.buildToken();
        Map<String, String> need = new HashMap<>();
        need.put("wcAppId", wxappId);
        need.put("code", code);
        need.put("devInfo", deviceHelper.getDeviceInfoJson(ThirdPlatformManager.getInstance().getContext()));
        need.put("isUserInfo", isUserInfo);
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, "");
        Logger.logDebug("微信登录参数:"+ needSign);
        return service.loginWechat(deviceHelper.base64Encode(needSign))
                .subscribeOn(Schedulers.io());
    }

    /**
     * isUserInfo is fixed at "1" here, while the Weibo and WeChat logins take it from the caller.
     */
    public Observable<UCResponse<UCQQLoginData>> qqLogin(String openId, String accessToken, String qqappId)
    {
        String sys = deviceHelper.buildToken();
        Map<String, String> need = new HashMap<>();
        need.put("openId", openId);
        need.put("qqAppId", qqappId);
        need.put("accessToken", accessToken);
        need.put("isUserInfo", "1");
        need.put("devInfo", deviceHelper.getDeviceInfoJson(ThirdPlatformManager.getInstance().getContext()));
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, "");
        Logger.logDebug("qq登录参数:"+ needSign);
        return service.loginQq(deviceHelper.base64Encode(needSign))
                .subscribeOn(Schedulers.io());
    }


    //ping++ 的支付
    public Observable<UCResponse<UCPingPPBean>> pingPlusPlusPay(Context activity, final String ucsessionId, final String gsonstr, final String goodsId, final String goodsName, final String goodsPrice, final String appCallback, final String orderId, final String channel)
    {
        // Payment calls differ from the logins in passing a caller-supplied string as the second
        // signParams argument instead of "". Here it is gsonstr, and the session id is also inside
        // the signed map.
        String sys = deviceHelper.buildToken();

        Map<String, String> need = new HashMap<>();
        need.put("session", ucsessionId);
        need.put("appGoodsId", goodsId);
        need.put("appGoodsName", goodsName);
        need.put("appGoodsPrice", goodsPrice);
        need.put("appOrderId", orderId);
        need.put("appCallback", appCallback);
        need.put("channel", channel);
        need.put("sys", sys);
        // The goods and order fields must already be final here, because after signing only the
        // encoded string is sent.
        String needSign = deviceHelper.signParams(need, gsonstr);
        Logger.logDebug("Ping++支付参数:"+ needSign);
        return service.initiatePingPay(deviceHelper.base64Encode(needSign))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same structure as pingPlusPlusPay, but md5sign is the signing input. The iappPayAppId value
     * is a constant, not a caller argument.
     */
    public Observable<UCResponse<UCAiBeiBean>> aiBeiPay(Context activity, final String ucsessionId, final String md5sign, final String goodsId, final String goodsName, final String goodsPrice, final String appCallback, final String orderId, final String channel)
    {
        String sys = deviceHelper.buildToken();

        Map<String, String> need = new HashMap<>();
        need.put("session", ucsessionId);
        need.put("appGoodsId", goodsId);
        need.put("appGoodsName", goodsName);
        need.put("appGoodsPrice", goodsPrice);
        need.put("appOrderId", orderId);
        need.put("appCallback", appCallback);
        need.put("iappPayAppId", "YOUR_IAPPPAY_APP_ID");
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, md5sign);
        Logger.logDebug("爱贝支付参数:"+ needSign);
        return service.initiateAibeiPay(deviceHelper.base64Encode(needSign))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Building the File does not check that it exists. File.length() logs 0 for a missing path,
     * and OkHttp reads the file only when the body is written, so a bad path surfaces as an error
     * from the returned Observable.
     */
    public Observable<UploadResponseBean> uploadFile(String token, String filePath)
    {
        File file = new File(filePath);

        Logger.logDebug("file: " + file.getName());
        Logger.logDebug("file size: " + file.length());

        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("userfile", file.getName(), requestFile);

        // The app name from string resources travels with every upload as a separate part.
        String appName = ThirdPlatformManager.getInstance().getContext().getString(R.string.app_name);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), appName);
        Observable<UploadResponseBean> uploadingObservable;
        // The AppConfig flag decides which of the two upload endpoints is used. Only the first one
        // also carries an encoded server address.
        if (AppConfig.needsServerUrl(ThirdPlatformManager.getInstance().getContext())) {
            String server = "http://app.live.example/";
            // server address without the trailing slash, Base64-encoded
            String encString = Base64.encodeToString(server.substring(0, server.length()-1).getBytes(), Base64.DEFAULT);
            // The round-trip decode serves only the debug log. UTF-8 is always supported on
            // Android, but the checked exception still has to be caught.
            try {
                Logger.logDebug("serverUrl: " +  new String(Base64.decode(encString, Base64.DEFAULT), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Passes the encoded server address as an extra argument. The other arguments match
            // the plain upload.
            uploadingObservable = service.uploadImageWithServer(token, encString, appName, body)
                    .subscribeOn(Schedulers.io());
        } else {
            uploadingObservable = service.uploadImage(token, appName, body)
                    .subscribeOn(Schedulers.io());
        }

        return uploadingObservable;
    }

    /**
     * Adds one multipart part per path, in list order, without checking that the files exist. An
     * empty list sends a request with only the app name and no file parts.
     */
    public Observable<UploadImageMapBean> uploadImages(List<String> filePathList)
    {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < filePathList.size(); ++i) {
            File file = new File(filePathList.get(i));

            Logger.logDebug("file: " + file.getName());
            Logger.logDebug("file size: " + file.length());

            // create RequestBody instance from file
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // Each part's form field name is the full path string, and its filename is the last
            // path segment. For example, "/sdcard/a.jpg" is sent as field "/sdcard/a.jpg" with
            // filename "a.jpg".
            parts.add(MultipartBody.Part.createFormData(filePathList.get(i), file.getName(), requestFile));
        }

        String appName = ThirdPlatformManager.getInstance().getContext().getString(R.string.app_name);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), appName);
        // Unlike uploadFile, no token is passed here; only the app name and the file parts reach
        // uploadCircleImages.
        return service.uploadCircleImages(appName, parts)
                .subscribeOn(Schedulers.io());
    }

    /**
     * One endpoint serves seven profile fields. The numeric type both goes to the server and
     * chooses which key carries the data. For example, type 3 with "hello" sends token, type "3"
     * and causerie "hello".
     */
    public Observable<Status> updateProfile(String token, int type, String data)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("type", type+"");
        // A type outside 1 to 7 matches no case, so only token and type are sent and the data
        // argument is dropped without an error.
        switch (type) {
            case 1: {
                mapCon.put("nickname", data);
                break;
            }
            case 2: {
                mapCon.put("sex", data);
                break;
            }
            case 3: {
                mapCon.put("causerie", data);
                break;
            }
            case 4: {
                mapCon.put("birth", data);
                break;
            }
            case 5: {
                mapCon.put("from", data);
                break;
            }
            case 6: {
                mapCon.put("job", data);
                break;
            }
            case 7: {
                mapCon.put("marriage", data);
                break;
            }
        }

        return service.updateMemberInfo(mapCon).subscribeOn(Schedulers.io());
    }

    /**
     * The search string goes under "str" and the page under "p".
     */
    public Observable<FollowPeopleList> searchPeople(String token, String str, String p)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("p", p);
        mapCon.put("str", str);

        return service.searchMember(mapCon).subscribeOn(Schedulers.io());
    }

    /**
     * Calls the getBlacklist endpoint with a page number, so the FollowPeopleList it returns comes
     * from that endpoint.
     */
    public Observable<FollowPeopleList> fetchFollowPeopleList(String token, String page)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("p", page);

        return service.getBlacklist(mapCon).subscribeOn(Schedulers.io());
    }

    /**
     * The fuid argument is sent under "str", the same key that searchPeople uses for its search
     * text.
     */
    public Observable<Status> searchUserInfo(String token, String uid, String fuid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", uid);
        mapCon.put("str", fuid);
        return service.searchUserInfo(mapCon).subscribeOn(Schedulers.io());
    }

    //支付交易
    public Observable<PayOrderBean> payOrder(String token, String fuid, String appuserip, String type)
    {
        // Builds a prepay order through createPrepayOrder. The PayOrderBean result is what the
        // client-side payment flow then uses.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", fuid);
        mapCon.put("type", appuserip);
        mapCon.put("appid", type);
        return service.createPrepayOrder(mapCon).subscribeOn(Schedulers.io());
    }

    //查询订单的状态
    public Observable<OrderStatusBean> fetchOrderStatus(String token, String orderId)
    {
        // Looks up one order by order_id. It can be polled after payment, because each
        // subscription sends a fresh request.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("order_id", orderId);
        return service.getOrderStatus(mapCon).subscribeOn(Schedulers.io());
    }

    /******************************************************************************************************/
    /** uc **/
    /**
     * 手机号登陆
     *
     * @param mobileNumber 手机号码
     * @param seccode      验证码
     * @return Observable
     */
    public Observable<UCResponse<UCMobileLoginData>> mobileLogin(String mobileNumber, String seccode, String areaCode)
    {
        // areaCode is optional: null or empty leaves the key out, so it is neither signed nor
        // sent. The verification code and device JSON are signed together with sys.
        final String sys = deviceHelper.buildToken();
        Map<String, String> need = new HashMap<>();
        need.put("mobileNumber", mobileNumber);
        if(!TextUtils.isEmpty(areaCode)) {
            need.put("areaCode",areaCode);
        }
        need.put("seccode", seccode);
        need.put("devInfo", deviceHelper.getDeviceInfoJson(ThirdPlatformManager.getInstance().getContext()));
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, "");
        // Unlike the other UC calls, this one logs at info level with a tag rather than through
        // logDebug.
        Logger.logInfo("YouChatApi", "手机号登录参数:"+ needSign);
        return service.loginMobile(deviceHelper.base64Encode(needSign))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 发送短信验证码
     *
     * @param activity     activity
     * @param mobileNumber 手机号码
     * @return Observable
     */
    public Observable<UCResponse> sendSmsCode(Activity activity, String mobileNumber, String areaCode)
    {
        // Carries only the number, the optional area code and sys. No device info is included,
        // unlike mobileLogin.
        final String sys = deviceHelper.buildToken();
        Map<String, String> need = new HashMap<>();
        need.put("mobileNumber", mobileNumber);
        if(!TextUtils.isEmpty(areaCode)) {
            need.put("areaCode",areaCode);
        }
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, "");
        Logger.logDebug("发送短信验证码参数:" + needSign);

        return service.sendMobileCode(deviceHelper.base64Encode(needSign))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Binding needs an existing UC session, so the session goes into the map and gsonstr2 is
     * passed as the signing input, in the same way as the payment calls.
     */
    public Observable<UCResponse> bindMobile(String ucsessionId, String gsonstr2, String mobileNumber, String seccode, String areaCode)
    {
        final String sys = deviceHelper.buildToken();
        Map<String, String> need = new HashMap<>();
        need.put("mobileNumber", mobileNumber);
        need.put("session", ucsessionId);
        need.put("seccode", seccode);
        if(!TextUtils.isEmpty(areaCode)) {
            need.put("areaCode",areaCode);
        }
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, gsonstr2);
        Logger.logDebug("绑定手机号参数:"+ needSign);
        return service.bindMobile(deviceHelper.base64Encode(needSign))
                .subscribeOn(Schedulers.io());
    }

    //获取弹幕数量和价格
    public Observable<DanmuBean> fetchDanmu(String token)
    {
        // Only the token is sent, to the sendHorn endpoint. The reply comes back as a DanmuBean.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.sendHorn(mapCon)
                .subscribeOn(Schedulers.io());
    }


    //手机注册
    public Observable<MobileRegisterBean> registerUser(String token, String nickname, String sex, String causerie, String birth, String from, String job, String marriage)
    {
        // Sends all seven profile fields in one request, using the same keys that updateProfile
        // uses one at a time.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("nickname", nickname);
        mapCon.put("sex", sex);
        mapCon.put("causerie", causerie);
        mapCon.put("birth", birth);
        mapCon.put("from", from);
        mapCon.put("job", job);
        mapCon.put("marriage", marriage);
        return service.getRegisterInfo(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //关注列表
    public Observable<FollowListBean> fetchFollowList(String token)
    {
        // Returns the caller's whole follow list in one request, with no page key, unlike the
        // paged follow calls.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getMyFriendList(mapCon)
                .subscribeOn(Schedulers.io());
    }



    //Ip地址
    public Observable<IPLocationBean> fetchIpLocation()
    {
        // Takes no parameters and sends no token, so it can run before login.
        return service.getIpInfo()
                .subscribeOn(Schedulers.io());
    }

    //IP位置
    public Observable<AddressBean> fetchAddress()
    {
        // Also sent without a token or parameters.
        return service.getAddress()
                .subscribeOn(Schedulers.io());
    }

    //获取图片
    public Observable<SplashBean> fetchSplash(String ver)
    {
        // Sends only the client version under "ver" to checkVersion. The reply is parsed as a
        // SplashBean.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("ver", ver);
        return service.checkVersion(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //设置连麦状态
    public Observable<Status> setLinkStatus(String token, String liveId, String own)
    {
        // The own argument is sent under "t" for the given live id.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", liveId);
        mapCon.put("t", own);
        return service.setLinkStatus(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //置顶直播
    public Observable<Status> setLiveTop(String token, String roomId)
    {
        // The room id goes under "id". Only the token identifies who is asking.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", roomId);
        return service.setLiveTop(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //设置/解禁封号权限 string ID
    public Observable<Status> setBlockStatus(String token, String own, String string)
    {
        // The third argument is the status value to set, sent under "status". The target user goes
        // under "uid".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", own);
        mapCon.put("status", string);
        return service.updatePlayerByAdmin(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //修改房间状态
    public Observable<Status> updateRoomStatus(String token, String roomId, String tag)
    {
        // The tag argument is sent under "t", so the server reads the new room state from that
        // key.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", roomId);
        mapCon.put("t", tag);
        return service.updateRoomStatus(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //推荐直播
    public Observable<Status> recommendLive(String token, String uid, String recommend)
    {
        // The recommend value is sent under "t", with the target anchor's uid.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", uid);
        mapCon.put("t", recommend);
        return service.recommendLive(mapCon)
                .subscribeOn(Schedulers.io());
    }

    public Observable<Status> sendRecommendToUser(String token, String id)
    {
        // Sends only token and id to sendRecommendToUser.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        return service.sendRecommendToUser(mapCon)
                .subscribeOn(Schedulers.io());
    }

    // 获取兑换信息
    public Observable<ConvertBean> fetchConvertInfo(String token, String value)
    {
        // Uses the changeDiamond endpoint. The value argument is the exchange option id, sent
        // under "id".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", value);
        return service.changeDiamond(mapCon)
                .subscribeOn(Schedulers.io());
    }


    //获取兑换历史
    public Observable<ConvertHistory> fetchConvertHistory(String token, String value)
    {
        // Here the value argument is a page number, sent under "p".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("p", value);
        return service.getChangeLog(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //自己是否具备某种状态
    public Observable<Status> fetchOwnStatus(String token, String string)
    {
        // Shares the checkLive endpoint with fetchRoomStatusById. This variant sends a uid, the
        // other sends a room id.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", string);
        return service.checkLive(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //获取歌曲
    public Observable<MusicBean> fetchMusic(String token, String cid)
    {
        // The cid argument is used as the search string under "str".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("str", cid);
        return service.searchMusic(mapCon)
                .subscribeOn(Schedulers.io());
    }


    //关注推荐的主播
    public Observable<Status> recommendCare(String token, String uids)
    {
        // The uids string goes under "str" unchanged. Any joining of several ids has to happen
        // before this call.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("str", uids);
        return service.recommendCare(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //朋友圈文案
    //发布朋友圈接口
    public Observable<PublishMomentsBean> publishMoments(String token, String url, String desc, String value)
    {
        // The URL of an image already uploaded goes under "img", the text under "msg" and the
        // value argument under "type".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("img", url);
        mapCon.put("msg", desc);
        mapCon.put("type", value);
        return service.addCircle(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //查看点赞列表
    public Observable<SupportListBean> fetchMomentSupports(String token, String action)
    {
        // The action argument is the moment id, sent as "cid".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", action);

        return service.getFeedSupport(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //提交评论
    public Observable<CommentListBean> postComment(String token, String cid, String atContent, String uid, String ownuid)
    {
        // The last argument is sent under "type". The uid key is the user being replied to or
        // mentioned, alongside the comment content.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", cid);
        mapCon.put("content", atContent);
        mapCon.put("uid", uid);
        mapCon.put("type", ownuid);
        return service.postComment(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //获取评论列表
    public Observable<CommentListBean> fetchComments(String token, String s, String ownuid)
    {
        // The third argument is a page number, sent as "p".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", s);
        mapCon.put("p", ownuid);
        return service.getComments(mapCon)
                .subscribeOn(Schedulers.io());
    }


    //获取打赏列表
    public Observable<BestowListBean> fetchBestowList(String token, String s, String valueOf)
    {
        // Calls rewardMoment with the moment id and the amount under "num", so subscribing rewards
        // the moment; it does more than read a list.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", s);
        mapCon.put("num", valueOf);
        return service.rewardMoment(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //获取打赏详情
    public Observable<BestowListBean> fetchBestowPage(String token, String s, String valueOf)
    {
        // The paged listing of rewards for one moment, with the page under "p".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", s);
        mapCon.put("p", valueOf);
        return service.getRewards(mapCon)
                .subscribeOn(Schedulers.io());
    }

    public Observable<SupportListBean> fetchSupportPage(String token, String s, String valueOf)
    {
        // Paged likes for one moment, from the getSupportInfo endpoint, unlike
        // fetchMomentSupports, which sends no page.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", s);
        mapCon.put("p", valueOf);
        return service.getSupportInfo(mapCon)
                .subscribeOn(Schedulers.io());
    }

    public Observable<Status> deleteMoment(String token, String s)
    {
        // Deletes the moment given by its id under "cid".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", s);
        return service.deleteCircle(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //设置隐私
    public Observable<PrivacyBean> setPrivacy(String token, String type, String valueOf)
    {
        // Two settings are written at once: who can see the caller's moments ("see_circle") and
        // who may comment ("comment").
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("see_circle", type);
        mapCon.put("comment", valueOf);
        return service.setCirclePrivacy(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //获取当前用户隐私设置状态
    public Observable<PrivacyBean> fetchPrivacy(String token)
    {
        // Reads back the two privacy values that setPrivacy writes.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getCirclePrivacy(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //获取自己的发布Feed
    public Observable<ReleaseBean> fetchReleases(String token, String uid, String s)
    {
        // Sends uid and page, so it can list any user's posts, not only the caller's.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", uid);
        mapCon.put("p", s);
        return service.getMyReleases(mapCon)
                .subscribeOn(Schedulers.io());
    }


    //获取马赛克拦截列表
    public Observable<SensitiveBean> fetchSensitiveWords(String version)
    {
        // Sends only the locally held mask version, without a token. The reply is parsed as a
        // SensitiveBean.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("mask_version", version);
        return service.checkMaskVersion(mapCon)
                .subscribeOn(Schedulers.io());
    }


    //id 查询某条动态
    public Observable<FeedBean> fetchMomentFeed(String token, String id)
    {
        // Fetches a single moment by id, sent under "cid" to match the other moment calls.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", id);
        return service.getFeedInfo(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //动态消息
    public Observable<GroupNewsBean> fetchGroupNews(String token, String value, String type)
    {
        // Sends the value argument as the page "p" and the type argument as "type".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("p", value);
        mapCon.put("type", type);
        return service.getGroupNews(mapCon)
                .subscribeOn(Schedulers.io());
    }

    public Observable<Status> deleteComment(String token, String feedId, String commentId)
    {
        // Both ids are needed: the moment under "cid" and the comment within it under "id".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", feedId);
        mapCon.put("id", commentId);
        return service.deleteComment(mapCon)
                .subscribeOn(Schedulers.io());
    }

    public Observable<ReviewMainBean> fetchReviewMain(String token)
    {
        // Uses the getRandomMemberInfo endpoint with only the token.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getRandomMemberInfo(mapCon)
                .subscribeOn(Schedulers.io());
    }



    /**
     * Sends the uid string with the token to shareGainDiamond. The reply is parsed as a
     * ShareObtainDiamondBean.
     */
    public Observable<ShareObtainDiamondBean> fetchShareDiamond(String token, String uidString)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", uidString);
        return service.shareGainDiamond(mapCon)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Takes no page argument; the whole getAdminMembers result comes back in one response.
     */
    public Observable<FollowPeopleList> fetchFollowPeopleAll(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getAdminMembers(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //兑换活动
    public Observable<ExchangeBean> fetchExchangeList(String token)
    {
        // Despite the method name, it calls syncMemberInfo and parses the reply as an
        // ExchangeBean.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.syncMemberInfo(mapCon)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Asks whether the live with the given id is a paid one.
     */
    public Observable<IsPayLiveBean> checkPayLive(String token, String id)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        return service.isPayLive(mapCon)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Sends the same request as fetchRtcAuthInfo; the two methods can be used interchangeably.
     */
    public Observable<RtcauthinfoBean> fetchRtcAuth(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getRtcSign(mapCon)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Same checkLive endpoint as fetchOwnStatus, but the id is sent under "id" instead of "uid".
     */
    public Observable<Status> fetchRoomStatusById(String token, String id)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        return service.checkLive(mapCon)
                .subscribeOn(Schedulers.io());
    }


    /**
     * The argument is sent as the error text under "error_str" with no token. The three-argument
     * reportError below goes to reportMember instead.
     */
    public Observable<Status> reportError(String nickname)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("error_str", nickname);
        return service.collectLiveError(mapCon)
                .subscribeOn(Schedulers.io());
    }

    /**
     * This overload reports a member through reportMember. Which endpoint is hit depends only on
     * how many arguments the caller passes.
     */
    public Observable<Status> reportError(String token, String uid, String id)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", uid);
        mapCon.put("id", id);
        return service.reportMember(mapCon)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Only the token and live id are sent. Compare finishLive, which sends the token alone.
     */
    public Observable<Status> closeLive(String token, String id)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        return service.closeLive(mapCon)
                .subscribeOn(Schedulers.io());
    }


    /**
     * The capitalised Alipay_account and Alipay_name keys are sent exactly as written. The type
     * and id select what is being exchanged.
     */
    public Observable<ExchangeAlipayCashBean> exchangeAlipay(String token, String id, String alipayAccount, String alipay_name, String type)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        mapCon.put("Alipay_account", alipayAccount);
        mapCon.put("Alipay_name", alipay_name);
        mapCon.put("type", type);
        return service.changeAlipay(mapCon)
                .subscribeOn(Schedulers.io());
    }

    /**** 记录音乐下载***/
    public Observable<MusicBean> logMusicDownload(String token, String musicId, String lyricsUrl, String fileUrl, String name, String singer, String size, String type)
    {
        // Sends all the metadata of a downloaded track (ids, lyric and file URLs, name, singer,
        // size and type) in one request.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", musicId);
        mapCon.put("lyrics", lyricsUrl);
        mapCon.put("filepath", fileUrl);
        mapCon.put("name", name);
        mapCon.put("singer", singer);
        mapCon.put("size", size);
        mapCon.put("type", type);
        return service.getMusicDownLog(mapCon)
                .subscribeOn(Schedulers.io());
    }


    /**** 拉取背景音乐***/
    public Observable<MusicBean> fetchMusicList(String token, String value)
    {
        // Requests the hot-rank list with the count under "num".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("num", value);
        return service.getMusicHotRank(mapCon)
                .subscribeOn(Schedulers.io());
    }


    /**** 购买守护***/
    public Observable<BuyAnchorGuardBean> buyGuard(String token, String fuid, String limited, String type)
    {
        // The limited argument is the guard duration, sent under "length". The guarded anchor goes
        // under "fuid".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", fuid);
        mapCon.put("length", limited);
        mapCon.put("type", type);
        return service.buyWatch(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //获取守护TOP3
    public Observable<FollowPeopleList> fetchGuardInfo(String token, String ownaId)
    {
        // Sends the anchor under "fuid" to getWatchmenByUser.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", ownaId);
        return service.getWatchmenByUser(mapCon)
                .subscribeOn(Schedulers.io());
    }

    public Observable<BuyAnchorGuardBean> fetchGuardStatus(String token, String uid, String ownaId)
    {
        // Checks through hasWatch whether uid guards the anchor fuid. The result reuses
        // BuyAnchorGuardBean.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", uid);
        mapCon.put("fuid", ownaId);
        return service.hasWatch(mapCon)
                .subscribeOn(Schedulers.io());
    }

    public Observable<Status> warnAnchor(String token, String anchorUid)
    {
        // Sends a message to the anchor given by uid through sendMsgToUser.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", anchorUid);
        return service.sendMsgToUser(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //守护推荐列表
    public Observable<SuggestBean> fetchSuggest(String token, String value)
    {
        // The value argument selects the recommendation list, sent under "type".
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("type", value);
        return service.getUserRecommend(mapCon)
                .subscribeOn(Schedulers.io());
    }

    public Observable<MomentDtailsBean> fetchMomentDetail(String token, String value)
    {
        // Calls getNotice with a page number under "p"; it does not take a moment id.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("p", value);
        return service.getNotice(mapCon)
                .subscribeOn(Schedulers.io());
    }


    public Observable<MomentDetailsCountBean> fetchMomentCount(String token)
    {
        // Sends only the token to getNoticeCount.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getNoticeCount(mapCon)
                .subscribeOn(Schedulers.io());
    }


    public Observable<Status> setRate(String token, String accountId, int rate)
    {
        // The int rate is converted with String.valueOf, so 50 is sent as "50". No range check
        // happens here.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", accountId);
        mapCon.put("rate", String.valueOf(rate));
        return service.updatePlayerInfo(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //使用facebook登录
    public Observable<UCResponse<UCMobileLoginData>> facebookLogin(String openId, final String mbappId, final String accessToken)
    {
        // Same signed flow as the other logins, but the access token key is the all-lowercase
        // "accesstoken" and the app id goes under "fbAppId".
        String sys = deviceHelper.buildToken();

        Map<String, String> need = new HashMap<>();
        need.put("openId", openId);
        need.put("accesstoken", accessToken);
        need.put("devInfo", deviceHelper.getDeviceInfoJson(ThirdPlatformManager.getInstance().getContext()));
        need.put("fbAppId", mbappId);
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, "");
        Logger.logDebug("facebook登录参数:"+ needSign);
        return service.loginFacebook(deviceHelper.base64Encode(needSign))
                .subscribeOn(Schedulers.io());


    }


    //谷歌支付
    public Observable<UCResponse<UCGooglePlayBean>> googlePlayPay(String goodsId, String goodsName, String goodsPrice, String goodsCurrencyCode, String orderId, String callBack, String chooseKey, String ucsessionId, String sign)
    {
        // Adds a currency code and chooseKey to the goods fields. The caller's sign string is used
        // as the signing input, and the session inside the map ties the payment to the logged-in
        // UC user.
        String sys = deviceHelper.buildToken();

        Map<String, String> need = new HashMap<>();
        need.put("appGoodsId", goodsId);
        need.put("appGoodsName", goodsName);
        need.put("appGoodsPrice", goodsPrice);
        need.put("appGoodsCurrency",goodsCurrencyCode);
        need.put("appOrderId",orderId);
        need.put("appCallback",callBack);
        need.put("chooseKey", chooseKey);
        need.put("session", ucsessionId);
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, sign);
        Logger.logDebug("googleplay发起支付参数:"+ needSign);

        return service.initiateGooglePay(deviceHelper.base64Encode(needSign))
                .subscribeOn(Schedulers.io());
    }

    //查询用户是否已经绑定手机
    public Observable<Status> bindPhoneStatus(String token, String values)
    {
        // The values argument is the phone number, sent under "phone" alongside the token.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("phone", values);
        mapCon.put("token", token);
        return service.bindPhone(mapCon)
                .subscribeOn(Schedulers.io());
    }


    //付费消息
    public Observable<BuyPaidBean> buyPaidMessage(String token, String fuid, String type, String limit, String msg, String roomId)
    {
        // The limit argument is the price, sent under "cost", together with the message and room
        // id, to buyNaming.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", fuid);
        mapCon.put("type", type);

        mapCon.put("cost", limit);
        mapCon.put("msg", msg);
        mapCon.put("roomid", roomId);

        return service.buyNaming(mapCon)
                .subscribeOn(Schedulers.io());
    }


    //付费私信数量
    public Observable<PaidListBean> fetchPaidList(String token, String id)
    {
        // The id argument is the target user, sent as "fuid", and the request goes to
        // getNamingPrice.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", id);

        return service.getNamingPrice(mapCon)
                .subscribeOn(Schedulers.io());
    }

    public Observable<NamingInfosBean> fetchNamingInfos(String token, String fuid)
    {
        // Same fuid key as fetchPaidList, but for the getNamingInfo endpoint.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", fuid);
        return service.getNamingInfo(mapCon)
                .subscribeOn(Schedulers.io());
    }

    public Observable<RedPacketInfoBean> fetchRedPacketInfo(String token)
    {
        // Sends only the token to initRedPacket.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.initRedPacket(mapCon)
                .subscribeOn(Schedulers.io());
    }

    public Observable<SendRedPacketBean> sendRedPacket(String token, String price, String num, String roomId)
    {
        // Total price and packet count go as given strings, so any split of the amount happens on
        // the server.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("price", price);
        mapCon.put("num", num);
        mapCon.put("roomid", roomId);

        return service.sendRedPacket(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //抢红包
    public Observable<RobRedPacketBean> robRedPacket(String token, String id, String roomId)
    {
        // Grabbing a packet needs both the packet id and the room it was sent in.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        mapCon.put("roomid", roomId);

        return service.robRedPacket(mapCon)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Sends the same key set as robRedPacket, but to openRedPacket.
     */
    public Observable<OpenPacketBean> openRedPacket(String token, String id, String roomId)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        mapCon.put("roomid", roomId);

        return service.openRedPacket(mapCon)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Only the packet id is needed to list who grabbed it.
     */
    public Observable<GetRobListInfo> fetchRobList(String token, String id)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        return service.getRobList(mapCon)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The length argument is the purchase duration, sent under the shorter key "len".
     */
    public Observable<BuyHorseInfo> buyHorse(String token, String type, String length)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("type", type);
        mapCon.put("len", length);
        return service.buyCar(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //坐骑的列表
    public Observable<HorseBean> fetchHorseList(String token)
    {
        // Sends only the token to getCarPrice. The reply is parsed as a HorseBean.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getCarPrice(mapCon)
                .subscribeOn(Schedulers.io());
    }

    //获取坐骑信息
    public Observable<MyHorseInfo> fetchMyHorse(String token)
    {
        // Sends only the token to getMyCar.
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getMyCar(mapCon)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Calls driveCar with the chosen type, so subscribing changes which mount is active rather
     * than only reading details.
     */
    public Observable<MyHorseInfo> fetchHorseDetail(String token, String type)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("type", type);
        return service.driveCar(mapCon)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Link requests send the live id, the target uid and a type; the type value decides the action
     * on the server.
     */
    public Observable<LinkAnchorBean> linkAnchor(String token, String id, String uid, String type)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("id", id);
        mapCon.put("token", token);
        mapCon.put("uid", uid);

        mapCon.put("type", type);
        return service.applyLink(mapCon)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Same applyLink request as linkAnchor, plus do_uid for the user being acted on.
     */
    public Observable<LinkAnchorBean> linkAnchorWithDo(String token, String id, String uid, String type, String doUid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("id", id);
        mapCon.put("token", token);
        mapCon.put("uid", uid);
        mapCon.put("type", type);
        mapCon.put("do_uid", doUid);

        return service.applyLink(mapCon)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads the current link state for the live and user pair.
     */
    public Observable<LinkAnchorBean> fetchLinkAnchor(String token, String id, String uid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        mapCon.put("uid", uid);
        return service.getLinkStatus(mapCon)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The type is sent with the live id under "id".
     */
    public Observable<Status> setLinkType(String token, String type, String id)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("type", type);
        mapCon.put("id", id);
        return service.setLinkType(mapCon)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Calls clearNaming, so subscribing sends that request for fuid. The reply is parsed as an
     * AdminNamingBean.
     */
    public Observable<AdminNamingBean> fetchAdminNaming(String token, String fuid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", fuid);
        return service.clearNaming(mapCon)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Sends a request identical to fetchRtcAuth's.
     */
    public Observable<RtcauthinfoBean> fetchRtcAuthInfo(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getRtcSign(mapCon)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Sends the fuid with the token to getNewYearRank.
     */
    public Observable<NewYearRankBean> fetchNewYearRank(String token, String fuid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", fuid);
        return service.getNewYearRank(mapCon)
                .subscribeOn(Schedulers.io());
    }
}

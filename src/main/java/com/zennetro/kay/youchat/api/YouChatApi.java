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

import rx.d_2;

public class YouChatApi
{
    private DeviceInfo deviceHelper;
    private LiveApi service;

    public YouChatApi(DeviceInfo deviceHelper, OkHttpClient okHttpClient)
    {
        this.deviceHelper = deviceHelper;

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
    public d_2<LoginData> loginWithSession(String uId, String session, String authkey)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("uId",uId);
        params.put("session",session);
        params.put("authkey", authkey);
        params.put("channel", AppInfo.getChannel(ThirdPlatformManager.getInstance().getContext()));
        params.put("mac", deviceHelper.getMac());
        params.put("android_id", deviceHelper.getAndroidId());
        params.put("appid", AppConfig.getAppId(ThirdPlatformManager.getInstance().getContext()));
        params.put("idfa","");

        return service.login(params)
                .b(rx.e.a_2.e());
    }

    //UC用户token信息获取结果
    public d_2<LoginNetEaseData> loginWithUcToken(String ucToken,String nickname,String sex,String icon,String facebookId)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("uctoken", ucToken);
        params.put("mac", deviceHelper.getMac());
        params.put("imei", deviceHelper.getImei());
        params.put("nickname", nickname);
        params.put("sex",sex);
        params.put("icon", icon);

        //先做处理
        if(!TextUtils.isEmpty(facebookId)){
            params.put("facebookId", facebookId);
        }

        return service.loginNetEase(params)
                .b(rx.e.a_2.e());
    }

    //获取直播间信息
    public d_2<LiveData> fetchLiveData(String tokenUid, String token)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token_uid", tokenUid);
        params.put("token", token);
        return service.getLiveData(params)
                .b(rx.e.a_2.e());
    }

    //创建房间
    public d_2<CreateLiveRoomData> createLiveRoom(String token,String name,String liveType,String liveCost)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("name", name);
        params.put("token", token);
        params.put("live_type", liveType);
        params.put("live_cost", liveCost);
        return service.createLiveRoom(params)
                .b(rx.e.a_2.e());
    }

    //结束直播
    public d_2<LiveFinishBean> finishLive(String token)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);

        return service.finishLive(params)
                .b(rx.e.a_2.e());
    }

    //离开房间
    public d_2<LeaveRoomBean> leaveRoom(String token,String uid,String id)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("id", id);  //直播id

        return service.leaveRoom(params)
                .b(rx.e.a_2.e());
    }


    //直播间列表
    public d_2<LiveRoomList> fetchLiveRoomList(String token, String page, String type)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("t", page);
        params.put("p", type);
        return service.getLiveRoomList(params)
                .b(rx.e.a_2.e());
    }

    //直播间列表
    public d_2<LiveRoomList> fetchAdvertisingRoomList(String token, String page, String advertising, String type)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("t", page);
        params.put("p", type);
        params.put("advertising", advertising);
        return service.getLiveRoomList(params)
                .b(rx.e.a_2.e());
    }


    //直播间列表
    public d_2<LiveRoomList> fetchGroupRoomList(String token, String page, String advertising, String group, String type)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("t", page);
        params.put("p", type);
        params.put("advertising", advertising);
        params.put("group",group);
        return service.getLiveRoomList(params)
                .b(rx.e.a_2.e());
    }

    //直播间状态
    public d_2<LiveRoomStatus> fetchLiveRoomStatus(String token, String id, String uid)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", id);
        params.put("id", uid);
        return service.getLiveRoomStatus(params)
                .b(rx.e.a_2.e());
    }

    //更新会员信息
    public d_2<Status> updateUserOption(String token, String uId, String own, String opt,String optvalue)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("id", uId);
        params.put("uid", own);
        params.put("opt", opt);
        params.put("optvalue", optvalue);
        return service.updateOption(params)
                .b(rx.e.a_2.e());
    }

    //更新会员信息
    public d_2<Status> updateOwnOption(String token, String own, String opt, String optvalue)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", own);
        params.put("own", String.valueOf(1));
        params.put("opt", opt);
        params.put("optvalue", optvalue);
        return service.updateOption(params)
                .b(rx.e.a_2.e());
    }

    //发礼物
    public d_2<SendGiftResult> sendGift(String token, String uId, String giftid, int count)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("id", uId); //直播id
        params.put("giftid", giftid);
        params.put("num", count + "");
        return service.sendGift(params)
                .b(rx.e.a_2.e());
    }

    //发免费赠送的礼物包括抽奖播放栏中获得的
    public d_2<SendGiftResult> sendGiftWithType(String token, String uId, int giftid, int count, String type)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("id", uId); //直播id
        params.put("giftid", giftid + "");
        params.put("num", count + "");
        params.put("type", type);
        return service.sendGift(params)
                .b(rx.e.a_2.e());
    }

    //直播间状态可能已经订阅了的
    public d_2<LiveRoomStatus> checkRoomStatus(String token, String id, String p)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("p", p);

        return service.checkRoomStatus(params)
                .b(rx.e.a_2.e());
    }

    //贡献榜
    public d_2<ContributionsList> fetchContributions(String token, String id, String p)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", id);
        params.put("p", p);

        return service.getContributions(params)
                .b(rx.e.a_2.e());
    }

    public d_2<FollowBean> fetchFollowStatus(String token, String own, String uid)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", own);
        params.put("t", uid);

        return service.getFollowStatus(params)
                .b(rx.e.a_2.e());
    }


    //关注列表
    public d_2<FollowLiveRoomList> fetchFollowLiveRooms(String token, String p)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("p", p);
        params.put("p", p);
        return service.getFollowLiveRooms(params)
                .b(rx.e.a_2.e());
    }


    //沙发
    public d_2<FollowPeopleList> fetchFollowPeople(String token, String p, String t, String uid)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("p", p);
        params.put("t", t);
        params.put("uid", uid);
        return service.getFollowPeople(params)
                .b(rx.e.a_2.e());
    }

    //他人个人信息
    public d_2<OtherBean> fetchOtherUserInfo(String token, String uid)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", uid);
        return service.getOtherUserInfo(params).b(rx.e.a_2.e());
    }


    //查看他人个人信息包含是否关注
    public d_2<OtherBean> fetchOtherUserInfoWithFriend(String token, String uid, String fuid)
    {
        HashMap<String,String > params=new HashMap<>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("fuid", fuid);
        return service.getOtherUserInfo(params).b(rx.e.a_2.e());
    }

    //微博登陆
    public d_2<UCResponse<UCWeiboLoginData>> weiboLogin(Activity context, final String openId, final String mbappId, final String accessToken, final String isUserInfo)
    {
        final String sys = deviceHelper.getSysInfo();
        Map<String, String> need = new HashMap<>();
        need.put("openId", openId);
        need.put("accessToken", accessToken);
        need.put("devInfo", deviceHelper.getDevInfo(ThirdPlatformManager.getInstance().getContext()));
        need.put("mbAppId", mbappId);
        need.put("isUserInfo", isUserInfo);
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, "");
        Logger.d("微博登录参数:" + needSign);
        return service.weiboLogin(deviceHelper.encodeParams(needSign))
                .b(rx.e.a_2.e());
    }

    public d_2<UCResponse<UCWechatLoginData>> wechatLogin(String code, String wxappId, String isUserInfo)
    {
        String sys = deviceHelper.getSysInfo();
        Map<String, String> need = new HashMap<>();
        need.put("wcAppId", wxappId);
        need.put("code", code);
        need.put("devInfo", deviceHelper.getDevInfo(ThirdPlatformManager.getInstance().getContext()));
        need.put("isUserInfo", isUserInfo);
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, "");
        Logger.d("微信登录参数:"+ needSign);
        return service.wechatLogin(deviceHelper.encodeParams(needSign))
                .b(rx.e.a_2.e());
    }

    public d_2<UCResponse<UCQQLoginData>> qqLogin(String openId, String accessToken, String qqappId)
    {
        String sys = deviceHelper.getSysInfo();
        Map<String, String> need = new HashMap<>();
        need.put("openId", openId);
        need.put("qqAppId", qqappId);
        need.put("accessToken", accessToken);
        need.put("isUserInfo", "1");
        need.put("devInfo", deviceHelper.getDevInfo(ThirdPlatformManager.getInstance().getContext()));
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, "");
        Logger.d("qq登录参数:"+ needSign);
        return service.qqLogin(deviceHelper.encodeParams(needSign))
                .b(rx.e.a_2.e());
    }


    //ping++ 的支付
    public d_2<UCResponse<UCPingPPBean>> pingPlusPlusPay(Context activity, final String ucsessionId, final String gsonstr, final String goodsId, final String goodsName, final String goodsPrice, final String appCallback, final String orderId, final String channel)
    {
        String sys = deviceHelper.getSysInfo();

        Map<String, String> need = new HashMap<>();
        need.put("session", ucsessionId);
        need.put("appGoodsId", goodsId);
        need.put("appGoodsName", goodsName);
        need.put("appGoodsPrice", goodsPrice);
        need.put("appOrderId", orderId);
        need.put("appCallback", appCallback);
        need.put("channel", channel);
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, gsonstr);
        Logger.d("Ping++支付参数:"+ needSign);
        return service.pingPlusPlusPay(deviceHelper.encodeParams(needSign))
                .b(rx.e.a_2.e());
    }

    public d_2<UCResponse<UCAiBeiBean>> aiBeiPay(Context activity, final String ucsessionId, final String md5sign, final String goodsId, final String goodsName, final String goodsPrice, final String appCallback, final String orderId, final String channel)
    {
        String sys = deviceHelper.getSysInfo();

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
        Logger.d("爱贝支付参数:"+ needSign);
        return service.aiBeiPay(deviceHelper.encodeParams(needSign))
                .b(rx.e.a_2.e());
    }

    public d_2<UploadResponseBean> uploadFile(String token, String filePath)
    {
        File file = new File(filePath);

        Logger.d("file: " + file.getName());
        Logger.d("file size: " + file.length());

        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("userfile", file.getName(), requestFile);

        String appName = ThirdPlatformManager.getInstance().getContext().getString(R.string.app_name);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), appName);
        d_2<UploadResponseBean> uploadingObservable;
        if (AppConfig.needsServerUrl(ThirdPlatformManager.getInstance().getContext())) {
            String server = "http://app.live.example/";
            // server address without the trailing slash, Base64-encoded
            String encString = Base64.encodeToString(server.substring(0, server.length()-1).getBytes(), Base64.DEFAULT);
            try {
                Logger.d("serverUrl: " +  new String(Base64.decode(encString, Base64.DEFAULT), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            uploadingObservable = service.uploadFileWithServer(token, encString, appName, body)
                    .b(rx.e.a_2.e());
        } else {
            uploadingObservable = service.uploadFile(token, appName, body)
                    .b(rx.e.a_2.e());
        }

        return uploadingObservable;
    }

    public d_2<UploadImageMapBean> uploadImages(List<String> filePathList)
    {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < filePathList.size(); ++i) {
            File file = new File(filePathList.get(i));

            Logger.d("file: " + file.getName());
            Logger.d("file size: " + file.length());

            // create RequestBody instance from file
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            parts.add(MultipartBody.Part.createFormData(filePathList.get(i), file.getName(), requestFile));
        }

        String appName = ThirdPlatformManager.getInstance().getContext().getString(R.string.app_name);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), appName);
        return service.uploadImages(appName, parts)
                .b(rx.e.a_2.e());
    }

    public d_2<Status> updateProfile(String token, int type, String data)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("type", type+"");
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

        return service.updateProfile(mapCon).b(rx.e.a_2.e());
    }

    public d_2<FollowPeopleList> searchPeople(String token, String str, String p)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("p", p);
        mapCon.put("str", str);

        return service.searchPeople(mapCon).b(rx.e.a_2.e());
    }

    public d_2<FollowPeopleList> fetchFollowPeopleList(String token, String page)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("p", page);

        return service.getFollowPeopleList(mapCon).b(rx.e.a_2.e());
    }

    public d_2<Status> searchUserInfo(String token, String uid, String fuid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", uid);
        mapCon.put("str", fuid);
        return service.searchUserInfo(mapCon).b(rx.e.a_2.e());
    }

    //支付交易
    public d_2<PayOrderBean> payOrder(String token, String fuid, String appuserip, String type)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", fuid);
        mapCon.put("type", appuserip);
        mapCon.put("appid", type);
        return service.payOrder(mapCon).b(rx.e.a_2.e());
    }

    //查询订单的状态
    public d_2<OrderStatusBean> fetchOrderStatus(String token, String orderId)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("order_id", orderId);
        return service.getOrderStatus(mapCon).b(rx.e.a_2.e());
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
    public d_2<UCResponse<UCMobileLoginData>> mobileLogin(String mobileNumber, String seccode, String areaCode)
    {
        final String sys = deviceHelper.getSysInfo();
        Map<String, String> need = new HashMap<>();
        need.put("mobileNumber", mobileNumber);
        if(!TextUtils.isEmpty(areaCode)) {
            need.put("areaCode",areaCode);
        }
        need.put("seccode", seccode);
        need.put("devInfo", deviceHelper.getDevInfo(ThirdPlatformManager.getInstance().getContext()));
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, "");
        Logger.i("手机号登录参数:"+ needSign);
        return service.mobileLogin(deviceHelper.encodeParams(needSign))
                .b(rx.e.a_2.e());
    }

    /**
     * 发送短信验证码
     *
     * @param activity     activity
     * @param mobileNumber 手机号码
     * @return Observable
     */
    public d_2<UCResponse> sendSmsCode(Activity activity, String mobileNumber, String areaCode)
    {
        final String sys = deviceHelper.getSysInfo();
        Map<String, String> need = new HashMap<>();
        need.put("mobileNumber", mobileNumber);
        if(!TextUtils.isEmpty(areaCode)) {
            need.put("areaCode",areaCode);
        }
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, "");
        Logger.d("发送短信验证码参数:" + needSign);

        return service.sendSmsCode(deviceHelper.encodeParams(needSign))
                .b(rx.e.a_2.e());
    }

    public d_2<UCResponse> bindMobile(String ucsessionId, String gsonstr2, String mobileNumber, String seccode, String areaCode)
    {
        final String sys = deviceHelper.getSysInfo();
        Map<String, String> need = new HashMap<>();
        need.put("mobileNumber", mobileNumber);
        need.put("session", ucsessionId);
        need.put("seccode", seccode);
        if(!TextUtils.isEmpty(areaCode)) {
            need.put("areaCode",areaCode);
        }
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, gsonstr2);
        Logger.d("绑定手机号参数:"+ needSign);
        return service.bindMobile(deviceHelper.encodeParams(needSign))
                .b(rx.e.a_2.e());
    }

    //获取弹幕数量和价格
    public d_2<DanmuBean> fetchDanmu(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getDanmu(mapCon)
                .b(rx.e.a_2.e());
    }


    //手机注册
    public d_2<MobileRegisterBean> registerUser(String token, String nickname, String sex, String causerie, String birth, String from, String job, String marriage)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("nickname", nickname);
        mapCon.put("sex", sex);
        mapCon.put("causerie", causerie);
        mapCon.put("birth", birth);
        mapCon.put("from", from);
        mapCon.put("job", job);
        mapCon.put("marriage", marriage);
        return service.registerUser(mapCon)
                .b(rx.e.a_2.e());
    }

    //关注列表
    public d_2<FollowListBean> fetchFollowList(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getFollowList(mapCon)
                .b(rx.e.a_2.e());
    }



    //Ip地址
    public d_2<IPLocationBean> fetchIpLocation()
    {
        return service.getIpLocation()
                .b(rx.e.a_2.e());
    }

    //IP位置
    public d_2<AddressBean> fetchAddress()
    {
        return service.getAddress()
                .b(rx.e.a_2.e());
    }

    //获取图片
    public d_2<SplashBean> fetchSplash(String ver)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("ver", ver);
        return service.getSplash(mapCon)
                .b(rx.e.a_2.e());
    }

    //设置连麦状态
    public d_2<Status> setLinkStatus(String token, String liveId, String own)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", liveId);
        mapCon.put("t", own);
        return service.setLinkStatus(mapCon)
                .b(rx.e.a_2.e());
    }

    //取消管理权限
    public d_2<Status> cancelAdmin(String token, String uId)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", uId);
        return service.cancelAdmin(mapCon)
                .b(rx.e.a_2.e());
    }

    //设置/解禁封号权限 string ID
    public d_2<Status> setBlockStatus(String token, String own, String string)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", own);
        mapCon.put("status", string);
        return service.setBlockStatus(mapCon)
                .b(rx.e.a_2.e());
    }

    //设置自定义标签
    public d_2<Status> setCustomTag(String token, String uId, String tag)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", uId);
        mapCon.put("t", tag);
        return service.setCustomTag(mapCon)
                .b(rx.e.a_2.e());
    }

    //设置禁言权限
    public d_2<Status> setMuteStatus(String token, String uId, String t)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", uId);
        mapCon.put("t", t);
        return service.setMuteStatus(mapCon)
                .b(rx.e.a_2.e());
    }

    // 获取兑换信息
    public d_2<ConvertBean> fetchConvertInfo(String token, String value)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", value);
        return service.getConvertInfo(mapCon)
                .b(rx.e.a_2.e());
    }


    //获取兑换历史
    public d_2<ConvertHistory> fetchConvertHistory(String token, String value)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("p", value);
        return service.getConvertHistory(mapCon)
                .b(rx.e.a_2.e());
    }

    //自己是否具备某种状态
    public d_2<Status> fetchOwnStatus(String token, String string)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", string);
        return service.getOwnStatus(mapCon)
                .b(rx.e.a_2.e());
    }

    //获取歌曲
    public d_2<MusicBean> fetchMusic(String token, String cid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("str", cid);
        return service.getMusic(mapCon)
                .b(rx.e.a_2.e());
    }


    //获取歌词
    public d_2<Status> fetchLyrics(String token, String cid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("str", cid);
        return service.getLyrics(mapCon)
                .b(rx.e.a_2.e());
    }

    //朋友圈文案
    //发布朋友圈接口
    public d_2<PublishMomentsBean> publishMoments(String token, String url, String desc, String value)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("img", url);
        mapCon.put("msg", desc);
        mapCon.put("type", value);
        return service.publishMoments(mapCon)
                .b(rx.e.a_2.e());
    }

    //查看点赞列表
    public d_2<SupportListBean> fetchMomentSupports(String token, String action)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", action);

        return service.getMomentSupports(mapCon)
                .b(rx.e.a_2.e());
    }

    //提交评论
    public d_2<CommentListBean> postComment(String token, String cid, String atContent, String uid, String ownuid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", cid);
        mapCon.put("content", atContent);
        mapCon.put("uid", uid);
        mapCon.put("type", ownuid);
        return service.postComment(mapCon)
                .b(rx.e.a_2.e());
    }

    //获取评论列表
    public d_2<CommentListBean> fetchComments(String token, String s, String ownuid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", s);
        mapCon.put("p", ownuid);
        return service.getComments(mapCon)
                .b(rx.e.a_2.e());
    }


    //获取打赏列表
    public d_2<BestowListBean> fetchBestowList(String token, String s, String valueOf)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", s);
        mapCon.put("num", valueOf);
        return service.getBestowList(mapCon)
                .b(rx.e.a_2.e());
    }

    //获取打赏详情
    public d_2<BestowListBean> fetchBestowPage(String token, String s, String valueOf)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", s);
        mapCon.put("p", valueOf);
        return service.getBestowPage(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<SupportListBean> fetchSupportPage(String token, String s, String valueOf)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", s);
        mapCon.put("p", valueOf);
        return service.getSupportList(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<Status> deleteMoment(String token, String s)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", s);
        return service.deleteMoment(mapCon)
                .b(rx.e.a_2.e());
    }

    //设置隐私
    public d_2<PrivacyBean> setPrivacy(String token, String type, String valueOf)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("see_circle", type);
        mapCon.put("comment", valueOf);
        return service.setPrivacy(mapCon)
                .b(rx.e.a_2.e());
    }

    //获取当前用户隐私设置状态
    public d_2<PrivacyBean> fetchPrivacy(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getPrivacy(mapCon)
                .b(rx.e.a_2.e());
    }

    //获取自己的发布Feed
    public d_2<ReleaseBean> fetchReleases(String token, String uid, String s)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", uid);
        mapCon.put("p", s);
        return service.getReleases(mapCon)
                .b(rx.e.a_2.e());
    }


    //获取马赛克拦截列表
    public d_2<SensitiveBean> fetchSensitiveWords(String version)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("mask_version", version);
        return service.getSensitiveWords(mapCon)
                .b(rx.e.a_2.e());
    }


    //id 查询某条动态
    public d_2<FeedBean> fetchMomentFeed(String token, String id)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", id);
        return service.getMomentFeed(mapCon)
                .b(rx.e.a_2.e());
    }

    //动态消息
    public d_2<GroupNewsBean> fetchGroupNews(String token, String value, String type)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("p", value);
        mapCon.put("type", type);
        return service.getGroupNews(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<Status> deleteComment(String token, String feedId, String commentId)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("cid", feedId);
        mapCon.put("id", commentId);
        return service.deleteComment(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<ReviewMainBean> fetchReviewMain(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getReviewMain(mapCon)
                .b(rx.e.a_2.e());
    }



    public d_2<ShareObtainDiamondBean> fetchShareDiamond(String token, String uidString)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", uidString);
        return service.getShareDiamond(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<FollowPeopleList> fetchFollowPeopleAll(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getFollowPeopleAll(mapCon)
                .b(rx.e.a_2.e());
    }

    //兑换活动
    public d_2<ExchangeBean> fetchExchangeList(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getExchangeList(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<IsPayLiveBean> checkPayLive(String token, String id)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        return service.checkPayLive(mapCon)
                .b(rx.e.a_2.e());
    }


    public d_2<Status> fetchRtcAuth(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getRtcAuth(mapCon)
                .b(rx.e.a_2.e());
    }


    public d_2<Status> fetchRoomStatusById(String token, String id)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        return service.getRoomStatusById(mapCon)
                .b(rx.e.a_2.e());
    }


    public d_2<Status> reportError(String nickname)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("error_str", nickname);
        return service.reportError(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<Status> fetchStatusById(String token, String id)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        return service.getStatusById(mapCon)
                .b(rx.e.a_2.e());
    }


    public d_2<ExchangeAlipayCashBean> exchangeAlipay(String token, String id, String alipayAccount, String alipay_name, String type)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        mapCon.put("Alipay_account", alipayAccount);
        mapCon.put("Alipay_name", alipay_name);
        mapCon.put("type", type);
        return service.exchangeAlipay(mapCon)
                .b(rx.e.a_2.e());
    }

    /**** 上传背景音乐***/
    public d_2<MusicBean> uploadMusic(String token, String cid, String lyric, String url, String musicName, String singer, String duration, String size)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", cid);
        mapCon.put("lyrics", lyric);
        mapCon.put("filepath", url);
        mapCon.put("name", musicName);
        mapCon.put("singer", singer);
        mapCon.put("size", duration);
        mapCon.put("type", size);
        return service.uploadMusic(mapCon)
                .b(rx.e.a_2.e());
    }


    /**** 拉取背景音乐***/
    public d_2<MusicBean> fetchMusicList(String token, String value)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("num", value);
        return service.getMusicList(mapCon)
                .b(rx.e.a_2.e());
    }


    /**** 购买守护***/
    public d_2<BuyAnchorGuardBean> buyGuard(String token, String fuid, String limited, String type)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", fuid);
        mapCon.put("length", limited);
        mapCon.put("type", type);
        return service.buyGuard(mapCon)
                .b(rx.e.a_2.e());
    }

    //获取守护TOP3
    public d_2<FollowPeopleList> fetchGuardInfo(String token, String ownaId)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", ownaId);
        return service.getGuardInfo(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<BuyAnchorGuardBean> fetchGuardStatus(String token, String uid, String ownaId)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", uid);
        mapCon.put("fuid", ownaId);
        return service.getGuardStatus(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<Status> fetchUserBadge(String token, String uidString)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", uidString);
        return service.getUserBadge(mapCon)
                .b(rx.e.a_2.e());
    }

    //守护推荐列表
    public d_2<SuggestBean> fetchSuggest(String token, String value)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("type", value);
        return service.getSuggest(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<MomentDtailsBean> fetchMomentDetail(String token, String value)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("p", value);
        return service.getMomentDetail(mapCon)
                .b(rx.e.a_2.e());
    }


    public d_2<MomentDetailsCountBean> fetchMomentCount(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getMomentCount(mapCon)
                .b(rx.e.a_2.e());
    }


    public d_2<Status> setRate(String token, String accountId, int rate)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("uid", accountId);
        mapCon.put("rate", String.valueOf(rate));
        return service.setRate(mapCon)
                .b(rx.e.a_2.e());
    }

    //使用facebook登录
    public d_2<UCResponse<UCMobileLoginData>> facebookLogin(String openId, final String mbappId, final String accessToken)
    {
        String sys = deviceHelper.getSysInfo();

        Map<String, String> need = new HashMap<>();
        need.put("openId", openId);
        need.put("accesstoken", accessToken);
        need.put("devInfo", deviceHelper.getDevInfo(ThirdPlatformManager.getInstance().getContext()));
        need.put("fbAppId", mbappId);
        need.put("sys", sys);
        String needSign = deviceHelper.signParams(need, "");
        Logger.d("facebook登录参数:"+ needSign);
        return service.facebookLogin(deviceHelper.encodeParams(needSign))
                .b(rx.e.a_2.e());


    }


    //谷歌支付
    public d_2<UCResponse<UCGooglePlayBean>> googlePlayPay(String goodsId, String goodsName, String goodsPrice, String goodsCurrencyCode, String orderId, String callBack, String chooseKey, String ucsessionId, String sign)
    {
        String sys = deviceHelper.getSysInfo();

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
        Logger.d("googleplay发起支付参数:"+ needSign);

        return service.googlePlayPay(deviceHelper.encodeParams(needSign))
                .b(rx.e.a_2.e());
    }

    //查询用户是否已经绑定手机
    public d_2<Status> bindPhoneStatus(String token, String values)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("phone", values);
        mapCon.put("token", token);
        return service.bindPhoneStatus(mapCon)
                .b(rx.e.a_2.e());
    }


    //付费消息
    public d_2<BuyPaidBean> buyPaidMessage(String token, String fuid, String type, String limit, String msg, String roomId)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", fuid);
        mapCon.put("type", type);

        mapCon.put("cost", limit);
        mapCon.put("msg", msg);
        mapCon.put("roomid", roomId);

        return service.buyPaidMessage(mapCon)
                .b(rx.e.a_2.e());
    }


    //付费私信数量
    public d_2<PaidListBean> fetchPaidList(String token, String id)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", id);

        return service.getPaidList(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<NamingInfosBean> fetchNamingInfos(String token, String fuid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", fuid);
        return service.getNamingInfos(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<RedPacketInfoBean> fetchRedPacketInfo(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getRedPacketInfo(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<SendRedPacketBean> sendRedPacket(String token, String price, String num, String roomId)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("price", price);
        mapCon.put("num", num);
        mapCon.put("roomid", roomId);

        return service.sendRedPacket(mapCon)
                .b(rx.e.a_2.e());
    }

    //抢红包
    public d_2<RobRedPacketBean> robRedPacket(String token, String id, String roomId)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        mapCon.put("roomid", roomId);

        return service.robRedPacket(mapCon)
                .b(rx.e.a_2.e());
    }


    public d_2<OpenPacketBean> openRedPacket(String token, String id, String roomId)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        mapCon.put("roomid", roomId);

        return service.openRedPacket(mapCon)
                .b(rx.e.a_2.e());
    }


    public d_2<GetRobListInfo> fetchRobList(String token, String id)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        return service.getRobList(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<BuyHorseInfo> buyHorse(String token, String type, String length)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("type", type);
        mapCon.put("len", length);
        return service.buyHorse(mapCon)
                .b(rx.e.a_2.e());
    }

    //坐骑的列表
    public d_2<HorseBean> fetchHorseList(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getHorseList(mapCon)
                .b(rx.e.a_2.e());
    }

    //获取坐骑信息
    public d_2<MyHorseInfo> fetchMyHorse(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getMyHorse(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<MyHorseInfo> fetchHorseDetail(String token, String type)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("type", type);
        return service.getHorseDetail(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<LinkAnchorBean> linkAnchor(String token, String id, String uid, String type)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("id", id);
        mapCon.put("token", token);
        mapCon.put("uid", uid);

        mapCon.put("type", type);
        return service.linkAnchor(mapCon)
                .b(rx.e.a_2.e());
    }


    public d_2<LinkAnchorBean> linkAnchorWithDo(String token, String id, String uid, String type, String doUid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("id", id);
        mapCon.put("token", token);
        mapCon.put("uid", uid);
        mapCon.put("type", type);
        mapCon.put("do_uid", doUid);

        return service.linkAnchor(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<LinkAnchorBean> fetchLinkAnchor(String token, String id, String uid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("id", id);
        mapCon.put("uid", uid);
        return service.getLinkAnchor(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<Status> setLinkType(String token, String type, String id)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("type", type);
        mapCon.put("id", id);
        return service.setLinkType(mapCon)
                .b(rx.e.a_2.e());
    }

    public d_2<AdminNamingBean> fetchAdminNaming(String token, String fuid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", fuid);
        return service.getAdminNaming(mapCon)
                .b(rx.e.a_2.e());
    }


    public d_2<RtcauthinfoBean> fetchRtcAuthInfo(String token)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        return service.getRtcAuthInfo(mapCon)
                .b(rx.e.a_2.e());
    }


    public d_2<NewYearRankBean> fetchNewYearRank(String token, String fuid)
    {
        Map<String, String> mapCon = new HashMap<>();
        mapCon.put("token", token);
        mapCon.put("fuid", fuid);
        return service.getNewYearRank(mapCon)
                .b(rx.e.a_2.e());
    }
}

package com.zennetro.kay.youchat.api;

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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.d_2;

public interface LiveApi {

    String PHP_BASE_APP_URL = "http://app.live.videoapp.example/";
    String PHP_BASE_PAY_URL = "http://pay.live.videoapp.example/";
    String PHP_BASE_IMG_URL = "http://img.live.videoapp.example/";
    String PHP_BASE_UC_URL = "http://uc.live.videoapp.example/";

    String UC_BASE_URL = "http://uc-platform.videoapp.example/";

    String IP_URL = "http://ip.taobao.com/";

    String IP_138_URL = "http://api.ip138.com/";

    /**
     * 置顶直播
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=alive&m=live_top&d=admin")
    d_2<Status> setLiveTop(@FieldMap Map<String, String> params);

    /**
     * 发起关闭直播
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=alive&m=live_close&d=admin")
    d_2<Status> closeLive(@FieldMap Map<String, String> params);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=user&m=update_player_info&d=admin")
    d_2<Status> updatePlayerInfo(@FieldMap Map<String, String> params);

    /**
     * 设置直播热门
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=alive&m=set_hot&d=admin")
    d_2<Status> setLiveHot(@FieldMap Map<String, String> params);

    /**
     * 推荐直播
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=alive&m=live_recommended&d=admin")
    d_2<Status> recommendLive(@FieldMap Map<String, String> params);

    /**
     * 兑换钻石
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=recharge&m=change_diamond")
    d_2<ConvertBean> changeDiamond(@FieldMap Map<String, String> params);

    /**
     * 获取兑换历史
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=recharge&m=get_change_log")
    d_2<ConvertHistory> getChangeLog(@FieldMap Map<String, String> params);

    /**
     * 给某个用户发消息
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=user&m=send_msg_to_user&d=admin")
    d_2<Status> sendMsgToUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=music&m=search")
    d_2<MusicBean> searchMusic(@FieldMap Map<String, String> params);

    /**
     * 房间内管理员列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=chat&m=get_admin_member")
    d_2<FollowPeopleList> getAdminMembers(@FieldMap Map<String, String> params);

    /**
     * 发布朋友圈
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=add_circle")
    d_2<PublishMomentsBean> addCircle(@FieldMap Map<String, String> map);

    /**
     * 点赞接口
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=feed_support")
    d_2<SupportListBean> getFeedSupport(@FieldMap Map<String, String> params);

    /**
     * 发表评论
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=comment")
    d_2<CommentListBean> postComment(@FieldMap Map<String, String> params);

    /**
     * 我的发布
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=my_release")
    d_2<ReleaseBean> getMyReleases(@FieldMap Map<String, String> params);

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=get_comment")
    d_2<CommentListBean> getComments(@FieldMap Map<String, String> params);

    /**
     * 打赏接口
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=reward")
    d_2<BestowListBean> rewardMoment(@FieldMap Map<String, String> params);

    /**
     * 打赏列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=get_reward")
    d_2<BestowListBean> getRewards(@FieldMap Map<String, String> params);

    /**
     * 点赞列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=get_support_info")
    d_2<SupportListBean> getSupportInfo(@FieldMap Map<String, String> params);

    /**
     * 删除我的发布
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=del_circle")
    d_2<Status> deleteCircle(@FieldMap Map<String, String> params);

    /**
     * 设置朋友圈权限
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=set_circle_power")
    d_2<PrivacyBean> setCirclePrivacy(@FieldMap Map<String, String> params);

    /**
     * 获取朋友圈权限
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=get_circle_power")
    d_2<PrivacyBean> getCirclePrivacy(@FieldMap Map<String, String> params);

    /**
     * 获得动态明细
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=feed_info")
    d_2<FeedBean> getFeedInfo(@FieldMap Map<String, String> params);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=del_comment")
    d_2<Status> deleteComment(@FieldMap Map<String, String> params);


    /**
     * 获取圈子主页
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=group_news")
    d_2<GroupNewsBean> getGroupNews(@FieldMap Map<String, String> params);

    /**
     * 获取审核的随机数据
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=get_member_info_rand")
    d_2<ReviewMainBean> getRandomMemberInfo(@FieldMap Map<String, String> params);

    /**
     * 分享获取钻石
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=share_gain_diamond")
    d_2<ShareObtainDiamondBean> shareGainDiamond(@FieldMap Map<String, String> params);

    /**
     * 获取外网的ip地址
     */
    @GET(IP_URL + "service/getIpInfo2.php?ip=myip")
    d_2<IPLocationBean> getIpInfo();

    @POST(UC_BASE_URL + "member/mblogin")
    d_2<UCResponse<UCWeiboLoginData>> loginWeibo(@Body String baseBean);

    @Multipart
    @POST(PHP_BASE_IMG_URL + "index.php?c=liveimg&m=upload")
    d_2<UploadResponseBean> uploadImage(@Query("token") String token,
                                        @Query("userfile") String userfile,
                                        @Part MultipartBody.Part file);

    @Multipart
    @POST(PHP_BASE_IMG_URL + "index.php?c=liveimg&m=upload")
    d_2<UploadResponseBean> uploadImageWithServer(@Query("token") String token,
                                        @Query("server_url") String url,
                                        @Query("userfile") String userfile,
                                        @Part MultipartBody.Part file);

    @Multipart
    @POST(PHP_BASE_IMG_URL + "index.php?c=liveimg&m=circle_img_upload")
    d_2<UploadImageMapBean> uploadCircleImages(@Query("userfile") String userfile,
                                             @Part List<MultipartBody.Part> image);

    /**
     * 用户登录UC服务器
     */
    @FormUrlEncoded
    @POST(PHP_BASE_UC_URL + "index.php?c=userzc&m=login")
    d_2<LoginData> loginUc(@FieldMap Map<String, String> params);

    /**
     * 打开红包
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=redpacket&m=open")
    d_2<OpenPacketBean> openRedPacket(@FieldMap Map<String, String> params);

    /**
     * 获取抢红包列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=redpacket&m=get_rob_list")
    d_2<GetRobListInfo> getRobList(@FieldMap Map<String, String> params);

    /**
     * 购买座驾
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=car&m=buy_car")
    d_2<BuyHorseInfo> buyCar(@FieldMap Map<String, String> params);

    /**
     * 获取所有座驾
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=car&m=get_car_price")
    d_2<HorseBean> getCarPrice(@FieldMap Map<String, String> params);

    /**
     * 我的座驾列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=car&m=my_car")
    d_2<MyHorseInfo> getMyCar(@FieldMap Map<String, String> params);

    /**
     * 使用座驾
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=car&m=drive_car")
    d_2<MyHorseInfo> driveCar(@FieldMap Map<String, String> params);

    /**
     * 申请连麦
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=user_apply")
    d_2<LinkAnchorBean> applyLink(@FieldMap Map<String, String> params);

    /**
     * 获取连麦状态
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=links_status")
    d_2<LinkAnchorBean> getLinkStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=links_type")
    d_2<Status> setLinkType(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=naming&m=clear_naming")
    d_2<AdminNamingBean> clearNaming(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=get_sign")
    d_2<RtcauthinfoBean> getRtcSign(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=spring_festival&m=get_top_list")
    d_2<NewYearRankBean> getNewYearRank(@FieldMap Map<String, String> params);

    /**
     * 同步用户信息
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=sync_member_info")
    d_2<ExchangeBean> syncMemberInfo(@FieldMap Map<String, String> params);

    /**
     * 是否付费直播
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=is_pay_live")
    d_2<IsPayLiveBean> isPayLive(@FieldMap Map<String, String> params);

    /**
     * 检测开播状态
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=live_check")
    d_2<Status> checkLive(@FieldMap Map<String, String> params);

    /**
     * 开播错误收集
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=live_error_collect")
    d_2<Status> collectLiveError(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=clienterror&m=add_client_error_log")
    d_2<Status> addClientErrorLog(@FieldMap Map<String, String> params);

    /**
     * 修改房间状态
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=alive&m=update_room_status&d=admin&diy=3")
    d_2<Status> updateRoomStatus(@FieldMap Map<String, String> params);

    /**
     * 检测过滤词版本号
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=liveinit&m=check_mask_version")
    d_2<SensitiveBean> checkMaskVersion(@FieldMap Map<String, String> params);

    /**
     * 提现绑定支付宝账号
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=recharge&m=change_alipay")
    d_2<ExchangeAlipayCashBean> changeAlipay(@FieldMap Map<String, String> params);

    /**
     * 获取音乐热度榜
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=music&m=music_hot_rank")
    d_2<MusicBean> getMusicHotRank(@FieldMap Map<String, String> params);

    /**
     * 记录音乐下载
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=music&m=music_down_log")
    d_2<MusicBean> getMusicDownLog(@FieldMap Map<String, String> params);

    /**
     * 购买守护
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=watchmen&m=buy_watch")
    d_2<BuyAnchorGuardBean> buyWatch(@FieldMap Map<String, String> params);

    /**
     * 主播守护信息列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=watchmen&m=get_fuid_watchmen")
    d_2<FollowPeopleList> getWatchmenByUser(@FieldMap Map<String, String> params);

    /**
     * 购买守护信息列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=watchmen&m=has_watch")
    d_2<BuyAnchorGuardBean> hasWatch(@FieldMap Map<String, String> params);

    /**
     * 向用户发送推荐
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=user&m=send_recommend_to_user&d=admin")
    d_2<Status> sendRecommendToUser(@FieldMap Map<String, String> params);

    /*用户推荐*/
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=user_recommend")
    d_2<SuggestBean> getUserRecommend(@FieldMap Map<String, String> params);

    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=get_notice")
    d_2<MomentDtailsBean> getNotice(@FieldMap Map<String, String> params);

    /**
     * 获取消息数量
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=get_notice_num")
    d_2<MomentDetailsCountBean> getNoticeCount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=friend&m=recommend_care")
    d_2<Status> recommendCare(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=user&d=admin&m=update_player_by_admin")
    d_2<Status> updatePlayerByAdmin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=bind_phone")
    d_2<Status> bindPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=naming&m=buy_naming")
    d_2<BuyPaidBean> buyNaming(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=naming&m=get_naming_price")
    d_2<PaidListBean> getNamingPrice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=naming&m=get_naming_info")
    d_2<NamingInfosBean> getNamingInfo(@FieldMap Map<String, String> params);

    /**
     * 初始化红包数据
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=redpacket&m=init_red_packet")
    d_2<RedPacketInfoBean> initRedPacket(@FieldMap Map<String, String> params);

    /**
     * 发红包
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=redpacket&m=send_red_packet")
    d_2<SendRedPacketBean> sendRedPacket(@FieldMap Map<String, String> params);

    /**
     * 抢红包
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=redpacket&m=rob")
    d_2<RobRedPacketBean> robRedPacket(@FieldMap Map<String, String> params);

    /**
     * 获取外网的ip地址，获取所属地址
     */
    @Headers("token:IP138_TOKEN_PLACEHOLDER")
    @GET(IP_138_URL + "query/")
    d_2<AddressBean> getAddress();

    @POST(UC_BASE_URL + "member/wclogin")
    d_2<UCResponse<UCWechatLoginData>> loginWechat(@Body String baseBean);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=login&m=user_token")
    d_2<LoginNetEaseData> loginNetEase(@FieldMap Map<String, String> params);

    @POST(UC_BASE_URL + "member/qqlogin")
    d_2<UCResponse<UCQQLoginData>> loginQq(@Body String baseBean);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=get_member_info")
    d_2<LiveData> getMemberInfo(@FieldMap Map<String, String> params);

    @POST(UC_BASE_URL + "member/mobilelogin")
    d_2<UCResponse<UCMobileLoginData>> loginMobile(@Body String baseBean);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=start_live")
    d_2<CreateLiveRoomData> startLive(@FieldMap Map<String, String> params);

    @POST(UC_BASE_URL + "member/mobileseccodesend")
    d_2<UCResponse> sendMobileCode(@Body String baseBean);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=end_live")
    d_2<LiveFinishBean> endLive(@FieldMap Map<String, String> params);

    @POST(UC_BASE_URL + "member/bindmobile")
    d_2<UCResponse> bindMobile(@Body String baseBean);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=out_live")
    d_2<LeaveRoomBean> leaveLive(@FieldMap Map<String, String> params);

    @POST(UC_BASE_URL + "pay/pinginitiate")
    d_2<UCResponse<UCPingPPBean>> initiatePingPay(@Body String baseBean);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=get_live_list")
    d_2<LiveRoomList> getLiveList(@FieldMap Map<String, String> params);

    @POST(UC_BASE_URL + "pay/iapppayinitiate")
    d_2<UCResponse<UCAiBeiBean>> initiateAibeiPay(@Body String baseBean);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=look")
    d_2<LiveRoomStatus> lookLiveRoom(@FieldMap Map<String, String> params);

    @POST(UC_BASE_URL + "member/fblogin")
    d_2<UCResponse<UCMobileLoginData>> loginFacebook(@Body String baseBean);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=chat&m=set_member_role")
    d_2<Status> setMemberRole(@FieldMap Map<String, String> params);

    @POST(UC_BASE_URL + "pay/googlepayinitiate")
    d_2<UCResponse<UCGooglePlayBean>> initiateGooglePay(@Body String baseBean);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=gift&m=send_gift")
    d_2<SendGiftResult> sendGift(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=get_look_member")
    d_2<LiveRoomStatus> getLookMembers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=get_top_list")
    d_2<ContributionsList> getContributionRank(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=friend&m=care")
    d_2<FollowBean> careFriend(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=get_player_info")
    d_2<OtherBean> getPlayerInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=get_friend_live")
    d_2<FollowLiveRoomList> getFriendLive(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=friend&m=get_friend_list")
    d_2<FollowPeopleList> getFriendList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=update_info")
    d_2<Status> updateMemberInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=search")
    d_2<FollowPeopleList> searchMember(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=friend&m=get_blacklist")
    d_2<FollowPeopleList> getBlacklist(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=report")
    d_2<Status> reportMember(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_PAY_URL + "index.php?c=payzc&m=create_prepay_order")
    d_2<PayOrderBean> createPrepayOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=recharge&m=get_order_status")
    d_2<OrderStatusBean> getOrderStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=chat&m=send_horn")
    d_2<DanmuBean> sendHorn(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=reg_info")
    d_2<MobileRegisterBean> getRegisterInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=friend&m=get_my_friend_list")
    d_2<FollowListBean> getMyFriendList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=liveinit&m=check_version")
    d_2<SplashBean> checkVersion(@FieldMap Map<String, String> params);
}

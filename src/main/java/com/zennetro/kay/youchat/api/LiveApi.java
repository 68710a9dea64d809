/*
 * Declares the live-streaming backend's HTTP endpoints as a Retrofit service, so a Retrofit
 * instance generates the implementation and callers never build requests by hand. Most methods
 * send a form-encoded POST to the app host, with fields taken from a map the caller supplies. On
 * that host the backend action is picked by the c, m and sometimes d query parameters, not by
 * path. Other methods post a raw string body to the UC platform host, upload multipart images to
 * the image host, or GET an outside IP lookup host. Every method returns an RxJava 1 Observable of
 * a response bean, and the interface holds no state, so any call order lives in the callers.
 */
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

import rx.Observable;

/**
 * Every URL in the annotations below is absolute, so Retrofit uses it as is and ignores the base
 * URL the Retrofit instance was built with, which lets one instance reach all the hosts.
 * Annotation values must be compile-time constants, which is why the hosts are interface constants
 * joined to string literals with +.
 */
public interface LiveApi {

    /**
     * Host for most endpoints. It ends in a slash and the methods append only a query string
     * starting with ?, so requests hit the root path; for example, setLiveTop posts to the host
     * root followed by ?c=alive&m=live_top&d=admin.
     */
    String PHP_BASE_APP_URL = "http://app.live.videoapp.example/";
    /**
     * Host used only by createPrepayOrder, which appends index.php and its own query string.
     */
    String PHP_BASE_PAY_URL = "http://pay.live.videoapp.example/";
    /**
     * Host for the three multipart upload methods, each of which posts to index.php with
     * c=liveimg.
     */
    String PHP_BASE_IMG_URL = "http://img.live.videoapp.example/";
    /**
     * Host reached only by the form-encoded loginUc, whose path is index.php rather than the root
     * path the app host uses.
     */
    String PHP_BASE_UC_URL = "http://uc.live.videoapp.example/";

    String UC_BASE_URL = "http://uc-platform.videoapp.example/";

    /**
     * Outside lookup host used only by getIpInfo; its whole query is fixed in the annotation, so
     * that method takes no arguments.
     */
    String IP_URL = "http://ip.taobao.com/";

    /**
     * Outside lookup host used only by getAddress, which sends a fixed token header and no
     * parameters.
     */
    String IP_138_URL = "http://api.ip138.com/";

    /**
     * 置顶直播
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=alive&m=live_top&d=admin")
    Observable<Status> setLiveTop(@FieldMap Map<String, String> params);

    /**
     * 发起关闭直播
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=alive&m=live_close&d=admin")
    Observable<Status> closeLive(@FieldMap Map<String, String> params);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=user&m=update_player_info&d=admin")
    Observable<Status> updatePlayerInfo(@FieldMap Map<String, String> params);

    /**
     * 设置直播热门
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=alive&m=set_hot&d=admin")
    Observable<Status> setLiveHot(@FieldMap Map<String, String> params);

    /**
     * 推荐直播
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=alive&m=live_recommended&d=admin")
    Observable<Status> recommendLive(@FieldMap Map<String, String> params);

    /**
     * 兑换钻石
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=recharge&m=change_diamond")
    Observable<ConvertBean> changeDiamond(@FieldMap Map<String, String> params);

    /**
     * 获取兑换历史
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=recharge&m=get_change_log")
    Observable<ConvertHistory> getChangeLog(@FieldMap Map<String, String> params);

    /**
     * 给某个用户发消息
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=user&m=send_msg_to_user&d=admin")
    Observable<Status> sendMsgToUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=music&m=search")
    Observable<MusicBean> searchMusic(@FieldMap Map<String, String> params);

    /**
     * 房间内管理员列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=chat&m=get_admin_member")
    Observable<FollowPeopleList> getAdminMembers(@FieldMap Map<String, String> params);

    /**
     * 发布朋友圈
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=add_circle")
    Observable<PublishMomentsBean> addCircle(@FieldMap Map<String, String> map);

    /**
     * 点赞接口
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=feed_support")
    Observable<SupportListBean> getFeedSupport(@FieldMap Map<String, String> params);

    /**
     * 发表评论
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=comment")
    Observable<CommentListBean> postComment(@FieldMap Map<String, String> params);

    /**
     * 我的发布
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=my_release")
    Observable<ReleaseBean> getMyReleases(@FieldMap Map<String, String> params);

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=get_comment")
    Observable<CommentListBean> getComments(@FieldMap Map<String, String> params);

    /**
     * 打赏接口
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=reward")
    Observable<BestowListBean> rewardMoment(@FieldMap Map<String, String> params);

    /**
     * 打赏列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=get_reward")
    Observable<BestowListBean> getRewards(@FieldMap Map<String, String> params);

    /**
     * 点赞列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=get_support_info")
    Observable<SupportListBean> getSupportInfo(@FieldMap Map<String, String> params);

    /**
     * 删除我的发布
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=del_circle")
    Observable<Status> deleteCircle(@FieldMap Map<String, String> params);

    /**
     * 设置朋友圈权限
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=set_circle_power")
    Observable<PrivacyBean> setCirclePrivacy(@FieldMap Map<String, String> params);

    /**
     * 获取朋友圈权限
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=get_circle_power")
    Observable<PrivacyBean> getCirclePrivacy(@FieldMap Map<String, String> params);

    /**
     * 获得动态明细
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=feed_info")
    Observable<FeedBean> getFeedInfo(@FieldMap Map<String, String> params);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=del_comment")
    Observable<Status> deleteComment(@FieldMap Map<String, String> params);


    /**
     * 获取圈子主页
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=group_news")
    Observable<GroupNewsBean> getGroupNews(@FieldMap Map<String, String> params);

    /**
     * 获取审核的随机数据
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=get_member_info_rand")
    Observable<ReviewMainBean> getRandomMemberInfo(@FieldMap Map<String, String> params);

    /**
     * 分享获取钻石
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=share_gain_diamond")
    Observable<ShareObtainDiamondBean> shareGainDiamond(@FieldMap Map<String, String> params);

    /**
     * 获取外网的ip地址
     */
    @GET(IP_URL + "service/getIpInfo2.php?ip=myip")
    Observable<IPLocationBean> getIpInfo();

    @POST(UC_BASE_URL + "member/mblogin")
    Observable<UCResponse<UCWeiboLoginData>> loginWeibo(@Body String baseBean);

    @Multipart
    @POST(PHP_BASE_IMG_URL + "index.php?c=liveimg&m=upload")
    Observable<UploadResponseBean> uploadImage(@Query("token") String token,
                                        @Query("userfile") String userfile,
                                        @Part MultipartBody.Part file);

    @Multipart
    @POST(PHP_BASE_IMG_URL + "index.php?c=liveimg&m=upload")
    Observable<UploadResponseBean> uploadImageWithServer(@Query("token") String token,
                                        @Query("server_url") String url,
                                        @Query("userfile") String userfile,
                                        @Part MultipartBody.Part file);

    /**
     * Sends each element of the list as its own part of one multipart request, so several images
     * go up in a single call. Unlike the other two upload methods, it sends no token query
     * parameter.
     */
    @Multipart
    @POST(PHP_BASE_IMG_URL + "index.php?c=liveimg&m=circle_img_upload")
    Observable<UploadImageMapBean> uploadCircleImages(@Query("userfile") String userfile,
                                             @Part List<MultipartBody.Part> image);

    /**
     * 用户登录UC服务器
     */
    @FormUrlEncoded
    @POST(PHP_BASE_UC_URL + "index.php?c=userzc&m=login")
    Observable<LoginData> loginUc(@FieldMap Map<String, String> params);

    /**
     * 打开红包
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=redpacket&m=open")
    Observable<OpenPacketBean> openRedPacket(@FieldMap Map<String, String> params);

    /**
     * 获取抢红包列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=redpacket&m=get_rob_list")
    Observable<GetRobListInfo> getRobList(@FieldMap Map<String, String> params);

    /**
     * 购买座驾
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=car&m=buy_car")
    Observable<BuyHorseInfo> buyCar(@FieldMap Map<String, String> params);

    /**
     * 获取所有座驾
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=car&m=get_car_price")
    Observable<HorseBean> getCarPrice(@FieldMap Map<String, String> params);

    /**
     * 我的座驾列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=car&m=my_car")
    Observable<MyHorseInfo> getMyCar(@FieldMap Map<String, String> params);

    /**
     * 使用座驾
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=car&m=drive_car")
    Observable<MyHorseInfo> driveCar(@FieldMap Map<String, String> params);

    /**
     * 申请连麦
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=user_apply")
    Observable<LinkAnchorBean> applyLink(@FieldMap Map<String, String> params);

    /**
     * 获取连麦状态
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=links_status")
    Observable<LinkAnchorBean> getLinkStatus(@FieldMap Map<String, String> params);

    /**
     * 设置连麦状态
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=set_links_status")
    Observable<Status> setLinkStatus(@FieldMap Map<String, String> params);

    /**
     * Belongs with setLinkStatus and getLinkStatus in the live link group, but returns only the
     * generic Status bean, not a LinkAnchorBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=links_type")
    Observable<Status> setLinkType(@FieldMap Map<String, String> params);

    /**
     * Posts to the naming controller but returns AdminNamingBean, not the BuyPaidBean or
     * NamingInfosBean of the other naming calls, so its result must be read as that type.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=naming&m=clear_naming")
    Observable<AdminNamingBean> clearNaming(@FieldMap Map<String, String> params);

    /**
     * Returns RtcauthinfoBean from the live controller's get_sign action; the form fields are not
     * fixed here and come wholly from the caller's map.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=get_sign")
    Observable<RtcauthinfoBean> getRtcSign(@FieldMap Map<String, String> params);

    /**
     * Rank list from the spring_festival controller, parsed as NewYearRankBean. It is separate
     * from getContributionRank, which calls get_top_list on the member controller.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=spring_festival&m=get_top_list")
    Observable<NewYearRankBean> getNewYearRank(@FieldMap Map<String, String> params);

    /**
     * 同步用户信息
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=sync_member_info")
    Observable<ExchangeBean> syncMemberInfo(@FieldMap Map<String, String> params);

    /**
     * 是否付费直播
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=is_pay_live")
    Observable<IsPayLiveBean> isPayLive(@FieldMap Map<String, String> params);

    /**
     * 检测开播状态
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=live_check")
    Observable<Status> checkLive(@FieldMap Map<String, String> params);

    /**
     * 开播错误收集
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=live_error_collect")
    Observable<Status> collectLiveError(@FieldMap Map<String, String> params);

    /**
     * Sends client error logs to the clienterror controller; collectLiveError uses the live
     * controller, so the two report to separate backend actions.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=clienterror&m=add_client_error_log")
    Observable<Status> addClientErrorLog(@FieldMap Map<String, String> params);

    /**
     * 修改房间状态
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=alive&m=update_room_status&d=admin&diy=3")
    Observable<Status> updateRoomStatus(@FieldMap Map<String, String> params);

    /**
     * 检测过滤词版本号
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=liveinit&m=check_mask_version")
    Observable<SensitiveBean> checkMaskVersion(@FieldMap Map<String, String> params);

    /**
     * 提现绑定支付宝账号
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=recharge&m=change_alipay")
    Observable<ExchangeAlipayCashBean> changeAlipay(@FieldMap Map<String, String> params);

    /**
     * 获取音乐热度榜
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=music&m=music_hot_rank")
    Observable<MusicBean> getMusicHotRank(@FieldMap Map<String, String> params);

    /**
     * 记录音乐下载
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=music&m=music_down_log")
    Observable<MusicBean> getMusicDownLog(@FieldMap Map<String, String> params);

    /**
     * 购买守护
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=watchmen&m=buy_watch")
    Observable<BuyAnchorGuardBean> buyWatch(@FieldMap Map<String, String> params);

    /**
     * 主播守护信息列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=watchmen&m=get_fuid_watchmen")
    Observable<FollowPeopleList> getWatchmenByUser(@FieldMap Map<String, String> params);

    /**
     * 购买守护信息列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=watchmen&m=has_watch")
    Observable<BuyAnchorGuardBean> hasWatch(@FieldMap Map<String, String> params);

    /**
     * 向用户发送推荐
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=user&m=send_recommend_to_user&d=admin")
    Observable<Status> sendRecommendToUser(@FieldMap Map<String, String> params);

    /*用户推荐*/
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=user_recommend")
    Observable<SuggestBean> getUserRecommend(@FieldMap Map<String, String> params);

    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=get_notice")
    Observable<MomentDtailsBean> getNotice(@FieldMap Map<String, String> params);

    /**
     * 获取消息数量
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=circle&m=get_notice_num")
    Observable<MomentDetailsCountBean> getNoticeCount(@FieldMap Map<String, String> params);

    /**
     * Calls the friend controller's recommend_care action. Like careFriend it goes through the
     * friend controller, but it returns only Status instead of FollowBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=friend&m=recommend_care")
    Observable<Status> recommendCare(@FieldMap Map<String, String> params);

    /**
     * Carries d=admin like the other admin actions, though here d comes before m in the query
     * string; the fields to change come only from the caller's map.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=user&d=admin&m=update_player_by_admin")
    Observable<Status> updatePlayerByAdmin(@FieldMap Map<String, String> params);

    /**
     * Phone binding through the app host's member controller. It is separate from bindMobile,
     * which posts a raw string body to the UC platform host.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=bind_phone")
    Observable<Status> bindPhone(@FieldMap Map<String, String> params);

    /**
     * Part of the naming group together with getNamingPrice (PaidListBean) and getNamingInfo
     * (NamingInfosBean); each of these actions has its own response type, and this one yields
     * BuyPaidBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=naming&m=buy_naming")
    Observable<BuyPaidBean> buyNaming(@FieldMap Map<String, String> params);

    /**
     * Price list from the naming controller, parsed as PaidListBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=naming&m=get_naming_price")
    Observable<PaidListBean> getNamingPrice(@FieldMap Map<String, String> params);

    /**
     * Naming details from the get_naming_info action, parsed as NamingInfosBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=naming&m=get_naming_info")
    Observable<NamingInfosBean> getNamingInfo(@FieldMap Map<String, String> params);

    /**
     * 初始化红包数据
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=redpacket&m=init_red_packet")
    Observable<RedPacketInfoBean> initRedPacket(@FieldMap Map<String, String> params);

    /**
     * 发红包
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=redpacket&m=send_red_packet")
    Observable<SendRedPacketBean> sendRedPacket(@FieldMap Map<String, String> params);

    /**
     * 抢红包
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=redpacket&m=rob")
    Observable<RobRedPacketBean> robRedPacket(@FieldMap Map<String, String> params);

    /**
     * 获取外网的ip地址，获取所属地址
     */
    @Headers("token:IP138_TOKEN_PLACEHOLDER")
    @GET(IP_138_URL + "query/")
    Observable<AddressBean> getAddress();

    /**
     * The wclogin counterpart of loginWeibo, with the same string-body handling; the payload type
     * inside UCResponse differs for each login method and is UCWechatLoginData here.
     */
    @POST(UC_BASE_URL + "member/wclogin")
    Observable<UCResponse<UCWechatLoginData>> loginWechat(@Body String baseBean);

    /**
     * Posts to the app host's login controller for user_token and parses LoginNetEaseData; unlike
     * the UC logins, it sends form fields rather than a string body.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=login&m=user_token")
    Observable<LoginNetEaseData> loginNetEase(@FieldMap Map<String, String> params);

    /**
     * The qqlogin action on the UC platform host, with the same body handling as loginWeibo and
     * UCQQLoginData as the payload type.
     */
    @POST(UC_BASE_URL + "member/qqlogin")
    Observable<UCResponse<UCQQLoginData>> loginQq(@Body String baseBean);

    /**
     * Fetches member data from the member controller as LiveData; getPlayerInfo uses a separate
     * action and returns OtherBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=get_member_info")
    Observable<LiveData> getMemberInfo(@FieldMap Map<String, String> params);

    /**
     * The mobilelogin action on the UC platform host, with UCMobileLoginData as the payload;
     * loginFacebook reuses that same payload type.
     */
    @POST(UC_BASE_URL + "member/mobilelogin")
    Observable<UCResponse<UCMobileLoginData>> loginMobile(@Body String baseBean);

    /**
     * Calls the live controller's start_live action and parses CreateLiveRoomData; endLive and
     * leaveLive call end_live and out_live on the same controller, each with its own bean type.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=start_live")
    Observable<CreateLiveRoomData> startLive(@FieldMap Map<String, String> params);

    /**
     * Returns UCResponse with no type argument, so callers get only the wrapper's own fields and
     * no typed payload.
     */
    @POST(UC_BASE_URL + "member/mobileseccodesend")
    Observable<UCResponse> sendMobileCode(@Body String baseBean);

    /**
     * Calls the end_live action, parsed as LiveFinishBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=end_live")
    Observable<LiveFinishBean> endLive(@FieldMap Map<String, String> params);

    /**
     * The bindmobile action on the UC platform host; like sendMobileCode it declares UCResponse
     * with no type argument, so no typed payload comes back.
     */
    @POST(UC_BASE_URL + "member/bindmobile")
    Observable<UCResponse> bindMobile(@Body String baseBean);

    /**
     * Calls the out_live action, parsed as LeaveRoomBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=out_live")
    Observable<LeaveRoomBean> leaveLive(@FieldMap Map<String, String> params);

    /**
     * Payment initiation under the UC platform host's pay path, with the body sent as one string.
     * It is one of three pay initiations that differ only in path and payload type; this one
     * returns UCResponse carrying UCPingPPBean.
     */
    @POST(UC_BASE_URL + "pay/pinginitiate")
    Observable<UCResponse<UCPingPPBean>> initiatePingPay(@Body String baseBean);

    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=get_live_list")
    Observable<LiveRoomList> getLiveList(@FieldMap Map<String, String> params);

    /**
     * The iapppayinitiate counterpart of initiatePingPay, with UCAiBeiBean as the payload type.
     */
    @POST(UC_BASE_URL + "pay/iapppayinitiate")
    Observable<UCResponse<UCAiBeiBean>> initiateAibeiPay(@Body String baseBean);

    /**
     * Calls the live controller's look action. getLookMembers returns the same LiveRoomStatus type
     * from get_look_member, so the two share one parser.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=look")
    Observable<LiveRoomStatus> lookLiveRoom(@FieldMap Map<String, String> params);

    /**
     * The fblogin action reuses UCMobileLoginData as its payload type, so the same fields serve
     * both this login and loginMobile.
     */
    @POST(UC_BASE_URL + "member/fblogin")
    Observable<UCResponse<UCMobileLoginData>> loginFacebook(@Body String baseBean);

    /**
     * Sets a member role through the chat controller; only the action is fixed here, and the
     * fields that identify what to change come from the caller's map.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=chat&m=set_member_role")
    Observable<Status> setMemberRole(@FieldMap Map<String, String> params);

    /**
     * The googlepayinitiate action, the third pay initiation, returning UCResponse carrying
     * UCGooglePlayBean.
     */
    @POST(UC_BASE_URL + "pay/googlepayinitiate")
    Observable<UCResponse<UCGooglePlayBean>> initiateGooglePay(@Body String baseBean);

    /**
     * Sends a gift through the gift controller; the reply is parsed as SendGiftResult.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=gift&m=send_gift")
    Observable<SendGiftResult> sendGift(@FieldMap Map<String, String> params);

    /**
     * Calls the get_look_member action and shares the LiveRoomStatus type with lookLiveRoom.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=get_look_member")
    Observable<LiveRoomStatus> getLookMembers(@FieldMap Map<String, String> params);

    /**
     * Calls the member controller's get_top_list action, parsed as ContributionsList.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=get_top_list")
    Observable<ContributionsList> getContributionRank(@FieldMap Map<String, String> params);

    /**
     * Calls the friend controller's care action, which returns FollowBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=friend&m=care")
    Observable<FollowBean> careFriend(@FieldMap Map<String, String> params);

    /**
     * Calls get_player_info on the member controller, parsed as OtherBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=get_player_info")
    Observable<OtherBean> getPlayerInfo(@FieldMap Map<String, String> params);

    /**
     * Fetches live rooms from get_friend_live, parsed as FollowLiveRoomList rather than the
     * LiveRoomList that getLiveList returns.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=live&m=get_friend_live")
    Observable<FollowLiveRoomList> getFriendLive(@FieldMap Map<String, String> params);

    /**
     * Five actions share FollowPeopleList as their reply type: this one, getAdminMembers,
     * getWatchmenByUser, searchMember and getBlacklist.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=friend&m=get_friend_list")
    Observable<FollowPeopleList> getFriendList(@FieldMap Map<String, String> params);

    /**
     * Calls update_info on the member controller. It is separate from the admin-side
     * updatePlayerInfo and updatePlayerByAdmin, which both carry d=admin.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=update_info")
    Observable<Status> updateMemberInfo(@FieldMap Map<String, String> params);

    /**
     * Member search that returns a FollowPeopleList.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=search")
    Observable<FollowPeopleList> searchMember(@FieldMap Map<String, String> params);

    /**
     * Calls the search_user_info action, which returns only Status rather than the list that
     * searchMember returns.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=search_user_info")
    Observable<Status> searchUserInfo(@FieldMap Map<String, String> params);

    /**
     * Fetches the blacklist from the friend controller, returning FollowPeopleList.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=friend&m=get_blacklist")
    Observable<FollowPeopleList> getBlacklist(@FieldMap Map<String, String> params);

    /**
     * Calls the report action on the member controller, which returns Status.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=report")
    Observable<Status> reportMember(@FieldMap Map<String, String> params);

    /**
     * The only call to the pay host; it posts to index.php with c=payzc and parses PayOrderBean.
     * getOrderStatus reads order state from the app host's recharge controller instead.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_PAY_URL + "index.php?c=payzc&m=create_prepay_order")
    Observable<PayOrderBean> createPrepayOrder(@FieldMap Map<String, String> params);

    /**
     * Reads order status from the recharge controller on the app host, parsed as OrderStatusBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=recharge&m=get_order_status")
    Observable<OrderStatusBean> getOrderStatus(@FieldMap Map<String, String> params);

    /**
     * Calls send_horn on the chat controller; the reply is parsed as DanmuBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=chat&m=send_horn")
    Observable<DanmuBean> sendHorn(@FieldMap Map<String, String> params);

    /**
     * Calls reg_info on the member controller, parsed as MobileRegisterBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=member&m=reg_info")
    Observable<MobileRegisterBean> getRegisterInfo(@FieldMap Map<String, String> params);

    /**
     * Calls get_my_friend_list, parsed as FollowListBean rather than the FollowPeopleList that
     * getFriendList returns.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=friend&m=get_my_friend_list")
    Observable<FollowListBean> getMyFriendList(@FieldMap Map<String, String> params);

    /**
     * Calls check_version on the liveinit controller, parsed as SplashBean; checkMaskVersion is a
     * separate liveinit action that returns SensitiveBean.
     */
    @FormUrlEncoded
    @POST(PHP_BASE_APP_URL + "?c=liveinit&m=check_version")
    Observable<SplashBean> checkVersion(@FieldMap Map<String, String> params);
}

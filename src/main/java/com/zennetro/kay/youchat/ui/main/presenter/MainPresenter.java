/*
 * Presenter behind the main screens. It sends YouChatApi requests, hands the results to view
 * callbacks (mostly on the Android main thread), and copies some responses into Realm through
 * RealmManager and into shared preferences through PrefsHelper. attachView registers two NIM SDK
 * observers and detachView removes them, then unsubscribes every Rx subscription gathered in one
 * shared list, so the two calls must be paired. Messages from the notify account change the stored
 * UserInfo and are rebroadcast on DefaultBus, and both observers post an un_read_update event two
 * seconds after each SDK event. Most request methods read the token from the first stored Session
 * just before sending.
 */
package com.zennetro.kay.youchat.ui.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;
import com.solriren.library.AppConfig;
import com.solriren.library.Logger;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.database.RealmManager;
import com.solriren.library.filter.SensitiveWordFilter;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.AppInfo;
import com.solriren.library.util.ReviewStatus;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.AdminMsg;
import com.zennetro.kay.youchat.bean.IPLocationBean;
import com.zennetro.kay.youchat.bean.IsPayLiveBean;
import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.bean.NoticeInfo;
import com.zennetro.kay.youchat.bean.RoomMsgBean;
import com.zennetro.kay.youchat.bean.SensitiveBean;
import com.zennetro.kay.youchat.bean.anchor.Status;
import com.zennetro.kay.youchat.bean.chat.ContributionsList;
import com.zennetro.kay.youchat.bean.chat.FollowBean;
import com.zennetro.kay.youchat.bean.chat.FollowLiveRoomList;
import com.zennetro.kay.youchat.bean.login.LiveData;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.FollowListBean;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoomList;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.bean.relam.SDKSession;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.bean.relam.WatchHistoryBean;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.main.view.MainViewInterface;
import com.zennetro.kay.youchat.utils.LocationUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Activity-scoped presenter, so one instance and its subscription list serve one activity's
 * lifetime; the nested view types it calls back are passed in per request rather than held as
 * fields.
 */
@ActivityScope
public class MainPresenter implements MainViewInterface{
    public YouChatApi apiService;
    /**
     * Used for the preference writes in updateLiveData and for the review check in checkUpdate;
     * loadCity has a parameter with the same name that shadows this field inside its pipeline.
     */
    public Context context;
    /**
     * Every request and timer adds its Subscription here and nothing removes it, so the list grows
     * for the presenter's lifetime; detachView is the only place these are cancelled.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Realm access used both for reading the Session token and for writing the server data
     * mirrored locally.
     */
    private RealmManager dataStore;

    /**
     * All three collaborators come from the dependency graph; the constructor only stores them and
     * starts no work.
     */
    @Inject
    public MainPresenter(YouChatApi apiService, RealmManager dataStore, Context context){
        this.apiService = apiService;
        this.dataStore = dataStore;
        this.context = context;
    }

    /**
     * Registers the same observer instances that detachView later unregisters; the NIM SDK matches
     * registrations by instance, so replacing these fields between attach and detach would leave
     * the old observers registered.
     */
    @Override
    public void attachView(@Nullable View view) {
        observeReceiveMessage(true);
        observeUnreadCount(true);
    }

    /**
     * Resolves the user's city into the "city" preference. It uses the device-local city if one is
     * found; only when that is empty does it fall back to the IP-location request; on failure it
     * stores the word_double_hx string resource.
     */
    public void loadCity(Context context){
        String token = "";
        // The empty string only starts the chain; no stage reads its value.
        Subscription subscribe = Observable.just(token).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                return fetchLocalCity(s);
            }

            private Observable<String> fetchLocalCity(String s) {
                // Looks the city up through ThirdPlatformManager's context, not the context
                // argument, so the argument only affects where preferences are written.
                return Observable.just(LocationUtils.getLocalCity(ThirdPlatformManager.getInstance().getContext()));
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return cacheCity(s);
            }

            private Boolean cacheCity(String s) {
                // Stores a non-empty local city right away; the filter below then stops the chain
                // so no network call is made.
                if (!TextUtils.isEmpty(s)){
                    PrefsHelper.putString(context,"city",s);
                }
                // Inverted on purpose: only an empty local city passes on to the IP lookup.
                return TextUtils.isEmpty(s);
            }
        }).flatMap(new Func1<String, Observable<IPLocationBean>>() {
            @Override
            public Observable<IPLocationBean> call(String s) {
                return fetchIpLocation(s);
            }

            private Observable<IPLocationBean> fetchIpLocation(String s) {
                // The incoming empty city string is ignored; the request takes no arguments.
                return apiService.fetchIpLocation();
            }
        }).filter(new Func1<IPLocationBean, Boolean>() {
            @Override
            public Boolean call(IPLocationBean ipLocationBean) {
                return checkLocationResult(ipLocationBean);
            }

            private Boolean checkLocationResult(IPLocationBean ipLocationBean) {
                // A null response or code 1 writes the word_double_hx string resource; any other
                // non-zero code writes nothing and just ends the chain. For example, code 2 leaves
                // the previous "city" value untouched.
                if (ipLocationBean == null || ipLocationBean.getCode() == 1){
                    PrefsHelper.putString(context,"city",
                            context.getString(R.string.word_double_hx));
                }
                // Only a non-null response with code 0 reaches onNext, so getData() is read only
                // for successful lookups.
                return (ipLocationBean == null || ipLocationBean.getCode() != 0)? false:true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<IPLocationBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup (including an exception from the local lookup) stores the same
                // string resource that the code-1 case stores.
                PrefsHelper.putString(context,"city",
                        context.getString(R.string.word_double_hx));
            }

            @Override
            public void onNext(IPLocationBean ipLocationBean) {
                saveLocationCity(ipLocationBean);
            }

            private void saveLocationCity(IPLocationBean locationBean) {
                // Overwrites "city" with the server's value; reached only after the code-0 check
                // above.
                PrefsHelper.putString(context,"city",locationBean.getData().getCity());
            }
        });
        // Tracked so detachView can cancel an unfinished lookup.
        subscriptions.add(subscribe);
    }

    /**
     * Requests a contributions page for typeId and member_current; the view gets the list only on
     * status 1 and only if it is non-null.
     */
    public void loadContributions(final MeView view, String typeId, String member_current){
        // A fresh token is read from Realm on each call rather than cached, so a changed session
        // applies to the next request.
        String token = dataStore.findFirst(Session.class).getLiveToken();
        Subscription subscribe = apiService.fetchContributions(token,typeId,member_current)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContributionsList>() {
                    @Override
                    public void call(ContributionsList l) {
                        onContributions(l);
                    }

                    private void onContributions(ContributionsList contributionsList) {
                        // Any other status, or a null body, is dropped silently; the view is not
                        // told.
                        if (contributionsList != null && contributionsList.getStatus() == 1){
                            if (view != null){
                                view.updatacontributionslist(contributionsList.getList());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        onError(t);
                    }

                    // Failures are swallowed, so the view keeps whatever list it last showed.
                    private void onError(Throwable throwable) {

                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Asks the server whether live_uid's room requires payment; the view must be non-null, because
     * both branches use it or the shared context.
     */
    public void checkLivePayment(final MainView view, String live_uid){
        String token = dataStore.findFirst(Session.class).getLiveToken();
        Subscription subscribe = apiService.checkPayLive(token,live_uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IsPayLiveBean>() {
                    @Override
                    public void call(IsPayLiveBean isPayLiveBean) {
                        onPayStatus(isPayLiveBean);
                    }

                    private void onPayStatus(IsPayLiveBean isPayLiveBean) {
                        if (isPayLiveBean.getStatus() == 1){
                            // Concatenating with "" turns is_pay into its String form for
                            // entryLiveRoom, whatever numeric or object type the bean returns.
                            view.entryLiveRoom(isPayLiveBean.getIs_pay()+"");
                        }else {
                            // Any status other than 1 shows the tip_parameter_error toast, and the
                            // room is not entered.
                            ToastUtils.showToast(ThirdPlatformManager.getInstance().getContext(),
                                    ThirdPlatformManager.getInstance().getContext().getString(R.string.tip_parameter_error));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {

                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Registered with SystemMessageObserver.observeUnreadCountChange; the count value itself is
     * never forwarded, only a delayed refresh signal.
     */
    Observer<Integer> unreadCountObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer unreadCount) {
            onUnreadChanged(unreadCount);
        }

        public void onUnreadChanged(Integer unreadCount) {
            // Each change starts its own two-second timer, so three changes in quick succession
            // give three un_read_update posts, each two seconds after its change.
            Subscription subscribe = Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            // Observable.timer emits a single Long (0L), so this cast always holds
                            // for this source.
                            onTick((Long) o);
                        }

                        private void onTick(Long aLong) {
                            // Subscribers of "un_read_update" re-read the counts themselves; the
                            // empty payload carries nothing.
                            DefaultBus.getBus().post("un_read_update","");

                        }
                    });
            // Each event adds another entry to the shared list; finished timers stay in it until
            // detachView walks the list.
            subscriptions.add(subscribe);
        }
    };

    /**
     * Receives incoming NIM messages in batches; it schedules an unread refresh, then sorts each
     * message by sender and by the "op" remote-extension value.
     */
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            onMessages(messages);
        }

        public void onMessages(List<IMMessage> messages) {
            // The refresh timer is scheduled before the loop, so it fires even if handling a
            // message below throws partway through the batch.
            Subscription subscribe = Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            onTick((Long) o);
                        }

                        private void onTick(Long aLong) {
                            DefaultBus.getBus().post("un_read_update","");
                        }
                    });
            subscriptions.add(subscribe);
            for (IMMessage message : messages){
                // The sender account must parse as a decimal integer; otherwise Integer.parseInt
                // throws NumberFormatException and the remaining messages in the batch are
                // skipped.
                if (Integer.parseInt(message.getFromAccount()) == AppConfig.getNotifyId
                        (ThirdPlatformManager.getInstance().getContext())) {
                    Map<String, Object> objectMap = message.getRemoteExtension();
                    String cont = message.getContent();
                    // Notify-account messages without an "op" key are only logged.
                    if (objectMap.containsKey("op")) {
                        // String.valueOf turns a non-String value such as Integer 7 into "7", so
                        // the comparisons below work on its text form.
                        String op = String.valueOf(objectMap.get("op"));
                        // Ops "10" and "11" share one bus event that carries both op and content,
                        // so the subscriber tells them apart.
                        if ("10".equals(op) || "11".equals(op)) {
                            DefaultBus.getBus().post("monment_notice", new AdminMsg(op, cont));
                        } else if ("7".equals(op)) {
                            // Op "7" forwards only the message text, not the op.
                            DefaultBus.getBus().post("admin_private_chat", cont);
                        } else if ("15".equals(op)) {
                            // Op "15" only changes the stored auth value and posts no bus event.
                            if (objectMap.containsKey("auth")) {
                                final String auth = String.valueOf(objectMap.get("auth"));
                                dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                                        if (!TextUtils.isEmpty(auth)) {
                                            // Integer.valueOf throws for a non-numeric auth, which
                                            // aborts the transaction; the first UserInfo row must
                                            // exist, or setAuth is called on null.
                                            userInfo.setAuth(Integer.valueOf(auth));
                                        }
                                    }
                                });
                            }
                        } else {
                            // Ops not handled above reach here; only "3" and "6" change the stored
                            // status, and all of them are then posted.
                            if ("3".equals(op)) {
                                dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Op "3" sets the first UserInfo's status to "2" inside a
                                        // write transaction, which Realm requires for managed
                                        // objects.
                                        realm.where(UserInfo.class).findFirst().setStatus("2");
                                    }
                                });
                            } else if ("6".equals(op)) {
                                dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Op "6" sets the status to "0".
                                        realm.where(UserInfo.class).findFirst().setStatus("0");
                                    }
                                });
                            }
                            // Posted after any status write, so a subscriber that reads UserInfo
                            // sees the new status.
                            DefaultBus.getBus().post("admini_notice", new AdminMsg(op, cont));
                        }
                    }
                }else {
                    // Messages from any other sender matter only when they are custom messages.
                    if (message.getMsgType() != null && message.getMsgType() == MsgTypeEnum.custom) {
                        // The attachment is cast to CustomAttachment, so every custom-type message
                        // must carry that attachment class; only the private_gift type code
                        // triggers work.
                        if (((CustomAttachment) message.getAttachment()).getType() ==
                                AttachmentType.private_gift.getCode()) {
                            // A null view makes updateLiveData refresh the Realm UserInfo and the
                            // "user_level" preference without any UI callback.
                            loadMyLiveInfo(null);
                        }
                    }
                }
                // Logs every message, whichever branch handled it.
                Log.d("message",message.getFromAccount()+","+message.getRemoteExtension()+","+message.getContent());
            }
        }
    };

    /**
     * Unregisters both SDK observers first, so no new timers are added while the list is walked.
     */
    @Override
    public void detachView() {
        observeReceiveMessage(false);
        observeUnreadCount(false);
        // The list is not cleared, so a later attach/detach cycle walks old entries again; the
        // isUnsubscribed check skips those already cancelled.
        for (Subscription subscription: subscriptions){
            if (!subscription.isUnsubscribed())
                subscription.unsubscribe();
        }
    }

    /**
     * Returns the first stored NewClientBean, or whatever findFirst yields when none is stored;
     * checkUpdate null-checks the result.
     */
    public NewClientBean getClientBean(){
        return dataStore.findFirst(NewClientBean.class);
    }

    /**
     * Token lookup plus delegation: the page goes to loadNoticeAndRoomMsg, which can also sync
     * notices and room messages.
     */
    public void loadLiveRooms(Activity activity,View view, String pagekey, int page,final int type){
        String token = getSession(activity).getLiveToken();
        loadNoticeAndRoomMsg(activity,view,token,pagekey,page,type);
    }

    /**
     * Delegates to loadLiveRoomList, the fetchAdvertisingRoomList request, with the caller's order
     * string.
     */
    public void loadLiveRoomsFiltered(Activity activity,View view, String pagekey ,String order, int page,final int type){
        String token = getSession(activity).getLiveToken();
        loadLiveRoomList(activity,view,token,pagekey,order,page,type);
    }

    /**
     * Delegates to loadLiveRoomListPaged, the fetchGroupRoomList request with an explicit limit;
     * dataType is echoed back to the view.
     */
    public void loadLiveRoomsByType(Activity activity,View view, String anchor_type ,String order, int page, int limit, final int dataType){
        String token = getSession(activity).getLiveToken();
        loadLiveRoomListPaged(activity,view,token,anchor_type,order,page,limit,dataType);
    }

    /**
     * Returns every WatchHistoryBean sorted on the "time" field, with false as RealmManager's sort
     * flag.
     */
    public List<WatchHistoryBean> getWatchHistory(){
        return dataStore.findAllSorted(WatchHistoryBean.class, "time", false);
    }

    /**
     * Removes every watch-history row; there is no per-item delete here.
     */
    public void clearWatchHistory(){
        dataStore.deleteAll(WatchHistoryBean.class);
    }

    /**
     * The activity argument does not affect the lookup, since getSession ignores it; the uid and
     * token both come from the first Session.
     */
    public void refreshUserInfo(Activity activity,MeView view){
        updateLiveData(view,getSession(activity).getLiveUid(),getSession(activity).getLiveToken());
    }

    public UserInfo getUserInfo(){
        return dataStore.findFirst(UserInfo.class);
    }

    public String getLiveToken(){
        return dataStore.findFirst(Session.class).getLiveToken();
    }

    /**
     * Also called with a null view from messageObserver when a private-gift message arrives.
     */
    public void loadMyLiveInfo(MeView view){
        updateLiveData(view,dataStore.findFirst(Session.class).getLiveUid(),
                dataStore.findFirst(Session.class).getLiveToken());
    }

    /**
     * Fetches the user's live profile. On status 1 it upserts it into Realm, stores its level as
     * "user_level", and then, if a view is given, passes it to updateUserInfo.
     */
    private void updateLiveData(final MeView view, String liveUid, String liveToken){
        Subscription subscribe = apiService.fetchLiveData(liveUid,liveToken).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveData>() {
                    @Override
                    public void call(LiveData liveData) {
                        onSuccess(liveData);
                    }

                    private void onSuccess(final LiveData data) {
                        // A null body or any other status changes nothing locally and gives no
                        // callback.
                        if (data != null && data.getStatus() == 1){
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // copyToRealmOrUpdate replaces the existing row with the same
                                    // primary key instead of adding a second UserInfo, which keeps
                                    // findFirst(UserInfo.class) elsewhere pointing at current
                                    // data.
                                    realm.copyToRealmOrUpdate(data.getInfo());
                                }
                            });
                            // Written after the Realm transaction, so both stores hold the same
                            // level before the view is updated.
                            PrefsHelper.putString(context, "user_level", data.getInfo().getLevel());
                            if (view != null){
                                view.updateUserInfo(data.getInfo());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        onError(t);
                    }

                    // Errors are only printed; the view receives no error callback.
                    private void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * The activity parameter is unused; the result is simply the first stored Session.
     */
    public Session getSession(Activity activity){
        return dataStore.findFirst(Session.class);
    }

    public SDKSession getSdkSession() {
        return dataStore.findFirst(SDKSession.class);
    }

    /**
     * Loads the followed users; showFollowList receives the list on status 1 and null on any other
     * status or on failure, so the view must treat null as "nothing to show". The view must be
     * non-null.
     */
    public void loadFollowList(final MainView view){
        String token = dataStore.findFirst(Session.class).getLiveToken();
        Subscription subscribe = apiService.fetchFollowList(token).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowListBean>() {
                    @Override
                    public void call(FollowListBean followListBean) {
                        onSuccess(followListBean);
                    }

                    private void onSuccess(FollowListBean followListBean) {
                        if (followListBean.getStatus() == 1){
                            view.showFollowList(followListBean.getList());
                        }else {
                            view.showFollowList(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                        // Same null signal as a bad status, so the view cannot tell a network
                        // failure from a rejected request.
                        view.showFollowList(null);
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * The list is handed to the view without a status check. dataType is passed back so the view
     * can tell which list the rows belong to.
     */
    public void loadLiveRoomList(Activity activity, final View view, String token, String type, String order, int currentPage, final int dataType){
        // The type and order strings go straight through as request parameters, and currentPage is
        // sent as its decimal string; the activity argument is not used.
        Subscription subscribe = apiService.fetchAdvertisingRoomList(token,type,order,String.valueOf(currentPage))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveRoomList>() {
                    @Override
                    public void call(LiveRoomList liveRoomList) {
                        onSuccess(liveRoomList);
                    }

                    private void onSuccess(LiveRoomList liveRoomList) {
                        if (view != null){
                            view.showLiveRoomList(liveRoomList.getList(),dataType);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    // A failure logs the message and shows the list error state only if a view was
                    // given.
                    private void onError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        if (view != null) {
                            view.showLiveRoomListError();
                        }
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Loads one page of rooms with an explicit page size; negative pages are treated as 0.
     */
    public void loadLiveRoomListPaged(Activity activity, final View view, String token,
                                      String type, String order, int page, int limit, final int dataType) {
        // Clamps only negative pages: page -1 sends "0" and page 2 sends "2". limit is sent
        // unchanged, so 0 or a negative value reaches the server as is.
        int p = page < 0 ? 0 : page;
        Subscription subscribe = apiService.fetchGroupRoomList(token, type, order, String.valueOf(p), String.valueOf(limit))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveRoomList>() {
                    @Override
                    public void call(LiveRoomList liveRoomList) {
                        onSuccess(liveRoomList);
                    }

                    // No status check here either; the response list is shown as returned.
                    private void onSuccess(LiveRoomList liveRoomList) {
                        if (view != null) {
                            view.showLiveRoomList(liveRoomList.getList(), dataType);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        if (view != null) {
                            view.showLiveRoomListError();
                        }
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Loads one page of the main room list. The notice and room-message lists are synced into
     * Realm only for orderkey "0" with type 11 or 13.
     */
    private void loadNoticeAndRoomMsg(Activity activity,final View view, String token, final String orderkey, int page,final int type){
        Subscription subscribe = apiService.fetchLiveRoomList(token,orderkey,String.valueOf(page))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveRoomList>() {
                    @Override
                    public void call(LiveRoomList liveRoomList) {
                        onSuccess(liveRoomList);
                    }

                    private void onSuccess(final LiveRoomList liveRoomList) {
                        if (view != null){
                            // A null body or a status other than 1 shows the error state; with no
                            // view attached the response is dropped, including the Realm sync.
                            if (liveRoomList != null && liveRoomList.getStatus() == 1){
                                // Both conditions must hold; orderkey "0" with type 12, for
                                // example, shows the rooms without touching the stored notices.
                                if ("0".equals(orderkey) && (type == 11 || type == 13)){
                                    final List<NoticeInfo> notice = liveRoomList.getNotice();
                                    if (notice != null) {
                                        // Stored notices are cleared only when the count differs
                                        // from the server's; with equal counts the rows are
                                        // upserted by primary key in place.
                                        if (notice.size() != dataStore.findAll(NoticeInfo.class).size()) {
                                            dataStore.deleteAll(NoticeInfo.class);
                                        }
                                        // Realm writes must run inside a transaction; each
                                        // NoticeInfo is inserted or replaced by its primary key.
                                        dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                for (NoticeInfo noticeInfo : notice) {
                                                    realm.copyToRealmOrUpdate(noticeInfo);
                                                }
                                            }
                                        });
                                    }else {
                                        // A missing notice list clears every stored notice.
                                        dataStore.deleteAll(NoticeInfo.class);
                                    }
                                    // Room messages follow the same rule as notices: clear when
                                    // the count differs, then upsert each row; a missing list
                                    // clears them all.
                                    final List<RoomMsgBean> room_msg = liveRoomList.getRoom_msg();
                                    if (room_msg != null) {
                                        if (room_msg.size() != dataStore.findAll(RoomMsgBean.class).size()) {
                                            dataStore.deleteAll(RoomMsgBean.class);
                                        }
                                        dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                for (RoomMsgBean liveRoomList : room_msg) {
                                                    realm.copyToRealmOrUpdate(liveRoomList);
                                                }
                                            }
                                        });
                                    }else {
                                        dataStore.deleteAll(RoomMsgBean.class);
                                    }
                                }
                                // The list is handed over after both syncs, so a view that reads
                                // NoticeInfo or RoomMsgBean from Realm sees the new rows.
                                view.showLiveRoomList(liveRoomList.getList(),type);
                            }else {
                                view.showLiveRoomListError();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    // Network failures take the same error state as a bad status.
                    private void onError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        if (view != null){
                            view.showLiveRoomListError();
                        }
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Token lookup plus delegation to the paged followed-rooms request.
     */
    public void loadFollowLiveRooms(Activity activity,View view,int page, int type){
        String token = getSession(activity).getLiveToken();
        loadFollowLiveRoomList(activity, view, token, page,type);
    }

    /**
     * Unlike loadLiveRoomList, this checks for a non-null body with status 1 before showing the
     * list.
     */
    private void loadFollowLiveRoomList(Activity activity, final View view, String token, int page,int type) {
        Subscription subscribe = apiService.fetchFollowLiveRooms(token, String.valueOf(page))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowLiveRoomList>() {
                    @Override
                    public void call(FollowLiveRoomList liveRoomList) {
                        onSuccess(liveRoomList);
                    }

                    private void onSuccess(FollowLiveRoomList liveRoomList) {
                        if (view != null){
                            if (liveRoomList != null && liveRoomList.getStatus() == 1){
                                view.showLiveRoomList(liveRoomList.getList(),type);
                            }else {
                                view.showLiveRoomListError();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        if (view != null){
                            view.showLiveRoomListError();
                        }
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * true adds messageObserver and false removes it; attachView and detachView call it with
     * matching flags.
     */
    private void observeReceiveMessage(boolean register) {
        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(messageObserver, register);
    }

    /**
     * Sends a follow change from uid to toUid. On status 1 it tells the view first and then copies
     * the returned member's my_care into the stored UserInfo.
     */
    public void toggleFollow(Activity activity, final MainView view, String uid, final String toUid){
        final String token = dataStore.findFirst(Session.class).getLiveToken();
        Subscription subscribe = apiService.setFollowStatus(token,uid,toUid).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowBean>() {
                    @Override
                    public void call(FollowBean followBean) {
                        onSuccess(followBean);
                    }

                    private void onSuccess(final FollowBean followBean) {
                        // A null body or any other status shows the tip_operate_error toast using
                        // the activity, so a non-null activity is needed on that path.
                        if (followBean != null && followBean.getStatus() == 1){
                            view.updateFollow();
                            // The response must include change.member, which is read before the
                            // transaction starts.
                            final UserInfo member = followBean.getChange().getMember();
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Reads the row through dataStore rather than the
                                    // transaction's realm argument; the write only succeeds if
                                    // both refer to the same Realm instance that holds the open
                                    // transaction.
                                    UserInfo info = dataStore.findFirst(UserInfo.class);
                                        info.setMy_care(member.getMy_care());

                                }
                            });
                        }else {
                            ToastUtils.showToast(activity,activity.getString(R.string.tip_operate_error));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    // Failures are only logged, so the view keeps its previous follow state.
                    private void onError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * groupId is sent as its decimal string; the whole bean and type reach the view with no status
     * check, and failures reach showGroupNewsError.
     */
    public void loadGroupNews(final View view, final int groupId, String currentPage,final int type){
        String token = dataStore.findFirst(Session.class).getLiveToken();
        Subscription subscribe = apiService.fetchGroupNews(token,String.valueOf(groupId),currentPage).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupNewsBean>() {
                    @Override
                    public void call(GroupNewsBean groupNewsBean) {
                        onSuccess(groupNewsBean);
                    }

                    private void onSuccess(GroupNewsBean groupNewsBean) {
                        if (view != null){
                            view.showGroupNewsList(groupNewsBean,type);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        if (view != null){
                            view.showGroupNewsError();
                        }
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Same register/unregister pattern as observeReceiveMessage, for the system-message unread
     * count.
     */
    private void observeUnreadCount(boolean register) {
        NIMClient.getService(SystemMessageObserver.class)
                .observeUnreadCountChange(unreadCountObserver, register);
    }

    /**
     * Shows the update dialog only when a stored client record with status 1 has a higher version
     * than the installed build and the review flag is not approved.
     */
    public void checkUpdate(MainView view){
        NewClientBean clientBean = getClientBean();
        // The conditions run left to right, so the null check guards getStatus. ver must parse as
        // an integer: with installed version code 12, ver "13" opens the dialog and ver "12" does
        // not. A non-numeric ver throws before view is checked.
        if (clientBean != null && clientBean.getStatus() == 1
                && AppInfo.getVersionCode(ThirdPlatformManager.getInstance().getContext()) <
                Integer.parseInt(clientBean.getVer()) && view != null
                && !ReviewStatus.isReviewApproved(context)){
            view.showUpdateDialog(clientBean);
        }
    }

    /**
     * Downloads the sensitive-word list newer than the stored "mask_version" and (re)initializes
     * SensitiveWordFilter on both success and failure.
     */
    public void loadSensitiveWords(){
        String version = PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(),"mask_version");
        // Without a stored version the request asks for version "1".
        if (TextUtils.isEmpty(version)){
            version = "1";
        }
        // Results are delivered on the io scheduler, not the main thread, so the word save and
        // filter setup stay off the UI thread.
        Subscription subscribe = apiService.fetchSensitiveWords(version).observeOn(Schedulers.io())
                .subscribe(new Subscriber<SensitiveBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed download still initializes the filter, so it is set up even
                        // without new words.
                        SensitiveWordFilter.getInstance().initialize();
                    }

                    @Override
                    public void onNext(SensitiveBean sensitiveBean) {
                        onSensitiveWords(sensitiveBean);
                    }

                    private void onSensitiveWords(SensitiveBean sensitiveBean) {
                        if (sensitiveBean != null && sensitiveBean.getStatus() == 1){
                            // A new version is stored only if it is non-empty and not "0". For
                            // example, a response version of "5" makes the next call request "5",
                            // while "0" keeps the old value.
                            if (!TextUtils.isEmpty(sensitiveBean.getNew_version()) &&
                                    !sensitiveBean.getNew_version().equals("0")){
                                PrefsHelper.putString(ThirdPlatformManager.getInstance().getContext(),
                                        "mask_version",sensitiveBean.getNew_version());
                            }
                            // Words are saved before initialize, so the filter is rebuilt with the
                            // downloaded words included.
                            SensitiveWordFilter.getInstance().saveWords(sensitiveBean.getNew_mask_word());
                            SensitiveWordFilter.getInstance().initialize();
                        }else {
                            // Any status other than 1 initializes the filter without saving words.
                            SensitiveWordFilter.getInstance().initialize();
                        }
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Posts a comment (DynamicFragmentItem.clickSendBtn). The arguments are, in order, the moment
     * id, the uid replied to, the encoded content, the row and the comment type; apiService.postComment
     * receives them as cid, content, uid and type. The view must be non-null for both success and
     * error.
     */
    public void loadCommentList(final View view, String pageNum, String lastId, String momentId, final int position, String userId){
        // The token is read at call time; this method does not check view or position.
        String token = dataStore.findFirst(Session.class).getLiveToken();
        // The parameters are forwarded in a different order from the signature: token, pageNum,
        // momentId, lastId, userId.
        Subscription subscribe = apiService.postComment(token,pageNum,momentId,lastId,userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentListBean>() {
                    @Override
                    public void call(CommentListBean commentListBean) {
                        onSuccess(commentListBean);
                    }

                    private void onSuccess(CommentListBean commentListBean) {
                        // The whole bean and the row position go to the view with no status check.
                        view.updateAllCommentList(commentListBean,position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        view.updateError();
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Both the context argument and status checks are absent from the flow; the support list bean
     * goes straight to a view that must be non-null.
     */
    public void loadSupportList(Context context, final View view, String momentId){
        String token = dataStore.findFirst(Session.class).getLiveToken();
        Subscription subscribe = apiService.fetchMomentSupports(token,momentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SupportListBean>() {
                    @Override
                    public void call(SupportListBean supportListBean) {
                        onSuccess(supportListBean);
                    }

                    private void onSuccess(SupportListBean supportListBean) {
                        view.updateAllSupportList(supportListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                        // Failures are only logged; the view is not notified.
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Rewards a moment (DynamicFragmentItem's bestow popup): the last argument is the number of
     * diamonds, sent as "num".
     */
    public void loadBestowList(final View view, String momentId, String page){
        // Requests a page of the moment's bestow list; on status 1 with a non-empty my_diamond,
        // the stored diamond balance is updated before the view sees the response.
        String token = dataStore.findFirst(Session.class).getLiveToken();
        Subscription subscribe = apiService.fetchBestowList(token,momentId,page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BestowListBean>() {
                    @Override
                    public void call(BestowListBean bestowListBean) {
                        onSuccess(bestowListBean);
                    }
                    private void onSuccess(final BestowListBean bean) {
                        if (bean.getStatus() == 1) {
                            // An empty my_diamond leaves the stored balance as it was.
                            if (!TextUtils.isEmpty(bean.getMy_diamond())){
                                dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // The first UserInfo row must exist inside the transaction
                                        // for setDiamond to succeed.
                                        UserInfo mine = realm.where(UserInfo.class).findFirst();
                                        mine.setDiamond(bean.getMy_diamond());
                                    }
                                });
                            }
                        }
                        // Called whatever the status, so the view must handle non-1 responses;
                        // failures only log and never reach it.
                        view.updateAllBestowList(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Deletes one comment of a moment and reports the server status with the row position, letting
     * the view decide whether to remove the row.
     */
    public void deleteComment(final View view, String momentId, String commentId, final int position){
        String token = dataStore.findFirst(Session.class).getLiveToken();
        // The "" concatenation leaves commentId's value unchanged, since it is already a String.
        Subscription subscribe = apiService.deleteComment(token,momentId,""+commentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        onSuccess(status);
                    }

                    private void onSuccess(Status status) {
                        // The raw status is passed through, so the view decides what counts as
                        // success.
                        view.deleteCommentCallback(status.getStatus(),position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                        // A failed request gives no callback, so the row stays in the list.
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Fetches the moment notice counts and passes the bean to a view that must be non-null.
     */
    public void loadNoticeCounts(final View view){
        String token = dataStore.findFirst(Session.class).getLiveToken();
        Subscription subscribe = apiService.fetchMomentCount(token).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MomentDetailsCountBean>() {
                    @Override
                    public void call(MomentDetailsCountBean momentDetailsCountBean) {
                        onSuccess(momentDetailsCountBean);
                    }

                    private void onSuccess(MomentDetailsCountBean momentDetailsCountBean) {
                        view.updataNoticeConunts(momentDetailsCountBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    // Errors are ignored entirely, so the view keeps its last counts.
                    private void onError(Throwable throwable) {
                    }
                });
        subscriptions.add(subscribe);
    }
}

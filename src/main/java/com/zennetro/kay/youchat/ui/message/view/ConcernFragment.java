package com.zennetro.kay.youchat.ui.message.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.qiyukf.unicorn.api.Unicorn;
import com.jalnolia.uikit.common.ui.BaseViewHolder;
import com.jalnolia.uikit.common.ui.ItemTypeProvider;
import com.jalnolia.uikit.common.fragment.TFragment;
import com.jalnolia.uikit.common.ui.dialog.CustomAlertDialog;
import com.jalnolia.uikit.common.ui.listview.ListViewUtil;
import com.jalnolia.uikit.recent.RecentContactsCallback;
import com.jalnolia.uikit.recent.adapter.RecentContactAdapter;
import com.jalnolia.uikit.recent.adapter.RecentViewHolder;
import com.jalnolia.uikit.recent.adapter.TeamRecentViewHolder;
import com.jalnolia.uikit.userinfo.UserInfoHelper;
import com.jalnolia.uikit.userinfo.UserInfoObservable;
import com.solriren.library.AppConfig;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.unicorn.UnicornManager;
import com.zennetro.kay.youchat.ui.message.session.SessionTypes;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;
import com.zennetro.kay.youchat.widget.BaseDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话窗口，最近联系人列表
 */
public class ConcernFragment extends TFragment implements ItemTypeProvider {

    // view
    private ListView listView;
    private View emptyView;
    private TextView emptyHintView;

    // data
    private List<RecentContact> recentContacts;
    private RecentContact customServiceContact;
    private List<RecentContact> pendingContacts;
    private RecentContactsCallback listHeaderProvider;

    private boolean contactsLoaded = false;

    private RecentContactAdapter recentAdapter;

    public MessageTabListener messageCallback;
    private MessageActivity messageActivity;
    private BaseDialog restreamDialog;

    private UserInfoObservable.UserInfoObserver sessionDropListener;

    // tag 为 1 的条目排在最前，其余按时间倒序
    private static Comparator<RecentContact> RECENT_CONTACT_COMPARATOR = new Comparator<RecentContact>() {
        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            // 先比较置顶tag
            long sticky = (o1.getTag() & 1L) - (o2.getTag() & 1L);
            if (sticky != 0) {
                return sticky > 0 ? -1 : 1;
            } else {
                long time = o1.getTime() - o2.getTime();
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        setupListView();
        queryRecentContacts2(true);
        registerObservers(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.x_nim_recent_contacts, container, false);
        return view;
    }

    @Override
    public Class<? extends BaseViewHolder> getHolderClass(int position) {
        return (recentContacts.get(position).getSessionType() == SessionTypeEnum.Team ? TeamRecentViewHolder.class : RecentContactHolder.class);
    }

    @Override
    public int getItemViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemEnabled(int position) {
        return true;
    }

    private void refreshEmptyState() {
        // 刷新显示空界面
        recentAdapter.notifyDataSetChanged();
        boolean isVisible = recentContacts.isEmpty() && contactsLoaded;
        emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        emptyHintView.setHint(R.string.tip_empty_session);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        messageCallback = (MessageTabListener) activity;
        messageActivity = (MessageActivity) activity;
        DefaultBus.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    private void findViews() {
        listView = (ListView) findView(R.id.lvMessages);
        emptyView = findView(R.id.emptyBg);
        emptyHintView = (TextView) findView(R.id.message_list_empty_hint);
    }

    private void setupListView() {
        // adapter
        recentContacts = new ArrayList<>();
        recentAdapter = new RecentContactAdapter(getActivity(), recentContacts, this);
        recentAdapter.setCallback(listHeaderProvider);
        listView.setAdapter(recentAdapter);

        // item 点击、长按操作
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecentContact recent = (RecentContact) parent.getAdapter().getItem(position);
                if (recent.getTag() == 1) {
                    showRestreamDialog();
                } else {
                    if (listHeaderProvider != null) {
                        String act = getActivity().getIntent().getStringExtra("Activity");
                        String ns = recentContacts.get(position).getFromNick();
                        StartMessageActivity.launch(getContext(), recent.getContactId(), SessionTypes.getP2pCustomization(), act, ns, "1");
                        if ("watch".equals(act)) {
                            getActivity().overridePendingTransition(0, 0);
                        }
                    } else {
                        String act = getActivity().getIntent().getStringExtra("Activity");
                        String ns = recentContacts.get(position).getFromNick();
                        StartMessageActivity.launch(getContext(), recent.getContactId(), SessionTypes.getP2pCustomization(), act, ns, "1");
                        if ("watch".equals(act)) {
                            getActivity().overridePendingTransition(0, 0);
                        }
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < listView.getHeaderViewsCount()) {
                    return false;
                }
                String customService = PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "custom_service");
                if ("1".equals(customService) && position == 0) {
                    return true;
                }
                showDeleteDialog((RecentContact) parent.getAdapter().getItem(position));
                return true;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_FLING) {
                    recentAdapter.setFlinging(true);
                } else {
                    recentAdapter.setFlinging(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 显示联系客服dialog
     */
    private void showRestreamDialog() {
        restreamDialog = new BaseDialog(getActivity(), R.layout.view_alertrestream, R.style.dialog_tran);

        Button closeBtn = ((Button) restreamDialog.findViewById(R.id.btn_exit));
        Button restream = ((Button) restreamDialog.findViewById(R.id.btn_restream));
        TextView adminbtn = ((TextView) restreamDialog.findViewById(R.id.txt_title_msg));
        ImageView lineBtn = ((ImageView) restreamDialog.findViewById(R.id.iv_line));

        ((TextView) restreamDialog.findViewById(R.id.txt_failed)).setText(R.string.connect_msg);
        adminbtn.setText(R.string.title_warm_title);
        closeBtn.setText(ThirdPlatformManager.getInstance().getString(R.string.connect_after));
        restream.setText(ThirdPlatformManager.getInstance().getString(R.string.connect_first));

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (restreamDialog != null && restreamDialog.isShowing()) {
                    restreamDialog.dismiss();
                }
            }
        });

        restream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (restreamDialog != null && restreamDialog.isShowing()) {
                    restreamDialog.dismiss();
                }
                UnicornManager.getInstance().goQiyuServices(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.help_serices_from_message));
            }
        });

        restreamDialog.show();
    }

    /**
     * 显示删除dialog
     *
     * @param recent
     */
    private void showDeleteDialog(final RecentContact recent) {
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setTitleText(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        dialog.addItem(getString(R.string.main_msg_list_delete_chatting), new CustomAlertDialog.OnItemClickListener() {
            @Override
            public void onClick() {
                NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
                recentContacts.remove(recent);
                if (recent.getUnreadCount() > 0) {
                    refreshList(true);
                } else {
                    refreshEmptyState();
                }
            }
        });
        dialog.show();
    }

    /**
     * 查询最近联系人列表数据
     */
    private void queryRecentContacts2(boolean delay) {
        if (contactsLoaded) {
            return;
        }
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!contactsLoaded) {
                    NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                        @Override
                        public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                            if (code != 200 || recents == null) {
                                return;
                            }
                            pendingContacts = recents;
                            contactsLoaded = true;
                            // 仅在Fragment已添加到Activity时刷新数据
                            if (isAdded()) {
                                loadRecentSessions();
                            }


                        }
                    });
                }
            }
        }, delay ? 250L : 0L);
    }

    private void loadRecentSessions() {
        messageActivity.fetchUserInfoForListB(new MessageActivity.MessageListCallback() {
            @Override
            public void onMessageListReady(List<OtherInfo> list, String activity) {
                recentContacts.clear();

                String customService = PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "custom_service");
                if ("1".equals(customService)) {
                    // 插入Unicorn自定义Item
                    recentContacts.add(getCustomServiceContact());
                }

                if (pendingContacts != null) {
                    List<OtherInfo> otherInfos = messageActivity.followList;
                    if (otherInfos != null) {
                        for (RecentContact contact : pendingContacts) {
                            if (otherInfos.isEmpty() && String.valueOf(AppConfig.getNotifyId(getContext())).equals(contact.getContactId())) {
                                recentContacts.add(contact);
                            }
                            for (OtherInfo info : otherInfos) {
                                if (contact.getContactId().equals(info.getUid())) {
                                    recentContacts.add(contact);
                                    break;
                                } else if (Integer.parseInt(contact.getContactId()) == AppConfig.getNotifyId(getContext())) {
                                    recentContacts.add(contact);
                                    break;
                                }
                            }
                        }
                    }
                }
                refreshList(true);
                if (listHeaderProvider != null) {
                    listHeaderProvider.onRecentContactsLoaded();
                }
            }
        });


    }

    private void refreshList(boolean notifyUnread) {
        sortContacts(recentContacts);
        refreshEmptyState();
        int count = 0;
        if (notifyUnread) {
            for (RecentContact unreadRecent : recentContacts) {
                int unreadNum = unreadRecent.getUnreadCount();
                count += unreadNum;
            }
            if (messageCallback != null) {
                messageCallback.onTabSelected(count);
            }
        }
    }

    // 排序
    private void sortContacts(List<RecentContact> recents) {
        if (recents.size() == 0) {
            return;
        }
        Collections.sort(recents, RECENT_CONTACT_COMPARATOR);
    }

    // 注册/注销观察者
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentContactObserver, register);
        service.observeMsgStatus(msgStatusObserver, register);
        service.observeRecentContactDeleted(recentDeletedObserver, register);
        if (register) {
            registerSessionDropListener();
        } else {
            unregisterSessionDropListener();
        }
    }

    /**
     * 消息接收观察者
     */
    Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {

            for (RecentContact reCent : messages) {
                for (int i = 0; i < recentContacts.size(); i++) {
                    if (reCent.getContactId().equals(recentContacts.get(i).getContactId()) && reCent.getSessionType() == recentContacts.get(i).getSessionType()) {
                        recentContacts.remove(i);
                        break;
                    }
                }

                List<OtherInfo> otherInfos = messageActivity.followList;
                if (otherInfos == null) {
                    continue;
                }
                if (otherInfos.isEmpty() && String.valueOf(AppConfig.getNotifyId(getContext())).equals(reCent.getContactId())) {
                    recentContacts.add(reCent);
                }
                for (OtherInfo info : otherInfos) {
                    if (info.getUid().equals(reCent.getContactId())) {
                        recentContacts.add(reCent);
                        break;
                    } else if ((Integer.parseInt(reCent.getContactId())) == AppConfig.getNotifyId(getContext())) {
                        recentContacts.add(reCent);
                        break;
                    }
                }
            }
            refreshList(true);
        }
    };

    /**
     * 消息状态变化观察者
     */
    Observer<IMMessage> msgStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            int index = indexOfRecentMessage(message.getUuid());
            if (index >= 0 && index < recentContacts.size()) {
                RecentContact item = recentContacts.get(index);
                item.setMsgStatus(message.getStatus());
                refreshItem(index);
            }
        }
    };

    /**
     * 会话删除观察者
     * 1.清空会话
     * 2.单条会话
     */
    Observer<RecentContact> recentDeletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recentContact) {
            if (recentContact != null) {
                // 单个删除
                for (RecentContact item : recentContacts) {
                    if (TextUtils.equals(item.getContactId(), recentContact.getContactId()) &&
                            item.getSessionType() == (recentContact.getSessionType())) {
                        recentContacts.remove(item);
                        refreshList(true);
                        break;
                    }
                }
            } else {
                // 清空
                recentContacts.clear();
                refreshList(true);
            }
        }
    };

    /**
     * 查找指定消息的Item Index
     */
    private int indexOfRecentMessage(final String uuid) {
        for (int i = 0; i < recentContacts.size(); i++) {
            RecentContact msg = recentContacts.get(i);
            if (TextUtils.equals(msg.getRecentMessageId(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    protected void refreshItem(int index) {
        final int position = index;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Object tag = ListViewUtil.getViewHolderByIndex(listView, position);
                if (tag instanceof RecentViewHolder) {
                    ((RecentViewHolder) tag).refreshCurrentItem();
                }
            }
        });
    }

    private void registerSessionDropListener() {
        if (sessionDropListener == null) {
            sessionDropListener = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> sessionIds) {

                    refreshList(false);
                }
            };
        }

        UserInfoHelper.registerObserver(sessionDropListener);
    }

    private void unregisterSessionDropListener() {
        if (sessionDropListener != null) {
            UserInfoHelper.unregisterObserver(sessionDropListener);
        }
    }

    private RecentContact getCustomServiceContact() {
        if (customServiceContact == null) {
            customServiceContact = new RecentContact() {
                @Override
                public String getContactId() {
                    return ThirdPlatformManager.getInstance().getString(R.string.help_serices);
                }

                @Override
                public String getFromAccount() {
                    return null;
                }

                @Override
                public String getFromNick() {
                    return ThirdPlatformManager.getInstance().getString(R.string.help_serices);
                }

                @Override
                public SessionTypeEnum getSessionType() {
                    return SessionTypeEnum.P2P;
                }

                @Override
                public String getRecentMessageId() {
                    return "";
                }

                @Override
                public MsgTypeEnum getMsgType() {
                    return MsgTypeEnum.text;
                }

                @Override
                public MsgStatusEnum getMsgStatus() {
                    return Unicorn.getUnreadCount() == 0 ? MsgStatusEnum.read : MsgStatusEnum.unread;
                }

                @Override
                public void setMsgStatus(MsgStatusEnum msgStatus) {
                }

                @Override
                public int getUnreadCount() {
                    return Unicorn.getUnreadCount();
                }

                @Override
                public String getContent() {
                    return ThirdPlatformManager.getInstance().getString(R.string.help_qiyu_tips);
                }

                @Override
                public long getTime() {
                    return 0;
                }

                @Override
                public MsgAttachment getAttachment() {
                    return null;
                }

                @Override
                public void setTag(long tag) {

                }

                @Override
                public long getTag() {
                    return 1;
                }

                @Override
                public Map<String, Object> getExtension() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("GRADE", "99");
                    return map;
                }

                @Override
                public void setExtension(Map<String, Object> map) {

                }
            };
        }
        return customServiceContact;
    }

    @Subscribe(tags = {@Tag("un_read_update")})
    public void updateQiyuUnread(String str) {
        refreshList(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DefaultBus.getBus().unregister(this);
        if (restreamDialog != null && restreamDialog.isShowing()) {
            restreamDialog.dismiss();
        }
    }
}

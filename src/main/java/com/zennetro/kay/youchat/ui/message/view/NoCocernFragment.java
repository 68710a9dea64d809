package com.zennetro.kay.youchat.ui.message.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnolia.uikit.common.fragment.TFragment;
import com.jalnolia.uikit.common.ui.BaseViewHolder;
import com.jalnolia.uikit.common.ui.ItemTypeProvider;
import com.jalnolia.uikit.common.ui.dialog.CustomAlertDialog;
import com.jalnolia.uikit.recent.adapter.RecentContactAdapter;
import com.jalnolia.uikit.userinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.solriren.library.AppConfig;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.ui.message.session.SessionTypes;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The message screen's second tab: one-to-one conversations with people the user does not follow
 * (the system notice account excepted), latest first. A tap opens the chat; a long press offers to
 * delete the conversation or to follow the person, who then moves to the first tab. The unread
 * total goes to the screen (MessageTabListener.onTabUnselected).
 */
public class NoCocernFragment extends TFragment implements ItemTypeProvider {
    FollowPresenter presenter;

    private ListView listView;
    private View emptyView;
    private TextView emptyHintView;

    private final List<RecentContact> recentContacts = new ArrayList<>();
    private List<RecentContact> allContacts = new ArrayList<>();
    private RecentContactAdapter adapter;
    private boolean contactsLoaded;

    private MessageTabListener messageCallback;
    private MessageActivity messageActivity;

    private final MessageActivity.MessageListCallback followListCallback = new MessageActivity.MessageListCallback() {
        @Override
        public void onMessageListReady(List<OtherInfo> list, String activity) {
            refreshList();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        messageCallback = (MessageTabListener) activity;
        messageActivity = (MessageActivity) activity;
        messageActivity.getComponent2().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.x_nim_recent_contacts, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) findView(R.id.lvMessages);
        emptyView = findView(R.id.emptyBg);
        emptyHintView = (TextView) findView(R.id.message_list_empty_hint);
        adapter = new RecentContactAdapter(getActivity(), recentContacts, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecentContact recent = (RecentContact) parent.getAdapter().getItem(position);
                String act = getActivity().getIntent().getStringExtra("Activity");
                StartMessageActivity.launch(getContext(), recent.getContactId(), SessionTypes.getP2pCustomization(), act, recent.getFromNick(), "0");
                if ("watch".equals(act)) {
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showActionDialog((RecentContact) parent.getAdapter().getItem(position));
                return true;
            }
        });
        registerObservers(true);
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                if (code != 200 || recents == null) {
                    return;
                }
                allContacts = new ArrayList<>(recents);
                contactsLoaded = true;
                if (isAdded()) {
                    messageActivity.fetchUserInfoForList(followListCallback);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    @Override
    public Class<? extends BaseViewHolder> getHolderClass(int position) {
        return RecentContactHolder.class;
    }

    @Override
    public int getItemViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isItemEnabled(int position) {
        return true;
    }

    /** Rebuilds the list from all conversations and the follow list last loaded by the screen. */
    private void refreshList() {
        recentContacts.clear();
        String notifyId = String.valueOf(AppConfig.getNotifyId(messageActivity));
        for (RecentContact contact : allContacts) {
            if (contact.getSessionType() == SessionTypeEnum.P2P && !notifyId.equals(contact.getContactId()) && !isFollowed(contact.getContactId())) {
                recentContacts.add(contact);
            }
        }
        Collections.sort(recentContacts, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact o1, RecentContact o2) {
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(recentContacts.isEmpty() && contactsLoaded ? View.VISIBLE : View.GONE);
        emptyHintView.setHint(R.string.tip_empty_session);
        int unread = 0;
        for (RecentContact contact : recentContacts) {
            unread += contact.getUnreadCount();
        }
        if (messageCallback != null) {
            messageCallback.onTabUnselected(unread);
        }
    }

    private boolean isFollowed(String uid) {
        List<OtherInfo> follows = messageActivity.followList;
        if (follows != null) {
            for (OtherInfo info : follows) {
                if (uid.equals(info.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showActionDialog(final RecentContact recent) {
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setTitleText(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        dialog.addItem(getString(R.string.main_msg_list_delete_chatting), new CustomAlertDialog.OnItemClickListener() {
            @Override
            public void onClick() {
                NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
            }
        });
        dialog.addItem(getString(R.string.enum_item_follow), new CustomAlertDialog.OnItemClickListener() {
            @Override
            public void onClick() {
                presenter.follow(recent.getContactId(), new FollowPresenter.FollowCallback() {
                    @Override
                    public void onFollowResult(boolean success) {
                        if (!isAdded()) {
                            return;
                        }
                        if (success) {
                            messageActivity.fetchUserInfoForList(followListCallback);
                        } else {
                            Toast.makeText(getActivity(), R.string.tip_operate_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentContactObserver, register);
        service.observeRecentContactDeleted(recentDeletedObserver, register);
    }

    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            for (RecentContact recent : changed) {
                for (int i = 0; i < allContacts.size(); i++) {
                    if (recent.getContactId().equals(allContacts.get(i).getContactId()) && recent.getSessionType() == allContacts.get(i).getSessionType()) {
                        allContacts.remove(i);
                        break;
                    }
                }
                allContacts.add(recent);
            }
            if (contactsLoaded) {
                refreshList();
            }
        }
    };

    private final Observer<RecentContact> recentDeletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact deleted) {
            if (deleted == null) {
                allContacts.clear();
            } else {
                for (int i = 0; i < allContacts.size(); i++) {
                    if (deleted.getContactId().equals(allContacts.get(i).getContactId()) && deleted.getSessionType() == allContacts.get(i).getSessionType()) {
                        allContacts.remove(i);
                        break;
                    }
                }
            }
            if (contactsLoaded) {
                refreshList();
            }
        }
    };
}

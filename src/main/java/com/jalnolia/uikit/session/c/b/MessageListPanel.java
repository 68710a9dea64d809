/*
 * Builds and feeds a chat screen's message list, with MsgAdapter drawing rows from the same items
 * list the panel fills. Pages of messages come from the SDK's MsgService, older ones prepended on
 * scroll to the top and newer ones appended after an anchor. SDK observers keep the list current
 * as messages arrive, change status, or senders' profiles change. The constructor registers those
 * observers and starts the first load, so onDestroy must be called to remove them.
 */
package com.jalnolia.uikit.session.c.b;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalnolia.uikit.AccountHelper;
import com.jalnolia.uikit.R;
import com.jalnolia.uikit.common.ui.BaseViewHolder;
import com.jalnolia.uikit.common.ui.ItemAdapter;
import com.jalnolia.uikit.common.ui.ItemTypeProvider;
import com.jalnolia.uikit.session.SessionCustomization;
import com.jalnolia.uikit.session.c.Container;
import com.jalnolia.uikit.session.d.MsgViewHolderBase;
import com.jalnolia.uikit.session.d.MsgViewHolderText;
import com.jalnolia.uikit.userinfo.UserInfoHelper;
import com.jalnolia.uikit.userinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat screen (view id messageListView in rootView).
 * Without an anchor it shows the conversation's latest messages, loads older ones when scrolled to
 * the top, and (unless recordOnly) adds messages as they arrive or are sent. With an anchor it is a
 * history view: the anchor message and those after it. The SDK keeps one history per
 * conversation, so remote (server) and local history read the same.
 */
public class MessageListPanel {
    /**
     * Page size of each history query; a page that comes back shorter than this marks the start of
     * the conversation as reached.
     */
    private static final int LOAD_COUNT = 20;

    private final Container container;
    private final IMMessage anchor;
    private final boolean recordOnly;
    private final boolean remote;
    private final SessionCustomization customization;
    private final ListView messageListView;
    /**
     * The very list MsgAdapter reads, so each change here must be followed by
     * notifyDataSetChanged.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter;
    /**
     * Set while a history query is in flight; it stops the repeated onScroll calls from starting
     * overlapping queries and makes scrollToItem defer.
     */
    private boolean loading;
    private boolean noMoreOld;
    /**
     * Position waiting for its item to load; -1 means none.
     */
    private int pendingScroll = -1;

    public MessageListPanel(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote, SessionCustomization customization) {
        this.container = container;
        this.anchor = anchor;
        this.recordOnly = recordOnly;
        this.remote = remote;
        this.customization = customization;
        this.messageListView = (ListView) rootView.findViewById(R.id.messageListView);
        this.adapter = new MsgAdapter(container.activity, items, container);
        messageListView.setAdapter(adapter);
        messageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires on every layout and scroll while the top row shows, so loadOlder
                // relies on its loading and noMoreOld checks to query only once per page. A
                // history view (with an anchor) never loads older messages.
                if (firstVisibleItem == 0 && totalItemCount > 0 && MessageListPanel.this.anchor == null) {
                    loadOlder();
                }
            }
        });
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the ListView, so scrolling and row clicks
                // still work.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MessageListPanel.this.container.proxy.shouldCollapseInputPanel();
                }
                return false;
            }
        });
        registerObservers(true);
        // Observers are already registered, so messages arriving during the first query are not
        // missed.
        if (anchor == null) {
            loadOlder();
        } else {
            // The anchor is shown at once; one page of the messages after it is appended when the
            // query returns.
            items.add(anchor);
            adapter.notifyDataSetChanged();
            loadNewer(anchor);
        }
    }

    /** Badges ("V") of the two sides: auth codes as strings ("1" official, "2" ordinary, else none). */
    public void setAuth(String mine, String others) {
        adapter.myAuth = parseAuth(mine);
        adapter.otherAuth = parseAuth(others);
        adapter.notifyDataSetChanged();
    }

    /** Shows the item at position (once it is loaded, if the list is still loading). */
    public void scrollToItem(int position) {
        // For example, with 20 items loaded, scrollToItem(30) is stored; once a page of 20 older
        // messages makes 40 items, applyPendingScroll selects it.
        if (position < items.size() && !loading) {
            messageListView.setSelection(position);
        } else {
            pendingScroll = position;
        }
    }

    public void scrollToBottom() {
        // Posted so the selection runs after the list has laid out the adapter's latest change.
        messageListView.post(new Runnable() {
            @Override
            public void run() {
                messageListView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    /** A message this screen has just sent: it is added at the bottom (a resent one stays where it is). */
    public void onMsgSend(IMMessage message) {
        if (!items.contains(message)) {
            items.add(message);
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void onDestroy() {
        registerObservers(false);
    }

    private void loadOlder() {
        if (loading || noMoreOld) {
            return;
        }
        loading = true;
        // With nothing shown yet, the query starts from an empty message stamped with the current
        // time, which yields the latest messages; otherwise it goes back from the oldest message
        // shown.
        IMMessage from = items.isEmpty() ? MessageBuilder.createEmptyMessage(container.account, container.sessionType, System.currentTimeMillis()) : items.get(0);
        // Captured now because items has changed by the time the callback runs.
        final boolean first = items.isEmpty();
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        loading = false;
                        // A null result leaves items and noMoreOld as they were, so a later scroll
                        // to the top tries again.
                        if (result == null) {
                            return;
                        }
                        // For example, 12 results for a request of 20 means nothing older remains.
                        if (result.size() < LOAD_COUNT) {
                            noMoreOld = true;
                        }
                        items.addAll(0, result);
                        adapter.notifyDataSetChanged();
                        if (first) {
                            scrollToBottom();
                        } else {
                            // Keeps the previously top message in view: after 20 messages are
                            // prepended it sits at index 20.
                            messageListView.setSelection(result.size());
                        }
                        applyPendingScroll();
                    }
                });
    }

    private void loadNewer(IMMessage from) {
        // Only one page after the anchor is ever fetched; later messages beyond it are not loaded.
        loading = true;
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_NEW, LOAD_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        loading = false;
                        if (result != null) {
                            items.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                        applyPendingScroll();
                    }
                });
    }

    private void applyPendingScroll() {
        // A position still beyond the list stays pending for the next load.
        if (pendingScroll >= 0 && pendingScroll < items.size()) {
            messageListView.setSelection(pendingScroll);
            pendingScroll = -1;
        }
    }

    /**
     * Called with true from the constructor and false from onDestroy, with the same observers, so
     * each registration is undone.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        // A record-only list takes no new incoming messages, but still redraws on status changes.
        if (!recordOnly) {
            service.observeReceiveMessage(incomingMessageObserver, register);
        }
        service.observeMsgStatus(messageStatusObserver, register);
        if (register) {
            UserInfoHelper.registerObserver(userInfoObserver);
        } else {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            boolean added = false;
            for (IMMessage message : messages) {
                // Messages of other conversations share this observer and are ignored unless both
                // session id and type match.
                if (container.account.equals(message.getSessionId()) && container.sessionType == message.getSessionType()) {
                    items.add(message);
                    added = true;
                }
            }
            if (added) {
                adapter.notifyDataSetChanged();
                scrollToBottom();
            }
        }
    };

    private final Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Only redraws when the changed message (matched by uuid) is one shown here.
            for (IMMessage item : items) {
                if (item.getUuid().equals(message.getUuid())) {
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    };

    private final UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            // Every row is redrawn, whichever accounts changed, since names and avatars come from
            // the user info caches at bind time.
            adapter.notifyDataSetChanged();
        }
    };

    private static int parseAuth(String auth) {
        try {
            // A null or non-numeric code becomes 0, which shows no badge.
            return auth != null ? Integer.parseInt(auth) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Rows of the list: a text message is drawn by MsgViewHolderText, a custom one by the holder
     * the app registered for its attachment (AccountHelper), else as an unsupported message.
     */
    public static class MsgAdapter extends ItemAdapter<IMMessage> {
        private final Container container;
        int myAuth;
        int otherAuth;

        MsgAdapter(Context context, final List<IMMessage> items, Container container) {
            super(context, items, new ItemTypeProvider() {
                @Override
                public Class<? extends BaseViewHolder> getHolderClass(int position) {
                    // items is the panel's own list, so positions match the rows the adapter
                    // reports.
                    IMMessage message = items.get(position);
                    if (message.getMsgType() == MsgTypeEnum.custom) {
                        // A custom message without a registered holder falls through to
                        // MsgViewHolderText, which shows the unsupported-message notice.
                        Class<? extends MsgViewHolderBase> holder = AccountHelper.getMsgItemViewHolder(message.getAttachment());
                        if (holder != null) {
                            return holder;
                        }
                    }
                    return MsgViewHolderText.class;
                }

                @Override
                public boolean isItemEnabled(int position) {
                    // Rows are not selectable as list items; clicks are handled by the views
                    // inside each row.
                    return false;
                }

                @Override
                public int getItemViewTypeCount() {
                    return 8;
                }
            });
            this.container = container;
        }

        /** The badge code of the sender: this account's when mine, else the other side's. */
        public int getAuth(boolean mine) {
            return mine ? myAuth : otherAuth;
        }

        public boolean isLongClickEnabled() {
            return container.proxy.isLongClickEnabled();
        }

        /** Sends a failed message again through the screen. */
        public void resend(IMMessage message) {
            // The screen sends it and calls onMsgSend, which leaves an already listed message in
            // place and scrolls to the bottom.
            container.proxy.sendMessage(message);
            notifyDataSetChanged();
        }
    }
}

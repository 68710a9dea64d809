package com.jalnolia.uikit.session.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.jalnolia.uikit.R;
import com.jalnolia.uikit.common.fragment.TFragment;
import com.jalnolia.uikit.private_gift.PrivateGiftAttachment;
import com.jalnolia.uikit.session.SessionCustomization;
import com.jalnolia.uikit.session.c.Container;
import com.jalnolia.uikit.session.c.ModuleProxy;
import com.jalnolia.uikit.session.c.b.MessageListPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.solriren.library.LiveConfig;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.filter.SensitiveWordFilter;

/**
 * The chat itself: the message list and the input bar (text, send, and the gift button when the
 * session's customization asks for it). Arguments: "account" (the other side), "type"
 * (SessionTypeEnum), "customization" (SessionCustomization), "meshowv" and "othershowv" (the two
 * sides' badge codes).
 * Text is sent only when it holds no sensitive word and the private-message rules allow it
 * (LiveConfig: the user's level, and the number of people one may write to a day); a refusal is
 * posted on the bus ("show_tip_text_return", "private_msg_level", "private_msg_num"), where the
 * main screen tells it. The gift button asks the screen for its gift
 * dialog (bus "gift_private_show"); a gift bought there comes back on "gift_private_send" and is
 * sent here as a message.
 */
public class MessageFragment extends TFragment implements ModuleProxy {
    /** The SDK's result code for a message the receiver refuses: they have blacklisted this account. */
    private static final int CODE_IN_BLACKLIST = 7101;

    private int containerId;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private MessageListPanel messageListPanel;
    private EditText messageEditText;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.x_nim_message_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        sessionId = arguments.getString("account");
        sessionType = (SessionTypeEnum) arguments.getSerializable("type");
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        customization = (SessionCustomization) arguments.getSerializable("customization");

        Container container = new Container(getActivity(), sessionId, sessionType, this);
        messageListPanel = new MessageListPanel(container, getView(), null, false, false, customization);
        messageListPanel.setAuth(arguments.getString("meshowv"), arguments.getString("othershowv"));

        messageEditText = (EditText) findView(R.id.editTextMessage);
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onInputPanelExpand();
                }
            }
        });
        findView(R.id.buttonSendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextSend();
            }
        });
        View giftButton = findView(R.id.buttonGift);
        giftButton.setVisibility(customization != null && customization.withGift ? View.VISIBLE : View.GONE);
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldCollapseInputPanel();
                DefaultBus.getBus().post("gift_private_show", sessionId);
            }
        });
        DefaultBus.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
            DefaultBus.getBus().unregister(this);
        }
    }

    /** The back key closes the keyboard first; returns true when it did. */
    public boolean onBackPressed() {
        if (messageEditText != null && messageEditText.hasFocus()) {
            shouldCollapseInputPanel();
            return true;
        }
        return false;
    }

    private void onTextSend() {
        String text = messageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (SensitiveWordFilter.getInstance().containsSensitiveWord(text)) {
            DefaultBus.getBus().post("show_tip_text_return", text);
            return;
        }
        if (!LiveConfig.getInstance().canSendPrivateMsg()) {
            DefaultBus.getBus().post("private_msg_level", sessionId);
            return;
        }
        if (!LiveConfig.getInstance().allowPrivateMsg(sessionId)) {
            DefaultBus.getBus().post("private_msg_num", sessionId);
            return;
        }
        if (sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text))) {
            messageEditText.setText("");
        }
    }

    /** A gift the user has just given in this chat: it is sent as a message. */
    @Subscribe(tags = {@Tag("gift_private_send")})
    public void onPrivateGiftSent(PrivateGiftAttachment attachment) {
        sendMessage(MessageBuilder.createCustomMessage(sessionId, sessionType, attachment));
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == CODE_IN_BLACKLIST && isAdded()) {
                    Toast.makeText(getActivity(), R.string.tip_private_msg_in_blacklist, Toast.LENGTH_SHORT).show();
                }
            }
        });
        messageListPanel.onMsgSend(message);
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        if (messageEditText != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
            messageEditText.clearFocus();
        }
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }
}

/*
 * Shows the message history around one message passed in the launching intent, using the UI kit's
 * message list panel. onCreate inflates the layout and toolbar, and then parseIntent takes the
 * anchor message and its session. Only after that does it build the Container, with this activity
 * as its ModuleProxy, and then the panel anchored on that message. The panel is destroyed together
 * with the activity.
 */
package com.zennetro.kay.youchat.ui.message.session.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.jalnolia.uikit.common.activity.UI;
import com.jalnolia.uikit.options.ToolbarOptions;
import com.jalnolia.uikit.session.c.Container;
import com.jalnolia.uikit.session.c.ModuleProxy;
import com.jalnolia.uikit.session.c.b.MessageListPanel;
import com.jalnolia.uikit.userinfo.UserInfoHelper;
import com.zennetro.kay.youchat.R;

public class DisplayMessageActivity extends UI implements ModuleProxy {
    private static String anchorKey = "anchor";

    private String sessionId;
    private SessionTypeEnum sessionType;
    private MessageListPanel messagePanel;
    private IMMessage message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.message_history_activity, null);
        setContentView(rootView);
        setToolBar(R.id.toolbar, new ToolbarOptions());
        // This must run before the Container is built, because the Container reads the sessionId
        // and sessionType set here.
        parseIntent();

        Container helper = new Container(this, sessionId, sessionType, this);
        messagePanel = new MessageListPanel(helper, rootView, message, true, false, null);
        messagePanel.scrollToItem(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        messagePanel.onDestroy();
    }

    protected void parseIntent() {
        // The intent must carry a serialized IMMessage under the anchor key; without it, message
        // is null and the next line throws.
        message = (IMMessage) getIntent().getSerializableExtra(anchorKey);
        sessionId = message.getSessionId();
        sessionType = message.getSessionType();
        setTitle(UserInfoHelper.getUserTitleName(sessionId, sessionType));
    }

    /**
     * Always returns false and sends nothing.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        return false;
    }

    @Override
    public void onInputPanelExpand() {
    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }
}

package com.zennetro.kay.youchat.ui.message.session.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.jalnolia.uikit.common.activity.UI;
import com.zennetro.kay.youchat.R;

/**
 * Shows the history of the session that the anchor message passed in the intent belongs to.
 */
public class DisplayMessageActivity extends UI implements com.jalnolia.uikit.session.c.b_2 {
    /**
     * Callers must put a Serializable IMMessage under this key.
     */
    private static String anchorKey = "anchor";

    private String sessionId;
    private SessionTypeEnum sessionType;
    private com.jalnolia.uikit.session.c.b.b_2 messagePanel;
    private IMMessage message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.message_history_activity, null);
        setContentView(rootView);
        a(R.id.toolbar, new com.jalnolia.uikit.c.a_2());
        // This must run before the helper and panel are built, because both read sessionId,
        // sessionType and message.
        parseIntent();

        com.jalnolia.uikit.session.c.a_2 helper = new com.jalnolia.uikit.session.c.a_2(this, sessionId, sessionType, this);
        messagePanel = new com.jalnolia.uikit.session.c.b.b_2(helper, rootView, message, true, false, null);
        messagePanel.c(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        messagePanel.d();
    }

    protected void parseIntent() {
        // A missing extra leaves message null, and the next line then throws.
        message = (IMMessage) getIntent().getSerializableExtra(anchorKey);
        sessionId = message.getSessionId();
        sessionType = message.getSessionType();
        // The title comes from the session id together with its type.
        setTitle(com.jalnolia.uikit.d.a_2.a(sessionId, sessionType));
    }

    @Override
    public boolean b(IMMessage message) {
        return false;
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {

    }

    @Override
    public boolean g() {
        return true;
    }
}

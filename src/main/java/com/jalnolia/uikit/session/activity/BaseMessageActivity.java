package com.jalnolia.uikit.session.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalnolia.uikit.common.activity.UI;
import com.jalnolia.uikit.session.fragment.MessageFragment;

/**
 * Base of a chat screen: its layout holds the container of the MessageFragment (message list and
 * input) that the subclass makes. The session is the intent's "account" extra.
 */
public abstract class BaseMessageActivity extends UI {
    protected String sessionId;
    private MessageFragment messageFragment;

    /** The fragment with the chat, its arguments and container id set. */
    protected abstract MessageFragment createMessageFragment();

    protected abstract int getContentViewId();

    /** Tells the kit who handles avatar clicks while this screen is open. */
    protected abstract void setupSessionListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        parseIntent();
        setupSessionListener();
        showMessageFragment();
    }

    /** Opened again (single top) for another account: the chat is rebuilt for that one. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String account = intent.getStringExtra("account");
        if (account != null && !account.equals(sessionId)) {
            setIntent(intent);
            parseIntent();
            showMessageFragment();
        }
    }

    @Override
    public void onBackPressed() {
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void parseIntent() {
        sessionId = getIntent().getStringExtra("account");
    }

    private void showMessageFragment() {
        messageFragment = createMessageFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commitAllowingStateLoss();
    }
}

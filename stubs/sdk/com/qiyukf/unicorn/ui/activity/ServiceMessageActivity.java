/* Stand-in for the Qiyu customer-service SDK (not served): the plain service-chat screen Unicorn.openServiceActivity
 * opens. Shows the title and the service messages received so far and marks them read. Not the vendor's code. */
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;

public class ServiceMessageActivity extends Activity {
    public static final String EXTRA_TITLE = "unicorn_title";
    public static final String EXTRA_SOURCE = "unicorn_source";

    private LinearLayout messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        title.setTextSize(18);
        root.addView(title);
        ScrollView scroll = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        messageList.removeAllViews();
        for (String message : Unicorn.getMessages()) {
            TextView item = new TextView(this);
            item.setText(message);
            messageList.addView(item);
        }
        Unicorn.markAllRead();
    }
}

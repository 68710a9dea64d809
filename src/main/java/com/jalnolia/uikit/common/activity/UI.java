package com.jalnolia.uikit.common.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalnolia.uikit.options.ToolbarOptions;

/**
 * Base activity of the kit's screens: an AppCompatActivity whose title bar is a Toolbar in the
 * screen's own layout.
 */
public abstract class UI extends AppCompatActivity {

    /**
     * Makes the Toolbar with this id the screen's action bar, styled by options: its colours, its
     * title (when set; setTitle changes it later) and a back button that closes the screen.
     */
    public void setToolBar(int toolbarId, ToolbarOptions options) {
        Toolbar toolbar = (Toolbar) findViewById(toolbarId);
        if (options.backgroundColor != 0) {
            toolbar.setBackgroundColor(options.backgroundColor);
        }
        if (options.titleColor != 0) {
            toolbar.setTitleTextColor(options.titleColor);
        }
        if (options.title != null) {
            toolbar.setTitle(options.title);
        }
        setSupportActionBar(toolbar);
        if (options.backVisible) {
            toolbar.setNavigationIcon(options.backIcon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}

package com.jalnolia.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalnolia.uikit.AccountHelper;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.solriren.library.glide.ImageLoader;

/**
 * Round avatar of an account, drawn from the app's user-info provider.
 */
public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the avatar of account, cropped to a circle; the provider's default icon shows while it
     * loads and when the account has no avatar or the load fails.
     */
    public void loadBuddyAvatar(String account) {
        UserInfoProvider provider = AccountHelper.getUserInfoProvider();
        UserInfoProvider.UserInfo info = provider != null && account != null ? provider.getUserInfo(account) : null;
        int defaultIcon = provider != null ? provider.getDefaultIconResId() : 0;
        String avatar = info != null ? info.getAvatar() : null;
        if (TextUtils.isEmpty(avatar)) {
            Glide.clear(this);
            setImageResource(defaultIcon);
        } else {
            ImageLoader.loadTransformedImage(getContext(), avatar, this, defaultIcon);
        }
    }

    /** Clears the image (and any load still running into it), e.g. before the view is reused. */
    public void reset() {
        Glide.clear(this);
        setImageBitmap(null);
    }
}

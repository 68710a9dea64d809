/*
 * Builds an avatar widget by inflating a layout into itself and binding four child views with
 * ButterKnife: the avatar image, a frame overlay and a badge icon. Callers reach the avatar
 * through getHeadView to load it themselves, while setUserName drives the overlay and setAuthIcon
 * the badge. The badge size is recomputed on each draw from the inflated content's measured width,
 * which is why drawing is enabled for this layout.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;

public class UserHeadView extends RelativeLayout {
    @BindView(R.id.rl_head_view)
    RelativeLayout rl_head_view;
    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;
    @BindView(R.id.iv_head_circle)
    ImageView iv_head_circle;
    @BindView(R.id.iv_auth_icon)
    ImageView iv_auth_icon;


    private View contentView;
    private Context context;

    public UserHeadView(Context context) {
        super(context);
        initView(context);
    }

    public UserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.user_head_view, null);
        this.context = context;
        addView(contentView);
        // ViewGroups skip onDraw by default; without this the badge resizing in onDraw would never
        // run.
        setWillNotDraw(false);
        // Binding searches contentView, so the @BindView fields are only usable after this line.
        ButterKnife.bind(this,contentView);
    }


    /**
     * Shows the holiday frame (spring_frame) over the avatar: a picture address is loaded into the
     * frame view, any other value shows the built-in gold ring. An empty value removes the frame.
     */
    public void setUserName(String userName) {
        // Both an empty value and the literal text "null" mean no frame, so the overlay is hidden
        // and any pending load is cleared.
        if (TextUtils.isEmpty(userName) || "null".equals(userName)) {
            reset();
            return;
        }
        iv_head_circle.setVisibility(View.VISIBLE);
        // A value that looks like a URL or an absolute path, such as "/sdcard/f.png", goes to
        // ImageLoader; anything else shows the bundled ring drawable.
        if (userName.startsWith("http") || userName.startsWith("/") || userName.contains("://")) {
            ImageLoader.loadImage(context, userName, iv_head_circle, R.drawable.spring_frame_ring);
        } else {
            iv_head_circle.setImageResource(R.drawable.spring_frame_ring);
        }
    }

    public void setAuthIcon(int authType) {
        // Types 1 and 2 each show their own badge, set as the view's background rather than its
        // image; every other value, including 0, hides the badge with GONE.
        if (authType == 1) {
            iv_auth_icon.setVisibility(View.VISIBLE);
            iv_auth_icon.setBackgroundResource(R.drawable.guanv);
        } else if (authType == 2) {
            iv_auth_icon.setVisibility(View.VISIBLE);
            iv_auth_icon.setBackgroundResource(R.drawable.me_putongv);
        } else {
            iv_auth_icon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ViewGroup.LayoutParams params = iv_auth_icon.getLayoutParams();
        // The badge edge is 35 percent of the content width, truncated: a 100 px wide avatar gives
        // a 35 x 35 px badge, and it stays 0 before the first measure pass.
        int width = (int) (0.35 * contentView.getMeasuredWidth());
        params.height = params.width = width;
        iv_auth_icon.setLayoutParams(params);
    }

    /**
     * Removes the frame, e.g. from a recycled row whose user has none.
     */
    public void reset() {
        // Clearing the Glide request first keeps a load still in flight from filling the overlay
        // after it has been hidden, as when the view is reused.
        Glide.clear(iv_head_circle);
        iv_head_circle.setImageDrawable(null);
        iv_head_circle.setVisibility(View.GONE);
    }
    public ImageView getHeadView(){
        return iv_user_head;
    }

    public void setScaleType(ImageView.ScaleType scaleType){
        iv_user_head.setScaleType(scaleType);
    }
}

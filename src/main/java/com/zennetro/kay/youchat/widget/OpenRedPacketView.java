/*
 * Full-screen popup that shows a red packet card with the sender's avatar, nickname, packet name
 * and claim result, and forwards taps to a listener. The constructor inflates and shows it at
 * once; the caller then sets a listener and calls updateState to choose which parts are visible.
 * playOpenAnimation shakes the card and then reveals the amount, and the detail link toggles
 * between showDetail and hideDetail, resizing the card each time, with the link's label recording
 * which of the two states is current.
 */
package com.zennetro.kay.youchat.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriren.library.glide.CircleImageView;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.utils.ScreenUtils;

public class OpenRedPacketView extends ScaleAnimPopupWindow {
    private View contentView;
    private PopupWindow popupWindow;
    private Context context;
    @BindView(R.id.iv_user_head)
    CircleImageView iv_user_head;
    @BindView(R.id.tv_user_nickname)
    TextView tv_user_nickname;
    @BindView(R.id.tv_packet_name)
    TextView tv_packet_name;
    @BindView(R.id.ll_diamonds)
    LinearLayout ll_diamonds;
    @BindView(R.id.tv_cost_diamonds)
    TextView tv_cost_diamonds;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.tv_all_get)
    TextView tv_all_get;
    /**
     * Public and also set through setListener; every click handler checks it for null, so without
     * one clicks do nothing except close, which still dismisses.
     */
    public OpenRedPacketListener listener;
    @BindView(R.id.tv_look_detail)
    TextView tv_look_detail;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.ll_close)
    LinearLayout ll_close;
    @BindView(R.id.lv_detail)
    ListView lv_detail;
    @BindView(R.id.up_line)
    View up_line;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.ll_packet_name)
    LinearLayout ll_packet_name;
    @BindView(R.id.down_line)
    View down_line;

    public OpenRedPacketView(Context context, View parentView) {
        this.context = context;
        show(context,parentView);
    }

    private void show(final Context context, View parentView) {
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.view_redpacket_open, null);
        ButterKnife.bind(this, contentView);

        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Sized to the whole display so taps around the card still land in this popup and reach
        // the touch interceptor below.
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0,0);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch outside the card closes the popup and notifies the listener; false is
                // returned so touches inside still reach the card's views.
                if (!isTouchInside(rl_root,event)){
                    close();
                }
                return false;
            }
        });
        // Runs the inherited scale animation on the card, with 0.6 and 800, as it appears.
        animateScale(rl_root, 0.6f, 800);
    }

    /**
     * Picks the visible parts from a state code, then fills avatar, nickname and packet name for
     * every state. diamondsAmount is used only for states 2 and -5, which show the same layout;
     * any code not listed, 0 included, gets the empty-packet layout.
     */
    public void updateState(int state, String headIcon, String nickname, String packetName, String diamondsAmount){
        if (state == 1){//领取
            btn_confirm.setVisibility(View.VISIBLE);
            ll_diamonds.setVisibility(View.GONE);
            // Only the unclaimed state sets this 1.5 scale on the hidden amount row; the other
            // states leave its scale as it is.
            ll_diamonds.setScaleX(1.5f);
            ll_diamonds.setScaleY(1.5f);
            tv_all_get.setVisibility(View.GONE);
            tv_look_detail.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);

        }else if (state == 2){//领取成功
            btn_confirm.setVisibility(View.GONE);
            ll_diamonds.setVisibility(View.VISIBLE);
            tv_all_get.setVisibility(View.VISIBLE);
            tv_look_detail.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.GONE);
            tv_cost_diamonds.setText(diamondsAmount);
        }else if (state == -3){//过期
            btn_confirm.setVisibility(View.GONE);
            ll_diamonds.setVisibility(View.GONE);
            tv_all_get.setVisibility(View.GONE);
            tv_look_detail.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(R.string.tip_red_packet_timeout);
        }else if(state == -5){//领取成功
            btn_confirm.setVisibility(View.GONE);
            ll_diamonds.setVisibility(View.VISIBLE);
            tv_all_get.setVisibility(View.VISIBLE);
            tv_look_detail.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.GONE);
            tv_cost_diamonds.setText(diamondsAmount);
        } else{//领光
            btn_confirm.setVisibility(View.GONE);
            ll_diamonds.setVisibility(View.GONE);
            tv_all_get.setVisibility(View.GONE);
            tv_look_detail.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(R.string.tip_red_packet_empty);
        }

        ImageLoader.loadAnchorIcon(context,headIcon,iv_user_head);
        tv_user_nickname.setText(nickname);
        tv_packet_name.setText(packetName);
    }

    @OnClick(R.id.ll_packet_name)
    void naming(){
        if (listener != null){
            listener.onNaming();
        }
    }
    @OnClick(R.id.iv_user_head)
    void head(){
        if (listener != null){
            listener.onHead();
        }
    }
    @OnClick(R.id.ll_close)
    void close(){
        if (popupWindow != null)
            popupWindow.dismiss();
        if (listener != null){
            listener.onClose();
        }
    }
    @OnClick(R.id.btn_confirm)
    void confirm(){
        if (listener != null){
            listener.onConfirm();
        }
    }

    @OnClick(R.id.tv_look_detail)
    void detail(){
        if (listener != null){
            // The label doubles as the toggle state: showDetail sets it to the collapse text and
            // hideDetail back to this string, so a match means the list is hidden and the listener
            // is asked for details. Nothing happens without a listener, not even a collapse.
            if (context.getString(R.string.look_redpacket_detail).equals(tv_look_detail.getText())){
                listener.onDetail();
            }else{
                hideDetail();
            }

        }
    }

    public void playOpenAnimation(final String diamondsAmount){
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        AnimatorSet set = new AnimatorSet();
        // Rotation keyframes 0, -2, 0, 2, 0 degrees over 80 ms, repeated 8 times, give nine passes
        // and about 720 ms of shaking before the end callback.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(rl_root, "rotation", 0f,-2f,0f,2f,0f);
        animator.setDuration(80);
        animator.setRepeatCount(8);
        animator.setInterpolator(interpolator);
        set.play(animator);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On finish, switch to the claimed layout as in state 2, except that tv_tip keeps
                // its visibility, then scale in the amount row.
                btn_confirm.setVisibility(View.GONE);
                ll_diamonds.setVisibility(View.VISIBLE);
                tv_all_get.setVisibility(View.VISIBLE);
                tv_look_detail.setVisibility(View.VISIBLE);
                tv_cost_diamonds.setText(diamondsAmount);
                animateScale(ll_diamonds,1.5f,800);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    public void showDetail( BaseAdapter adapter){
        ll_packet_name.setVisibility(View.GONE);
        lv_detail.setVisibility(View.VISIBLE);
        up_line.setVisibility(View.VISIBLE);
        lv_detail.setAdapter(adapter);
        Drawable upDrawable =context.getResources().getDrawable(R.drawable.up_arrow);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first; with
        // empty bounds the arrow would not show.
        upDrawable.setBounds(0,0,upDrawable.getMinimumWidth(),upDrawable.getMinimumHeight());
        tv_look_detail.setCompoundDrawables(null,null,upDrawable,null);
        tv_look_detail.setText(R.string.pack_up);
        ViewGroup.LayoutParams params = rl_root.getLayoutParams();
        // Expanded sizes: the card grows from 330 to 435 dp and the inner column from 295 to 400
        // dp, both by 105 dp; hideDetail sets them back to 330 and 295.
        params.height = ScreenUtils.dpToPx(context,435) ;
        rl_root.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = ll_root.getLayoutParams();
        params1.height = ScreenUtils.dpToPx(context,400);
        ll_root.setLayoutParams(params1);
    }
    public void hideDetail(){
        ll_packet_name.setVisibility(View.VISIBLE);
        lv_detail.setVisibility(View.GONE);
        up_line.setVisibility(View.GONE);
        Drawable downDrawable =context.getResources().getDrawable(R.drawable.black_arrow);
        downDrawable.setBounds(0,0,downDrawable.getMinimumWidth(),downDrawable.getMinimumHeight());
        tv_look_detail.setCompoundDrawables(null,null,downDrawable,null);
        // Must stay the same string that detail() compares against, or the link would stop
        // expanding.
        tv_look_detail.setText(context.getString(R.string.look_redpacket_detail));
        ViewGroup.LayoutParams params = rl_root.getLayoutParams();
        params.height = ScreenUtils.dpToPx(context,330) ;
        rl_root.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = ll_root.getLayoutParams();
        params1.height = ScreenUtils.dpToPx(context,295);
        ll_root.setLayoutParams(params1);
    }
    public void setListener(OpenRedPacketListener listener) {
        this.listener = listener;
    }
    public interface OpenRedPacketListener {
        void onClose();
        void onConfirm();
        void onNaming();
        void onHead();
        void onDetail();
    }
    /**
     * Returns true when the event lies within the view's on-screen rectangle, edges included; the
     * event's x and y are compared as given against that screen position. Example: a 600 by 800
     * view at (40, 300) counts x from 40 to 640 and y from 300 to 1100 as inside.
     */
    private  boolean isTouchInside(View v,MotionEvent event){
        int [] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        if (event.getX()<left || event.getX()>left+v.getWidth() ||
                event.getY()<top || event.getY()>top+v.getHeight()){
            return false;
        }else{
            return true;
        }
    }
}

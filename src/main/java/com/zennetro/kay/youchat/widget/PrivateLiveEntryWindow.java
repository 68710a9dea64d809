/*
 * Shows a full-screen popup with the avatar, rank icon, nickname, cost and follow state of a
 * private live entry, and reports the user's choice through EntryListener. The constructor at once
 * inflates the layout and shows it over the given parent; bindInfo then fills the views and
 * attaches the click handlers, and setListener must have been called before any of those clicks
 * arrive. toggleFollow flips the follow icon locally, and close dismisses the popup.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;

/**
 * 私密直播间入场信息展示框
 *
 */

public class PrivateLiveEntryWindow extends PopupWindow {

    private View contentView;

    /**
     * The window actually put on screen; this class extends PopupWindow but displays this separate
     * instance, and close sets it to null.
     */
    private PopupWindow popupWindow;

    private Context context;

    private ImageView headView;

    private ImageView rankIcon;

    private TextView nicknameView;

    private TextView costView;

    private ImageView followIcon;

    private Button closeButton;

    private Button entryButton;

    /**
     * Receives the three button events; it is read only when a click happens, so it may be set
     * after bindInfo.
     */
    public EntryListener listener;

    public void setListener(EntryListener listener) {
        this.listener = listener;
    }

    /**
     * Plain holder of the display strings passed to bindInfo.
     */
    public static class EntryInfo{

        String headUrl;

        String rank;

        String nickname;

        String cost;

        String follow; // 0未关注 1已关注

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }
    }

    public interface EntryListener{

        void onClickEntry();

        void onClickClose();

        /**
         * action is the requested new follow state: "1" to follow, "0" to unfollow.
         */
        void onClickFollow(String action);

    }

    public PrivateLiveEntryWindow(Context context, View parentView){

        this.context = context;

        showPopup(parentView);

    }

    /**
     * Sizes the popup to the display's full width and height and shows it centred in the window
     * that parent belongs to.
     */
    protected void showPopup(View parent) {

        // get device size.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();

        // set window content view.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_entry_private_live, null);

        followIcon = (ImageView) contentView.findViewById(R.id.btn_follow);

        closeButton = (Button) contentView.findViewById(R.id.btn_close);

        entryButton = (Button) contentView.findViewById(R.id.btn_entry);

        rankIcon = (ImageView) contentView.findViewById(R.id.iv_rank);

        nicknameView = (TextView) contentView.findViewById(R.id.tv_nickname);

        costView = (TextView) contentView.findViewById(R.id.tv_cost);

        headView = (ImageView) contentView.findViewById(R.id.iv_user_head);

        popupWindow = new PopupWindow(contentView, width, height);

        // parent supplies the window token, so it must already be attached to a window when the
        // constructor runs.
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);

    }

    public void bindInfo(EntryInfo info){
        ImageLoader.loadAnchorIcon(context, info.getHeadUrl(), headView);

        // Appending "" turns a null field into the text "null" rather than throwing.
        rankIcon.setImageResource(GiftIcons.getRankDrawable(context, info.getRank() + ""));

        nicknameView.setText(info.getNickname() + "");

        costView.setText(info.getCost() + "");

        // A follow value other than "0" or "1", null included, hides the icon but keeps its layout
        // space.
        if ("0".equals(info.getFollow() + "")){
            followIcon.setSelected(false);
        }else if ("1".equals(info.getFollow() + "")){
            followIcon.setSelected(true);
        }else{
            followIcon.setVisibility(View.INVISIBLE);
        }

        // Handlers are attached only here, so the buttons do nothing until bindInfo runs; calling
        // it again just replaces them.
        bindClicks();


    }

    public void bindClicks(){
        followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state stands for "already following", so a click asks for the
                // opposite.
                if (followIcon.isSelected()){
                    listener.onClickFollow("0");
                }else{
                    listener.onClickFollow("1");
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickClose();
            }
        });

        entryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickEntry();
            }
        });

    }

    /**
     * A second call does nothing, because the field is cleared after the first dismiss.
     */
    public void close(){
        if (popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 关注或取消关注
     */
    public void toggleFollow(){
        // Changes only the icon; no listener call is made, so the next click requests the opposite
        // action.
        if (followIcon != null){
            if (followIcon.isSelected()){
                followIcon.setSelected(false);
            }else{
                followIcon.setSelected(true);
            }
        }
    }

}

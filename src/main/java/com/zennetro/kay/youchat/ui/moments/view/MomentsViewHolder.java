package com.zennetro.kay.youchat.ui.moments.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.UserHeadView;
import com.zennetro.kay.youchat.widget.moments.CommentListView;
import com.zennetro.kay.youchat.widget.moments.ExpandTextView;
import com.zennetro.kay.youchat.widget.moments.PraiseListView;

/**
 * Holder of one moment row (layout adapter_circle_item), shared by the moments feed adapters.
 * position is the index of the bound moment, stored by the adapter on every bind so the row's
 * click handler can find its moment. Subclasses may fill the row's stub in initSubView.
 */
public abstract class MomentsViewHolder extends RecyclerView.ViewHolder {
    public int viewType;
    public int position;

    public View id_line_momment;
    public TextView tv_year;
    public LinearLayout ll_parent;
    public UserHeadView user_head_view;
    public LinearLayout ll_info;
    public TextView nameTv;
    public TextView timeTv;
    public TextView locationTv;
    public ExpandTextView contentTv;
    public FrameLayout fl_iv_content;
    public ImageView sd_img_content;
    public ImageView sd_img_temp;
    public LinearLayout ll_bottom;
    public LinearLayout item_zan;
    public ImageView zanBtn;
    public TextView tv_zan_num;
    public LinearLayout item_sns;
    public ImageView snsBtn;
    public TextView tv_msg_num;
    public LinearLayout item_bestow;
    public ImageView bestowBtn;
    public TextView tv_bestow_num;
    public ImageView deleteBtn;
    public View line_bestow;
    public LinearLayout ll_bestow;
    public PraiseListView tv_bestow_nick;
    public View line_zan;
    public CommentListView commentList;
    public TextView tv_loadAll;

    public MomentsViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        id_line_momment = itemView.findViewById(R.id.id_line_momment);
        tv_year = (TextView) itemView.findViewById(R.id.tv_year);
        ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
        user_head_view = (UserHeadView) itemView.findViewById(R.id.headIv);
        ll_info = (LinearLayout) itemView.findViewById(R.id.ll_info);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        timeTv = (TextView) itemView.findViewById(R.id.timeTv);
        locationTv = (TextView) itemView.findViewById(R.id.locationTv);
        contentTv = (ExpandTextView) itemView.findViewById(R.id.contentTv);
        fl_iv_content = (FrameLayout) itemView.findViewById(R.id.fl_iv_content);
        sd_img_content = (ImageView) itemView.findViewById(R.id.sd_img_content);
        sd_img_temp = (ImageView) itemView.findViewById(R.id.sd_img_temp);
        ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
        item_zan = (LinearLayout) itemView.findViewById(R.id.item_zan);
        zanBtn = (ImageView) itemView.findViewById(R.id.zanBtn);
        tv_zan_num = (TextView) itemView.findViewById(R.id.tv_zan_num);
        item_sns = (LinearLayout) itemView.findViewById(R.id.item_sns);
        snsBtn = (ImageView) itemView.findViewById(R.id.snsBtn);
        tv_msg_num = (TextView) itemView.findViewById(R.id.tv_msg_num);
        item_bestow = (LinearLayout) itemView.findViewById(R.id.item_bestow);
        bestowBtn = (ImageView) itemView.findViewById(R.id.bestowBtn);
        tv_bestow_num = (TextView) itemView.findViewById(R.id.tv_bestow_num);
        deleteBtn = (ImageView) itemView.findViewById(R.id.deleteBtn);
        line_bestow = itemView.findViewById(R.id.line_bestow);
        ll_bestow = (LinearLayout) itemView.findViewById(R.id.ll_bestow);
        tv_bestow_nick = (PraiseListView) itemView.findViewById(R.id.tv_bestow_nick);
        line_zan = itemView.findViewById(R.id.line_zan);
        commentList = (CommentListView) itemView.findViewById(R.id.commentList);
        tv_loadAll = (TextView) itemView.findViewById(R.id.tv_loadAll);
        initSubView(viewType, (ViewStub) itemView.findViewById(R.id.vs_stub));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Lets a subclass inflate its own content into the row's stub, by view type.
     */
    public abstract void initSubView(int viewType, ViewStub vs_stub);
}

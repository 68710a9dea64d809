/*
 * Binds a list of MomentsBean entries to RecyclerView rows of the adapter_circle_item layout, each
 * shown through a MomentViewHolder. onBindViewHolder fills in the author, text, time, image,
 * counters, comments and rewards, and decides which sections and the year header are visible. The
 * listeners it sets, and the holder's own onClick, turn taps into calls on the hosting activity
 * cast to BrateDexMemontsActivity, passing the moment and its row index. Images load
 * asynchronously: loadImageContent sizes the image frame once the bitmap arrives, and
 * setImageDoubleTapListener tells a double tap (like) from a single tap (preview). The moments
 * list is stored by reference, not copied.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.solriren.library.Logger;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.RewardMemberBean;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.utils.DateUtils;
import com.zennetro.kay.youchat.utils.LocationFormatter;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.widget.moments.CommentActionDialog;
import com.zennetro.kay.youchat.widget.moments.CommentListView;
import com.zennetro.kay.youchat.widget.moments.ExpandTextView;
import com.zennetro.kay.youchat.widget.moments.PraiseListView;
import com.zennetro.kay.youchat.widget.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class MomentsAdapter extends BaseRecyclerAdapter {
    /**
     * Shared with the caller; every bind and every click looks moments up through this reference,
     * so a row index means whatever is at that index in the list right now.
     */
    private List<MomentsBean> moments;
    /**
     * Holder most recently bound; onBindViewHolder overwrites it on each call, so it names only
     * the row currently being bound.
     */
    private MomentViewHolder currentHolder;
    private BaseActivity activity;
    /**
     * Row index of the last like, cancel, comment-button or comment-name tap, written just before
     * the activity is called.
     */
    private int selectedPosition;

    public MomentsAdapter(BaseActivity activity, List<MomentsBean> moments) {
        super();
        this.activity = activity;
        this.moments = moments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout; view type 1 is the one getItemViewType returns and
        // the one this method builds a holder for.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
        if (viewType == 1) {
            return new MomentViewHolder(view, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates MomentViewHolder instances. The
        // position is stored on the holder first so its onClick can look up the same moment later.
        currentHolder = (MomentViewHolder) holder;
        currentHolder.setPosition(position);
        if (currentHolder.viewType != 1 || position > moments.size()) {
            return;
        }
        // The first row has no divider line above it.
        if (position == 0) {
            currentHolder.id_line_momment.setVisibility(View.GONE);
        } else {
            currentHolder.id_line_momment.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadAnchorIconInActivity(activity, moments.get(position).getIcon(), currentHolder.user_head_view.getHeadView());// 加载头像
        //判断是否有跳背景框
        if (!TextUtils.isEmpty(moments.get(position).getSpring_frame())) {
            // spring_frame is passed to setUserName as it stands; the else branch resets the view
            // so a recycled row does not keep the previous moment's frame.
            currentHolder.user_head_view.setUserName(moments.get(position).getSpring_frame());
        } else {
            currentHolder.user_head_view.reset();
        }
        currentHolder.nameTv.setText(moments.get(position).getNickname());
        if (!TextUtils.isEmpty(moments.get(position).getMsg())) {
            currentHolder.contentTv.setVisibility(View.VISIBLE);
            currentHolder.contentTv.setText(moments.get(position).getMsg());
            // The expand button opens the detail page with false as the last argument, as a row
            // tap does; only the load-all link passes true.
            currentHolder.contentTv.setOnClickListener(new ExpandTextView.OnClickBtnListener() {
                @Override
                public void onClickBtn() {
                    ((BrateDexMemontsActivity) activity).openMomentDetail(moments.get(position), position, false);
                }
            });
        } else {
            currentHolder.contentTv.setVisibility(View.GONE);
        }
        // Dateline holds seconds; appending "000" to its text gives milliseconds before DateUtils
        // parses it, e.g. 1500000000 becomes 1500000000000.
        currentHolder.timeTv.setText(DateUtils.formatTime(DateUtils.parse(moments.get(position).getDateline() + "000")));

        // Both image views get the same URL: sd_img_content is sized and filled by
        // loadImageContent, while sd_img_temp is loaded by ImageLoader and is the view whose
        // drawable the single-tap preview reads.
        if (!TextUtils.isEmpty(moments.get(position).getImg())) {
            currentHolder.sd_img_content.setVisibility(View.VISIBLE);
            loadImageContent(moments.get(position).getImg(), currentHolder.fl_iv_content, currentHolder.sd_img_content);
            ImageLoader.loadDefaultHallIconInActivity(activity, moments.get(position).getImg(), currentHolder.sd_img_temp);
        } else {
            // Clearing the tag makes any load still pending for this recycled row fail the URL
            // check in onResourceReady, so it is ignored.
            currentHolder.fl_iv_content.setTag(null);
            currentHolder.sd_img_content.setVisibility(View.GONE);
        }
        //双击点赞，单击查看图片
        setImageDoubleTapListener(currentHolder.sd_img_content, currentHolder.sd_img_temp, position);
        // Zero or negative counts show as "0"; the same rule is applied to the like and reward
        // counts below.
        if (Integer.valueOf(moments.get(position).getComment_num()) <= 0) {
            currentHolder.tv_msg_num.setText("0");
        } else {
            currentHolder.tv_msg_num.setText(moments.get(position).getComment_num() + "");
        }
        if (Integer.valueOf(moments.get(position).getSupport_num()) <= 0) {
            currentHolder.tv_zan_num.setText("0");
        } else {
            currentHolder.tv_zan_num.setText(moments.get(position).getSupport_num() + "");
        }
        // The holder itself is the click listener; its onClick dispatches on the clicked view's
        // id.
        currentHolder.bestowBtn.setOnClickListener(currentHolder);
        currentHolder.tv_bestow_num.setOnClickListener(currentHolder);
        if (Integer.valueOf(moments.get(position).getReward_num()) <= 0) {
            currentHolder.tv_bestow_num.setText("0");
        } else {
            currentHolder.tv_bestow_num.setText(moments.get(position).getReward_log_num() + "");
        }
        currentHolder.user_head_view.setAuthIcon(Integer.valueOf(moments.get(position).getAuth()));
        //拼接评论中的名字并添加点击事件
        currentHolder.commentList.setComments(moments.get(position).getComment(), moments.get(position).getUid());
        // Tapping a name inside a comment opens the comment box addressed to that user with mode
        // 1; the row's own comment button passes an empty name and mode 0.
        currentHolder.commentList.setOnClickSpanListener(new CommentListView.OnSpanClickListener() {
            @Override
            public void onSpanClick(String userName, String uid) {
                selectedPosition = position;
                ((BrateDexMemontsActivity) activity).openComment(userName, uid, moments.get(position).getCid(), uid, selectedPosition, 1);
            }
        });
        currentHolder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final int index, String content, float x, float y) {
                // Deleting is offered when the signed-in user wrote the comment, has auth 1, or
                // owns the moment.
                boolean isCanDelete = false;
                if (((BrateDexMemontsActivity) activity).getUserInfo().getUid().equals(moments.get(position).getComment().get(index).getFrom_uid()) || ((BrateDexMemontsActivity) activity).getUserInfo().getAuth() == 1 ||
                        ((BrateDexMemontsActivity) activity).getUserInfo().getUid().equals(moments.get(position).getUid())) {
                    isCanDelete = true;
                }
                // The two position numbers passed are half the screen width plus 80 and the touch
                // y minus 80 dp, e.g. 620 for x on a 1080 px wide screen.
                CommentActionDialog dialog = new CommentActionDialog(activity, index, content,
                        isCanDelete, ScreenUtils.getScreenWidth(activity) / 2 + 80, (int) (y - ScreenUtils.dp2px(activity, 80)));
                // On delete, the comment's cid and id go to replyComment as strings, together with
                // the comment index and the row index.
                dialog.setOnDeleteListener(new CommentActionDialog.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        ((BrateDexMemontsActivity) activity).replyComment(moments.get(position).getComment().get(index).getCid() + "", moments.get(position).getComment().get(index).getId() + "", index, position);
                    }
                });
                dialog.show();
            }
        });
        currentHolder.locationTv.setText(LocationFormatter.format(activity, moments.get(position).getFrom()));
        // The comment list and its separator appear only when comment_num is above zero.
        if (Integer.valueOf(moments.get(position).getComment_num()) > 0) {
            currentHolder.commentList.setVisibility(View.VISIBLE);
            currentHolder.line_zan.setVisibility(View.VISIBLE);
        } else {
            currentHolder.commentList.setVisibility(View.GONE);
            currentHolder.line_zan.setVisibility(View.GONE);
        }
        // With no rewards the whole reward section is hidden; otherwise the nickname list is built
        // in member order, so the index a tap reports picks the same entry from getReward_member.
        if (Integer.valueOf(moments.get(position).getReward_num()) <= 0) {
            currentHolder.line_bestow.setVisibility(View.GONE);
            currentHolder.ll_bestow.setVisibility(View.GONE);
        } else {
            currentHolder.line_bestow.setVisibility(View.VISIBLE);
            currentHolder.ll_bestow.setVisibility(View.VISIBLE);
            currentHolder.tv_bestow_nick.setPraiseData(rewardNicknames(moments.get(position).getReward_member()), moments.get(position).getReward_num() + "");
            currentHolder.tv_bestow_nick.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                @Override
                public void onClick(int index) {
                    ((BrateDexMemontsActivity) activity).openUserProfile(moments.get(position).getReward_member().get(index).getUid());
                }
            });
        }
        // is_reward and is_support are compared as text, so "1" matches whatever type the getters
        // return.
        if ("1".equals(moments.get(position).getIs_reward() + "")) {
            currentHolder.bestowBtn.setSelected(true);
        } else {
            currentHolder.bestowBtn.setSelected(false);
        }
        if ("1".equals(moments.get(position).getIs_support() + "")) {
            currentHolder.zanBtn.setSelected(true);
        } else {
            currentHolder.zanBtn.setSelected(false);
        }

        // The load-all link appears when more than three comments are loaded; its text joins the
        // total comment_num between two string resources.
        if (Integer.valueOf(moments.get(position).getComment().size()) > 3) {
            currentHolder.tv_loadAll.setVisibility(View.VISIBLE);
            currentHolder.tv_loadAll.setText(activity.getString(R.string.txt_look_all) + moments.get(position).getComment_num() + activity.getString(R.string.tip_look_all_comment));
        } else {
            currentHolder.tv_loadAll.setVisibility(View.GONE);
        }
        currentHolder.zanBtn.setOnClickListener(currentHolder);
        currentHolder.snsBtn.setOnClickListener(currentHolder);
        currentHolder.tv_loadAll.setOnClickListener(currentHolder);
        currentHolder.deleteBtn.setOnClickListener(currentHolder);
        currentHolder.ll_info.setOnClickListener(currentHolder);
        currentHolder.user_head_view.setOnClickListener(currentHolder);
        currentHolder.ll_bottom.setOnClickListener(currentHolder);
        currentHolder.ll_parent.setOnClickListener(currentHolder);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date());
        // Compares this row's year with the previous row's year. The first row has no previous
        // row, so it uses 1. The year header shows where the year changes to one before the
        // current year.
        int num = DateUtils.getYear(DateUtils.parse(moments.get(position).getDateline() + "000"));
        int num2 = 1;
        if (position > 0) {
            num2 = DateUtils.getYear(DateUtils.parse(moments.get(position - 1).getDateline() + "000"));
        }
        // A non-positive year from either row hides the header. Rows from the current year never
        // get one, even where the year changes between rows.
        if (num2 > 0 && num > 0) {//判断日期是否有效
            if (num2 != num && c2.get(Calendar.YEAR) > num) {
                currentHolder.tv_year.setVisibility(View.VISIBLE);
                currentHolder.tv_year.setText(num + activity.getString(R.string.pickerview_year));
            } else {
                currentHolder.tv_year.setVisibility(View.GONE);
            }
        } else {
            currentHolder.tv_year.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the nicknames in list order, which keeps indexes aligned with the member list; an
     * empty member list gives an empty result.
     */
    private List<String> rewardNicknames(List<RewardMemberBean> bean) {
        List<String> rewardNicknams = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++) {
            rewardNicknams.add(bean.get(i).getNickname());
        }
        return rewardNicknams;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return moments.size();
    }

    /**
     * Row holder that also acts as the click listener for most of the row's controls, as attached
     * in onBindViewHolder.
     */
    class MomentViewHolder extends MomentsViewHolder implements View.OnClickListener {
        public MomentViewHolder(View v, int viewType) {
            super(v, viewType);
        }

        @Override
        public void onClick(View v) {
            // Each case looks up the moment by the holder's stored position, so the action goes to
            // the row this holder was last bound to.
            switch (v.getId()) {
                case R.id.ll_bottom:
                case R.id.ll_parent:
                case R.id.ll_info:
                    //打开评论详情页面
                    ((BrateDexMemontsActivity) activity).openMomentDetail(moments.get(position), position, false);
                    break;
                case R.id.headIv:
                    //打开个人详情
                    ((BrateDexMemontsActivity) activity).openUserProfile(moments.get(position).getUid());
                    break;
                case R.id.zanBtn:
                    //点赞
                    selectedPosition = position;
                    ((BrateDexMemontsActivity) activity).supportMoment(moments.get(position).getCid(), position);
                    break;
                // deleteBtn calls cancelSupport for this row's moment.
                case R.id.deleteBtn:
                    selectedPosition = position;
                    ((BrateDexMemontsActivity) activity).cancelSupport(moments.get(position).getCid(), selectedPosition);
                    break;
                case R.id.snsBtn:
                    //评论
                    selectedPosition = position;
                    ((BrateDexMemontsActivity) activity).openComment("", moments.get(position).getUid(), moments.get(position).getCid(), moments.get(position).getUid(), selectedPosition, 0);
                    break;
                case R.id.tv_loadAll:
                    //查看所有
                    ((BrateDexMemontsActivity) activity).openMomentDetail(moments.get(position), position, true);
                    break;
                // Both the reward button and its count open the reward dialog with the author's
                // icon, the moment cid and the author uid.
                case R.id.bestowBtn:
                case R.id.tv_bestow_num:
                    //赏赞
                    ((BrateDexMemontsActivity) activity).showBestowDialog(moments.get(position).getIcon(), moments.get(position).getCid(), moments.get(position).getUid(), position);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void initSubView(int index, ViewStub stub) {

        }

    }

    /**
     * Sets a listener on v that likes the moment on a double tap and, on a single tap, previews
     * the bitmap held by zoomDraweeView. Each listener instance keeps its own tap history and
     * flag.
     */
    private void setImageDoubleTapListener(final View v, final ImageView zoomDraweeView, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            long[] mHits = new long[2];
            boolean isDoubleClick = false;

            @Override
            public void onClick(final View v) {
                // The older of the two stored tap times is shifted out and now is stored last; a
                // tap is a double tap when the earlier time is within 300 ms. E.g. taps at 1000
                // and 1200 ms: 1000 >= 900, so the second tap likes the moment.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                //左移后在最后一个位置记录开机以来的时间，第一个时间距今不超过300毫秒即为双击
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - 300)) {
                    Logger.logDebug("双击事件");
                    isDoubleClick = true;
                    ((BrateDexMemontsActivity) activity).supportMoment(moments.get(position).getCid(), position);
                } else {
                    // A tap that is not a double tap waits 301 ms, just past the double-tap
                    // window, then runs the check on the main thread. If a second tap came in the
                    // meantime, it set isDoubleClick and the preview is skipped.
                    rx.Observable.timer(301, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                        public void call(Object o) {
                            this.handleSingleTap((Long) o);
                        }

                        public void handleSingleTap(Long tick) {
                            if (!isDoubleClick) {
                                Logger.logDebug("单击事件");
                                // The cast requires a BitmapDrawable on the view; a null drawable,
                                // as before the image has loaded, shows no preview.
                                BitmapDrawable mapDrawable = (BitmapDrawable) zoomDraweeView.getDrawable();
                                if (mapDrawable != null) {
                                    ((BrateDexMemontsActivity) activity).showPreview(mapDrawable.getBitmap());
                                }
                            }
                            // The flag is cleared after the delayed check, so the double tap that
                            // set it cannot block the next single tap.
                            isDoubleClick = false;
                        }
                    });
                }

            }
        });
    }

    /**
     * Loads url as a full-size bitmap with Glide, then resizes layout to fit the bitmap's aspect
     * ratio and sets the bitmap as imageView's background.
     */
    private void loadImageContent(final String url, final FrameLayout layout, final ImageView imageView) {
        // The URL tag marks which image this frame currently wants; onBindViewHolder replaces or
        // clears it when the row is reused.
        layout.setTag(url);
        Glide.with(activity).load(url).asBitmap().into(new SimpleTarget(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                // Drops a bitmap that arrives after the row was rebound to another URL, or
                // cleared, so a late result cannot land on the wrong moment.
                if (!url.equals(layout.getTag())) {
                    return;
                }
                applyBitmap((Bitmap) resource, glideAnimation);
            }

            public void applyBitmap(Bitmap resource, GlideAnimation animation) {
                // Landscape or square images take 80% of the screen width with height scaled to
                // match, e.g. 1200x800 on a 1080 px screen gives 864x576.
                if (resource.getWidth() >= resource.getHeight()) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    ViewGroup.LayoutParams params = layout.getLayoutParams();
                    params.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.8);
                    params.height = params.width * height / width;
                    layout.setLayoutParams(params);
                    imageView.setBackgroundDrawable(new BitmapDrawable(resource));
                } else {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    ViewGroup.LayoutParams params = layout.getLayoutParams();
                    // Portrait images take half the screen height with width scaled to match, e.g.
                    // 600x900 on a 1920 px high screen gives 640x960.
                    params.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.5);
                    params.width = width * params.height / height;
                    layout.setLayoutParams(params);
                    imageView.setBackgroundDrawable(new BitmapDrawable(resource));
                }
            }
        });
    }
}

/*
 * Shows a paged feed of moments in an XRecycleview and lets the user like, comment on, reward,
 * delete and open each one. A MomentsPresenter does the requests and calls back through the
 * MomentsView methods here. Pages are requested with publishMoment and appended by showMoments. A
 * single comment panel, containerLayout holding inputEditText, is opened by openComment and sent
 * by the send button. Each per-item action first stores the adapter index in position, and the
 * presenter callbacks and onActivityResult later read that shared index to update, replace or
 * remove the matching MomentsBean.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriren.library.LiveConfig;
import com.solriren.library.Logger;
import com.solriren.library.filter.SensitiveWordFilter;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.FeedBean;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.editmoments.view.EditMomentsActivity;
import com.zennetro.kay.youchat.ui.moments.component.DaggerMomentsComponent;
import com.zennetro.kay.youchat.ui.moments.component.MomentsComponent;
import com.zennetro.kay.youchat.ui.moments.presenter.MomentsPresenter;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.utils.ContentUtils;
import com.zennetro.kay.youchat.utils.KeyboardUtils;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BestowPopupWindow;
import com.zennetro.kay.youchat.widget.CustomAlertDialog;
import com.zennetro.kay.youchat.widget.LoadingDialog2;
import com.zennetro.kay.youchat.widget.XRecyclerView.view.XRecycleview;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class BrateDexMemontsActivity extends MomentsBaseActivity implements HasComponent, MomentsView {
    @BindView(R.id.id_recyclerview)
    XRecycleview mRecyclerView;
    @BindView(R.id.dialog_edit_title) TextView dialog_edit_title;
    @BindView(R.id.dialog_edit_save) TextView dialog_edit_save;
    @BindView(R.id.iv_empty) ImageView iv_empty;
    @BindView(R.id.tv_empty) TextView tv_empty;
    @BindView(R.id.comment_btn_send) Button comment_btn_send;
    @BindView(R.id.ll_root) LinearLayout ll_root;

    @Inject
    MomentsPresenter presenter;

    /**
     * Built in initInjector; getComponent and getMomentsComponent return null until then.
     */
    private MomentsComponent component;
    private MomentsAdapter adapter;
    /**
     * Set by showMoments when a batch comes back empty; while true, onLoadMore sends no further
     * page requests.
     */
    private boolean noMoreData;

    private int page = 1;
    /**
     * page is only used for the first request, while nextPage is the page number sent on each
     * load-more and is advanced by showMoments.
     */
    private int nextPage = page;
    private List<MomentsBean> moments = new ArrayList<>();
    /**
     * Adapter index of the item the latest action targeted, written by supportMoment, openComment,
     * replyComment, cancelSupport, startMomentDetail and showBestowDialog and read by the result
     * callbacks. Starting a second action before the first callback arrives changes which item
     * that callback updates.
     */
    private int position;
    /**
     * momentId and targetUid are stored by openComment and sent by the send button with the
     * comment.
     */
    private String momentId;
    private String targetUid;
    /**
     * Compared in showCommentInput to choose between the reply hint and the plain hint.
     */
    private String replyToUid;
    /**
     * Sent as a decimal string with each comment; openComment overwrites it even when commenting
     * is refused.
     */
    private int commentType = 1;
    /**
     * Records whether the layout listener last saw the keyboard open, so the list scrolls once per
     * opening and the panel hides once per closing.
     */
    private boolean keyboardShown = false;
    private LinearLayoutManager layoutManager;
    /**
     * Number of characters past 150 in the input, kept by the TextWatcher; the send button refuses
     * to send while it is above zero.
     */
    private int overflowCount;
    /**
     * Created on each send, dismissed by showComments or, after the failure tip, by the timer in
     * hideRefresh, which also clears it.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Kept so the next observeKeyboard call can remove it before adding a new listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    public Object getComponent() {
        return getMomentsComponent();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_moments;
    }

    @Override
    public void initInjector() {
        // Injection fills presenter, so nothing here may touch presenter before this runs.
        component = DaggerMomentsComponent.builder().appComponent(getAppComponent()).activityModule(getActivityModule()).build();
        component.injectBrateDexMemonts(this);
    }

    public MomentsComponent getMomentsComponent() {
        return component;
    }

    @Override
    public void initUIAndListener() {
        // Binding comes first because setupViews and the callbacks use the bound fields; setView
        // precedes loadMoments so the presenter has a view to call back.
        ButterKnife.bind(this);
        presenter.setView(this);
        setupViews();
        loadMoments();
    }

    private void setupViews() {
        adapter = new MomentsAdapter(this, moments);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setRefreshTime(getTime());
        // Pull-to-refresh is off; onRefresh below only closes the header if it is ever triggered.
        mRecyclerView.setReFreshEnabled(false);
        mRecyclerView.setRefreshAndLoadMoreListener(new XRecycleview.RefreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay still defers refreshComplete to a later pass of the main looper
                // instead of running it inside the listener call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.refreshComplete();
                    }
                }, 0);
            }

            @Override
            public void onLoadMore() {
                // After an empty page, further scrolls to the end send nothing; the footer is
                // closed at once either way, without waiting for a response.
                if (!noMoreData) {
                    presenter.publishMoment("" + nextPage);
                }
                mRecyclerView.loadMoreComplete();
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                boolean result = false;
                // While the comment panel is open, a touch on the list only closes the panel and
                // keyboard, and returning true consumes the gesture so the touched item does not
                // react.
                if (containerLayout.getVisibility() == View.VISIBLE) {
                    containerLayout.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard(getActivity(), inputEditText);
                    result = true;
                }
                return result;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        comment_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputEditText != null) {
                    // Checks run in order: empty after trimming, then the sensitive-word filter,
                    // then the length limit; each failure shows a toast and sends nothing.
                    String content = inputEditText.getText().toString().trim();
                    if (content.length() <= 0) {
                        ToastUtils.showToast((Context)BrateDexMemontsActivity.this, getString(R.string.tip_comment_empty));
                        return;
                    } else if (SensitiveWordFilter.getInstance().containsSensitiveWord(content)) {
                        ToastUtils.showToast(ThirdPlatformManager.getInstance().getContext(),
                            ThirdPlatformManager.getInstance().getString(R.string.tip_text_return));
                        return;
                    }
                    // For example, 163 characters leave overflowCount at 13, and the toast places
                    // 13 between its two text parts.
                    if (overflowCount > 0) {
                        ToastUtils.showToast(ThirdPlatformManager.getInstance().getContext(),
                            ThirdPlatformManager.getInstance().getString(R.string.tip_input_long_part1) + overflowCount
                                + ThirdPlatformManager.getInstance().getString(R.string.tip_input_long_part2));
                        return;
                    }
                    // The dialog stays up until showComments dismisses it or hideRefresh replaces
                    // its text with the failure tip.
                    loadingDialog = new LoadingDialog2(getActivity(), ThirdPlatformManager.getInstance().getString(R.string.on_publish));
                    loadingDialog.show();
                    hideKeyboard(getCurrentFocus().getWindowToken());
                    containerLayout.setVisibility(View.GONE);

                    // The trimmed text goes through ContentUtils.encodeContent, and commentType
                    // goes as a string, "1" by default.
                    presenter.sendComment(targetUid, momentId, ContentUtils.encodeContent(content),
                            "" + commentType);
                }
            }
        });
        if (dialog_edit_save != null) dialog_edit_save.setVisibility(View.INVISIBLE);
        if (dialog_edit_title != null) dialog_edit_title.setText(R.string.title_moments);

        // These base-class fields are looked up here; the listeners set above only read them when
        // invoked, which is after this assignment.
        containerLayout = (RelativeLayout) findViewById(R.id.comment_input_panel);
        inputEditText = (EditText) findViewById(R.id.et_comment);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // number of characters beyond the 150 character limit
                int length = 150 - s.toString().length();
                // Reset first so that deleting text back under the limit clears an earlier
                // overflow.
                overflowCount = 0;
                if (length < 0) {
                    overflowCount = Math.abs(length);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadMoments() {
        // page is never changed in this class, so this first request is always for page "1"; later
        // pages come from onLoadMore.
        presenter.publishMoment("" + page);
    }

    public UserInfo getUserInfo() {
        return presenter.getUserInfo();
    }

    @OnClick(R.id.dialog_edit_back)
    void back() {
        finish();
    }

    public void supportMoment(String momentId, int position) {
        // is_support is a string, and only "1" counts as already liked; any other value sends the
        // request, with position kept for showSupports.
        if ("1".equals(moments.get(position).getIs_support())) {
            ToastUtils.showToast(ThirdPlatformManager.getInstance().getContext(), getString(R.string.tip_follow_already));
        } else {
            presenter.loadLikes(momentId);
            this.position = position;
        }
    }

    public void openComment(String nickName, String momentId, String targetUid, String replyToUid,
                            int position, int type) {
        commentType = type;
        // When commenting is refused, the toast embeds the level returned by getCircleCommentLevel
        // and none of the targets are stored.
        if (LiveConfig.getInstance().canCommentCircle()) {
            this.targetUid = targetUid;
            this.replyToUid = replyToUid;
            this.position = position;
            this.momentId = momentId;
            showCommentInput(nickName, momentId);
        } else {
            ToastUtils.showToast((Context)getActivity(),
                    getString(R.string.tip_comment_unable_1)
                            + LiveConfig.getInstance().getCircleCommentLevel()
                            + getString(R.string.tip_comment_unable_2));
        }
    }

    public void replyComment(String cid, String momentId, int status, int position) {
        // showCounts reads this stored index as the moment whose comment list changes.
        this.position = position;
        presenter.updateStatus(cid, momentId, status);
    }

    public void cancelSupport(String momentId, int position) {
        // The stored index is the one hideLoading removes from the list.
        presenter.deleteMoment(momentId);
        this.position = position;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showMoments(List<MomentsBean> moments) {
        // noMoreData reflects only the latest batch; batches are appended and never replace
        // earlier items.
        noMoreData = moments.size() <= 0;
        this.moments.addAll(moments);
        // Trace: page 1 returns 10 items, the list holds 10 and nextPage goes from 1 to 2; an
        // empty page 2 then sets noMoreData, and since the list is still non-empty nextPage goes
        // to 3. The adapter is attached again only if the list has lost it.
        if (this.moments.size() > 0) {
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            nextPage++;
        }

        // The empty image and text show only when the accumulated list has no items.
        iv_empty.setVisibility(this.moments.size() > 0 ? View.GONE : View.VISIBLE);
        tv_empty.setVisibility(this.moments.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // showLoading reuses the empty-state views and makes them visible.
        iv_empty.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showComments(CommentListBean commentList) {
        // Status 1 replaces the comments and comment count of the item at position; -4 opens the
        // warning dialog; -6, -5, -1 and any other code show a toast. The loading dialog is
        // dismissed for every status, but the field keeps its reference.
        if (commentList.getStatus() == 1) {
            moments.get(position).setComment(commentList.getComment());
            moments.get(position).setComment_num(commentList.getComment_num());
            adapter.notifyDataSetChanged();
        } else if (commentList.getStatus() == -6) {
            ToastUtils.showToast((Context)getActivity(), getString(R.string.tip_mute_comment_failed));
        } else if (commentList.getStatus() == -5) {
            ToastUtils.showToast((Context)BrateDexMemontsActivity.this, getString(R.string.tip_comment_too_much_1));
        } else if (commentList.getStatus() == -4) {
            showWarning(getString(R.string.tip_comment_auth_less));
        } else if (commentList.getStatus() == -1) {
            ToastUtils.showToast((Context)BrateDexMemontsActivity.this, getString(R.string.tip_circle_delete));
        } else {
            ToastUtils.showToast((Context)BrateDexMemontsActivity.this, getString(R.string.tip_comment_failed));
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showSupports(SupportListBean supportList) {
        // Status 1 copies likes, count and flag to the item at position, storing is_support as a
        // string so the "1" check in supportMoment matches; -3 opens the warning dialog; other
        // codes show a toast.
        if (supportList.getStatus() == 1) {
            moments.get(position).setSupport(supportList.getSupport());
            moments.get(position).setSupport_num(supportList.getSupport_num());
            moments.get(position).setIs_support(supportList.getIs_support() + "");
            adapter.notifyDataSetChanged();
        } else if (supportList.getStatus() == -1) {
            ToastUtils.showToast((Context)getActivity(), getString(R.string.tip_circle_delete));
        } else if (supportList.getStatus() == -2) {
            ToastUtils.showToast((Context)BrateDexMemontsActivity.this, getString(R.string.tip_follow_already));
        } else if (supportList.getStatus() == -3) {
            showWarning(getString(R.string.tip_zan_auth_less));
        } else if (supportList.getStatus() == -4) {
            ToastUtils.showToast((Context)getActivity(), getString(R.string.tip_mute_zan_failed));
        } else {
            ToastUtils.showToast((Context)getActivity(), getString(R.string.tip_zan_failed));
        }
    }

    @Override
    public void appendBestows(BestowListBean bestowList) {
        // Handled exactly like showBestows.
        showBestows(bestowList);
    }

    @Override
    public void hideLoading() {
        // Removes the item at the stored position and refreshes the empty-state views; position
        // must be a valid index, or List.remove throws IndexOutOfBoundsException.
        moments.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyDataSetChanged();
        iv_empty.setVisibility(this.moments.size() > 0 ? View.GONE : View.VISIBLE);
        tv_empty.setVisibility(this.moments.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showFeed(FeedBean feed) {
    }

    @Override
    public void showBestows(BestowListBean bestowList) {
        // Only status 1 changes data: reward members and counts are copied to the item at position
        // and is_reward becomes "1". The other listed codes show a toast, and unknown codes do
        // nothing.
        switch (bestowList.getStatus()) {
            case -3:
                ToastUtils.showToast((Context)getActivity(), getString(R.string.tip_money_less));
                break;
            case -2:
                ToastUtils.showToast((Context)getActivity(), getString(R.string.tip_circle_lost));
                break;
            case -1:
                ToastUtils.showToast((Context)getActivity(), getString(R.string.tip_parameter_error) + "\uff01");
                break;
            case 1:
                ToastUtils.showToast((Context)getActivity(), getString(R.string.tip_circle_bestow_success));
                moments.get(position).setReward_member(bestowList.getReward_member());
                moments.get(position).setReward_num(bestowList.getReward_num());
                moments.get(position).setReward_log_num(bestowList.getReward_log_num());
                moments.get(position).setIs_reward("1");
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void hideRefresh() {
        // The dialog switches to the failure tip in place instead of closing at once, so the
        // message stays readable until the timer below.
        if (loadingDialog != null) {
            loadingDialog.hideProgress();
            loadingDialog.setTip(getString(R.string.tip_publish_failed));
        }
        // dismiss the dialog one second after showing the failure
        rx.Observable.timer(1 * 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new
            rx.functions.Action1() {
            @Override
            public void call(Object o) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    @Override
    public void showCounts(int i, int position) {
        // i is the result status; the position argument is an index into the comment list of the
        // moment at this.position, not an index of moments.
        switch (i) {
            case -1:
                ToastUtils.showToast((Context)getActivity(), getString(R.string.tip_moment_not_exist));
                break;
            case -2:
                ToastUtils.showToast((Context)getActivity(), getString(R.string.tip_comment_not_exist));
                break;
            case -3:
                ToastUtils.showToast((Context)getActivity(), getString(R.string.tip_less_delete_auth));
                break;
            case 1: {
                // Removes that comment and lowers comment_num by one, parsed as an integer, so "5"
                // becomes "4"; comment_num must be a decimal string, or Integer.valueOf throws
                // NumberFormatException.
                moments.get(this.position).getComment().remove(position);
                moments.get(this.position).setComment_num((Integer.valueOf(moments.get(this.position)
                        .getComment_num()) - 1) + "");
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    protected void openMomentDetail(MomentsBean momentsBean, int position, boolean showMoment) {
        startMomentDetail(momentsBean, position, showMoment);
    }

    /**
     * REQUEST_MOMENT_DETAIL is handled in onActivityResult. The saved position tells it which
     * item to replace or remove.
     */
    private void startMomentDetail(MomentsBean momentsBean, int position, boolean showMoment) {
        this.position = position;
        Intent intent = new Intent(BrateDexMemontsActivity.this, MomentsDetailActivity.class);
        Bundle b = new Bundle();
        // The item travels as a Serializable under UPDATE_ITEM_INFO, the same key onActivityResult
        // reads to replace it.
        b.putSerializable("UPDATE_ITEM_INFO", momentsBean);
        b.putBoolean("isShowMoment", showMoment);
        b.putString("cid", momentsBean.getCid());
        intent.putExtras(b);
        startActivityForResult(intent, REQUEST_MOMENT_DETAIL);
    }

    protected void showCommentInput(String replyNickName, String replyToUid) {
        // The reply hint is used only when the nickname is non-empty and the second argument is
        // non-null and differs from the stored replyToUid; otherwise the plain comment hint is
        // shown.
        if (!"".equals(replyNickName) && replyToUid != null && !replyToUid.equals(this.replyToUid)) {
            inputEditText.setHint(" " + getString(R.string.txt_reply_with_colon) + ":" + replyNickName);
        } else {
            inputEditText.setHint(" " + getString(R.string.tip_comment_input));
        }
        containerLayout.setVisibility(View.VISIBLE);
        openSoftKeyboard(inputEditText);
        // A keyboard listener is installed on the list each time the panel opens; observeKeyboard
        // removes the previous one.
        observeKeyboard(mRecyclerView);
        // The input is cleared on every opening, so an unsent draft is discarded.
        inputEditText.setText("");
    }

    public void openUserProfile(String userId) {
        Intent intent = new Intent(BrateDexMemontsActivity.this, OtherActivity.class);
        // OtherActivityNew is used when NetworkUtils reports the new profile enabled; either
        // screen receives the id under "uid".
        if (NetworkUtils.isNewProfileEnabled()) {
            intent = new Intent(BrateDexMemontsActivity.this, OtherActivityNew.class);
        }
        intent.putExtra("uid", userId);
        startActivity(intent);
    }

    protected void observeKeyboard(final View decorView) {
        // Removing the previous listener leaves only one active however often the panel opens;
        // removal is done on the view passed now, so callers must pass the same view each time.
        if (keyboardListener != null) {
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        }
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                decorView.getWindowVisibleDisplayFrame(r);

                // Keyboard height is estimated as root height minus the visible frame bottom; for
                // example, a root of 1920 px and a bottom of 1100 px give 820, which is above 1920
                // / 3 = 640, so the keyboard counts as open.
                int heightDiff = decorView.getRootView().getHeight() - r.bottom;
                if (heightDiff > ScreenUtils.getScreenHeight(getActivity()) / 3) {
                    if (!keyboardShown) {
                        // Scrolls once per opening to index position + 2, with an offset of the
                        // visible bottom minus 130 dp.
                        layoutManager.scrollToPositionWithOffset(position + 2, r.bottom - ScreenUtils.dpToPx(getActivity(), 130));

                        keyboardShown = true;
                    }
                } else {
                    // Once the keyboard closes after being open, the panel is hidden as well.
                    if (keyboardShown) {
                        keyboardShown = false;

                        containerLayout.setVisibility(View.GONE);
                    }
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    protected void showBestowDialog(String gift_id, String targetUid, String giftedUid,
                                    int position) {
        // An empty author uid is refused just like gifting oneself.
        if (TextUtils.isEmpty(giftedUid) || giftedUid.equals(getUserInfo().getUid())) {
            ToastUtils.showToast((Context)getActivity(), getString(R.string.tip_cant_not_bestow_yourself));
        } else {
            // position is kept for showBestows; the cost is read from the popup only when the user
            // confirms.
            this.position = position;
            final BestowPopupWindow popup = new BestowPopupWindow(this, ll_root);
            popup.showData(gift_id);
            popup.setActionListener(new BestowPopupWindow.BestowActionListener() {
                @Override
                public void onClickClose() {
                    popup.dismissPopup();
                }

                @Override
                public void onClickConfirm() {
                    popup.dismissPopup();

                    // gift_id only selects what the popup shows; the request carries targetUid and
                    // the popup's cost text.
                    presenter.loadRewards(targetUid, popup.getCostText());
                }
            });
        }
    }

    protected void showWarning(String message) {
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.create()
                .setTitle(getString(R.string.title_warm_title))
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton(getString(R.string.ysf_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, or that carry no data, are ignored.
        if (resultCode == RESULT_OK && data != null) {
            // REQUEST_PICK returns selected picture paths, which are forwarded to
            // EditMomentsActivity under REQUEST_EDIT. REQUEST_EDIT results are not handled here.
            if (requestCode == REQUEST_PICK) {
                ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");

                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        Logger.logDebug("path" + i + ": " + list.get(i));
                    }

                    Intent intent = new Intent(getActivity(), EditMomentsActivity.class);
                    intent.putStringArrayListExtra("intent_selected_picture", list);
                    startActivityForResult(intent, REQUEST_EDIT);
                }
            } else if (requestCode == REQUEST_MOMENT_DETAIL) {
                if (data != null) {
                    // A non-empty cid in the result removes the item at position; otherwise a
                    // returned UPDATE_ITEM_INFO replaces it; with neither, the list is left as it
                    // is.
                    if (!TextUtils.isEmpty(data.getStringExtra("cid"))) {
                        moments.remove(position);
                        adapter.notifyDataSetChanged();
                        iv_empty.setVisibility(this.moments.size() > 0 ? View.GONE : View.VISIBLE);
                        tv_empty.setVisibility(this.moments.size() > 0 ? View.GONE : View.VISIBLE);
                    } else if (data.getSerializableExtra("UPDATE_ITEM_INFO") != null) {
                        moments.set(position, (MomentsBean) data.getSerializableExtra("UPDATE_ITEM_INFO"));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}

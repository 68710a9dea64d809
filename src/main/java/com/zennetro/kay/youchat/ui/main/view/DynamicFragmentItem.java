/*
 * Shows one tab of a paged feed that holds live rooms and group posts, and handles likes,
 * comments, rewards and comment deletion on those posts. A user action records the target post's
 * index in mSelectPos and calls MainPresenter. The presenter's result callbacks then edit mData at
 * that index and notify the HomeFragmentAdapter, which was built with the same mData object. Bus
 * subscriptions exist from onCreateView until onDestroyView. Most events act only when tabId
 * matches the stored "followTabId" preference, or when the tab id is carried in the message.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solriren.library.LiveConfig;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.filter.SensitiveWordFilter;
import com.solriren.library.glide.ImageLoader;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.AdminMsg;
import com.zennetro.kay.youchat.bean.PublishMomentsBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.json.GsonManager;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.main.injection.MainComponent;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.utils.ContentUtils;
import com.zennetro.kay.youchat.utils.DateUtils;
import com.zennetro.kay.youchat.utils.KeyboardUtils;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.BestowPopupWindow;
import com.zennetro.kay.youchat.widget.CustomAlertDialog;
import com.zennetro.kay.youchat.widget.LoadingDialog2;
import com.zennetro.kay.youchat.widget.XRecyclerView.view.XRecycleview;
import com.zennetro.kay.youchat.widget.ZoomImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DynamicFragmentItem extends BaseFragment implements MainViewInterface.View {
	/**
	 * Argument keys written by newInstance and read back in getBundle.
	 */
	private static final String KEY_POSITION = "POSITION";
	private static final String KEY_TABID = "KEY_TABID";
	private static final String TAG = "FollowFragmentItem";
	private static final int AUTO = 11;
	/**
	 * Request tags passed to the presenter and echoed back as isRef; showGroupNewsList compares
	 * that tag with REFRESH to decide whether to replace the list or append to it.
	 */
	private static final int LOAD_MORE = 12;
	private static final int REFRESH = 13;
	/**
	 * Request code for MomentsDetailActivity. It is started through the host activity in
	 * showMomentDetail, and onActivityResult hands matching results on to HomeFragment.
	 */
	protected static final int REQUEST_MOMENT_DETAIL = 2;
	@BindView(R.id.ll_root)
	RelativeLayout ll_root;
	@BindView(R.id.home_xlistview)
	XRecycleview xListView;
	@BindView(R.id.comment_input_panel)
	RelativeLayout comment_input_panel;
	@BindView(R.id.comment_btn_send)
	Button comment_btn_send;
	@BindView(R.id.et_comment)
	EditText et_comment;
	@Inject
	MainPresenter mainPresenter;
	@BindView(R.id.ll_follow_remind)
	LinearLayout ll_follow_remind;
	@BindView(R.id.iv_remind_icon)
	ImageView iv_remind_icon;
	@BindView(R.id.tv_remind_number)
	TextView tv_remind_number;

	/**
	 * True while the list shows an EmptyRecyclerAdapter placeholder, so the next non-empty result
	 * must attach the real adapter again rather than just notify it.
	 */
	private boolean mIsEmptyAdapter;
	private int position;
	private int tabId;
	/**
	 * Feed accumulated across pages. Row positions are computed as group index plus live count
	 * plus an offset, so live rows come before group rows in the list.
	 */
	private GroupNewsBean mData = new GroupNewsBean();
	private HomeFragmentAdapter homeFragmentAdapter;
	private final int startPageId = 1;  // 起始页码
	/**
	 * Next page for load-more. A refresh always asks for startPageId and then sets this to 2.
	 */
	private int pageId = startPageId;

	private BaseDialog previewDialog;
	private LoadingDialog2 progressDialog;


	/**
	 * Index into mData.getGroup() of the post being acted on. Each action sets it and the matching
	 * result callback reads it. showMomentDetail also saves it under "moment_select" for the
	 * delete and update events.
	 */
	private int mSelectPos = 1;
	/**
	 * Keyboard state as last seen by the global layout listener, so the scroll and bottom-bar
	 * toggles run once per open or close rather than on every layout pass.
	 */
	private boolean isSoftKeyboardOn = false;
	private UserInfo mUserInfo;
	/**
	 * Set by the need_update_page event; the next time setUserVisibleHint(true) is called, the
	 * feed reloads.
	 */
	private boolean mIsNeedUpdate;
	private LinearLayoutManager layoutManager;

	/**
	 * Position 0 loads at once in initData, while other positions load lazily. tabId 0 requests
	 * type "2" and any other tab requests type "1".
	 */
	public static DynamicFragmentItem newInstance(int position,int tabId) {
		Bundle args = new Bundle();
		args.putInt(KEY_POSITION, position);
		args.putInt(KEY_TABID, tabId);
		DynamicFragmentItem fragment = new DynamicFragmentItem();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initInjector() {
		getComponent(MainComponent.class).injectDynamicFragmentItem(this);
	}

	@Override
	public int initContentView() {
		return R.layout.main_home_follow_fragment_item;
	}

	@Override
	public void getBundle(Bundle bundle) {
		position = bundle.getInt(KEY_POSITION);
		tabId = bundle.getInt(KEY_TABID);
	}

	@Override
	protected void initLazyView(@Nullable Bundle savedInstanceState) {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Lazy load: isDateInit and isonCreateViewDone come from BaseFragment. The feed loads the
		// first time the tab becomes visible after its view exists, and again after a
		// need_update_page event.
		if ((!isDateInit || mIsNeedUpdate) && isonCreateViewDone && isVisibleToUser) {
			isDateInit = true;
			mIsNeedUpdate = false;
			// The adapter is created here or in initData, whichever runs first. mUserInfo is
			// filled in initData before either can run for a visible tab.
			if(homeFragmentAdapter==null){
				// 设置适配器
				homeFragmentAdapter = new HomeFragmentAdapter(getActivity(), this, mData, mUserInfo);
				xListView.setAdapter(homeFragmentAdapter);
			}
			xListView.setRefreshing(true);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void initUI(View view) {

		// Kept as a field because scrollToMyPublish and the keyboard listener scroll through it
		// directly.
		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		xListView.setLayoutManager(layoutManager);

		xListView.setRefreshTime(DateUtils.getCurrentTime());
		xListView.setRefreshAndLoadMoreListener(new XRecycleview.RefreshListener()
		{

			@Override
			public void onRefresh()
			{
				// Waits 1000 ms, then requests the first page. refreshComplete is called as soon
				// as the request is issued, and showGroupNewsList calls it again when a successful
				// result arrives.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						String type;
						// Example: tabId 0 asks for type "2"; tabId 3 asks for type "1".
						if(tabId == 0){
							type = "2";
						}else{
							type = "1";
						}
						// With the moments switch off, the followed live rooms are requested instead of
						// group news.
						if(NetworkUtils.isNewProfileEnabled()) {
							mainPresenter.loadGroupNews(DynamicFragmentItem.this, startPageId, type, REFRESH);
						}else {
							mainPresenter.loadFollowLiveRooms(getActivity(), DynamicFragmentItem.this, startPageId,REFRESH);
						}
						xListView.refreshComplete();

					}
				}, 1000);
			}

			@Override
			public void onLoadMore()
			{
				String type;
				if(tabId == 0){
					type = "2";
				}else{
					type = "1";
				}
				// Uses pageId, which showGroupNewsList advances only when a page returns at least
				// one item.
				if(NetworkUtils.isNewProfileEnabled()) {
					mainPresenter.loadGroupNews(DynamicFragmentItem.this, pageId, type, LOAD_MORE);
				}else{
					mainPresenter.loadFollowLiveRooms(getActivity(), DynamicFragmentItem.this, pageId, LOAD_MORE);
				}
			}
		});

		/**
		 * 监听xRecycleView是否在滑动，如果滑动了就隐藏内容输入框
		 */
		xListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				// Returning true takes the touch away from the list, so a touch while the comment
				// panel is open only closes the panel and the keyboard instead of scrolling or
				// clicking an item.
				if(comment_input_panel.getVisibility() == View.VISIBLE){
					comment_input_panel.setVisibility(View.GONE);
					KeyboardUtils.hideKeyboard(getActivity(), et_comment);
					return true;
				}
				return false;
			}

			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent e) {

			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

			}
		});


	}



	@Override
	public void initData() {
		// The user is read before any adapter is built, because the adapter and the reply checks
		// use mUserInfo.
		mUserInfo = mainPresenter.getUserInfo();
		if (this.position == 0) {
			// 设置适配器
			if(homeFragmentAdapter==null){
				homeFragmentAdapter = new HomeFragmentAdapter(getActivity(), this, mData, mUserInfo);
				xListView.setAdapter(homeFragmentAdapter);
			}
			xListView.setRefreshing(true);
		}

	}

	@Override
	public void onDestroyView() {
		// Paired with the register call in onCreateView, so the handlers, which touch views, are
		// not called after the view is gone.
		DefaultBus.getBus().unregister(this);
		super.onDestroyView();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		DefaultBus.getBus().register(this);
		return super.onCreateView(inflater,container,savedInstanceState);
	}


	@Subscribe(tags = {
			@Tag("refresh_moment")}
	)
	public void refreshData(String msg) {
		// msg carries a tab id as text, and only the matching tab refreshes. For example, "1"
		// refreshes the fragment whose tabId is 1. setLoadingState(0) resets the load-more state
		// before the refresh starts.
		if (xListView != null) {
			if((tabId+"").equals(msg)) {
				xListView.setLoadingState(0);
				xListView.startRefresh(true);
			}
		}
	}

	@Subscribe(tags = {
			@Tag("goto_my_publish")}
	)
	public void gotoMyPublish(String b) {

		// Acts for the position-0 fragment or for the tab stored as "followTabId". b is JSON for a
		// PublishMomentsBean that holds the page including the new post.
		if(position == 0 || tabId == PrefsHelper.getInt(getActivity(), "followTabId")) {
			final PublishMomentsBean bean = GsonManager.getInstance().getGson().fromJson(b, PublishMomentsBean.class);
			if (bean != null) {

				// A list is replaced only when both the incoming list and the current list are
				// non-null; otherwise the current content stays as it is.
				if (bean.getGroup() != null && mData.getGroup() != null) {
					mData.getGroup().clear();
					mData.setGroup(bean.getGroup());
				}

				if (bean.getLive() != null && mData.getLive() != null) {
					mData.getLive().clear();
					mData.setLive(bean.getLive());
				}
				// The published page becomes the current one. For example, page "1" makes the next
				// load-more request page 2.
				pageId = Integer.valueOf(bean.getPage()) + 1;

				if (homeFragmentAdapter != null) {
					homeFragmentAdapter.notifyDataSetChanged();
				}

				xListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						//跳回发布的位置
						int jumpTo = 0;
						if (mData.getGroup() != null) {
							String uid = mUserInfo.getUid();

							for (int i = 0; i < mData.getGroup().size(); i++) {
								if (mData.getGroup().get(i).getUid().equals(uid)) {
									jumpTo = i;
									break;
								}
							}
						}

						if (mData.getLive() != null) {
							jumpTo = jumpTo + mData.getLive().size() + 1;
							scrollToMyPublish(jumpTo);
						}
					}
				}, 100);
			}

		}
	}

	@Subscribe(tags = {
			@Tag("delete_circle_item")}
	)
	public void delete(String b) {
		// Deletes the row saved under "moment_select" by showMomentDetail, because the event
		// itself carries no index.
		if (tabId == PrefsHelper.getInt(getActivity(), "followTabId")) {

			mSelectPos = PrefsHelper.getInt(getActivity(), "moment_select");
			//删除朋友圈帖子
			if (mData.getGroup() == null) {
				return;
			}
			// Out-of-range indexes are ignored. For example, with 5 posts, index 5 is skipped.
			if (mData.getGroup().size() > mSelectPos) {
				mData.getGroup().remove(mSelectPos);
				// The item-removed notice uses the group index, and a full dataset change follows
				// it.
				homeFragmentAdapter.notifyItemRemoved(mSelectPos);
				homeFragmentAdapter.notifyDataSetChanged();
			}
		}
	}

	@Subscribe(tags = {
			@Tag("update_circle_item")}
	)
	public void update(String b) {

		if (tabId == PrefsHelper.getInt(getActivity(), "followTabId")) {
			mSelectPos = PrefsHelper.getInt(getActivity(), "moment_select");

			// Replaces the post at the saved index with the deserialized bean.
			MomentsBean bean = GsonManager.getInstance().getGson().fromJson(b,MomentsBean.class);

			//更新帖子
			if (mData.getGroup() == null) {
				return;
			}
			if (mData.getGroup().size() > mSelectPos) {
				mData.getGroup().set(mSelectPos, bean);
				homeFragmentAdapter.notifyDataSetChanged();
			}
		}
	}

	@Subscribe(tags = {
			@Tag("need_update_page")}
	)
	public void updateCurPage(String command) {

		// Only sets the flag; the reload happens in setUserVisibleHint.
		mIsNeedUpdate = true;

	}

	/**
	 * 监听通知消息个数
	 * @param adminMsg
	 * */
	@Subscribe(tags = {
			@Tag("monment_notice")}
	)
	public void updateMomentDetails(AdminMsg adminMsg) {
		// Shows the banner and asks the presenter for counts, which arrive in updataNoticeConunts.
		// A click opens the messages, hides the banner and broadcasts a zero count and
		// cancel_monment_notice; this fragment also receives that cancel in cancelNotice.
		ll_follow_remind.setVisibility(View.VISIBLE);
		mainPresenter.loadNoticeCounts(DynamicFragmentItem.this);
		ll_follow_remind.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Navigator.openMessageDetails(getActivity());
				ll_follow_remind.setVisibility(View.GONE);
				DefaultBus.getBus().post("monment_message_number",new AdminMsg("1","0"));
				DefaultBus.getBus().post("cancel_monment_notice","");
			}
		});
	}


	/**
	 * 取消通知提醒
	 * @param cancel
	 */
	@Subscribe(tags = {
			@Tag("cancel_monment_notice")}
	)
	public void cancelNotice(String cancel) {
		ll_follow_remind.setVisibility(View.GONE);
	}

	/**
	 * Counts up to 99 are shown as they are. Larger counts get a plus sign after the real number:
	 * 99 gives "99" and 150 gives "150+".
	 */
	private String unreadCountShowRule(int unread) {
		final int maxUnreadCount = 99;
		if (unread <= maxUnreadCount) {
			return String.valueOf(unread);
		} else {
			return String.valueOf(unread) + '+';
		}
	}

	@Override
	public void showLiveRoomList(List<LiveRoom> liveRooms, int tag) {
	}

	@Override
	public void showLiveRoomListError() {

	}

	@Override
	public void showGroupNewsList(GroupNewsBean news, int isRef) {
		// Only status 1 fills the list; any other status shows the empty placeholder. A null live
		// list is replaced with an empty one so that the size sums below can be read.
		if(news.getStatus() == 1) {
			if (news.getLive() == null) {
				news.setLive(new ArrayList<LiveRoom>());
			}
			// A refresh sets pageId to 2, since page 1 was just loaded. Load-more advances pageId
			// by one only when the page returned group or live items.
			if (isRef == REFRESH) {
				xListView.refreshComplete();
				pageId = startPageId + 1;
			} else {
				xListView.loadMoreComplete();
				if(news!=null){
					if(news.getGroup().size() > 0 || news.getLive().size() > 0){
						pageId++;
					}
				}
			}

			if(news.getGroup().size() + news.getLive().size() >= 0){
				// A refresh empties both lists, or creates them if they are null, before the new
				// page is appended. Load-more appends to the existing lists.
				if(isRef == REFRESH){
					if(mData.getGroup()!= null){
						mData.getGroup().clear();
					}else{
						mData.setGroup(new ArrayList());
					}
					if(mData.getLive()!= null){
						mData.getLive().clear();
					}else{
						mData.setLive(new ArrayList());
					}
				}

				if(mData.getGroup()!=null)mData.getGroup().addAll(news.getGroup());
				if(mData.getLive()!=null)mData.getLive().addAll(news.getLive());

				// The first non-empty result creates the adapter. After a placeholder, the adapter
				// is attached again through resetAdapter and setAdapter. In all other cases the
				// adapter is only notified.
				if(mData.getGroup().size() + mData.getLive().size()>0) {
					if (null == homeFragmentAdapter) {
						homeFragmentAdapter = new HomeFragmentAdapter(getActivity(), this, mData, mUserInfo);
						xListView.setAdapter(homeFragmentAdapter);
						mIsEmptyAdapter = false;
					}else if(mIsEmptyAdapter) {
						xListView.resetAdapter(homeFragmentAdapter);
						xListView.setAdapter(homeFragmentAdapter);
						mIsEmptyAdapter = false;
					}else{
						homeFragmentAdapter.notifyDataSetChanged();
					}
				}else{
					xListView.setSelected(false);
					xListView.setAdapter(new EmptyRecyclerAdapter(getActivity()));
					mIsEmptyAdapter = true;
				}
			}
		}else{
			xListView.setSelected(false);
			xListView.setAdapter(new EmptyRecyclerAdapter(getActivity()));
			mIsEmptyAdapter = true;
		}

		// After any refresh, whatever its status, the load-more state is reset and the refresh
		// time is updated.
		if (isRef == REFRESH) {
			xListView.setLoadingState(0);
			xListView.setRefreshTime(DateUtils.getCurrentTime());
		}

	}

	/**
	 * requestLayout comes first and the scroll is posted to the main looper, so it runs after the
	 * pending layout pass. An offset of 0 puts the row at the top.
	 */
	public void scrollToMyPublish(final int jumpTo) {
		xListView.requestLayout();
		xListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				layoutManager.scrollToPositionWithOffset(jumpTo, 0);
			}
		}, 0);
	}

	@Override
	public void showGroupNewsError() {
	}


	/**
	 * Two-button dialog. The positive button opens RechageActivity; showBestowDialog uses it when
	 * the diamond balance is below the reward.
	 */
	protected void confirmPayDialog(String message){

		final BaseDialog confirmDialog = new BaseDialog(getActivity(), R.layout.view_alertdialog,R.style.dialog_tran);

		confirmDialog.show();
		confirmDialog.setCancelable(true);

		Button btn_pos = (Button)confirmDialog.findViewById(R.id.btn_pos);
		Button btn_neg = (Button)confirmDialog.findViewById(R.id.btn_neg);
		TextView txt_title = (TextView)confirmDialog.findViewById(R.id.txt_title);
		TextView txt_msg = (TextView)confirmDialog.findViewById(R.id.txt_msg);
		txt_title.setText(R.string.title_warm_title);
		txt_msg.setText(message);


		btn_pos.setText(R.string.ysf_ok);
		btn_pos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				Intent intent = new Intent(getActivity(), RechageActivity.class);
				startActivity(intent);
			}
		});

		btn_neg.setText(R.string.ysf_cancel);
		btn_neg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});

	}

	/**
	 * Single-button notice; the button's own listener does nothing beyond the dialog's handling.
	 */
	protected void confirm(String msg){

		CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
		dialog.create().setTitle(getString(R.string.title_warm_title)).setMessage(msg)
				.setCancelable(true).setNegativeButton(getString(R.string.ysf_ok), new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();

	}
	/**
	 * 跳转到他人主页
	 * @param id
	 */
	public void gotoOtherInfo(String id){

		// The profile screen is chosen by the same NetworkUtils flag that chooses the feed source.
		Intent intent = new Intent(getActivity(), OtherActivity.class);
		if (NetworkUtils.isNewProfileEnabled()) {
			intent = new Intent(getActivity(), OtherActivityNew.class);
		}
		intent.putExtra("uid", id);
		startActivity(intent);
	}

	/**
	 * 进入朋友圈单个帖子详情
	 * @param bean
	 * @param pos
	 */
	public void showMomentDetail(MomentsBean bean, int pos,boolean isShowMoment) {
		// The index is saved to preferences because the later delete_circle_item and
		// update_circle_item events carry no position.
		mSelectPos = pos;
		PrefsHelper.putInt(getActivity(), "moment_select", mSelectPos);

		Intent intent = new Intent(getActivity(), MomentsDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("UPDATE_ITEM_INFO", bean);
		bundle.putBoolean("isShowMoment", isShowMoment);
		bundle.putString("cid", bean.getCid());
		intent.putExtras(bundle);
		// Started from the activity, so the result reaches the activity and not this fragment's
		// onActivityResult directly.
		getActivity().startActivityForResult(intent, REQUEST_MOMENT_DETAIL);
	}

	/**
	 * 点击评论按钮
	 * @param id
	 * @param replyUid
	 * @param cid
	 * @param pos
	 * @param type
	 */
	public void onClickComment(String id, String replyUid, String cid, int pos, String type) {
		// Clearing isShowBestow lets the keyboard listener show the comment panel. Commenting is
		// allowed only when LiveConfig permits it; otherwise a toast shows the required level.
		isShowBestow = false;
		if(LiveConfig.getInstance().canCommentCircle()){
			mSelectPos = pos;
			showInputPanel(id, replyUid, cid, pos, type);
		}else {
			ToastUtils.show((Context) getActivity(), getString(R.string.tip_comment_unable_1)+ LiveConfig.getInstance().getCircleCommentLevel()+getString(R.string.tip_comment_unable_2));
		}
	}




	/**
	 * When true, a keyboard opened by the reward dialog's amount field does not bring up the
	 * comment panel.
	 */
	private boolean isShowBestow;
	/**
	 * Number of characters over the 150 limit, kept up to date by the watcher and checked by the
	 * send button.
	 */
	private int mLength;
	/**
	 * The previous watcher and layout listener are kept so they can be removed before new ones are
	 * added, so repeated panel openings do not pile up listeners.
	 */
	private TextWatcher mCommentWatcher;
	private ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener;

	/**
	 * 弹出评论和回复的输入窗
	 * @param id
	 * @param replyUid
	 * @param cid
	 * @param pos
	 * @param type
	 */
	protected void showInputPanel(String id, final String replyUid, final String cid,
	                              final int pos, final String type) {
		et_comment.setText("");
		if (mCommentWatcher != null) {
			et_comment.removeTextChangedListener(mCommentWatcher);
		}
		et_comment.addTextChangedListener(mCommentWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Counts the untrimmed text. For example, 170 characters give mLength 20, and 150
				// or fewer give 0.
				int allowlength = 150 - s.toString().length();
				if (allowlength < 0) {
					mLength = Math.abs(allowlength);
				}else{
					mLength = 0;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});


		// A reply hint that includes id is used when id is non-empty and replyUid is another user.
		// Otherwise the generic comment hint is used.
		if (!("".equals(id)) && (replyUid != null) && !(replyUid.equals(mUserInfo.getUid()))){
			et_comment.setHint(" "+getString(R.string.txt_reply_with_colon)+":"+id);
		}else{
			et_comment.setHint(" "+getString(R.string.tip_comment_input));
		}
		Selection.setSelection(et_comment.getText(), 0);
		openSoftKeyboard(et_comment);
		// The panel itself is made visible by the layout listener once the keyboard is detected,
		// not here.
		controlKeyboardLayout(ll_root);
		comment_btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (et_comment == null) {
					return;
				}
				// Checks run in this order: empty, sensitive words, too long. Only text that
				// passes all three is encoded with ContentUtils and sent, with a loading dialog
				// that updateAllCommentList or updateError closes.
				String content = et_comment.getText().toString().trim();
				if (content.length() <= 0) {
					ToastUtils.show((Context) getActivity(), getString(R.string.tip_comment_empty));
				} else if(SensitiveWordFilter.getInstance().containsSensitiveWord(content)){
					ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_text_return));
				} else if(mLength > 0) {
					ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_input_long_part1) + mLength + ThirdPlatformManager.getInstance().getString(R.string.tip_input_long_part2));
				} else {
					progressDialog = new LoadingDialog2(getActivity(),ThirdPlatformManager.getInstance().getString(R.string.on_publish));
					progressDialog.show();

					comment_input_panel.setVisibility(View.GONE);
					hideSoftInput();
					clickSendBtn(ContentUtils.encode(content), cid, replyUid, pos, type);
				}
			}
		});

	}

	protected void controlKeyboardLayout(final View root) {

		if (mKeyboardLayoutListener != null) {
			root.getViewTreeObserver().removeGlobalOnLayoutListener(mKeyboardLayoutListener);
		}
		root.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {


			@Override
			public void onGlobalLayout()
			{

				Rect r = new Rect();
				//r will be populated with the coordinates of your view
				//that area still visible.
				root.getWindowVisibleDisplayFrame(r);

				// heightDiff is the root view's height minus the visible bottom. Example: a height
				// of 1920, a visible bottom of 1100 and a screen height of 1920 give 820, which is
				// more than 640, so the keyboard counts as open.
				int heightDiff = root.getRootView().getHeight() - r.bottom;
				if (heightDiff > ScreenUtils.getScreenHeight(getActivity()) / 3) { // if more than 1/3 of screen, its probably a keyboard...

					if(!isSoftKeyboardOn){
						// Scrolls once per keyboard opening to row mSelectPos plus the live count
						// plus 2, with the row placed 130dp above the visible bottom, so the post
						// stays above the input panel.
						layoutManager.scrollToPositionWithOffset(mSelectPos + mData.getLive().size() + 2, r.bottom - ScreenUtils.dp2px(getActivity(), 130));
						isSoftKeyboardOn = true;
					}

					if(!isShowBestow){
						comment_input_panel.setVisibility(View.VISIBLE);
					}
					//隐藏底部
					((MainActivity)getActivity()).hideBottom();
				} else {


					// Runs once per closing: restores the bottom bar and hides the comment panel.
					if(isSoftKeyboardOn){
						isSoftKeyboardOn = false;
						((MainActivity)getActivity()).showBottom();//显示底部
						comment_input_panel.setVisibility(View.GONE);
					}


				}
			}
		});

	}


	/**
	 * 点击发送按钮
	 * @param content
	 * @param cid
	 * @param reply_uid
	 * @param pos
	 * @param states
	 */
	public void clickSendBtn(String content, String cid, String reply_uid, int pos, String states) {
		// The position is stored again so that updateAllCommentList patches this row.
		mSelectPos = pos;
		mainPresenter.loadCommentList(this, cid, reply_uid, content, pos, states);
	}
	/**朋友圈点赞*/
	public void onClickZan(final String id, int pos) {
		// pos indexes the group list. A post already marked "1" only shows a toast and sends no
		// request.
		if("1".equals(mData.getGroup().get(pos).getIs_support())) {
			ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), getString(R.string.tip_follow_already));
		}else {
			mSelectPos = pos;
			mainPresenter.loadSupportList(getActivity(), this, id);
		}
	}
	/**朋友圈评论删除操作*/
	public void deleteComment(String reply_id, String cid, final int idx, int pos){
		// idx is the comment's index within the post; it comes back to deleteCommentCallback.
		mSelectPos = pos;
		mainPresenter.deleteComment(this, reply_id, cid, idx);
	}
	//================================1.从这之前都是事件,下面就要进行结果操作了=================================================


	/**
	 * 全部评论操作结果
	 * @param info
	 * @param states
	 */
	@Override
	public void updateAllCommentList(CommentListBean info,int states) {
		// Status 1 copies the returned comments and count into the selected post and posts
		// need_update_page. This fragment also subscribes to that tag, so it sets its own
		// mIsNeedUpdate. Other statuses show their messages, and the loading dialog is dismissed
		// in every case.
		switch (info.getStatus()) {
			case -6:
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_mute_comment_failed));
				break;
			case -5:
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_comment_too_much_1));
				break;
			case -4:
				confirm(getString(R.string.tip_comment_auth_less));
				break;
			case -1:
				//该帖子不存在
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_circle_delete));

				break;
			case 1:
				//评论成功
				mData.getGroup().get(mSelectPos).setComment(info.getComment());
				mData.getGroup().get(mSelectPos).setComment_num(info.getComment_num());
				homeFragmentAdapter.notifyDataSetChanged();

				DefaultBus.getBus().post("need_update_page","");

				break;

			default:
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_comment_failed));
		}

		if(null != progressDialog) {
			progressDialog.dismiss();
		}
	}
	/**
	 * 全部点赞操作结果
	 * @param info 点赞回调实体
	 */
	@Override
	public void updateAllSupportList (SupportListBean info) {
		// Status 1 copies the support list, the count and the is_support value, turned into a
		// string, into the selected post. Negative statuses only show messages.
		switch (info.getStatus()) {
			case -4:
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_mute_zan_failed));
				break;
			case -3:
				confirm(getString(R.string.tip_zan_auth_less));
				break;
			case -2:
				//点赞失败，不能重复点赞
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_follow_already));
				break;
			case -1:
				//该帖子不存在
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_circle_delete));
				break;
			case 1:
				//点赞成功
				//发送广播
				mData.getGroup().get(mSelectPos).setSupport(info.getSupport());
				mData.getGroup().get(mSelectPos).setSupport_num(info.getSupport_num());
				mData.getGroup().get(mSelectPos).setIs_support(info.getIs_support()+"");
				homeFragmentAdapter.notifyDataSetChanged();

				DefaultBus.getBus().post("need_update_page","");

				break;
			default:
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_zan_failed));

		}

	}

	/**
	 * 打赏
	 * @param hint 内容
	 * @param cid
	 * @param targetUid 打赏对象
	 * @param pos
	 */
	public void showBestowDialog(String hint, final String cid,final String targetUid, final int pos) {
		// A reward to an empty target or to oneself is refused before any dialog opens.
		// isShowBestow keeps the comment panel hidden while the amount field has the keyboard.
		if(TextUtils.isEmpty(targetUid) || targetUid.equals(mUserInfo.getUid())){
			ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_cant_not_bestow_yourself));
			return;
		}
		mSelectPos = pos;
		isShowBestow = true;
		final BestowPopupWindow bestowDialog = new BestowPopupWindow(getActivity(),xListView);
		bestowDialog.showData(hint);
		bestowDialog.setActionListener(new BestowPopupWindow.BestowActionListener() {
			@Override
			public void onClickClose() {
				bestowDialog.dismissPopup();
			}

			@Override
			public void onClickConfirm() {
				// Amounts above 10000 leave the popup open with a message. Otherwise the popup
				// closes and the amount is compared with the diamond balance: a balance of 50 and
				// an amount of 100 open the recharge dialog, and a large enough balance sends the
				// reward request.
				int moneyInput = Integer.valueOf(bestowDialog.getCostText());
				if(moneyInput > 10000){
					ToastUtils.show((Context) getActivity(), getString(R.string.tip_reward_too_much));
				}else {
					bestowDialog.dismissPopup();
					int money = Integer.valueOf(mUserInfo.getDiamond());
					if (money < Integer.valueOf(bestowDialog.getCostText())) {
						confirmPayDialog(getString(R.string.tip_money_less));
					} else {
						mainPresenter.loadBestowList(DynamicFragmentItem.this, cid, bestowDialog.getCostText());
					}
				}
			}

			// Opens the keyboard for the amount field in the reward popup.
			public void onClickEdit(EditText et_cost) {
				openSoftKeyboard(et_cost);
			}
		});

		bestowDialog.setDismissListener(new BestowPopupWindow.BestowDismissListener() {
			@Override
			public void onDisMiss() {

			}
		});
	}

	@Override
	public void updateAllBestowList(BestowListBean info) {
		showBestowStatus(info);
	}

	/**
	 * 打赏状态处理
	 * @param status 返回状态
	 */
	public void showBestowStatus(BestowListBean status) {

		// Status 1 copies the reward fields into the selected post and marks is_reward "1". The
		// listed negative statuses show messages, and any other status does nothing.
		switch (status.getStatus()) {
			case -4:
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_can_not_repeat_reward));
				break;
			case -3:
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_money_less));
				break;
			case -2:
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_circle_lost));
				break;
			case -1:
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_parameter_error) + "！");
				break;
			case 1:
				//打赏成功
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_circle_bestow_success));

				mData.getGroup().get(mSelectPos).setReward_member(status.getReward_member());
				mData.getGroup().get(mSelectPos).setReward_num(status.getReward_num());
				mData.getGroup().get(mSelectPos).setReward_log_num(status.getReward_log_num());
				mData.getGroup().get(mSelectPos).setIs_reward("1");
				homeFragmentAdapter.notifyDataSetChanged();

				DefaultBus.getBus().post("need_update_page","");

				break;

		}
	}
	//朋友圈通知
	@Override
	public void updataNoticeConunts(MomentDetailsCountBean b) {
		// Only status 1 is handled. A non-zero count is broadcast, then shown in the banner with
		// the returned icon; a zero count hides the banner.
		if(b.getStatus() == 1) {
			if (b.getNotice_num() != 0) {
				DefaultBus.getBus().post("monment_message_number", new AdminMsg("1", "" + b.getNotice_num()));
				ll_follow_remind.setVisibility(View.VISIBLE);
				tv_remind_number.setText(unreadCountShowRule(b.getNotice_num()) + getString(R.string.follow_message_remind));
				ImageLoader.loadAnchorIconInActivity(getActivity(),b.getIcon(), iv_remind_icon);
			} else {
				ll_follow_remind.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void updateError() {
		// Shows the failure tip in the loading dialog, then closes it after 1000 ms on the main
		// thread and clears the field, so later null checks skip it.
		if(null != progressDialog) {
			progressDialog.hideProgress();
			progressDialog.setTip(getString(R.string.tip_publish_failed));
		}
		Observable
				.timer(1000, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						if(null != progressDialog) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
				});

	}

	/**
	 * 评论删除结果
	 * @param status
	 * @param idx
	 */
	@Override
	public void deleteCommentCallback(int status, int idx){
		// comment_num is stored as a string, so it is parsed, lowered by one and stored back: "5"
		// becomes "4". idx is the index passed to deleteComment.
		switch (status) {
			case 1:
				//删除成功
				mData.getGroup().get(mSelectPos).getComment().remove(idx);
				mData.getGroup().get(mSelectPos).setComment_num("" + (Integer.valueOf(mData.getGroup().get(mSelectPos).getComment_num()) - 1));
				homeFragmentAdapter.notifyDataSetChanged();

				DefaultBus.getBus().post("need_update_page","");

				break;
			case -1:
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_moment_not_exist));
				break;
			case -2:
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_comment_not_exist));
				break;
			case -3:
				//删除的权限不够
				ToastUtils.show((Context) getActivity(), getString(R.string.tip_less_delete_auth));
				break;
			default:
				break;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results that carry data are forwarded. A REQUEST_MOMENT_DETAIL result
		// goes to HomeFragment, found through findFragment.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
				case REQUEST_MOMENT_DETAIL:
					findFragment(HomeFragment.class).onActivityResult(requestCode,resultCode,data);
					break;
				default:
					break;
			}
		}
	}



	/**
	 * 弹窗显示大图
	 * @param bm
	 */
	public void showPreviewPagerDialog(Bitmap bm) {
		// A new dialog is built only when none is showing, so repeated taps do not stack previews.
		// A single tap on the image closes it.
		if(null == previewDialog || !previewDialog.isShowing()){
			previewDialog = new BaseDialog(getActivity(),R.layout.comment_preview_pager,R.style.dialog_tran,0,true);
			ZoomImageView imageView = (ZoomImageView) previewDialog.findViewById(R.id.preview_image);
			imageView.setImageBitmap(bm);
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			imageView.setOnSingleClickListener(new ZoomImageView.OnSingleClickListener() {
				@Override
				public void onSingleClick() {
					if(null != previewDialog){
						previewDialog.dismiss();
					}
				}
			});

			previewDialog.show();
		}

	}


}

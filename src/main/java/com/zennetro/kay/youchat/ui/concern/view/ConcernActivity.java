/*
 * Screen listing either the users a given uid follows or that uid's fans, chosen by the "data"
 * extra, "concern" or "funs". Setup injects the presenter through ConcernComponentImpl, binds
 * views, reads the extras, then asks for page 1. Results come back through showPeopleList, which
 * appends to the items list that ConcernAdapter reads. Paging assumes 20 items per page, and a
 * short page stops load-more. Follow toggles from the adapter go through setFriendState to the
 * presenter, and changes made on a profile screen come back in onActivityResult.
 */
package com.zennetro.kay.youchat.ui.concern.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.concern.injection.ConcernComponentImpl;
import com.zennetro.kay.youchat.ui.concern.presenter.ConcernPresenter;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/*
关注/粉丝功能
 */
public class ConcernActivity extends BaseActivity implements ConcernView, XListView.XListViewListener {

    @BindView(R.id.xlistview_concern)
    XListView xlistview_concern;

    @Inject
    ConcernPresenter presenter;

    ImageView backButton;
    TextView titleView;
    TextView saveView;

    Intent jumpIntent;
    String type;
    ConcernAdapter adapter;

    /**
     * Shared with ConcernAdapter by reference, so changes here show up after notifyDataSetChanged.
     */
    List<OtherInfo> items;   // 关注或粉丝列表

    /**
     * Set when a row opens a profile, read in onActivityResult to know which item to patch.
     */
    private int clickedPosition;  //被点击了的item位置
    /**
     * This and friendPosition are recorded in setFriendState and applied in onFollowSuccess.
     */
    private int friendState;   // 被关注的人的关注状态
    private int friendPosition;   // 被关注的人的position
    private String uid;   // 用户的uid
    private final int initialPage = 1;  //初始化的page值
    /**
     * Next page to request; showPeopleList advances it.
     */
    private int page = initialPage;
    private boolean noMoreData = false;

    @BindView(R.id.tv_empty_tip)
    TextView tv_empty_tip;

    public ConcernActivity() {
        items = new ArrayList<>();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_concern;
    }

    @Override
    public void initInjector() {
        ConcernComponentImpl.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public void initUIAndListener() {
        // Binding and attaching the view must come before loadPeople, since the request's
        // callbacks call back into this activity and use the bound views.
        ButterKnife.bind(this);
        presenter.attachView(this);

        initViews();
        loadPeople(initialPage, 11);
    }

    private void initViews() {
        xlistview_concern.setPullRefreshEnable(false);
        xlistview_concern.setPullLoadEnable(false);
        xlistview_concern.setAutoLoadEnable(true);
        xlistview_concern.setFooterDividersEnabled(false);
        xlistview_concern.setHeaderDividersEnabled(false);
        xlistview_concern.setRefreshTime(getTime());
        xlistview_concern.setXListViewListener(this);

        backButton = (ImageView) findViewById(R.id.concern_toolbar).findViewById(R.id.dialog_edit_back);
        titleView = (TextView) findViewById(R.id.concern_toolbar).findViewById(R.id.dialog_edit_title);
        saveView = (TextView) findViewById(R.id.concern_toolbar).findViewById(R.id.dialog_edit_save);
        saveView.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        // Any value other than "concern" or "funs" leaves the title unset.
        type = intent.getStringExtra("data");
        uid = intent.getStringExtra("uid");

        if (type != null) {
            if (type.equals("concern")) {  //查看关注
                titleView.setText(getResources().getString(R.string.enum_item_follow));
            }
            else if (type.equals("funs")) {  //查看粉丝
                titleView.setText(getResources().getString(R.string.details_key_funs));
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    // actionState: 11 为首次加载, 13 为加载更多
    private void loadPeople(int page, int actionState) {
        // "1" asks for the people followed and "2" for fans, with the page sent as a string; any
        // other type sends no request.
        if (type.equals("concern")) {  //查看关注
            presenter.loadPeopleList(this, uid, "1", page+"", actionState);
        }
        else if (type.equals("funs")) {  //查看粉丝
            presenter.loadPeopleList(this, uid, "2", page+"", actionState);
        }
    }

    @Override
    public void onRefresh() {}

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Once a page shorter than 20 arrives, further scroll-to-bottom events send nothing.
        if (!noMoreData) {
            loadPeople(page, 13);
        }
    }

    @Override
    public void showPeopleList(List<OtherInfo> otherInfoList, int actionState) {

        if (otherInfoList != null) {

            // A first load clears the list and sets page to 2, since page 1 has just arrived.
            if (actionState == 11) {
                items.clear();
                page = initialPage + 1;  //重置page后加1,为下次加载做准备
            }
            else if (actionState == 13) {
                // A load-more advances the page only when a full page arrived; with 15 items page
                // stays put, but noMoreData becomes true below so it is not requested again.
                if (otherInfoList.size() >= 20) {
                    page++;
                }
            }

            // 每页 20 条, 不足一页说明没有更多数据
            if (otherInfoList.size() < 20) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }

            items.addAll(otherInfoList);

            // The empty tip depends on whose list it is: the logged-in user's own list gets one
            // message and someone else's another, compared via the cached UserInfo uid.
            if (uid != null && items.size() == 0) {
                if (type.equals("concern")) {  //查看关注
                    if (uid.equals(presenter.getUserInfo().getUid())) {
                        tv_empty_tip.setText(R.string.tip_empty_concern);
                    } else {
                        tv_empty_tip.setText(R.string.tip_no_concern);
                    }
                }
                else if (type.equals("funs")) {  //查看粉丝
                    if (uid.equals(presenter.getUserInfo().getUid())) {
                        tv_empty_tip.setText(R.string.tip_empty_layer_funs);
                    } else {
                        tv_empty_tip.setText(R.string.tip_no_funs);
                    }
                }
            }

            // The adapter is created once on the first result and keeps the items reference; later
            // results only refresh it.
            if (adapter == null) {
                adapter = new ConcernAdapter(this, items, type);
                xlistview_concern.setAdapter(adapter);

                adapter.setOnItemClickListener(new ConcernAdapter.OnItemClickListener() {  //item点击时进入个人页面
                    @Override
                    public void onItemClick(View view, int position) {
                        // 进入他人资料页
                        if (NetworkUtils.isNewProfileEnabled()){
                            jumpIntent = new Intent(ConcernActivity.this, OtherActivityNew.class);
                        } else {
                            jumpIntent = new Intent(ConcernActivity.this, OtherActivity.class);
                        }
                        jumpIntent.putExtra("uid", items.get(position).getUid());
                        // Request code 1; the profile screen's result comes back in
                        // onActivityResult.
                        startActivityForResult(jumpIntent, 1);

                        // Saved so onActivityResult can find the row that opened the profile.
                        clickedPosition = position;
                    }
                });

            } else {
                adapter.notifyDataSetChanged();
            }

            if (items != null && items.size() > 0) {
                tv_empty_tip.setVisibility(View.GONE);
            } else {
                tv_empty_tip.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 设置关注状态
     */
    public void setFriendState(int position, String status) {
        // This local uid shadows the field: it is the tapped row's uid, not the screen's.
        String uid = items.get(position).getUid();
        friendPosition = position;
        // status is a number string such as "0" or "1"; parseInt throws on anything else.
        friendState = Integer.parseInt(status);
        // Rows with a null or empty uid record the state but send no request.
        if (uid != null && !uid.equals("")) {
            presenter.followUser(this, uid, status);
        }
    }

    /**
     * 判断该用户是否为自己
     */
    public boolean isSelf(String uid) {
        // Compares the cached user's uid to the argument, so a null argument returns false.
        return presenter.getUserInfo().getUid().equals(uid);
    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void onFollowSuccess() {
        // Writes the state recorded in setFriendState into the item; the adapter already set the
        // same value on tap, so no refresh is made here.
        items.get(friendPosition).setFriend(friendState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data is handled; the extras "care" and "black" carry the new
        // follow and blacklist values as number strings.
        if (resultCode == 1 && data != null) {
            try {
                // Guards against the list having shrunk since the row was clicked.
                if (items.size() > clickedPosition) {

                    if (!TextUtils.isEmpty(data.getExtras().getString("care"))) {
                        items.get(clickedPosition).setFriend(Integer.parseInt(data.getExtras().getString("care")));
                    }
                    if (!TextUtils.isEmpty(data.getExtras().getString("black"))) {
                        items.get(clickedPosition).setBlacklist(Integer.parseInt(data.getExtras().getString("black")));
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            } catch (Exception e) {
                // A non-numeric extra makes parseInt throw; it is printed and reported, and any
                // update made before it stays in place.
                e.printStackTrace();
                CrashManager.getInstance().reportException(e);
            }

        }
    }

}

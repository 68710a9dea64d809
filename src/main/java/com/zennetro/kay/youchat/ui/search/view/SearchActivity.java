/*
 * Shows the user search screen. On start it asks the presenter for suggested users. It runs a
 * search for the typed text when the keyboard's search or Enter key is pressed, and loads further
 * pages as the list scrolls to its end. Results come back through showResults, whose type code (11
 * new search, 12 next page, 14 suggestions) decides whether the shared otherInfos list is cleared
 * or appended and how page and noMoreData move. Rows call openUserDetail and followUser, which
 * record the tapped position so the later profile result or follow reply can update that row.
 */
package com.zennetro.kay.youchat.ui.search.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.ui.search.component.SearchComponentImpl;
import com.zennetro.kay.youchat.ui.search.presenter.SearchPresenter;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchActivity extends BaseActivity implements SearchResultView {

    private final int initialPage = 1;//从初始页开始加载数据
    @Inject
    SearchPresenter presenter;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_cancel)
    TextView cancel;
    @BindView(R.id.xlistview_concern)
    XListView xListView;
    @BindView(R.id.tv_empty_tip)
    TextView tv_empty_tip;
    @BindView(R.id.fl_anchor_promote)
    FrameLayout fl_anchor_promote;
    private SearchUserAdapter adapter;
    private List<OtherInfo> otherInfos;
    private Boolean hasDefaultHint = true;
    /**
     * Next page to request when loading more. It is reset to 2 after a fresh search or suggestion
     * list, since page 1 is then already shown.
     */
    private int page = initialPage;
    /**
     * Set when a reply had fewer than 20 users, which stops further load-more requests.
     */
    private boolean noMoreData = false;
    /**
     * Row opened in the profile screen, read back in onActivityResult.
     */
    private int clickPosition;
    /**
     * Row and requested state of the pending follow, applied by showEmpty when the presenter
     * reports success.
     */
    private int friendPosition;
    private int friendState;

    @Override
    public int initContentView() {
        return R.layout.activity_search;
    }

    @Override
    public void initInjector() {
        // Builds the search component from the base activity's app component and module and fills
        // the presenter field, which stays null until this runs.
        SearchComponentImpl.builder().appComponent(getAppComponent()).activityModule(getActivityModule()).build().inject(this);
    }


    private void initListView() {
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        xListView.setAutoLoadEnable(true);
        xListView.setHeaderDividersEnabled(false);
        xListView.setFooterDividersEnabled(false);
        xListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

                // Paging applies only to search results. The promotion banner is visible while
                // suggestions are shown, and that blocks load-more for them.
                if (et_search != null && !noMoreData && fl_anchor_promote.getVisibility() == View.GONE) {
                    searchUsers(et_search.getText().toString().trim(), 12, page);
                }
            }
        });
        tv_empty_tip.setVisibility(View.GONE);
        // The suggestion reply is posted to the main thread, so setView, called later in
        // initUIAndListener, is already in place when showResults runs.
        presenter.loadSuggestions();
    }

    private void initData() {
        otherInfos = new ArrayList<>();
    }

    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);

        initData();
        initListView();

        presenter.setView(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME search action or a hardware Enter key starts a fresh search (type
                // 11) from page 1.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard();
                    searchUsers(et_search.getText().toString().trim(), 11, 1);
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (!hasFocus) {
                    String text = editText.getText().toString().trim();
                    // On leaving the field, real text stays black. Empty text, or text equal to
                    // the hint string, is replaced by the hint in gray, which acts as a
                    // placeholder.
                    if (text.length() > 0 & !text.equals(ThirdPlatformManager.getInstance().getString(R.string.edit_hint_search))) {
                        hasDefaultHint = false;
                        editText.setTextColor(Color.BLACK);
                        editText.setText(text);
                    } else {
                        editText.setText(R.string.edit_hint_search);
                        editText.setTextColor(Color.GRAY);
                        hasDefaultHint = true;
                    }
                } else {
                    editText.setTextColor(Color.BLACK);
                    // On focus, the text is cleared only when hasDefaultHint says the field is
                    // showing the placeholder.
                    if (hasDefaultHint) editText.setText("");
                }
            }
        });
    }

    /**
     * 搜索
     *
     * @param name 搜索内容
     * @param type 11 刷新  12 加载更多
     * @param page 页面数
     */
    private void searchUsers(String name, int type, int page) {
        // The page number travels as a string, so 2 becomes "2".
        presenter.loadFollowPeople(this, name, type, page + "");
    }


    @OnClick(R.id.tv_cancel)
    void close() {
        finish();
    }


    @Override
    protected void onDestroy() {
        // Cancels the presenter's latest request before the activity is torn down.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void showResults(List<OtherInfo> infos, int type) {
        if (infos != null) {

            // Trace: a new search returning 20 users clears the list and sets page to 2. Load-more
            // then asks for page 2, and a full reply of 20 raises page to 3. A reply of 15 leaves
            // page unchanged and sets noMoreData, which ends paging.
            if (type == 11 || type == 14) {
                if (otherInfos != null) {
                    //11 是新搜索，14 是推荐列表：清空列表，只有推荐列表时显示推广栏
                    fl_anchor_promote.setVisibility(type == 14 ? View.VISIBLE : View.GONE);
                    this.otherInfos.clear();
                    this.page = 2;
                }
            } else if (type == 12) {
                //不是初始页，需要加页数
                if (infos.size() >= 20) this.page++;
            }

            if (infos.size() < 20) {
                this.noMoreData = true;
            } else {
                this.noMoreData = false;
            }

            //加入列表
            if (this.otherInfos != null) {
                // The adapter is created once with otherInfos; later replies only change this list
                // and notify the adapter.
                this.otherInfos.addAll(infos);
            } else {
                this.otherInfos = infos;
            }

            if (adapter == null) {
                adapter = new SearchUserAdapter(otherInfos, this);
                xListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            if (otherInfos.size() > 0) {
                tv_empty_tip.setVisibility(View.GONE);
            } else {
                tv_empty_tip.setVisibility(View.VISIBLE);
            }

            // Only a fresh search ends a refresh state; pull-to-refresh itself is disabled in
            // initListView.
            if (type == 11) {
                //下拉刷新
                xListView.stopRefresh();
            }
        }
    }

    @Override
    public void showEmpty() {
        // Despite its name, this applies the follow state recorded by followUser to that row, so
        // followUser must run first. The presenter calls it only on a successful follow.
        otherInfos.get(friendPosition).setFriend(friendState);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data is handled. A clickPosition past the end of the current
        // list is ignored.
        if (resultCode == 1 && data != null) {
            if (otherInfos == null || clickPosition >= otherInfos.size())
                return;
            // The profile screen returns "care" and "black" as numeric strings; each is applied
            // only when present and non-empty.
            if (!TextUtils.isEmpty(data.getExtras().getString("care"))) {
                otherInfos.get(clickPosition).setFriend(Integer.parseInt(data.getExtras().getString("care")));
            }
            if (!TextUtils.isEmpty(data.getExtras().getString("black"))) {
                otherInfos.get(clickPosition).setBlacklist(Integer.parseInt(data.getExtras().getString("black")));
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    //查看用户主页
    public void openUserDetail(int position) {

        Intent intent = new Intent(this, OtherActivity.class);
        // With the moments switch off the older OtherActivity is opened instead.
        if (NetworkUtils.isNewProfileEnabled()) {
            intent = new Intent(this, OtherActivityNew.class);
        }

        intent.putExtra("uid", otherInfos.get(position).getUid());
        // Request code 1 routes the reply to onActivityResult. clickPosition is stored here,
        // before that reply can arrive.
        startActivityForResult(intent, 1);
        clickPosition = position;
    }

    public boolean isCurrentUser(String uid) {
        return presenter.getUserInfo().getUid().equals(uid);
    }

    public void followUser(int currentPosition, final String friend) {

        final String uid = otherInfos.get(currentPosition).getUid();
        // Position and state are recorded before the uid check, so friend must be a numeric string
        // or parseInt throws. An empty uid then skips the request.
        friendPosition = currentPosition;
        friendState = Integer.parseInt(friend);
        if (uid == null || uid.equals("")) {
            return;
        }

        presenter.updateFollowState(this, uid, friend);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //隐藏键盘
    private void hideKeyboard() {
        if (et_search != null) {
            InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

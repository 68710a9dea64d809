/*
 * Lists the users the current account has blocked, paging through presenter.loadFollowList, and
 * lets a swipe action unblock a row. The first page is requested lazily with type 11, which
 * replaces the list. Later pages are requested when scrolling stops on the last row and use type
 * 12, which appends. Unblocking sends the server update through presenter.updateFollowState and
 * also removes the uid from the NIM friend service's blacklist, whose result is only logged. Rows
 * can shift while a request is pending, so each unblock gets a ticket mapped to its uid, and
 * removeItem later finds the row by that uid.
 */
package com.zennetro.kay.youchat.ui.settings.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.solriren.library.Logger;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.FollowPeopleList;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.ui.settings.data.SettingsPresenter;
import com.zennetro.kay.youchat.ui.settings.injection.SettingsComponent;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BlackListFragment extends BaseFragment implements FollowPeopleContract.ListView2 {

    ImageView backButton;
    TextView titleView;
    TextView saveButton;

    @BindView(R.id.rl_request_error_status)
    RelativeLayout rl_request_error_status;
    @BindView(R.id.xlistview_concern)
    SwipeMenuListView xListView;
    private BlackListAdapter adapter;
    @Inject
    SettingsPresenter presenter;
    /**
     * Position of the last row visible on screen; recomputed in onScroll and checked when
     * scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Created in initLazyView and shared with the adapter, so changes here followed by
     * notifyDataSetChanged update the rows shown.
     */
    private List<OtherInfo> blackList;
    /**
     * Maps each unblock ticket to the uid it was issued for; removeItem takes the entry out when
     * showCount arrives for that ticket.
     */
    private final SparseArray<String> pendingUnblocks = new SparseArray<>();
    /**
     * Ticket counter, increased by one for each unblock request that has a non-empty uid.
     */
    private int nextUnblockTicket;
    /**
     * Next page to request. Each load passes the current value and then increments it, so the
     * first load asks for page 1 and the first scroll load asks for page 2.
     */
    private int page = 1;


    public static BlackListFragment newInstance() {
        Logger.logDebug("BlackListFragment");
        Bundle bundle = new Bundle();
        BlackListFragment fragment = new BlackListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initInjector() {
        getComponent(SettingsComponent.class).injectBlackList(this);
    }

    @Override
    public int initContentView() {
        return R.layout.setting_blacklist_fragment;
    }

    @Override
    public void getBundle(Bundle b) {

    }

    @Override
    public void initUI(View rootView) {
        // Every row gets one red swipe item 90dp wide; onMenuItemClick matches it as index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem removeItem = new SwipeMenuItem(getActivity().getApplicationContext());
                removeItem.setBackground(R.color.red);
                removeItem.setWidth(ScreenUtils.dpToPx(getContext(), 90));
                removeItem.setTitle(getString(R.string.tip_release_from_blacklist));
                removeItem.setTitleSize(18);
                removeItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(removeItem);
            }
        };
        xListView.setMenuCreator(creator);
        xListView.setOnScrollListener(new XListView.ScrollListener() {
            @Override
            public void onScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Fires only when scrolling has stopped and the last visible position is the last
                // loaded row. Type 12 tells showFollowList to append.
                if (blackList != null && !blackList.isEmpty() && lastVisibleItem == blackList.size() - 1
                        && i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // page advances on every such request, whether or not the previous page has
                    // arrived or returned any rows.
                    presenter.loadFollowList((SettingsActivity) getActivity(), BlackListFragment.this, 12, page++);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Example: first visible position 10 with 8 visible rows gives (10 + 8) - 1 = 17,
                // the last visible position.
                lastVisibleItem = (i + i1) - 1;
            }
        });

        xListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only index 0 exists. Status "0" is sent to the server as the new follow state
                // for this row's uid.
                switch (index) {
                    case 0:
                        Logger.logDebug("解除拉黑的position", "" + position);
                        removeFromBlackList2(blackList.get(position).getUid(), "0", position);
                        break;
                }
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });

        xListView.setSwipeDirection(1);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OtherActivity.class);
                // With moments on the profile opens in OtherActivityNew, otherwise in OtherActivity. Both
                // receive the uid extra.
                if (NetworkUtils.isNewProfileEnabled()) {
                    intent = new Intent(getActivity(), OtherActivityNew.class);
                }
                intent.putExtra("uid", blackList.get(position).getUid());
                startActivity(intent);
            }
        });

        backButton = (ImageView) rootView.findViewById(R.id.include_blacklist_toolbar)
                .findViewById(R.id.dialog_edit_back);
        titleView = (TextView) rootView.findViewById(R.id.include_blacklist_toolbar)
                .findViewById(R.id.dialog_edit_title);
        saveButton = (TextView) rootView.findViewById(R.id.include_blacklist_toolbar)
                .findViewById(R.id.dialog_edit_save);
        titleView.setText(R.string.txt_black_list);
        saveButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SettingsActivity) getActivity()).showSettingsFragment();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        Logger.logDebug("懒懒懒");
        blackList = new ArrayList<>();
        // Type 11 replaces the list; page is 2 after this call.
        presenter.loadFollowList((SettingsActivity) getActivity(), BlackListFragment.this, 11, page++);
    }

    @Override
    public void showFollowList(FollowPeopleList followPeopleList, int type) {
        // Any other type leaves the list untouched but still refreshes the adapter and the
        // empty-state view.
        if (type == 11) {
            blackList.clear();
            blackList.addAll(followPeopleList.getList());
        } else if (type == 12) {
            blackList.addAll(followPeopleList.getList());
        }
        Logger.logDebug("size: " + blackList.size());
        // The adapter is created on the first result and reused afterwards, because it works on
        // blackList itself.
        if (adapter == null) {
            adapter = new BlackListAdapter(blackList, this, getContext());
            xListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The error or empty layout is shown only when no rows remain.
        if (blackList.size() > 0) {
            rl_request_error_status.setVisibility(View.GONE);
        } else {
            rl_request_error_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        blackList.clear();
        if (adapter == null) {
            adapter = new BlackListAdapter(blackList,this, getContext());
            xListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        rl_request_error_status.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCount(int index) {
        removeItem(index);
    }

    public void removeFromBlackList2(String uid, final String status, final int position) {
        // A null or empty uid does nothing: no ticket, no server call and no NIM call.
        if (uid != null && !uid.equals("")) {
            // Example: the first two unblocks get tickets 0 and 1. If an earlier removal has
            // shifted the rows, ticket 1 still maps to the uid that was swiped, not to a position.
            int ticket = nextUnblockTicket++;
            pendingUnblocks.put(ticket, uid);
            presenter.updateFollowState(getActivity(), BlackListFragment.this, uid, status, ticket);
            // Starts at once, independent of the server request; its result is only logged and
            // does not change the list.
            NIMClient.getService(FriendService.class).removeFromBlackList(uid).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    Logger.logDebug("网易云信解除拉黑成功");
                }

                @Override
                public void onFailed(int code) {
                    Logger.logError("网易云信解除拉黑失败,错误码: " + code);
                }

                @Override
                public void onException(Throwable exception) {
                    Logger.logError("网易云信解除拉黑失败,异常: " + exception.getMessage());
                }
            });
        }
    }


    /**
     * index is the ticket given when the unblock was requested; the row is found again by its
     * uid. The adapter must already exist from an earlier result.
     */
    public void removeItem(int index) {
        Logger.logDebug("index: " + index);
        Logger.logDebug("1");
        // An unknown ticket yields null, so the loop below is skipped and only the adapter is
        // refreshed.
        String uid = pendingUnblocks.get(index);
        pendingUnblocks.remove(index);
        // Only the first row with a matching uid is removed.
        for (int i = 0; uid != null && i < blackList.size(); i++) {
            if (uid.equals(blackList.get(i).getUid())) {
                blackList.remove(i);
                break;
            }
        }
        Logger.logDebug("2");
        adapter.notifyDataSetChanged();
        Logger.logDebug("3");
    }


    @Override
    public boolean onBackPressedSupport() {
        ((SettingsActivity) getActivity()).showSettingsFragment();
        return true;
    }
}

/*
 * Shows the user's moment-detail messages as a paged list. initUIAndListener needs the injected
 * presenter, so initInjector must have run first; it then binds views, attaches itself to the
 * presenter and requests page 1 when the moments switch is on. Each showMoments call either
 * replaces the list or appends to it, depending on loading, and the first call builds the adapter
 * plus a scroll listener that asks for the next page near the end.
 */
package com.zennetro.kay.youchat.ui.detailsmessage.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.momoents.MomentDtailsBean;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.detailsmessage.component.DaggerDetailsMessageComponent;
import com.zennetro.kay.youchat.ui.detailsmessage.presenter.DetailsMessagePresenter;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DetialsMessageActivity extends BaseActivity implements DetailsMessageView {

    @BindView(R.id.details_message)
    RecyclerView details_message;
    @Inject
    DetailsMessagePresenter presenter;
    private DetailsMessageAdapter adapter;


    private boolean networkAvailable;
    private int startPage = 1;
    /**
     * Page to request on the next scroll load; showMoments sets it to 2 after a first page and
     * adds 1 after each full appended page.
     */
    private int nextPage = startPage;
    /**
     * True from the moment a scroll load is sent until its result arrives; showMoments uses it to
     * tell an appended page from a fresh first page.
     */
    private boolean loading;
    /**
     * Slack in items: a load starts once the last visible position plus this reaches the item
     * count.
     */
    private int loadThreshold = 1;
    /**
     * Set when a page holds fewer than 15 items; while it is true the scroll listener requests
     * nothing.
     */
    private boolean lastPage = false;

    /**
     * Holds the layout manager's item count, written by the scroll listener.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;

    private List<MomentDtailsBean.InfoBean> messages = new ArrayList<>();

    @Override
    public int initContentView() {
        return R.layout.activity_detials_message;
    }
    @Override
    public void initInjector() {
        DaggerDetailsMessageComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build().inject(this);
    }

    @Override
    public void initUIAndListener() {
          ButterKnife.bind(this);
          presenter.attachView(this);
          requestData();
          initTitleBar();
    }
    private void requestData() {
        // With the moments switch off nothing is requested, and the list stays empty.
        networkAvailable = NetworkUtils.isNewProfileEnabled();
        if (networkAvailable) {
            // Page numbers travel to the presenter as strings; the first request always uses
            // startPage, which is 1.
            presenter.loadMessages(startPage + "");
        }
    }
    private void initTitleBar() {
          // Title bar views are looked up inside the ll_detials container, so matching ids
          // elsewhere in the layout are not picked up.
          ImageView back=(ImageView) findViewById(R.id.ll_detials).findViewById(R.id.dialog_edit_back);
          TextView title=(TextView) findViewById(R.id.ll_detials).findViewById(R.id.dialog_edit_title);
          TextView save=(TextView) findViewById(R.id.ll_detials).findViewById(R.id.dialog_edit_save);
        save.setVisibility(View.INVISIBLE);
        title.setText(getString(R.string.msg_detials_title));
          back.setOnClickListener(new NoDoubleClickListener() {
              @Override
              protected void onNoDoubleClick(View view) {
                  finish();
              }
          });
    }
    @Override
    public void showMoments(MomentDtailsBean message) {
        // A result arriving with loading unset is treated as a first page: the list is cleared and
        // the next page becomes 2.
        if (!loading) {
            messages.clear();
            nextPage = 2;
        } else {
            // The page size is 15: a full page of 15 moves nextPage on, e.g. from 2 to 3, while a
            // shorter page leaves it unchanged and marks the last page.
            if (message.getInfo().size() >= 15) {
                nextPage = nextPage + 1;
            }
        }
        if (message.getInfo().size() < 15) {
            lastPage = true;
        } else {
            lastPage = false;
        }
        messages.addAll(message.getInfo());
        if(messages.size() == 0){
        }
        // Cleared before the adapter work so the next downward scroll can request again.
        loading = false;
        // Only the first result builds the adapter and the scroll listener; later results refresh
        // that same adapter over the shared list.
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            details_message.setLayoutManager(layoutManager);
            adapter = new DetailsMessageAdapter(this, messages);
            details_message.setAdapter(adapter);
            final LinearLayoutManager llm = (LinearLayoutManager) details_message.getLayoutManager();

            // loads the next page when scrolling down near the end of the list
            details_message.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!lastPage) {
                        firstVisiblePosition = llm.getItemCount() ;
                        lastVisiblePosition = llm.findLastVisibleItemPosition();
                        if (dy > 0) {
                            if(!loading){
                                // Loads when the item count is within loadThreshold of the last
                                // visible position, e.g. 15 items with position 14 visible gives
                                // 15 <= 14 + 1, so page nextPage is requested.
                                if(firstVisiblePosition  <= lastVisiblePosition+loadThreshold){
                                    loading = true;
                                    presenter.loadMessages(nextPage + "");
                                }
                            }
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's latest request so its result is not delivered to a destroyed
        // activity.
        presenter.unsubscribe();
    }
}

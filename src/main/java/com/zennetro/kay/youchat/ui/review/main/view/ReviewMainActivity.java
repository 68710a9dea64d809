/*
 * Shows a grid of review entries fetched from the network and opens a detail screen for a tapped
 * entry. initInjector has to run before initUIAndListener, because the fetch uses the injected
 * apiService and dbHelper. Results are delivered on the main thread. A response with status 1 and
 * data is kept in reviewList and shown through an inner adapter of square image cells. The
 * item-click handler reads the same list and does nothing until it is set, and onDestroy cancels a
 * pending request.
 */
package com.zennetro.kay.youchat.ui.review.main.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.solriren.library.database.RealmManager;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.ReviewMainBean;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.review.main.component.DaggerReviewMainComponent;
import com.zennetro.kay.youchat.ui.review.main.component.ReviewMainComponent;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;

public class ReviewMainActivity extends BaseActivity {

    @BindView(R.id.gv_main)
    GridView gridView;
    @Inject YouChatApi apiService;
    @Inject RealmManager dbHelper;

    ReviewMainComponent component;
    /**
     * Null until a successful response arrives. The adapter and goDetailActivity both index into
     * this same list.
     */
    private List<ReviewMainBean.DataBean> reviewList;
    /**
     * Held so onDestroy can cancel the request if the screen closes before it finishes.
     */
    private Subscription subscription;

    /**
     * Holds the full screen width from ScreenUtils, not one column's width; the adapter divides it
     * by three.
     */
    private int columnWidth ;

    @Override
    public int initContentView() {
        return R.layout.activity_reviewmain;
    }

    @Override
    public void initInjector() {
        component = DaggerReviewMainComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build();
        // Injection fills apiService and dbHelper, which the fetch in initUIAndListener reads.
        component.inject(this);
    }

    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        columnWidth = ScreenUtils.getScreenWidth(ThirdPlatformManager.getInstance().getContext());

         // The request carries the live token of the first stored Session. Delivery is moved to
         // the main thread because handleBean sets the GridView's adapter.
         subscription = apiService.fetchReviewMain(dbHelper.findFirst(Session.class).getLiveToken())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber() {
                     @Override
                     public void onCompleted() {
                     }

                     @Override
                     public void onError(Throwable e) {
                         // A failure only shows a toast, so the grid stays empty and reviewList
                         // stays null.
                         ToastUtils.showToast(ReviewMainActivity.this, getString(R.string.tip_load_failure));
                     }

                     @Override
                     public void onNext(Object o) {
                         // The subscriber is untyped, so each item is cast to ReviewMainBean
                         // before handling.
                         handleBean((ReviewMainBean)o);
                     }

                     private void handleBean(ReviewMainBean bean){
                         // Only status 1 with non-null data counts as success. Other responses are
                         // ignored without a message.
                         if(bean != null && bean.getStatus()==1 && bean.getData() != null ){
                              reviewList = bean.getData();
                             gridView.setAdapter(new ReviewMainAdapter(ReviewMainActivity.this,reviewList));
                         }
                     }
                 });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late response from reaching the views of a destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnItemClick(R.id.gv_main)
    public void goDetailActivity(AdapterView<?> parent, View view, int position, long id){
        // Ignores taps before data arrives. The grid's positions come from an adapter over this
        // same list, so they index it directly.
        if(reviewList != null){
                Navigator.openDetails(this,reviewList.get(position));
        }
    }

    @OnClick(R.id.iv_private_chat)
    public void showMessageToast(){
        ToastUtils.showToast((Context) this, ThirdPlatformManager.getInstance().getString(R.string.review_message));
    }

    /**
     * Adapter over the review list that shows each entry's image in a padded, center-cropped
     * square cell, reusing cells through convertView.
     */
    private class ReviewMainAdapter extends BaseAdapter{
        /**
         * Reference to the cell being prepared, reassigned on every getView call.
         */
        private ImageView imageView;
        List<ReviewMainBean.DataBean> items;
        private Activity activity;
        /**
         * Computed once per adapter from 5 dp and applied to all four sides of every cell.
         */
        private int padding;
        public ReviewMainAdapter(Activity activity,List<ReviewMainBean.DataBean> items){
            this.activity = activity;
            padding = ScreenUtils.dp2px(ThirdPlatformManager.getInstance().getContext(),5);
            this.items = items;
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position also serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReviewMainBean.DataBean bean = items.get(position);
            // A new cell is built only when the grid offers no recycled view; a recycled view is
            // cast back to ImageView. For example, a width of 1080 gives 360 by 360 cells, and
            // integer division drops any remainder.
            if(convertView == null) {
                // Square cells, three per screen width
                AbsListView.LayoutParams params = new GridView.LayoutParams(columnWidth / 3,
                        columnWidth / 3);
                imageView = new ImageView(activity);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(padding,padding,padding,padding);
            }else{
                imageView = (ImageView)convertView;
            }
            // The image is loaded on every call, for new and recycled cells alike, so a reused
            // cell shows the current entry's image.
            ImageLoader.loadDefaultHallIconInActivity(activity,bean.getImage(),imageView);
            return imageView;
        }
    }


}

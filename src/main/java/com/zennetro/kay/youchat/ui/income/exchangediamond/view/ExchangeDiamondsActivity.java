/*
 * Shows the diamond products, the current bill balance, and a button on each row to convert that
 * product. `initInjector` must run before `initUIAndListener`, because the latter uses the
 * injected presenter. `initUIAndListener` binds views, attaches this activity to the presenter and
 * then loads the products. Presenter results come back through the view methods, and `onDestroy`
 * detaches the presenter.
 */
package com.zennetro.kay.youchat.ui.income.exchangediamond.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.ProductInfo;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.income.exchangediamond.component.DaggerExchangeDiamondsComponent;
import com.zennetro.kay.youchat.ui.income.exchangediamond.presenter.ExchangeDiamondsPresenter;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.NoScrollListview;

import java.util.List;

import javax.inject.Inject;

public class ExchangeDiamondsActivity extends BaseActivity implements ExchangeDiamondsView {

    @Inject
    ExchangeDiamondsPresenter presenter;
    @BindView(R.id.lv_exchange_cash)
    NoScrollListview lvExchangeDiamonds;
    @BindView(R.id.tv_tickets)
    TextView tv_bills;
    @BindView(R.id.dialog_edit_save)
    TextView exchangeRight;
    @BindView(R.id.dialog_edit_title)
    TextView exchangeTitle;

    private ExchangeDiamondsAdapter adapter;


    @OnClick(R.id.dialog_edit_back)
    void back() {
        finish();
    }


    @Override
    public int initContentView() {
        return R.layout.activity_exchange_diamonds;
    }

    @Override
    public void initInjector() {
        // Passes the base class's app component and activity module into the builder; `build`
        // throws if either is missing.
        DaggerExchangeDiamondsComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build().
                inject(this);
    }

    @Override
    public void initUIAndListener() {
        // Views are bound first so `setupViews` finds its fields filled. Attaching before
        // `loadData` matters because `loadProducts` calls back into this view synchronously.
        ButterKnife.bind(this);
        presenter.attachView(this);
        setupViews();
        loadData();
    }

    private void loadData() {
        presenter.loadProducts();
    }

    private void setupViews() {
        exchangeRight.setText("");
        exchangeTitle.setText(ThirdPlatformManager.getInstance().getString(R.string.exchange_diamond));
        // The starting balance comes from the launching intent's `INIT_BILLS` extra, until a
        // successful conversion replaces it through `showBills`.
        tv_bills.setText(getIntent().getStringExtra("INIT_BILLS"));
        adapter = new ExchangeDiamondsAdapter(this);
        lvExchangeDiamonds.setAdapter(adapter);
    }

    @Override
    public void showProducts(List<ProductInfo> products) {
        adapter.setProducts(products);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showToast((Context) this, text);
    }

    @Override
    public void showBills(String str) {
        tv_bills.setText(str);
    }

    @Override
    public void showRequestError() {
        // The visibility change is posted through the manager's main handler instead of running
        // directly on the caller's thread.
        ThirdPlatformManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.rl_request_error_status).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's remaining subscriptions and clears its view reference once the
        // activity is being destroyed.
        presenter.detachView();
    }

    /**
     * Called by the adapter's row buttons with the tapped product's id.
     */
    public void convertDiamonds(String productId) {
        presenter.convertDiamonds(productId);
    }
}

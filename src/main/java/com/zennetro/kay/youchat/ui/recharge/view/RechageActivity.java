/*
 * Shows the user's diamond balance and a list of diamond packages, and turns a tapped package into
 * a payment order. The injected RechargePresenter supplies the packages and user info and creates
 * orders. Through the RechargeView methods it calls back to start a Google Play purchase, hide the
 * loading dialog or show a new balance. The app type from AppConfig picks the payment path: a
 * popup offering Alipay or WeChat for types up to 3, or a direct order for types 4 and 5. A
 * loading dialog opened in createOrder stays up until hideLoading or showDiamondNumber closes it.
 */
package com.zennetro.kay.youchat.ui.recharge.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriren.library.AppConfig;
import com.zennetro.kay.googleplay.GooglePlayManager;
import com.zennetro.kay.googleplay.ResultCallback;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.DiamondBean;
import com.zennetro.kay.youchat.bean.PayOrderBean;
import com.zennetro.kay.youchat.bean.uc.UCGooglePlayBean;
import com.zennetro.kay.youchat.bean.uc.UCResponse;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.recharge.component.DaggerRechargeComponent;
import com.zennetro.kay.youchat.ui.recharge.presenter.RechargePresenter;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.LoadingDialog;
import com.zennetro.kay.youchat.widget.NoScrollListview;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RechageActivity extends BaseActivity implements RechargeView {

    @BindView(R.id.tv_rechage_diamond_number)
    TextView tv_rechage_diamond_number;
    @BindView(R.id.noScrollviewList_recharge)
    NoScrollListview lv_recharge;
    /**
     * Package list from the presenter; the adapter displays this same list and the click listener
     * reads it by row position, so row indexes and list indexes line up.
     */
    private List<DiamondBean> diamonds;
    private RechargeAdapter adapter;
    /**
     * A new dialog is created on every createOrder call, and hideLoading dismisses whichever one
     * was created last.
     */
    private LoadingDialog loadingDialog;
    private ImageView backButton;
    private TextView saveButton;
    private TextView titleText;
    @Inject
    RechargePresenter presenter;

    @Override
    public int initContentView() {
        return R.layout.activity_recharge;
    }

    /**
     * Builds the Dagger component from the app component and activity module and injects this
     * activity, which sets presenter; presenter stays null until this has run.
     */
    @Override
    public void initInjector() {
        DaggerRechargeComponent.builder().appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    /**
     * Order matters here: views must be bound before initViews touches lv_recharge and the balance
     * text, and the package list must be loaded before initViews hands it to the adapter.
     */
    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        presenter.attachView((RechargeView) this);
        loadDiamonds();
        initViews();
    }

    @Override
    protected void onCreate(@Nullable Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
    }
    private void loadDiamonds() {
        diamonds = presenter.getDiamondList();
    }

    /**
     * Sets up the shared toolbar (title set, save hidden, back finishes the activity), shows the
     * current balance and wires package taps to a payment path.
     */
    private void initViews() {
        lv_recharge.setHeaderDividersEnabled(false);
        lv_recharge.setFooterDividersEnabled(false);
        // The three toolbar views are looked up inside the included recharge_toolbar view rather
        // than from the activity root.
        backButton = (ImageView) findViewById(R.id.recharge_toolbar).findViewById(R.id.dialog_edit_back);
        titleText = (TextView) findViewById(R.id.recharge_toolbar).findViewById(R.id.dialog_edit_title);
        saveButton = (TextView) findViewById(R.id.recharge_toolbar).findViewById(R.id.dialog_edit_save);
        titleText.setText(R.string.txt_recharge);
        saveButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_rechage_diamond_number.setText(presenter.getUserInfo().getDiamond());
        adapter = new RechargeAdapter(this, diamonds);
        lv_recharge.setAdapter(adapter);
        lv_recharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The package number sent on is position + 1, so tapping the first row (position
                // 0) orders package 1. The app type is also passed as payType. A type above 5
                // matches no branch, so the tap does nothing.
                if(AppConfig.getAppType(getActivity())<=3){
                    showPayChoice(position + 1, diamonds.get(position).getCost_money(), AppConfig.getAppType(getActivity()));
                }else if(AppConfig.getAppType(getActivity()) == 4){
                    createOrder(position + 1, "aibei", AppConfig.getAppType(getActivity()));
                }else if(AppConfig.getAppType(getActivity()) == 5){
                    createOrder(position + 1, "google", AppConfig.getAppType(getActivity()));
                }
            }

        });
    }

    /**
     * Shows a loading dialog that neither a back press nor an outside touch can close, then asks
     * the presenter to create the order for this package, channel and pay type.
     */
    public void createOrder(int position, String channel, int payType){
        loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        presenter.createOrder(this, position, channel, payType);
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Shows a bottom popup offering Alipay and WeChat for the package, with the same money text on
     * both options. Type 1 hides WeChat, type 2 hides Alipay, and type 3 shows both. Picking an
     * option creates the order with channel alipay or wx and then closes the popup.
     */
    public void showPayChoice(final int position, final String money, final int payType){

        final View view = LayoutInflater.from(this).inflate(R.layout.activity_recharge_item, null);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        // Every way of closing the popup, including the option clicks and cancel, runs this
        // listener, which undoes the dimming applied just before the popup is shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        LinearLayout ali_pay,wx_pay,ll_cancel;
        ali_pay = (LinearLayout) view.findViewById(R.id.ll_ali_pay);
        wx_pay = (LinearLayout) view.findViewById(R.id.ll_wx_pay);
        ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancle);
        if(AppConfig.getAppType(this) == 1){
            wx_pay.setVisibility(View.GONE);
        }else if(AppConfig.getAppType(this) == 2){
            ali_pay.setVisibility(View.GONE);
        }
        TextView tv_wechat_money,tv_alipay_money;
        tv_alipay_money = (TextView) view.findViewById(R.id.alipay_money);
        tv_wechat_money = (TextView) view.findViewById(R.id.wechat_money);
        tv_wechat_money.setText(money);
        tv_alipay_money.setText(money);

        ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder(position, "alipay", payType);
                popupWindow.dismiss();
            }
        });
        wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder(position, "wx", payType);
                popupWindow.dismiss();
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
//        设置popupwindow的大小、属性等
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Being focusable and having a background drawable lets a back press or an outside touch
        // close the popup, and that path also goes through the dismiss listener.
        popupWindow.setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(colorDrawable);
        // Dims the activity window to half opacity behind the popup.
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(lv_recharge,
                Gravity.CENTER | Gravity.BOTTOM,0,0);

    }
    /**
     * Changes the alpha of the whole activity window by writing its layout attributes back; 1.0 is
     * fully opaque.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the presenter after the default handling, and the
        // presenter interprets the request and result codes.
        presenter.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void startGooglePlay(UCResponse<UCGooglePlayBean> response, PayOrderBean orderBean) {
        // The product id is the same constant for every package. The order id and public key come
        // from the server response, while the amount and name come from the order. A paid purchase
        // (code 0) starts polling the order; any other result closes the loading dialog and shows msg.
        GooglePlayManager.getInstance().setup(this,"com.bratedex.showtime." +
                        "apphptw.buy6",response.getData().getOrderId(),
                response.getData().getPublicKey(),"",
                orderBean.getAmount(),"0",orderBean.getProduct_name(),
                new ResultCallback<Map<String, String>>() {
                    @Override
                    public void onResult(int code, String msg, Map<String, String> result) {
                        if (code == 0) {
                            presenter.startQuery(RechageActivity.this);
                            return;
                        }
                        hideLoading();
                        ToastUtils.show((Context) RechageActivity.this,msg);
                    }
                });
    }

    @Override
    public void showDiamondNumber(String diamond) {
        // Arrives once the presenter has a new balance, so it also closes the loading dialog that
        // was opened for the order.
        hideLoading();
        tv_rechage_diamond_number.setText(diamond);
    }

    @Override
    protected void onDestroy() {
        // Releases the GooglePlayManager singleton's state before the activity goes away, because
        // setup was given this activity.
        GooglePlayManager.getInstance().dispose();
        super.onDestroy();
    }
}

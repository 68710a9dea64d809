/*
 * Shows the user's income balance and offers several ways to exchange it. After injection and view
 * binding, onStart shows the locally stored bill and asks the presenter for fresh figures, which
 * return through showExchangeInfo. It also hides each exchange button whose preference switch is
 * "0". The click handlers open screens or web pages, adding the user id, the skin string and the
 * live session token. The userInfo field is set on each onStart and read by those handlers.
 */
package com.zennetro.kay.youchat.ui.income.exchange.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriren.library.AppConfig;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.UrlBuilder;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.unicorn.UnicornManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.income.exchange.a.DaggerExchangeComponent;
import com.zennetro.kay.youchat.ui.income.exchange.b.ExchangePresenter;
import com.zennetro.kay.youchat.utils.Navigator;

import javax.inject.Inject;

public class ExchangeMoney extends BaseActivity implements ExchangeView {

    @Inject
    ExchangePresenter presenter;

    @BindView(R.id.tv_bill)
    TextView bill;
    @BindView(R.id.tv_red_pakcage)
    TextView redpakcage;

    @BindView(R.id.tv_connect_services)
    TextView tv_connect_services;
    @BindView(R.id.tv_tips_1)
    TextView tv_tips_1;

    ImageView backButton;
    TextView titleView;
    TextView saveView;
    /**
     * Refreshed from the local cache on every onStart; the click handlers use this copy instead of
     * reading the cache again.
     */
    UserInfo userInfo;

    @Override
    public int initContentView() {
        return R.layout.activity_exchange_money;
    }

    @Override
    public void initInjector() {
        // Fills the presenter field, which initUIAndListener then uses through setView.
        DaggerExchangeComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public void initUIAndListener() {
        // Binding has to come before initToolbar, which writes to tv_tips_1 and
        // tv_connect_services.
        ButterKnife.bind(this);
        presenter.setView(this);
        initToolbar();
    }

    private void updateBill() {
        //从数据库取userInfo
        userInfo = presenter.getUserInfo();
        // Shows the stored bill at once; loadExchange later overwrites it, along with the second
        // amount, when the server reply has status 1.
        String bill = userInfo.getBill();
        this.bill.setText(bill);
        presenter.loadExchange();
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateBill();
        // A missing key falls back to "0", so a button is hidden unless another value is stored:
        // an absent "alipay" key hides the first button, while "1" keeps it. These checks only
        // ever hide buttons and never show one again.
        if ("0".equals(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "alipay", "0"))) {
            findViewById(R.id.bt_exchange_alipay_packet).setVisibility(View.GONE);
        }
        if ("0".equals(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "wechat_pay", "0"))) {
            findViewById(R.id.bt_exchange_red_packet).setVisibility(View.GONE);
        }
        if ("0".equals(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "bank", "0"))) {
            findViewById(R.id.bt_exchange_bank_packet).setVisibility(View.GONE);
        }
        if ("0".equals(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "cash_change", "0"))) {
            findViewById(R.id.bt_exchange_cash).setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.bt_exchange_alipay_packet)
    void excangeCash() {
        // Does nothing until onStart has loaded userInfo.
        if (userInfo != null)
            Navigator.openExchangeAlipayCash(this, userInfo.getBill());
    }

    @OnClick(R.id.bt_exchange_cash)
    void excangemoneyCash() {
        // Uses an empty uid when no user record is loaded; the page base comes from the
        // "cash_change_url" preference and is empty if that is unset.
        String uid = userInfo != null ? userInfo.getUid() : "";
        Navigator.openWebView(this, UrlBuilder.buildUrl(PrefsHelper.getString(this, "cash_change_url", ""), uid, getString(R.string.app_skin), presenter.getLiveToken()));
    }

    @OnClick(R.id.bt_exchange_bank_packet)
    void excangeBankCash() {
        String uid = userInfo != null ? userInfo.getUid() : "";
        Navigator.openWebView(this,
                AppConfig.getBankUrl(getActivity(),
                        uid,
                        getString(R.string.app_skin),
                        presenter.getLiveToken()));


    }

    @OnClick(R.id.bt_exchange_diamond)
    void test() {
        // Takes bill and diamond from the copy cached at the last onStart.
        Navigator.openExchangeDiamonds(getActivity(), userInfo.getBill(), userInfo.getDiamond());
    }

    @OnClick({ R.id.dialog_edit_save })
    void goConvertHistory() {
        Navigator.openExchangeHistory(this);
    }

    @OnClick(R.id.bt_exchange_red_packet)
    void goWeChatPacket() {
        String uid = userInfo != null ? userInfo.getUid() : "";
        Navigator.openXWebView(getActivity(),
                AppConfig.getWechatUrl(getActivity(),
                        uid,
                        getString(R.string.app_skin),
                        presenter.getLiveToken()));

    }


    private void initToolbar() {
        backButton = (ImageView) findViewById(R.id.exchange_money_toolbar).findViewById(R.id.dialog_edit_back);
        titleView = (TextView) findViewById(R.id.exchange_money_toolbar).findViewById(R.id.dialog_edit_title);
        saveView = (TextView) findViewById(R.id.exchange_money_toolbar).findViewById(R.id.dialog_edit_save);

        // When the resource flag is on, the tips text comes from the "cash_explain" preference and
        // is empty if that is unset.
        if (getResources().getBoolean(R.bool.cash_explain_from_services)) {
            tv_tips_1.setText(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "cash_explain", ""));
        }

        SpannableString contentSpan = new SpannableString(ThirdPlatformManager.getInstance().getString(R.string.xchanger_help_tips_2));
        // Makes the characters at index 10 through 13 of the help text a link; setSpan throws if
        // the text is shorter than 14 characters.
        contentSpan.setSpan(new ServiceLinkSpan(), 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_connect_services.setText(contentSpan);
        // Without LinkMovementMethod the span would be drawn but would not react to taps.
        tv_connect_services.setMovementMethod(LinkMovementMethod.getInstance());
        titleView.setText(R.string.my_income);
        saveView.setText(R.string.convert_history);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showExchangeInfo(String bill, String redpacket) {
        // Called by the presenter on the main thread with the values from the server.
        this.bill.setText(bill);
        this.redpakcage.setText(redpacket);
    }

    /**
     * Static, so it keeps no reference to the activity; it gets its context and resources from
     * ThirdPlatformManager instead.
     */
    private static class ServiceLinkSpan extends ClickableSpan {

        public ServiceLinkSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ThirdPlatformManager.getInstance().getResources().getColor(R.color.color_1ea8f7));
            // Draws the link in the given color and removes the default underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            UnicornManager.getInstance().goQiyuServices(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.help_serices_from_income));
        }
    }
}

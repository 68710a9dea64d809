/*
 * Screen that lists Alipay cash-exchange options and starts withdrawals through the injected
 * presenter. initInjector fills the presenter field. initUIAndListener then binds the views,
 * attaches this activity as the presenter's view, sets the titles and adapter, and requests the
 * records. The account and name are read from PrefsHelper under keys produced by encryptAccount,
 * and the values are decrypted before they go to exchangeCash. If either value is missing,
 * withdraw opens SaveAlipayAccountActivity and resumes from onActivityResult. onDestroy detaches
 * the presenter.
 */
package com.zennetro.kay.youchat.ui.income.exchangealicash.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.AlipayExchangeCashBean;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.income.exchangealicash.SaveAlipayAccountActivity;
import com.zennetro.kay.youchat.ui.income.exchangealicash.component.DaggerExchangeAlipayCashComponent;
import com.zennetro.kay.youchat.ui.income.exchangealicash.presenter.ExchangeAlipayCashPresenter;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.NoScrollListview;

import java.util.List;

import javax.inject.Inject;

public class ExchangeAlipayCashActivity extends BaseActivity implements ExchangeAlipayCashView {


    //控件
    @BindView(R.id.lv_exchange_cash)
    NoScrollListview lvExchangeDiamonds;
    @BindView(R.id.tv_tickets)
    TextView tv_bills;
    @BindView(R.id.dialog_edit_title)
    TextView exchangeTitle;
    @BindView(R.id.dialog_edit_save)
    TextView exchangeRight;
    @BindView(R.id.tv_set_alipay_hit)
    TextView tv_set_alipay_hit;

    /**
     * Each row of this adapter calls back into withdraw with that row's id and amount.
     */
    private ExchangeCashAdapter adapter;

    //mvp
    @Inject
    ExchangeAlipayCashPresenter presenter;

    @Override
    public int initContentView() {
        return R.layout.activity_exchange_alipay_cash;
    }

    @Override
    public void initInjector() {
        DaggerExchangeAlipayCashComponent.builder().appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    /**
     * ButterKnife.bind must run before setupViews touches the bound fields. attachView must run
     * before loadRecords, because the load reports to the view synchronously and needs the
     * presenter that initInjector supplied.
     */
    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        presenter.attachView(this);
        setupViews();
        loadRecords();
    }

    private void loadRecords() {
        presenter.loadExchangeRecords();
    }

    @OnClick(R.id.dialog_edit_back)
    void back() {
        finish();
    }

    @OnClick(R.id.dialog_edit_save)
    void setAlipayAccount() {
        //填写支付宝账号和支付宝名字
        startActivity(new Intent(ExchangeAlipayCashActivity.this, SaveAlipayAccountActivity.class));
    }


    private void setupViews() {
        exchangeRight.setText(ThirdPlatformManager.getInstance().getString(R.string.alipay_account));
        exchangeTitle.setText(ThirdPlatformManager.getInstance().getString(R.string.exchange_cash_alipay));
        // The first bill text comes from the launching Intent's "key_alipay_bills" extra.
        // showBills replaces it after a successful exchange.
        tv_bills.setText(getIntent().getStringExtra("key_alipay_bills"));

        adapter = new ExchangeCashAdapter(this);
        lvExchangeDiamonds.setAdapter(adapter);

    }

    /**
     * Checks the saved account again on every resume, so returning from SaveAlipayAccountActivity
     * hides the hint once both values exist. This method only ever hides it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The preference key is the encrypted form of the name, so a lookup finds the saved value
        // only if encryptAccount gives the same output for the same input.
        String alipayAccount = PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), encryptAccount(ExchangeAlipayCashActivity.this, "ALIPAY_CCOUNT"), "");
        String alipayName = PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), encryptAccount(ExchangeAlipayCashActivity.this, "ALIPAY_NAME"), "");

        if (!TextUtils.isEmpty(alipayAccount) && !TextUtils.isEmpty(alipayName)) {
            tv_set_alipay_hit.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCashRecords(List<AlipayExchangeCashBean> list) {
        adapter.setItems(list);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show((Context) this, msg);
    }

    @Override
    public void showBills(String bills) {
        tv_bills.setText(bills);
    }

    /**
     * Posts to the main handler so the presenter can call this from any thread. It reveals
     * rl_request_error_status, and no code in this class hides it again.
     */
    @Override
    public void showRequestError() {
        ThirdPlatformManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.rl_request_error_status).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the saved values fresh on each call instead of caching them, so changes made in
     * SaveAlipayAccountActivity apply at once.
     */
    public void withdraw(String cashId, String amount) {

        //判断最新更改储存的值
        String alipayAccount = PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), encryptAccount(ExchangeAlipayCashActivity.this, "ALIPAY_CCOUNT"), "");
        String alipayName = PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), encryptAccount(ExchangeAlipayCashActivity.this, "ALIPAY_NAME"), "");

        if (!TextUtils.isEmpty(alipayAccount) && !TextUtils.isEmpty(alipayName)) {
            presenter.exchangeCash(getActivity(), cashId, decryptAccount(ExchangeAlipayCashActivity.this, alipayAccount), decryptAccount(ExchangeAlipayCashActivity.this, alipayName), amount);
        } else {
            //填写支付宝账号和支付宝名字
            Intent intent = new Intent(ExchangeAlipayCashActivity.this, SaveAlipayAccountActivity.class);
            // cashId and money travel through SaveAlipayAccountActivity and come back in the
            // result Intent, so onActivityResult can resume the same withdrawal.
            intent.putExtra("cashId", cashId);
            intent.putExtra("money", amount);
            // Request code 8 is the value that onActivityResult matches.
            startActivityForResult(intent, 8);
        }
    }

    //加密数据
    public String encryptAccount(Context context, String str) {
        // If SecurityCipher throws, the input is returned unchanged, so the plain name becomes the
        // preference key.
        SecurityCipher cipher = new SecurityCipher(getApplicationContext());
        try {
            return cipher.encryptString(str, "JAQ_SECRET_KEY_PLACEHOLDER");
        } catch (JAQException e) {
            e.printStackTrace();
            return str;
        }
    }

    //解密数据
    public String decryptAccount(Context context, String str) {
        // If decryption throws, the stored string is passed on as it is.
        SecurityCipher cipher = new SecurityCipher(getApplicationContext());
        try {
            return cipher.decryptString(str, "JAQ_SECRET_KEY_PLACEHOLDER");
        } catch (JAQException e) {
            e.printStackTrace();
            return str;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data retries. withdraw reads the preferences again, so if
        // the account is still missing, the save screen opens again.
        if (requestCode == 8 && resultCode == RESULT_OK && null != data) {
            withdraw(data.getStringExtra("cashId"), data.getStringExtra("money"));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}

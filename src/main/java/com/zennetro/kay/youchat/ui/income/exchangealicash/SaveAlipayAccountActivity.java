/*
 * Lets the user enter, edit and save a payout account and name, storing both encrypted in shared
 * preferences and pre-filling them from there on the next visit. Layout and ButterKnife binding
 * happen in initUIAndListener, after which initViews reads the cashId and money extras, restores
 * saved values and attaches watchers that toggle each clear button. Saving encrypts both the
 * preference keys and the values with the same cipher helpers used to read them back, then either
 * just finishes or returns RESULT_OK with cashId to the caller.
 */
package com.zennetro.kay.youchat.ui.income.exchangealicash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.solriren.library.Logger;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.utils.ToastUtils;

public class SaveAlipayAccountActivity extends BaseActivity {
    @BindView(R.id.dialog_edit_save)
    TextView exchangeRight;
    @BindView(R.id.dialog_edit_title)
    TextView exchangeTitle;
    @BindView(R.id.ev_alipay_account)
    EditText ev_alipay_account;
    @BindView(R.id.ev_alipay_name)
    EditText ev_alipay_name;
    @BindView(R.id.iv_close_account)
    ImageView iv_close_account;
    @BindView(R.id.iv_close_name)
    ImageView iv_close_name;
    /**
     * Taken from the launching intent; when non-empty, saving hands it back as a result instead of
     * just finishing.
     */
    private String cashId;
    /**
     * Read from the intent only to be logged.
     */
    private String money;

    @Override
    public int initContentView() {
        return R.layout.activity_save_alipay_account;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUIAndListener() {
        // Binding must come before initViews, since it fills every @BindView field that initViews
        // touches.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        exchangeRight.setText(ThirdPlatformManager.getInstance().getString(R.string.ysf_save));
        exchangeTitle.setText(ThirdPlatformManager.getInstance().getString(R.string.alipay_account));
        cashId = getIntent().getStringExtra("cashId");
        money = getIntent().getStringExtra("money");
        Logger.logDebug("cashId: " + cashId);
        Logger.logDebug("money: " + money);
        delayOPenSoftKeyboard(500, ev_alipay_account);
        // The stored key is the encrypted form of the literal, so this read matches what
        // setAlipayAccount wrote only if encrypt turns the same input into the same string on each
        // call; a missing entry yields the empty default.
        String ALIPAY_CCOUNT = PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(),
                encrypt(SaveAlipayAccountActivity.this, "ALIPAY_CCOUNT"), "");
        String ALIPAY_NAME = PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(),
                encrypt(SaveAlipayAccountActivity.this, "ALIPAY_NAME"), "");
        // Empty means nothing was saved, so the field stays blank and its clear button keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(ALIPAY_CCOUNT)) {
            ALIPAY_CCOUNT = decrypt(SaveAlipayAccountActivity.this, ALIPAY_CCOUNT);
            ev_alipay_account.setText(ALIPAY_CCOUNT);
            // Puts the cursor after the restored text, e.g. after the 11th character for an
            // 11-character account.
            ev_alipay_account.setSelection(ALIPAY_CCOUNT.length());
            iv_close_account.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(ALIPAY_NAME)) {
            ALIPAY_NAME = decrypt(SaveAlipayAccountActivity.this, ALIPAY_NAME);
            ev_alipay_name.setText(ALIPAY_NAME);
            ev_alipay_name.setSelection(ALIPAY_NAME.length());
            iv_close_name.setVisibility(View.VISIBLE);
        }
        ev_alipay_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Moves the cursor to the end of the current text before each edit.
                ev_alipay_account.setSelection(s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button while the field has any text and hides it once emptied,
                // including after closeAccount sets it to "".
                if (ev_alipay_account.getText().length() > 0) {
                    iv_close_account.setVisibility(View.VISIBLE);
                } else {
                    iv_close_account.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ev_alipay_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ev_alipay_name.setSelection(s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ev_alipay_name.getText().length() > 0) {
                    iv_close_name.setVisibility(View.VISIBLE);
                } else {
                    iv_close_name.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.dialog_edit_save)
    void setAlipayAccount() {
        // Values are trimmed, so input of only spaces counts as empty and is rejected with the
        // failure toast.
        String accoun = ev_alipay_account.getText().toString().trim();
        String name = ev_alipay_name.getText().toString().trim();
        if (!TextUtils.isEmpty(accoun) && !TextUtils.isEmpty(name)) {
            // Both keys and values go through encrypt, matching the reads in initViews.
            PrefsHelper.putString(ThirdPlatformManager.getInstance().getContext(),
                    encrypt(SaveAlipayAccountActivity.this, "ALIPAY_CCOUNT"), encrypt(SaveAlipayAccountActivity.this, accoun));
            PrefsHelper.putString(ThirdPlatformManager.getInstance().getContext(),
                    encrypt(SaveAlipayAccountActivity.this, "ALIPAY_NAME"), encrypt(SaveAlipayAccountActivity.this, name));
            if (TextUtils.isEmpty(cashId)) {
                finish();
            } else {
                // Reuses the launching intent as the result, so its other extras go back too, with
                // cashId put back in.
                Intent intent = getIntent();
                intent.putExtra("cashId", cashId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.save_failes));
        }
    }

    public String encrypt(Context context, String input) {
        // The context argument is not used; the cipher is built from the application context.
        SecurityCipher sc = new SecurityCipher(getApplicationContext());
        try {
            input = sc.encryptString(input, "JAQ_SECRET_KEY_PLACEHOLDER");// 其中参数"secretKey"必须是字符串
        } catch (JAQException e) {
            e.printStackTrace();
        }
        return input;
    }

    public String decrypt(Context context, String input) {
        SecurityCipher sc = new SecurityCipher(getApplicationContext());
        try {
            // Same failure rule as encrypt: on an exception the input is returned as given.
            input = sc.decryptString(input, "JAQ_SECRET_KEY_PLACEHOLDER");// 其中参数"secretKey"必须是字符串
        } catch (JAQException e) {
            e.printStackTrace();
        }
        return input;
    }

    @OnClick(R.id.dialog_edit_back)
    void back() {
        finish();
    }

    @OnClick(R.id.iv_close_account)
    void closeAccount() {
        // Clearing triggers the text watcher, which then hides this button.
        ev_alipay_account.setText("");
    }

    @OnClick(R.id.iv_close_name)
    void closeName() {
        ev_alipay_name.setText("");
    }
}

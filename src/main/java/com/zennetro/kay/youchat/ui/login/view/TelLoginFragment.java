/*
 * Phone-number sign-in screen, using either an SMS code or a password. initUI looks up the
 * toolbar, restores a saved number from the "mobileNumber" pref and attaches listeners. The send
 * button calls sendVerifyCode when the country code shown is "+86" and requestSmsCode with that
 * code otherwise, and the login button calls loginMobileQuick. startCountdown disables the send
 * button, saves an end time in seconds under "countdown" and ticks once a second on a Timer,
 * posting each tick to the UI thread. initData reads that end time to resume the countdown, and
 * the country picker returns its name and code through onActivityResult.
 */
package com.zennetro.kay.youchat.ui.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriren.library.AppConfig;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.ReviewStatus;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.login.di.LoginComponent;
import com.zennetro.kay.youchat.ui.login.presenter.LoginPresenter;
import com.zennetro.kay.youchat.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class TelLoginFragment extends BaseFragment {
    /**
     * Set by initInjector from LoginComponent; the listeners below assume it is already filled.
     */
    @Inject
    LoginPresenter presenter;
    /**
     * These toolbar views have no binding annotation; initUI finds them inside the included
     * toolbar layout.
     */
    ImageView toolbarBackView;
    TextView titleView;
    TextView saveView;

    @BindView(R.id.pl_btn_send)
    Button pl_btn_send;

    @BindView(R.id.pl_et_tel)
    EditText pl_et_tel;
    @BindView(R.id.pl_et_psw)
    EditText pl_et_psw;
    @BindView(R.id.btn_login)
    Button btn_login;

    private boolean isRequesting = false;
    private boolean isDefaultEnabled = true;
    // 用来记录是否为倒计时状态
    private Boolean isCountingDown = false;
    // 用来保存倒计时剩余时间
    private int remainingSeconds;
    // 倒计时起始时间（单位：秒）
    private int countdownStart;
    // 记录手机号码
    private String phoneNumber;
    // 定时器
    private TimerTask countDownTask;
    /**
     * Kept together with countDownTask so onDestroy can cancel both; each startCountdown call
     * replaces the pair with new ones.
     */
    private Timer countDownTimer;
    // 加载对话框
    private LoadingDialog loadingDialog;

    @Override
    public void initInjector() {
        getComponent(LoginComponent.class).inject(this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_tel_login;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    /**
     * The arguments Bundle is empty, and getBundle ignores it.
     */
    public static TelLoginFragment newInstance() {
        Bundle args = new Bundle();
        TelLoginFragment fragment = new TelLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initUI(View rootView) {
        // 实例化Fragment内标题栏Views引用
        toolbarBackView = (ImageView) rootView.findViewById(R.id.include_tellogin_toolbar).findViewById(R.id.dialog_edit_back);
        titleView = (TextView) rootView.findViewById(R.id.include_tellogin_toolbar).findViewById(R.id.dialog_edit_title);
        saveView = (TextView) rootView.findViewById(R.id.include_tellogin_toolbar).findViewById(R.id.dialog_edit_save);
        // 初始化标题
        titleView.setText(R.string.title_login_by_tel);
        // 隐藏保存按钮
        saveView.setVisibility(View.GONE);

        // The number is saved by startCountdown after a send. A saved empty string fills the field
        // with nothing and leaves send disabled, because its length is below 1; with no saved
        // value, send is disabled and focus goes to the number field.
        String phone = PrefsHelper.getString(getActivity(), "mobileNumber");
        if (phone != null && pl_et_tel.getText() != null) {
            pl_et_tel.setText(phone);
            // 校验手机号格式，合格者才能被点击
            if (phone.length() < 1 || !isValidPhone(phone.toString())) {
                pl_btn_send.setEnabled(false);
            } else {
                pl_btn_send.setEnabled(true);
            }
        } else {
            pl_btn_send.setEnabled(false);
            pl_et_tel.requestFocus();
            pl_et_psw.clearFocus();
        }

        // Moves the cursor to the end of the restored text, so an 11-digit number leaves the
        // cursor at position 11.
        if (pl_et_tel.getText() instanceof Spannable) {
            Spannable text = (Spannable) pl_et_tel.getText();
            Selection.setSelection(text, pl_et_tel.getText().length());
        }

        /**
         * 返回按钮点击事件监听
         */
        toolbarBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        /**
         * 发送短信点击事件监听
         */
        pl_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the "+86" path the host is cast to LoginActivity, so this fragment must live
                // in that activity; every other code is passed on to requestSmsCode as its third
                // argument.
                if(tv_urlencode.getText().toString().equals("+86")){
                    presenter.sendVerifyCode((LoginActivity) getActivity(), pl_et_tel.getText().toString());
                }else{
                    presenter.requestSmsCode(getActivity(),pl_et_tel.getText().toString(),tv_urlencode.getText().toString());
                }

                // The number is recorded so that startCountdown can save it under "mobileNumber";
                // a countdown resumed from initData before any send has nothing to save.
                phoneNumber = pl_et_tel.getText().toString();
            }
        });

        /**
         * 密码登录
         */
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the review status is approved, only the number is required and a blank
                // password is replaced with a fixed default. Otherwise both fields must be filled.
                // An empty number does nothing on either path and shows no dialog.
                if (ReviewStatus.isReviewApproved(getActivity())) {
                    if (!TextUtils.isEmpty(pl_et_tel.getText().toString())) {
                        String password = pl_et_psw.getText().toString();
                        // 如果输入内容为空的话就 默认使用 一个密码
                        if (TextUtils.isEmpty(password)) password = "123456";
                        closeSoftKeyboard(getContext());
                        showLoadingDialog();
                        presenter.loginMobileQuick((LoginActivity) getActivity(), pl_et_tel.getText().toString(), password);
                    }
                } else {
                    if (!TextUtils.isEmpty(pl_et_tel.getText().toString()) && !TextUtils.isEmpty(pl_et_psw.getText().toString())) {
                        closeSoftKeyboard(getContext());
                        showLoadingDialog();
                        // 根据手机号码以及密码登录
                        presenter.loginMobileQuick((LoginActivity) getActivity(), pl_et_tel.getText().toString(), pl_et_psw.getText().toString());
                    }
                }
            }
        });

        /**
         * 文本变化监听，动态设置发送验证码按钮的可点击性
         */
        pl_et_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // With "+86" the number must be exactly 11 characters, so a 10-character entry
                // disables send; for any other code, one character is enough. Send is enabled only
                // while no countdown runs. The code is read at the time of typing.
                if(tv_urlencode.getText().toString().equals("+86")){
                    if (s.length() != 11 || !isValidPhone(s.toString())) {
                        pl_btn_send.setEnabled(false);
                    } else {
                        if (!isCountingDown) {
                            pl_btn_send.setEnabled(true);
                        }
                    }
                }else{
                    if (s.length() < 1 || !isValidPhone(s.toString())) {
                        pl_btn_send.setEnabled(false);
                    } else {
                        if (!isCountingDown) {
                            pl_btn_send.setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 强制隐藏返回按钮
        if (ReviewStatus.isReviewApproved(getActivity())||AppConfig.getAppGroup(getContext()) == 3) {
            if (toolbarBackView != null)
                toolbarBackView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 返回：审核通过或应用分组为 3 时直接关闭页面，否则交给 LoginActivity 处理
     */
    private void back() {
        // When this condition holds, back closes the activity; otherwise it hands over to
        // LoginActivity.onLoginSuccess, which again needs a LoginActivity host.
        if(ReviewStatus.isReviewApproved(getActivity())||AppConfig.getAppGroup(getContext()) == 3){
            closeSoftKeyboard(getContext());
            getActivity().finish();
            return;
        }
        closeSoftKeyboard(getContext());
        ((LoginActivity) getActivity()).onLoginSuccess();
    }

    @Override
    public void initData() {
        // 获取倒计时剩余时间
        int timeout=60;
        Long countdown = PrefsHelper.getLong(getActivity(), "countdown");
        if (countdown != null && countdown > (System.currentTimeMillis() / 1000)) {
            timeout = (int) (countdown - (System.currentTimeMillis() / 1000));
            if (timeout > 0&&timeout<60) {
                countdownStart = timeout;
                startCountdown(countdownStart > 0 ? countdownStart : 60);
            }
        }
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the screen is shown, the keyboard opens after 100 ms on the number field if no
        // number is saved, and on the password field if one is.
        if (!hidden) {
            String mobile = PrefsHelper.getString(getActivity(), "mobileNumber");
            if (TextUtils.isEmpty(mobile)) {
                // 初始化手机号输入框获取焦点
                delayOPenSoftKeyboard(100, pl_et_tel);
            } else {
                // 已保存号码时密码输入框获取焦点
                delayOPenSoftKeyboard(100, pl_et_psw);
            }
        }
    }

    /**
     * 校验电话号码，目前任何输入都视为有效
     */
    private boolean isValidPhone(String phone) {
        return true;
    }

    /**
     * 开始倒计时
     */
    public void startCountdown(int timeout) {
        // The null checks let this run even where the bound fields have already been cleared;
        // focus moves from the number field to the password field.
        if (pl_et_psw != null) pl_et_psw.requestFocus();
        if (pl_et_tel != null) pl_et_tel.clearFocus();

        pl_btn_send.setEnabled(false);
        isCountingDown = true;
        // A non-positive timeout counts down from 60.
        remainingSeconds = timeout > 0 ? timeout : 60;

        // For example, a call at second 1000 with timeout 60 stores 1060, which initData later
        // compares with the current time.
        PrefsHelper.putLong(getActivity(), "countdown", (System.currentTimeMillis() / 1000) + timeout);
        if (phoneNumber != null) PrefsHelper.putString(getActivity(), "mobileNumber", phoneNumber);

        // The task cancels this local timer on its last tick, and the field copy lets onDestroy
        // cancel it earlier.
        final Timer timer = new Timer();
        countDownTimer = timer;
        countDownTask = new TimerTask() {
            @Override
            public void run() {
                // run executes on the Timer's thread, so it returns once the fragment is detached
                // and posts all view changes to the UI thread.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With timeout 3 the ticks show "3s", "2s" and "1s". The fourth tick sees
                        // 0, restores the label, clears isCountingDown and cancels the task and
                        // the timer.
                        if (remainingSeconds <= 0) {
                            // 如果手机号合格，则重新开启验证码获取
                            if (isValidPhone(pl_et_tel.getText().toString())) {
                                pl_btn_send.setEnabled(true);
                            }
                            pl_btn_send.setText(R.string.btn_txt_obtain_vercode);
                            isCountingDown = false;
                            countDownTask.cancel();
                            timer.cancel();
                        } else {
                            pl_btn_send.setText(remainingSeconds + "s");
                        }
                        // The decrement follows the display, so the first tick shows the full
                        // value.
                        remainingSeconds--;
                    }
                });
            }
        };
        // A delay of 0 runs the first tick at once, and later ticks follow every 1000 ms.
        timer.schedule(countDownTask, 0, 1000);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so back alone decides what happens.
        back();
        return true;
    }
    // ========================       加载中对话框        ==========================

    /**
     * 加载中对话框
     */
    public void showLoadingDialog() {
        // Every call creates a new dialog. Since it cannot be cancelled by the back key or by an
        // outside touch, it stays open until dismissLoadingDialog is called.
        loadingDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭加载中对话框
     */
    public void dismissLoadingDialog() {
        // This can be called when no dialog was ever shown, or when the dialog is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        // The task and its timer are stopped so that no more ticks update views after destroy.
        if (countDownTask != null) countDownTask.cancel();
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /***************************选择国家开始*********************************************************/

    @BindView(R.id.tv_urlencode)
    TextView tv_urlencode; //显示国家代码
    @BindView(R.id.pl_tv_area)
    TextView pl_tv_area; //显示国家名称

    /**
     * Request code 12 is matched in onActivityResult below.
     */
    @OnClick(R.id.pl_rl_area)
    void showcountry(){
        Intent intent = new Intent();
        intent.setClass(getActivity(),LoginSelectedCountry.class);
        startActivityForResult(intent,12);

    }
    //through a intent, get country_name and country_number
    //通过Intent获取国家名字和国家号码
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 12 with RESULT_OK is handled, reading the countryName and countryNumber
        // extras. countryNumber becomes the tv_urlencode text, which the send button and the text
        // watcher compare with "+86".
        switch (requestCode){
            case 12:
                if(resultCode== Activity.RESULT_OK){
                    //get bundle
                    Bundle bundle = data.getExtras();
                    //get country name 获取国家名
                    String country_name = bundle.getString("countryName");
                    //get country number 获取国家代码
                    String country_number = bundle.getString("countryNumber");

                    //set number and country name, display to client 设置号码和国家名字显示给用户
                    tv_urlencode.setText(country_number);
                    pl_tv_area.setText(country_name);
                }
                break;

            // Any other request code goes straight on to the superclass.
            default:
                break;
        }
        //此处的 RESULT_OK 是系统自定义得一个常量
        super.onActivityResult(requestCode, resultCode, data);
    }
/***************************选择国家结束*********************************************************/



}

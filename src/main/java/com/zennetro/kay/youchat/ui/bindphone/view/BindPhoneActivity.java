/*
 * Screen where the user enters a phone number and an SMS code to bind that number, acting as the
 * BindPhoneView for BindPhonePresenter. Tapping the send button requests a code; on success, a
 * one-second Timer counts the button down from 60, and the end time and number are saved to
 * preferences so a recreated screen can resume the countdown. Submit shows a blocking loading
 * dialog and starts the bind request, then onSubmitSuccess triggers a status check whose success
 * hands the number back to the caller through setResult. The prefix in tv_urlencode decides
 * between the area-less calls (for +86) and the area-aware ones.
 */
package com.zennetro.kay.youchat.ui.bindphone.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriren.library.AppConfig;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.ReviewStatus;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.uc.UCResponse;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.bindphone.di.DaggerBindPhoneComponent;
import com.zennetro.kay.youchat.ui.bindphone.presenter.BindPhonePresenter;
import com.zennetro.kay.youchat.ui.login.view.LoginSelectedCountry;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class BindPhoneActivity extends BaseActivity implements BindPhoneView{

    @BindView(R.id.tv_bind_area)
    TextView tv_bind_area;//国家名称
    @BindView(R.id.tv_urlencode)
    TextView tv_urlencode;//手机区号

    @BindView(R.id.pl_btn_send)
    Button pl_btn_send;//获取验证码倒计时
    @BindView(R.id.pl_et_tel)
    EditText pl_et_tel;//手机号码
    @BindView(R.id.pl_et_psw)
    EditText pl_et_psw;//验证码
    @BindView(R.id.ll_has_bind_phone)
    LinearLayout ll_has_bind_phone;//已经绑定手机
    @BindView(R.id.ll_no_bind_phone)
    LinearLayout ll_no_bind_phone;//没有绑定手机
    @BindView(R.id.tv_bind_number)
    TextView tv_bind_number;/*手机号显示位置*/
    /**
     * Number read from the mobileNumber preference in initPhoneInput.
     */
    private String savedPhone;
    /**
     * Seconds left on a countdown restored from preferences.
     */
    private int countdownSeconds;
    private Boolean isCounting=false;//获取按钮的状态，true=不可被点击
    private int remainingSeconds;//倒计时记时的秒数
    private TimerTask taskCount;//发送验证码状态机
    /**
     * The Timer that runs taskCount, kept so onDestroy can cancel it.
     */
    private Timer countTimer;
    private LoadingDialog loadingDialog;
    private ImageView backButton;
    private String lastPhoneNumber;//上一个已经请求过绑定请求的手机号
    /**
     * Assigned through initInjector. It must be set before initUIAndListener calls attachView.
     */
    @Inject
    BindPhonePresenter presenter;

    @Override
    public int initContentView() {
        return R.layout.activity_bind__phone;
    }

    @Override
    public void initInjector() {
        // Builds the bind-phone component from the app component and the activity module, then
        // injects presenter into this activity.
        DaggerBindPhoneComponent.builder().appComponent(getAppComponent()).activityModule(getActivityModule()).build().inject(this);
    }

    @Override
    public void initUIAndListener() {
        // ButterKnife binding has to come first because the rest of this setup reads the bound
        // views.
        ButterKnife.bind(this);
        presenter.attachView(this);
        // Reuses the included header ly_bind_phone: its back button exits, its title is set, and
        // its save button is hidden.
        backButton=(ImageView) findViewById(R.id.ly_bind_phone).findViewById(R.id.dialog_edit_back);
        TextView title=(TextView)findViewById(R.id.ly_bind_phone).findViewById(R.id.dialog_edit_title);
        TextView save=(TextView)findViewById(R.id.ly_bind_phone).findViewById(R.id.dialog_edit_save);
        title.setText(getString(R.string.tip_title_bind_phone));
        save.setVisibility(View.GONE);
        backButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                exitPage();
            }
        });
        // The countdown is restored before initPhoneInput, so isCounting is already true when that
        // method decides whether the send button is enabled.
        restoreCountdown();
        initPhoneInput();
    }

    /**
     * 倒计时恢复
     */
    private void restoreCountdown() {
        // The countdown preference holds an absolute end time in epoch seconds, written by
        // startCountdown. For example, a stored end of 1000 at time 970 gives cDown 30, so the
        // countdown resumes at 30. An end time already passed is ignored.
        Long current=PrefsHelper.getLong(BindPhoneActivity.this.getActivity(), "countdown");
        if (current!=null&&current>System.currentTimeMillis() / 1000L) {
            int cDown =  (int) (current-(System.currentTimeMillis() / 1000L));
            // Only a remainder of 1 to 59 seconds resumes; 60 or more is dropped. Within that
            // range startCountdown always receives cDown itself.
            if (cDown > 0&&cDown<60) {
                countdownSeconds = cDown;
                startCountdown(countdownSeconds > 0 ? countdownSeconds : 60);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化手机号码
     */
    private void initPhoneInput() {
        // Prefills the number last used for a successful code request. A null or empty value
        // leaves the send button disabled, and a null value also moves focus to the number field.
        savedPhone = PrefsHelper.getString(BindPhoneActivity.this.getActivity(), "mobileNumber");
        if (savedPhone != null && pl_et_tel.getText() != null) {
            pl_et_tel.setText(savedPhone);
            if (savedPhone.length() < 1 || !isPhoneValid(savedPhone.toString())) {
                pl_btn_send.setEnabled(false);
            } else {
                // With a saved number, the button is enabled only while no countdown is running.
                pl_btn_send.setEnabled(!isCounting);
            }
        } else {
            pl_btn_send.setEnabled(false);
            pl_et_tel.requestFocus();
            pl_et_psw.clearFocus();
        }
        // Places the cursor after the prefilled text.
        if (pl_et_tel.getText() instanceof Spannable) {
            Spannable spanText = (Spannable) pl_et_tel.getText();
            Selection.setSelection(spanText, pl_et_tel.getText().length());
        }
        pl_et_tel.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isPhoneValid returns true for any input, so only length decides here. Under +86
                // the number must be exactly 11 characters (10 characters disables the button);
                // under any other prefix, any non-empty text qualifies. In both branches a running
                // countdown keeps the button disabled.
                if(tv_urlencode.getText().toString().equals("+86")){
                    if (s.length() != 11 || !isPhoneValid(s.toString())) {
                        pl_btn_send.setEnabled(false);
                    }else {
                        pl_btn_send.setEnabled(!isCounting);
                        if (isCounting) {                           // 如果正在倒计时的情况，返回
                        }
                    }
                }else {
                    if (s.length() < 1 || !isPhoneValid(s.toString())) {
                        pl_btn_send.setEnabled(false);
                    } else {
                        if (isCounting) {                           // 如果正在倒计时的情况，返回
                        } else {
                            pl_btn_send.setEnabled(true);
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        if (!ReviewStatus.isReviewApproved(getActivity()) && AppConfig.getAppGroup(this)==3) {
        }
    }





    /**
     * 调化界面
     */
    private void exitPage() {
        // Closes the soft keyboard before finishing. Both the header back button and the system
        // back key come through here.
        closeSoftKeyboard(BindPhoneActivity.this);
        finish();
    }

////////////////////////////////////////////点击事件//////////////////////////////////////////////////

    /**
     * 获取验证码按钮处理
     */
    @OnClick(R.id.pl_btn_send)
    void sendMsgCode(){
        // +86 uses the area-less request; any other prefix is sent as the area. lastPhoneNumber is
        // recorded right away, before the response, so startCountdown can save it once onCodeSent
        // arrives.
        if(tv_urlencode.getText().toString().equals("+86")){
            presenter.sendPhoneCode((Activity)this, pl_et_tel.getText().toString());
        }else {
            presenter.sendPhoneCodeWithArea(BindPhoneActivity.this,pl_et_tel.getText().toString(),tv_urlencode.getText().toString());
        }
        lastPhoneNumber=pl_et_tel.getText().toString();
    }

    /**
     * 更换手机号按钮处理
     */
    @OnClick(R.id.rl_change_phone)
    void changePhone(){
        // Switches from the already-bound panel to the input panel; no other state changes.
        ll_has_bind_phone.setVisibility(View.GONE);
        ll_no_bind_phone.setVisibility(View.VISIBLE);
    }




    /**
     * 发送验证码，启动倒计时
     */
    public void startCountdown(int defaultCountDown) {
        if(pl_et_psw !=null){
            pl_et_psw.requestFocus();
        }
        if(pl_et_tel !=null){
            pl_et_tel.clearFocus();
        }
        // The button stays disabled and isCounting stays true until the tick that reaches zero.
        pl_btn_send.setEnabled(false);
        isCounting = true;
        // remainingSeconds falls back to 60 when the argument is 0 or less, while the saved end
        // time below adds the argument as given.
        remainingSeconds = defaultCountDown > 0 ? defaultCountDown : 60;
        // Stores now plus the duration, in seconds, for restoreCountdown. For example, a 60-second
        // countdown started at 5000 stores 5060.
        PrefsHelper.putLong(BindPhoneActivity.this.getActivity(), "countdown", (System.currentTimeMillis() / 1000L) + (long) defaultCountDown);
        if(lastPhoneNumber!=null) {
            // On a countdown resumed by restoreCountdown, lastPhoneNumber is still null, so the
            // saved number is left as it is.
            PrefsHelper.putString(BindPhoneActivity.this.getActivity(), "mobileNumber", lastPhoneNumber);
        }
        final Timer timer = new Timer();
        countTimer = timer;
        // The task runs on the Timer's thread, so each tick posts its work to the UI thread before
        // touching views. The activity null check skips a tick when no activity is returned.
        taskCount = new TimerTask() {
            @Override
            public void run() {
                if (BindPhoneActivity.this.getActivity() != null)
                    BindPhoneActivity.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For 60, the ticks show 60s, 59s and so on down to 1s. The tick that
                            // finds 0 restores the label, clears isCounting and cancels both the
                            // task and its timer. The decrement happens after each display.
                            if ((remainingSeconds) <= 0) {//当定时器走到0时将按钮重新变回原来的样子
                                if (isPhoneValid(pl_et_tel.getText().toString())) {
                                    pl_btn_send.setEnabled(true);
                                }
                                pl_btn_send.setText(R.string.btn_txt_obtain_vercode);
                                isCounting = false;
                                taskCount.cancel();
                                timer.cancel();
                            } else {
                                pl_btn_send.setText((remainingSeconds)+"s");
                            }
                            remainingSeconds--;
                        }
                    });
            }
        };

        // With a delay of 0 and a period of 1000 ms, the first label appears immediately and then
        // updates once per second.
        timer.schedule(taskCount, 0, 1000);
    }

    private boolean isPhoneValid(String phone){
        return true;
    }


    /**
     * 虚拟按键事件
     */
    @Override
    public void onBackPressed() {
        // Routes the system back key through exitPage so the keyboard is closed first.
        exitPage();
    }

    /**
     * 加载动画
     */
    public void showLoading(){
        // Creates a new dialog on each call. It cannot be cancelled by the back key or an outside
        // touch, so only hideLoading closes it.
        loadingDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
        loadingDialog.show();
        loadingDialog.setCancelable(false);//内容
        loadingDialog.setCanceledOnTouchOutside(false);//点击屏幕
    }


    /**
     * 动画隐藏
     */
    public void hideLoading(){
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so the timer stops posting to a destroyed activity. The saved end
        // time stays in preferences for restoreCountdown.
        hideLoading();
        if(taskCount!=null){
            taskCount.cancel();
        }
        if(countTimer!=null){
            countTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * 电话区号选择界面
     */
    @OnClick(R.id.rl_bind_phone)
    void showcountry(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginSelectedCountry.class);
        // Request code 12 is the one matched in onActivityResult.
        startActivityForResult(intent,12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12:
                // A cancelled pick keeps the current prefix and country name.
                if (resultCode == RESULT_OK) {
                    Bundle b = data.getExtras();
                    String countryName = b.getString("countryName"); // 返回成功后，获取国家名称
                    String countryNumber = b.getString("countryNumber");
                    // The new prefix decides which request form sendMsgCode and submit use, and
                    // whether the text watcher applies the 11-character rule.
                    tv_urlencode.setText(countryNumber);
                    tv_bind_area.setText(countryName);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCodeSent() {
        // Every successful code request starts a full 60-second countdown.
        startCountdown(60);
    }



    @Override
    public void onRequestError(UCResponse response) {
        // Closes the dialog opened by submit. It shows the server message when a response is
        // present, and the bind-failed text when the response is null.
        hideLoading();
        ToastUtils.showToast(BindPhoneActivity.this, response != null ? response.getMsg() : getString(R.string.tip_bind_fail));
    }

    @Override
    public void onSubmitSuccess(UCResponse response) {
        // The dialog closes before the status check starts, so the check runs without it.
        hideLoading();
        presenter.verifyPhoneBind(BindPhoneActivity.this,pl_et_tel.getText().toString());
    }
    /*点击提交时的处理，输入框必填校验*/
    @OnClick(R.id.btn_submit)
    void submit(){
        // Both the number and the code must be non-empty before anything is sent.
        if(TextUtils.isEmpty(pl_et_tel.getText().toString().toString())||TextUtils.isEmpty(pl_et_psw.getText().toString())){
            ToastUtils.showToast(BindPhoneActivity.this, getString(R.string.tip_code_or_phone_null));
        }else {
            String pwd=pl_et_psw.getText().toString();
            if(TextUtils.isEmpty(pwd)){
                pwd="123456";
            }
            closeSoftKeyboard(this);
            showLoading();
            // Uses the same prefix rule as sendMsgCode.
            if(tv_urlencode.getText().toString().equals("+86")){
                presenter.bindPhone(pl_et_tel.getText().toString(),pwd);
            }else {
                presenter.bindPhoneWithArea(pl_et_tel.getText().toString(), pwd,tv_urlencode.getText().toString());
            }
            pl_et_psw.requestFocus();
            pl_et_tel.clearFocus();
        }
    }

    @Override
    public void onBindComplete() {
        // Returns RESULT_OK to the caller with Type "1" and the entered number. The MainActivity
        // class set on the intent travels only in the result data; nothing is started here.
        Intent intent = new Intent();
        intent.setClass(BindPhoneActivity.this, MainActivity.class);
        intent.putExtra("Type","1");
        intent.putExtra("PhoneNumber",pl_et_tel.getText().toString());
        setResult(RESULT_OK,intent);
        finish();
    }
}

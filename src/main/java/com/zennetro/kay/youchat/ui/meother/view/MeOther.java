/*
 * Runs a settings screen that shows the user's phone-binding status, opens certification and help
 * web pages, lists watch history in a dialog that can clear it, and links to the moments screen.
 * initInjector must run before initUIAndListener, because setup and every click handler call the
 * injected presenter. The masked phone label can be set from three places: stored login
 * preferences at setup, the "phone" intent extra, and a successful BindPhoneActivity result. The
 * user info is loaded once during setup and is then read by the bind-phone and web-page handlers.
 */
package com.zennetro.kay.youchat.ui.meother.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriren.library.AppConfig;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.bindphone.view.BindPhoneActivity;
import com.zennetro.kay.youchat.ui.main.injection.MainComponent;
import com.zennetro.kay.youchat.ui.main.injection.MainComponentImpl;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.ui.main.view.MainViewInterface;
import com.zennetro.kay.youchat.ui.main.view.WatchHistoryAdapter;
import com.zennetro.kay.youchat.ui.moments.view.BrateDexMemontsActivity;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.DividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class MeOther extends BaseActivity implements HasComponent, MainViewInterface.MainView {

    @BindView(R.id.iv_bind_next) ImageView iv_bind_next;
    @BindView(R.id.rl_certification) RelativeLayout rl_certification;
    @BindView(R.id.rl_help) RelativeLayout rl_help;
    @BindView(R.id.tv_help_msg_label) TextView tvMsgLabel;
    @BindView(R.id.rl_memonts)
    RelativeLayout rl_memonts;
    @BindView(R.id.weather_bind_phone)
    TextView weather_bind_phone;
    @BindView(R.id.memonts_line)
    View memonts_line;
    ImageView backButton;
    TextView titleView;
    TextView saveView;
    /**
     * Assigned by injectMeOther in initInjector; it is null until then, and setup calls it
     * straight away.
     */
    @Inject MainPresenter presenter;
    /**
     * Built in initInjector and returned by both getComponent and getMainComponent; callers get
     * null before injection.
     */
    public MainComponent component;
    /**
     * Created only when the watch-history dialog opens; the dialog's delete handler reads its item
     * count.
     */
    private WatchHistoryAdapter watchHistoryAdapter;
    /**
     * Fetched once from the presenter in setupListeners and not refreshed afterwards, so later
     * changes to the stored user are not seen here.
     */
    private UserInfo userInfo;
    /**
     * Reassigned from userInfo on each web-page click; if userInfo is null it keeps its previous
     * value, which starts as null.
     */
    private String uid;
    private String mobileNumber;
    /**
     * Read once during setup, so bindPhone and the initial label both go by the same login method.
     */
    private String loginMethod;

    @Override
    public Object getComponent() {
        return getMainComponent();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_me_other;
    }

    @Override
    public void initInjector() {
        // Wires the app-level component and this activity's module into one component, then fills
        // this activity's @Inject fields from it.
        component = MainComponentImpl.builder().appComponent(getAppComponent()).activityModule(getActivityModule()).build();
        component.injectMeOther(this);
    }

    @Override
    public void initUIAndListener() {
        // Views must be bound before initToolbar and setupListeners, because both write to bound
        // fields.
        ButterKnife.bind(this);
        presenter.attachView((MainViewInterface.View) null);
        initToolbar();
        setupListeners();
        loginMethod = PrefsHelper.getString(getActivity(),"loginMethod");
        mobileNumber = PrefsHelper.getString(getActivity(),"mobileNumber");
        if (loginMethod != null && loginMethod.equals("1")){//loginMethod = 1 是手机号登录
            // Hides the fourth to seventh characters, so an 11-digit "12345678901" becomes
            // "123****8901".
            String str = mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(7, mobileNumber.length());
            weather_bind_phone.setText(str);
            iv_bind_next.setVisibility(View.GONE);
        }
        // The moments switch is checked once, at setup. The moments row and its divider keep that
        // visibility for the life of the screen.
        if (NetworkUtils.isNewProfileEnabled()){
            memonts_line.setVisibility(View.VISIBLE);
            rl_memonts.setVisibility(View.VISIBLE);
        }else {
            memonts_line.setVisibility(View.GONE);
            rl_memonts.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or data-less result leaves the label unchanged.
        if(resultCode == RESULT_OK && data!=null){
            // 13 is the request code bindPhone passes to startActivityForResult.
            if(requestCode == 13){
                Bundle b = data.getExtras();
                String PhoneNumber = b.getString("PhoneNumber");
                String Type = b.getString("Type");
                String str = PhoneNumber.substring(0, 3) + "****" + PhoneNumber.substring(7, PhoneNumber.length());
                // Only a result whose Type is "1" updates the label and hides the arrow; any other
                // type is ignored.
                if ("1".equals(Type)){
                    iv_bind_next.setVisibility(View.GONE);
                    weather_bind_phone.setTextColor(getResources().getColor(R.color.self_text_message));
                    weather_bind_phone.setText(str);
                }

            }
        }
        // Forwards every result to the base class after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.rl_bind_phone)
    void bindPhone(){
        // The user is sent to BindPhoneActivity only when the login method is not "1" and the
        // profile phone is empty or "0". In every other case a toast is shown, since "0" is
        // treated as no phone.
        if (loginMethod != null && loginMethod.equals("1")){
            ToastUtils.show((Context) getActivity(), getString(R.string.tip_not_support_unbind));
        }else {
            if (!TextUtils.isEmpty(userInfo.getPhone()) && !"0".equals(userInfo.getPhone())){
                ToastUtils.show((Context) getActivity(),getString(R.string.tip_not_support_unbind));
            }else {
                Intent iIntent = new Intent();
                iIntent.setClass(getActivity(),BindPhoneActivity.class);
                startActivityForResult(iIntent,13);
            }
        }
    }

    private void setupListeners(){
        // Uses the same masking as setup, but only when the extra is present and is not "0". If it
        // applies, this runs after the preference-based label and overwrites it.
        String phone = getIntent().getStringExtra("phone");
        if (!"0".equals(phone) && !TextUtils.isEmpty(phone)){
            String str = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            weather_bind_phone.setTextColor(getResources().getColor(R.color.self_text_message));
            iv_bind_next.setVisibility(View.GONE);
            weather_bind_phone.setText(str);
        }
        // Loaded here so the listeners registered below and bindPhone can read it on later clicks.
        userInfo = presenter.getUserInfo();
        rl_certification.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openCertification();
            }
        });
        rl_help.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openHelp();
            }
        });
    }

    private void openCertification(){
        if (userInfo != null){
            uid = userInfo.getUid();
        }
        // The URL is built by AppConfig from the uid, the app_skin string and the presenter's live
        // token, then opened in the web view.
        Navigator.openWebView(getActivity(), AppConfig.getCertificationUrl(getActivity(), uid, getString(R.string.app_skin), presenter.getLiveToken()));
    }

    private void openHelp(){
        if (userInfo != null){
            uid = userInfo.getUid();
        }
        // Follows the same steps as openCertification but uses the help URL.
        Navigator.openWebView(getActivity(), AppConfig.getHelpUrl(getActivity(), uid, getString(R.string.app_skin), presenter.getLiveToken()));
    }

    private void initToolbar() {
        // All three toolbar views are looked up inside the included toolbar layout, not the whole
        // activity.
        backButton=(ImageView)findViewById(R.id.include_me_other_toolbar) .findViewById(R.id.dialog_edit_back);
        titleView=(TextView)findViewById(R.id.include_me_other_toolbar) .findViewById(R.id.dialog_edit_title);
        saveView = (TextView)findViewById(R.id.include_me_other_toolbar) .findViewById(R.id.dialog_edit_save);
        backButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MeOther.this.finish();
            }
        });
        titleView.setText(R.string.text_me_other);
        // INVISIBLE hides the save view but keeps its layout space, unlike GONE.
        saveView.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.rl_watch_history)
    void watchHistory(){
        showWatchHistoryDialog();
    }

    private void showWatchHistoryDialog() {
        // Each tap builds a new dialog and, further down, a new adapter, so the list is reloaded
        // from the presenter every time it opens.
        final BaseDialog dialog = new BaseDialog(this, R.layout.dialog_watch_history, R.style.dialog_tran, 0, true);
        dialog.show();
        ImageView ivCancel = (ImageView)dialog.findViewById(R.id.moments_iv_back);
        ImageView ivDelete = (ImageView)dialog.findViewById(R.id.moments_get_photo);
        TextView tvTitle = (TextView)dialog.findViewById(R.id.watch_history_toolbar).findViewById(R.id.moments_tv_title);
        tvTitle.setText(R.string.watch_history);
        ivDelete.setImageResource(R.drawable.watch_history_delete);
        ivCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is asked for only when there are items; an empty list just shows a
                // toast.
                if (watchHistoryAdapter.getItemCount() > 0){
                    final BaseDialog dialog_says = new BaseDialog(getActivity(), R.layout.view_alertdialog, R.style.dialog_tran);
                    dialog_says.show();
                    dialog_says.setCancelable(true);
                    Button btn_pos = (Button)dialog_says.findViewById(R.id.btn_pos);
                    Button btn_neg = (Button)dialog_says.findViewById(R.id.btn_neg);
                    TextView txt_title = (TextView)dialog_says.findViewById(R.id.txt_title);
                    TextView txt_msg = (TextView)dialog_says.findViewById(R.id.txt_msg);
                    txt_title.setText(R.string.title_warm_title);
                    txt_msg.setText(R.string.title_warm_delete_watch_history);
                    btn_pos.setText(R.string.ysf_ok);
                    btn_pos.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_says.dismiss();
                            // The presenter clears the history first, and then the adapter is told
                            // to redraw from its data.
                            presenter.clearWatchHistory();
                            watchHistoryAdapter.notifyDataSetChanged();
                        }
                    });
                    btn_neg.setText(R.string.ysf_cancel);
                    btn_neg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_says.dismiss();
                        }
                    });
                }else {
                    ToastUtils.show((Context) getActivity(), getString(R.string.management_empty_tips));
                }

            }
        });

        RecyclerView recyclerView = (RecyclerView)dialog.findViewById(R.id.watch_history);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, R.drawable.recycleview_devide_line));
        // The adapter is stored in the field, which the delete handler reads; that handler only
        // runs after a click, by which point this line has already run.
        watchHistoryAdapter = new WatchHistoryAdapter(getActivity(), presenter.getWatchHistory());
        recyclerView.setAdapter(watchHistoryAdapter);
    }

    @OnClick(R.id.rl_memonts)
    void goToBrateDexMemonts(){
        startActivity(new Intent(getActivity(), BrateDexMemontsActivity.class));
    }

    public MainComponent getMainComponent() {
        return component;
    }

    /**
     * The MainView callbacks from the shared presenter contract do nothing on this screen.
     */
    @Override
    public void entryLiveRoom(String url) {

    }

    @Override
    public void updateFollow() {

    }

    @Override
    public void showUpdateDialog(NewClientBean data) {

    }

    @Override
    public void showFollowList(List<String> list) {

    }
}

package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.glide.ImageLoader;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.unicorn.UnicornManager;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.contributioncharts.view.ContributionchartsActivity;
import com.zennetro.kay.youchat.ui.concern.view.ConcernActivity;
import com.zennetro.kay.youchat.ui.edit.view.EditActivity;
import com.zennetro.kay.youchat.ui.horse.view.MyHorseActivity;
import com.zennetro.kay.youchat.ui.income.exchange.view.ExchangeMoney;
import com.zennetro.kay.youchat.ui.main.injection.MainComponent;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.ui.meother.view.MeOther;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.ui.settings.view.SettingsActivity;
import com.zennetro.kay.youchat.utils.LocationFormatter;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.utils.NumberUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.CustomAlertDialog;
import com.zennetro.kay.youchat.widget.UserHeadView;

import java.util.List;

import javax.inject.Inject;

/**
 * 我的
 * Own profile tab: the stored user is shown at once, then refreshed from the server each time the
 * tab is shown and after a screen started from here returns.
 */
public class MeFragment extends BaseFragment implements MainViewInterface.MeView {

    private static final String TAG = "MeFragment";
    /**
     * Screens started from here are started on the activity, whose onActivityResult forwards every
     * result to this fragment.
     */
    private static final int REQUEST_MEFRAGMENT = 3;

    @BindView(R.id.iv_first)
    ImageView iv_first;
    @BindView(R.id.iv_gender)
    ImageView ivgender;
    @BindView(R.id.iv_edit_info)
    ImageView ivEditInfo;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_user_live_id)
    TextView tvUserLiveId;
    @BindView(R.id.tv_virtual_nightbill)
    TextView tvvirtualnightbill;
    @BindView(R.id.tv_state_message)
    TextView tvStateMessage;
    @BindView(R.id.tv_virtual_money)
    TextView tvVirtualMoney;
    @BindView(R.id.tv_care_number)
    TextView tvCareNumber;
    @BindView(R.id.tv_fans_number)
    TextView tvFansNumber;
    @BindView(R.id.tv_diamond_number)
    TextView tvDiamondNumber;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.rl_contribution_list)
    RelativeLayout rlContributionList;
    @BindView(R.id.rl_settings)
    RelativeLayout rlSettings;
    @BindView(R.id.tv_send_money)
    TextView tvsendmoney;
    @BindView(R.id.tv_location)
    TextView tvlocation;
    @BindView(R.id.rl_user_head)
    UserHeadView mUserHeadView;
    @BindView(R.id.tv_family)
    TextView tv_family;
    @BindView(R.id.tab_new_msg_label)
    TextView tab_new_msg_label;
    @BindView(R.id.tv_auth_name)
    TextView tv_auth_name;
    @BindView(R.id.iv_authimage)
    ImageView iv_authimage;
    @BindView(R.id.rl_my_car)
    RelativeLayout rl_my_car;

    @Inject
    MainPresenter mainPresenter;

    private UserInfo userInfo;

    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        getComponent(MainComponent.class).injectMeFragment(this);
    }

    @Override
    public int initContentView() {
        return R.layout.main_me_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView.
        DefaultBus.getBus().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        DefaultBus.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initUI(View view) {
        // The car entry follows the "car" switch stored from the splash config.
        rl_my_car.setVisibility(PrefsHelper.getInt(getActivity(), "car") == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        userInfo = mainPresenter.getUserInfo();
        if (userInfo != null) {
            updateUserInfo(userInfo);
        }
        showUnreadCount();
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        mainPresenter.refreshUserInfo(getActivity(), this);
        if (userInfo != null) {
            mainPresenter.loadContributions(this, userInfo.getUid(), "1");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEFRAGMENT) {
            refresh();
        }
    }

    @Override
    public void updateUserInfo(UserInfo info) {
        if (info == null || tvUserNickname == null) {
            return;
        }
        userInfo = info;
        tvUserNickname.setText(info.getNickname());
        tvUserLiveId.setText(getString(R.string.details_default_id) + info.getUid());
        if (!TextUtils.isEmpty(info.getCauserie())) {
            tvStateMessage.setText(info.getCauserie());
        }
        if (!TextUtils.isEmpty(info.getLevel())) {
            ivLevel.setImageResource(GiftIcons.getRankDrawable(getActivity(), info.getLevel()));
            tvLevel.setText(getString(R.string.me_level_value, info.getLevel()));
        }
        // Any sex value other than "1" shows the female icon.
        ivgender.setImageResource("1".equals(info.getSex()) ? R.drawable.male : R.drawable.female);

        ImageLoader.loadAnchorIconInActivity(getActivity(), info.getIcon_middle(), mUserHeadView.getHeadView());
        mUserHeadView.setAuthIcon(info.getAuth());

        if (info.getAuth() == 1) {//管理员
            iv_authimage.setVisibility(View.VISIBLE);
            iv_authimage.setImageResource(R.drawable.guanv);
            tv_auth_name.setVisibility(View.VISIBLE);
            tv_auth_name.setText(R.string.team_admin);
        } else if (info.getAuth() == 2) {
            iv_authimage.setVisibility(View.VISIBLE);
            iv_authimage.setImageResource(R.drawable.me_putongv);
            tv_auth_name.setVisibility(View.VISIBLE);
            tv_auth_name.setText(getString(R.string.btn_txt_auth) + (TextUtils.isEmpty(info.getAuth_name()) ? "" : (": " + info.getAuth_name())));
        } else {
            iv_authimage.setVisibility(View.GONE);
            tv_auth_name.setVisibility(View.GONE);
        }
        // The stored user carries no family id.
        tv_family.setVisibility(View.GONE);

        tvCareNumber.setText(TextUtils.isEmpty(info.getMy_care()) ? "0" : info.getMy_care());
        tvFansNumber.setText(TextUtils.isEmpty(info.getCare_me()) ? "0" : info.getCare_me());
        tvDiamondNumber.setText(TextUtils.isEmpty(info.getDiamond()) ? "0" : info.getDiamond());
        // all_bill is everything received, bill what is left to exchange.
        tvVirtualMoney.setText(NumberUtils.formatNumber(TextUtils.isEmpty(info.getAll_bill()) ? "0" : info.getAll_bill(), 10000));
        tvvirtualnightbill.setText(TextUtils.isEmpty(info.getBill()) ? "0" : info.getBill());
        // Diamonds sent = lifetime total minus current balance, floored at 0.
        int sendDiamond = 0;
        try {
            sendDiamond = Math.max(0, Integer.parseInt(info.getAll_diamond()) - Integer.parseInt(info.getDiamond()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tvsendmoney.setText(NumberUtils.formatNumber(sendDiamond + "", 10000));

        if (info.getFrom() != null) {
            tvlocation.setText(LocationFormatter.format(getActivity(), info.getFrom()));
        }
        tvlocation.setVisibility(ThirdPlatformManager.getInstance().getResources().getBoolean(R.bool.location_show) ? View.VISIBLE : View.GONE);
    }

    /**
     * 贡献榜第一名头像
     */
    @Override
    public void updatacontributionslist(List<OtherInfo> list) {
        if (list == null || iv_first == null) {
            return;
        }
        if (list.size() > 0) {
            iv_first.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholder(getActivity(), list.get(0).getIcon_small(), iv_first, R.drawable.contribution_default_icon);
        } else {
            iv_first.setVisibility(View.GONE);
        }
    }

    /**
     * Unread private and customer-service messages, posted by MainPresenter's observers.
     */
    @Subscribe(tags = {@Tag("un_read_update")})
    public void onUnreadUpdate(String msg) {
        showUnreadCount();
    }

    private void showUnreadCount() {
        int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount() + UnicornManager.getInstance().getUnreadCount();
        if (unread > 0) {
            tab_new_msg_label.setVisibility(View.VISIBLE);
            tab_new_msg_label.setText(unread <= 99 ? String.valueOf(unread) : "99+");
        } else {
            tab_new_msg_label.setVisibility(View.GONE);
        }
    }

    private void startForResult(Class<? extends Activity> screen) {
        getActivity().startActivityForResult(new Intent(getActivity(), screen), REQUEST_MEFRAGMENT);
    }

    @OnClick(R.id.iv_edit_info)
    void edit() {
        startForResult(EditActivity.class);
    }

    //    贡献排行榜
    @OnClick(R.id.rl_contribution_list)
    void Contribution() {
        Intent intent = new Intent(getActivity(), ContributionchartsActivity.class);
        intent.putExtra("UID", userInfo.getUid());
        intent.putExtra("FROM", TAG);
        startActivity(intent);
    }

    @OnClick(R.id.rl_settings)
    void settings() {
        startForResult(SettingsActivity.class);
    }

    /**
     * 查看大头像
     */
    @OnClick(R.id.rl_user_head)
    void showicon() {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getIcon())) {
            return;
        }
        final BaseDialog dialog = new BaseDialog(getActivity(), R.layout.show_icon_dialog, R.style.dialog_tran, 0, true);
        ImageView view = (ImageView) dialog.findViewById(R.id.iv_my_icon);
        RelativeLayout ll_back = (RelativeLayout) dialog.findViewById(R.id.ll_icon_back);
        ImageLoader.loadImageInActivity(getActivity(), userInfo.getIcon(), view);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.rl_my_car)
    void goToMyHorse() {
        startActivity(new Intent(getActivity(), MyHorseActivity.class));
    }

    @OnClick(R.id.iv_edit_msg)
    void goToMessageActivity() {
        Navigator.openMessage(getActivity(), TAG);
    }

    @OnClick(R.id.rl_my_virtual_money)
    void exchangeMoney() {
        startForResult(ExchangeMoney.class);
    }

    @OnClick(R.id.rl_recharge)
    void checkRankList() {
        startForResult(RechageActivity.class);
    }

    @OnClick(R.id.rl_my_other)
    void initmeother() {
        Intent intent = new Intent(getActivity(), MeOther.class);
        intent.putExtra("phone", userInfo == null ? "" : userInfo.getPhone());
        getActivity().startActivityForResult(intent, REQUEST_MEFRAGMENT);
    }

    /**
     * 等级: the current level and the experience still needed for the next one.
     */
    @OnClick(R.id.rl_see_level)
    void seeLevel() {
        if (userInfo == null) {
            return;
        }
        new CustomAlertDialog(getActivity()).create()
                .setTitle(getString(R.string.me_level_value, userInfo.getLevel()))
                .setMessage(getString(R.string.me_level_exp, userInfo.getExp(), userInfo.getLevelup_exp()))
                .setCancelable(true)
                .setNegativeButton(getString(R.string.ysf_ok), null)
                .show();
    }

    @OnClick(R.id.ll_concern)
    void Concern() {
        Intent intent = new Intent(getActivity(), ConcernActivity.class);
        intent.putExtra("data", "concern");
        intent.putExtra("uid", userInfo.getUid());
        startActivity(intent);
    }

    @OnClick(R.id.ll_fans)
    void Funs() {
        Intent intent = new Intent(getActivity(), ConcernActivity.class);
        intent.putExtra("data", "funs");
        intent.putExtra("uid", userInfo.getUid());
        startActivity(intent);
    }
}

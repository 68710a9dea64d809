/*
 * Builds the settings screen with rows that open profile editing, the black list, live room
 * management and privacy settings. A toolbar's back icon finishes the activity and its right-hand
 * text starts a logout confirmation, and a hidden view shows build and config details after rapid
 * tapping. Butter Knife binds the annotated rows and their @OnClick methods, while initUI looks up
 * the toolbar views by hand inside include_settings_toolbar. Several handlers cast the host to
 * SettingsActivity, so the fragment must be hosted there.
 */
package com.zennetro.kay.youchat.ui.settings.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriren.library.AppConfig;
import com.solriren.library.Logger;
import com.solriren.library.util.AppInfo;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.netease.NetEaseManager;
import com.zennetro.kay.youchat.thirdplatform.unicorn.UnicornManager;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.edit.view.EditActivity;
import com.zennetro.kay.youchat.ui.management.view.Management;
import com.zennetro.kay.youchat.ui.settings.data.SettingsPresenter;
import com.zennetro.kay.youchat.ui.settings.injection.SettingsComponent;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.CustomAlertDialog;
import com.zennetro.kay.youchat.widget.XListView;

import javax.inject.Inject;

public class SettingsFragment extends BaseFragment  implements XListView.XListViewListener {
    @BindView(R.id.setting_info)
    RelativeLayout rlSettingInfo;
    @BindView(R.id.setting_blacklist)
    RelativeLayout rlSettingBlackList;
    /**
     * Not bound by Butter Knife; initUI fills these three from the included toolbar.
     */
    TextView saveView;
    ImageView backButton;
    TextView titleView;
    @BindView(R.id.door)
    View doorView;

    @BindView(R.id.setting_privacy)
    RelativeLayout rlSettingPrivacy;

    @Inject
    SettingsPresenter presenter;

    /**
     * The arguments bundle is empty, and getBundle ignores it.
     */
    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        // Fills the @Inject presenter through the SettingsComponent returned by getComponent.
        getComponent(SettingsComponent.class).injectSettings(this);
    }

    @Override
    public int initContentView() {
        return R.layout.setting_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {
    }

    @Override
    public void initUI(View view) {

        // Each lookup goes through the included toolbar view so the ids resolve within it.
        backButton = (ImageView) view.findViewById(R.id.include_settings_toolbar).findViewById(R.id.dialog_edit_back);
        titleView = (TextView) view.findViewById(R.id.include_settings_toolbar).findViewById(R.id.dialog_edit_title);
        saveView = (TextView) view.findViewById(R.id.include_settings_toolbar).findViewById(R.id.dialog_edit_save);

        titleView.setText(R.string.text_setting);
        enableDebugInfoOnRapidClick(doorView);

        // The toolbar's save text is reused as the logout action.
        saveView.setText(R.string.menu_option_logout);
        // Finishes through a cast to SettingsActivity, so another host activity would throw
        // ClassCastException.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SettingsActivity) getActivity()).finish();
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, and its buttons and texts are looked up from
                // R.layout.view_alertdialog.
                final BaseDialog dialog = new BaseDialog(getActivity(), R.layout.view_alertdialog, R.style.dialog_tran);
                dialog.show();
                dialog.setCancelable(true);
               Button btn_sure = (Button) dialog.findViewById(R.id.btn_pos);
                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_neg);
                TextView title_tv = (TextView) dialog.findViewById(R.id.txt_title);
                TextView msg_tv = (TextView) dialog.findViewById(R.id.txt_msg);
                 title_tv.setText(R.string.title_warm_title);
                msg_tv.setText(R.string.tip_logout_confirm);

                 btn_sure.setText(R.string.ysf_ok);
                btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Ends the NetEase session and clears the Unicorn user before
                        // Navigator.redirectToLoginIfNeeded, so the redirect runs after both are
                        // signed out.
                        NetEaseManager.getInstance().logout();
                        UnicornManager.getInstance().clearUser();
                        Navigator.redirectToLoginIfNeeded();
                    }
                });
                btn_cancel.setText(R.string.ysf_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only dismisses; no session state changes.
                        dialog.dismiss();
                    }
                });


            }
        });

        // Checked once per initUI call. The privacy row does not change if the moments switch changes
        // while the screen is open.
        if (NetworkUtils.isNewProfileEnabled()){
            rlSettingPrivacy.setVisibility(View.VISIBLE);
        }else {
            rlSettingPrivacy.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.setting_info)
    void editInfo() {
        startActivity(new Intent(getActivity(), EditActivity.class));
    }

    @OnClick(R.id.setting_blacklist)
    void editBlackList() {
        ((SettingsActivity)getActivity()).showBlackListFragment();
    }

    @OnClick(R.id.rl_live_manage)
    void showLiveRoomManager() {
        startActivity(new Intent(getActivity(), Management.class));
    }

    @OnClick(R.id.setting_privacy)
    void showPrivacy() {
        ((SettingsActivity)getActivity()).showPrivacyFragment();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        Logger.logDebug("懒懒懒");
    }

    /**
     * Both XListView listener callbacks do nothing on this screen.
     */
    @Override
    public void onRefresh() {
    }
    @Override
    public void onLoadMore() {
    }

    // 2.6 秒内连续点击 10 次显示调试信息
    private void enableDebugInfoOnRapidClick(View door) {
        // Keeps the uptimes of the last ten taps, oldest first; the slots start at zero, so fewer
        // than ten taps cannot pass the check unless uptime itself is below 2.6 seconds.
        final long[] clickTimes = new long[10];
        door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shifts every entry one slot toward index 0, dropping the oldest tap.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                //左移记录，最后一位记下本次点击距离开机的时间
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                // clickTimes[0] now holds the tap nine taps before this one. Example: taps every
                // 250 ms from t=10000 put 10000 in slot 0 at the tenth tap, t=12250, and 10000 >=
                // 12250 - 2600 = 9650, so the dialog opens. The array is not reset, so an eleventh
                // tap at 12500 (slot 0 = 10250 >= 9900) opens another dialog.
                if (clickTimes[0] >= SystemClock.uptimeMillis() - 2600L) {
                    // Lists the channel, the debug flag, version name and code, and the product,
                    // pay, login and base URL settings, one per line.
                    new CustomAlertDialog(getActivity())
                            .create()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(false)
                            .setTitle(getString(R.string.title_warm_title))
                            .setMessage(getString(R.string.channel_id_description) + AppInfo.getChannel(ThirdPlatformManager.getInstance().getContext())
                                    + "\nConfig.mIsDebug: " + AppConfig.isDebug(getActivity())
                                    + "\n" + getString(R.string.version_name_description) + AppInfo.getVersionName(getContext())
                                    + "\n" + getString(R.string.version_code_description) + AppInfo.getVersionCode(getContext())
                                    + "\n" + getString(R.string.product_id_description) + AppConfig.getTypeCode(getContext())
                                    + "\n" + getString(R.string.pay_method_description) + AppConfig.getAppType(getContext())
                                    + "\n" + getString(R.string.login_type_description) + AppConfig.getAppGroup(getContext())
                                    + "\n" + getString(R.string.uc_base_url_description) + "http://uc-platform.example/"
                                    + "\n" + getString(R.string.app_base_url_description) + "http://app.live.example/"
                            )
                            .setNegativeButton(getString(R.string.btn_txt_i_known), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show();
                }
            }
        });
    }
}

/*
 * Shows two privacy toggles, one for the moments circle setting and one for comments, and keeps
 * them in step with the server through SettingsPresenter. The last confirmed values are cached in
 * seeCircle and comment as "1" or "0". Each user toggle sends its new value together with the
 * cached value of the other setting. Every result, successful or not, comes back through
 * showResult, which stores the values only on status 1 and then redraws both toggles from the
 * cache.
 */
package com.zennetro.kay.youchat.ui.settings.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.settings.data.SettingsPresenter;
import com.zennetro.kay.youchat.ui.settings.injection.SettingsComponent;
import com.zennetro.kay.youchat.utils.NetworkUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PrivacyFragment extends BaseFragment implements FollowPeopleContract.ActionView {
    @BindView(R.id.dialog_edit_back)
    ImageView dialog_edit_back;
    @BindView(R.id.dialog_edit_title)
    TextView dialog_edit_title;
    @BindView(R.id.dialog_edit_save)
    TextView dialog_edit_save;
    private ToggleButton momentsPrivacyToggle;
    private ToggleButton momentsDynamicToggle;
    /**
     * Last values confirmed by the server, "1" meaning on; null until the first successful load or
     * update.
     */
    private String seeCircle;
    private String comment;
    /**
     * True only while showResult sets the toggles, so their listeners return without sending an
     * update.
     */
    private boolean updatingToggles;
    @Inject
    SettingsPresenter presenter;


    public static PrivacyFragment newInstance() {
        Bundle bundle = new Bundle();
        PrivacyFragment fragment = new PrivacyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initInjector() {
        getComponent(SettingsComponent.class).injectPrivacy(this);
    }

    @Override
    public int initContentView() {
        return R.layout.setting_privacy_dialog;
    }

    @Override
    public void getBundle(Bundle b) {

    }

    @Override
    public void initUI(View rootView) {
        //隐藏修改按钮
        dialog_edit_save.setVisibility(View.INVISIBLE);
        dialog_edit_title.setText(R.string.txt_privacy);

        momentsPrivacyToggle = (ToggleButton) rootView.findViewById(R.id.tb_moments_privacy);
        momentsPrivacyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (updatingToggles) return;
                // Example: switching the circle setting on sends ("1", comment). If comment is
                // still null because nothing was loaded, null is passed on as the comment value.
                String value = b ? "1" : "0";
                if (b) {
                    // The _n background marks the checked state and _h the unchecked one;
                    // showResult uses the same pairing when it redraws.
                    momentsPrivacyToggle.setBackgroundResource(R.drawable.privacy_toggle_n);
                } else {
                    momentsPrivacyToggle.setBackgroundResource(R.drawable.privacy_toggle_h);
                }
                presenter.updatePrivacy(PrivacyFragment.this, value, comment);
            }
        });

        momentsDynamicToggle = (ToggleButton) rootView.findViewById(R.id.tb_moments_dynamic);
        momentsDynamicToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (updatingToggles) return;
                String value = b ? "1" : "0";
                if (b) {
                    momentsDynamicToggle.setBackgroundResource(R.drawable.privacy_toggle_n);
                } else {
                    momentsDynamicToggle.setBackgroundResource(R.drawable.privacy_toggle_h);
                }
                // Mirrors the circle toggle: the new comment value is sent with the cached circle
                // value.
                presenter.updatePrivacy(PrivacyFragment.this, seeCircle, value);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

        // Current settings are fetched only with moments on. Otherwise both fields stay null and the
        // toggles show the off look until a change succeeds.
        if (NetworkUtils.isNewProfileEnabled()) {
            presenter.loadPrivacy(this);
        }

    }

    @Override
    public void showResult(int status, String see_circle, String commentValue) {
        // Any other status keeps the previous cache, so the redraw below sets the toggles back to
        // the last confirmed state.
        if (status == 1) {
            this.seeCircle = see_circle;
            this.comment = commentValue;
        }

        // The 2 ms timer, observed on the main thread, moves the redraw onto that thread, because
        // loadPrivacy delivers its result on whatever thread the API emits on.
        rx.Observable.timer(2L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // setChecked fires the change listeners when the state changes, so the
                        // flag is raised around these two calls.
                        updatingToggles = true;
                        momentsPrivacyToggle.setChecked("1".equals(seeCircle));
                        momentsDynamicToggle.setChecked("1".equals(comment));
                        updatingToggles = false;
                        // Backgrounds are set here after the flag is cleared, because the
                        // listeners that normally set them returned early.
                        if ("1".equals(seeCircle)) {
                            momentsPrivacyToggle.setBackgroundResource(R.drawable.privacy_toggle_n);
                        } else {
                            momentsPrivacyToggle.setBackgroundResource(R.drawable.privacy_toggle_h);
                        }
                        if ("1".equals(comment)) {
                            momentsDynamicToggle.setBackgroundResource(R.drawable.privacy_toggle_n);
                        } else {
                            momentsDynamicToggle.setBackgroundResource(R.drawable.privacy_toggle_h);
                        }
                    }
                });
    }


    /**
     * Both this toolbar back button, bound by ButterKnife, and the system back press return to the
     * settings fragment.
     */
    @OnClick(R.id.dialog_edit_back)
    void back() {
        ((SettingsActivity) getActivity()).showSettingsFragment();
    }

    @Override
    public boolean onBackPressedSupport() {
        ((SettingsActivity) getActivity()).showSettingsFragment();
        return true;
    }
}

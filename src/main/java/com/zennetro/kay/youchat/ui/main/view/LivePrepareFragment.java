/*
 * Gates entry to AnchorActivity behind a one-time agreement. Tapping agree stores true under
 * "isAgreeProtocal" in preferences and opens the activity. isGoToRightNow opens it directly once
 * that flag is set. When AnchorActivity returns for request CLOSE, whatever its result code, the
 * host MainActivity is told to show the home fragment.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriren.library.Logger;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.ui.main.injection.MainComponent;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;

import javax.inject.Inject;

public class LivePrepareFragment extends BaseFragment {

    /**
     * Request code for AnchorActivity, matched again in onActivityResult.
     */
    private static final int CLOSE = 1;

    @BindView(R.id.rl_agree)
    RelativeLayout rl_agree;

    @Inject
    MainPresenter mainPresenter;


    public static LivePrepareFragment newInstance() {
        Bundle args = new Bundle();
        LivePrepareFragment fragment = new LivePrepareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        getComponent(MainComponent.class).injectLivePrepareFragment(this);
    }

    @Override
    public int initContentView() {
        return R.layout.main_live_prepare_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initUI(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }


    @OnClick(R.id.bt_agree)
    void agree() {
        // The flag is saved before navigating, so the agreement is remembered even if the activity
        // is left at once.
        PrefsHelper.putBoolean(getActivity(), "isAgreeProtocal", true);
        goToAnchorActivity();
    }

    private void goToAnchorActivity() {
        Intent i = new Intent(getActivity(), AnchorActivity.class);
        startActivityForResult(i, CLOSE);
    }

    public void isGoToRightNow() {
        // This fragment only ever writes the flag as true. Until agree is tapped, this call does
        // nothing and the prepare screen stays.
        boolean isAgreeProtocal = PrefsHelper.getBoolean(getActivity(), "isAgreeProtocal");
        if (isAgreeProtocal) {
            goToAnchorActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug("onActivity");
        // Result code and data are ignored, so both finishing and cancelling return to home. The
        // cast requires the host to be MainActivity.
        if (requestCode == CLOSE) {
            Logger.logDebug("onActivity requestCode: " +  requestCode);
            ((MainActivity) getActivity()).showHomeFragment();
        }
    }
}

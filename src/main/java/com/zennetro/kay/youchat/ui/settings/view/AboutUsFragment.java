/*
 * Shows a static about page inside SettingsActivity. It reuses the shared edit-dialog toolbar,
 * titles it with the app name and hides its save button. The toolbar back button and the system
 * back press both return to the settings fragment through the host activity, so this fragment must
 * be hosted by SettingsActivity. It injects itself through the activity's SettingsComponent.
 */
package com.zennetro.kay.youchat.ui.settings.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriren.library.Logger;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.settings.injection.SettingsComponent;

public class AboutUsFragment extends BaseFragment {
    ImageView backButton;
    TextView titleView;
    TextView saveButton;

    public static AboutUsFragment newInstance() {
        Logger.logDebug("AboutUsFragment");
        Bundle bundle = new Bundle();
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initInjector() {
        getComponent(SettingsComponent.class).injectAboutUs(this);
    }

    @Override
    public int initContentView() {
        return R.layout.settings_about_us_fragment;
    }

    @Override
    public void getBundle(Bundle b) {

    }

    @Override
    public void initUI(View rootView) {
        // Each lookup is scoped to the included toolbar layout rather than the whole root view.
        backButton = (ImageView) rootView.findViewById(R.id.include_about_us_toolbar)
                .findViewById(R.id.dialog_edit_back);
        titleView = (TextView) rootView.findViewById(R.id.include_about_us_toolbar)
                .findViewById(R.id.dialog_edit_title);
        saveButton = (TextView) rootView.findViewById(R.id.include_about_us_toolbar)
                .findViewById(R.id.dialog_edit_save);
        titleView.setText(R.string.app_name);
        saveButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SettingsActivity) getActivity()).showSettingsFragment();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Returning true consumes the back press, so the activity is not closed; the settings fragment
     * is shown instead.
     */
    @Override
    public boolean onBackPressedSupport() {
        ((SettingsActivity) getActivity()).showSettingsFragment();
        return true;
    }
}

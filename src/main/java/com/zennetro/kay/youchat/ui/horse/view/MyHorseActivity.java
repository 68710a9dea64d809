/*
 * Hosts the horse screen: a ViewPager with one page per tab title, plus a preview area that plays
 * a horse entrance animation over them. initInjector must build the component and inject the
 * presenter before initUIAndListener runs, because that method uses the presenter. While an
 * animation plays, the tabs and pager are hidden and the back key is blocked until the animation's
 * end callback restores them.
 */
package com.zennetro.kay.youchat.ui.horse.view;

import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.relam.HorseAnimationInfo;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.horse.component.MyHorseComponent;
import com.zennetro.kay.youchat.ui.horse.component.MyHorseComponentImpl;
import com.zennetro.kay.youchat.ui.horse.presenter.MyHorsePresenter;
import com.zennetro.kay.youchat.widget.HorseEnterAnimation;

import javax.inject.Inject;

public class MyHorseActivity extends BaseActivity implements HasComponent, MyHorseContract {

    @Inject
    MyHorsePresenter presenter;
    @BindView(R.id.myhorse_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.myhorse_viewpager)
    ViewPager viewPager;

    private String[] titles;
    private MyHorseComponent horseComponent;
    /**
     * True from the start of an animation until its end callback runs; onKeyDown reads it.
     */
    private boolean animating;
    private RelativeLayout previewLayout;
    private HorseEnterAnimation horseEnterAnimation;

    /**
     * Returns the component built in initInjector, or null if called before that, the same
     * instance that can inject MyHorseFragmentItem.
     */
    @Override
    public Object getComponent() {
        return getHorseComponent();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_my_horse;
    }

    @Override
    public void initInjector() {
        horseComponent = MyHorseComponentImpl.builder().activityModule(getActivityModule())
                .appComponent(getAppComponent()).build();
        horseComponent.injectActivity(this);
    }

    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        // The presenter field is set only once initInjector has run, so this line relies on
        // injection happening first.
        presenter.attachView(this);
        // Titles must exist before initViews, because the pager adapter's getCount and
        // getPageTitle read this array.
        initTitles();
        initViews();
    }

    private void initTitles() {
        titles = new String[]{getString(R.string.my_horse_hasnot_buy), getString(R.string.my_horse_has_buy)};
    }

    private void initViews() {
         // The preview area starts hidden and is shown only while startHorseAnimation plays.
         previewLayout=(RelativeLayout)findViewById(R.id.rl_preview_horse);
        previewLayout.setVisibility(View.GONE);
        horseEnterAnimation = (HorseEnterAnimation) findViewById(R.id.hea_animation);
        ImageView backBtn = (ImageView) findViewById(R.id.include_myhorse_toolbar).findViewById(R.id.dialog_edit_back);
        TextView title = (TextView) findViewById(R.id.include_myhorse_toolbar).findViewById(R.id.dialog_edit_title);
        TextView right = (TextView) findViewById(R.id.include_myhorse_toolbar).findViewById(R.id.dialog_edit_save);
        title.setText(R.string.my_horse_title);
        right.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Two titles give two pages, and each position creates a new MyHorseFragmentItem for that
        // index.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MyHorseFragmentItem.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewPager.setCurrentItem(0);
        // Linking the tabs after the adapter is set lets the tab layout take its labels from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 切换tab
     */
    public void showPage(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * 播放座驾动画
     */
    public void startHorseAnimation(int horseType) {
        // Hides the tabs and pager and raises the animating flag before the animation starts;
        // onEnd reverses these steps.
        previewLayout.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.INVISIBLE);
        setAnimating(true);
        HorseAnimationInfo animationInfo = presenter.getHorseAnimationInfo(horseType);
        String horseName = animationInfo.getName();
        /**
         *webp url
         */
        String middleUrl = animationInfo.getWebp();
        String endUrl = animationInfo.getEnd_gas();
        String carUrl = animationInfo.getCar_url();
        String carType = animationInfo.getContentType();
        String drive = getString(R.string.my_horse_verb_drive);
        // Content type "1" switches the verb from drive to ride; any other value, including null,
        // keeps drive.
        if ("1".equals(carType)) {
            drive = getString(R.string.my_horse_verb_ride);
        }
        String content = String.format(getString(R.string.my_horse_tip_msg), presenter.getNickname(), drive, horseName);

        Uri middleUri = Uri.parse(middleUrl);
        Uri endUri = null;
        // An empty or null end URL leaves endUri null instead of parsing an empty string.
        if (!TextUtils.isEmpty(endUrl))
            endUri = Uri.parse(endUrl);
        // Builds resource URIs from the package name and a drawable id, which become the two start
        // images passed to the animation.
        String uri = "res://" + getPackageName() + "/";
        Uri mLeftStartUri = Uri.parse(uri + R.drawable.car_entry_rider);
        Uri mRightBottomStartUri = Uri.parse(uri + R.drawable.car_entry_name);

        horseEnterAnimation.showOrQueue(getApplicationContext(), content,
               middleUri, endUri,
                mLeftStartUri, mRightBottomStartUri,
                new HorseEnterAnimation.EndCallback() {
                    @Override
                    public void onEnd() {
                        tabLayout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        previewLayout.setVisibility(View.GONE);
                        setAnimating(false);
                    }
                }
        );


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's latest request, so its callback does not reach this destroyed
        // activity.
        presenter.detach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While the animation plays, the back key is consumed, so the screen cannot be
                // left mid-animation.
                if (isAnimating()) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public MyHorseComponent getHorseComponent() {
        return horseComponent;
    }
}

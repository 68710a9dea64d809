/*
 * Shows the guard list of the user whose id arrives in the "UID" extra, and lets the current user
 * buy a guard for that user. initData sends presenter requests for the purchase state, the
 * target's profile and the guard list. Their answers come back later through the GuardView
 * callbacks, which fill guardInfo, goldPrice, silverPrice, anchorInfo and guards. Tapping
 * tv_iwant_guard opens a bottom popup that prices gold or silver for one, three or twelve months
 * against the user's diamond balance. Its buy button goes through showBuyConfirm to
 * presenter.purchaseGuard, and showGuardInfo handles the result, reloading state after a success.
 */
package com.zennetro.kay.youchat.ui.guard.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriren.library.bus.DefaultBus;
import com.solriren.library.glide.ImageLoader;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.BuyAnchorGuardBean;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.ui.ActivityStack;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.guard.component.DaggerGuardComponent;
import com.zennetro.kay.youchat.ui.guard.presenter.GuardPresenter;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 描述： (购买守护)
 */
public class GuardActivity extends BaseActivity implements GuardView {

    /**
     * Opens the purchase popup; initData hides it when the viewed user is the current user.
     */
    @BindView(R.id.tv_iwant_guard)
    TextView tv_iwant_guard;
    @BindView(R.id.no_data_state)
    LinearLayout no_data_state;
    /**
     * Shows guards.size() as text, set on each showOtherInfoList call.
     */
    @BindView(R.id.tv_guard_number)
    TextView tv_guard_number;
    /**
     * Shown as "/" followed by watchmenMaxNum, next to the current guard count, only when viewing
     * another user.
     */
    @BindView(R.id.tv_max_num)
    TextView tv_max_num;
    @BindView(R.id.rl_guardlist)
    ListView rl_guardlist;
    @BindView(R.id.rl_guard)
    RelativeLayout rl_guard;
    @BindView(R.id.rl_continar)
    RelativeLayout rl_continar;
    @Inject
    GuardPresenter presenter;
    private UserInfo userInfo;
    private GuardAdapter guardAdapter;
    /**
     * Latest list from showOtherInfoList; stays null until that callback, which is why the buy
     * button checks it for null before comparing its size with watchmenMaxNum.
     */
    List<OtherInfo> guards;
    /**
     * Cap on guards, read from prefs only for another user's page; it stays 0 on the user's own
     * page.
     */
    private int watchmenMaxNum;
    /**
     * Starts as an empty bean so reads before the first showBuyResult don't hit null; each
     * showBuyResult replaces it. A getLeft() of "-1" makes the popup count the term from today;
     * any other value is parsed as a number of days added first.
     */
    private BuyAnchorGuardBean guardInfo = new BuyAnchorGuardBean();
    /**
     * Both price beans are null until showBuyResult runs; the popup and its listeners read these
     * fields at event time, so a newer response is picked up.
     */
    BuyAnchorGuardBean.GoldPriceBean goldPrice;
    BuyAnchorGuardBean.SilverPriceBean silverPrice;
    /**
     * Profile of the viewed user; buy_guard refuses to open the popup while it is null because the
     * popup reads its icon, level, sex and nickname.
     */
    private OtherInfo anchorInfo;
    ImageView toolbarBack;
    TextView toolbarTitle, toolbarSave;
    protected BaseDialog buyGuardDialog;   //购买守护确认dialog
    protected BaseDialog paySuccessDialog;   //支付成功dialog

    /**
     * Id from the "UID" extra; every purchase and reload request is aimed at it.
     */
    private String targetUid;

    @Override
    public int initContentView() {
        return R.layout.activity_guard;
    }

    /**
     * presenter is assigned by this injection, and initUIAndListener dereferences it, so this has
     * to run first.
     */
    @Override
    public void initInjector() {
        DaggerGuardComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    /**
     * Views are bound before initData touches them, and the view is attached to the presenter
     * before initData sends any request.
     */
    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        presenter.attachView(this);
        initData();
        initToolbar();
    }

    private void initData() {

        targetUid = getIntent().getStringExtra("UID");
        userInfo = presenter.getUserInfo();
        // The three requests answer asynchronously through the GuardView callbacks, so none of
        // their fields are set when this method returns.
        presenter.buyAnchorGuard(this, userInfo.getUid(), targetUid);
        presenter.loadOtherInfo(targetUid);
        presenter.loadFollowList(this, targetUid);
        // On the current user's own page the list stays visible and the buy entry is hidden; for
        // anyone else the guard cap is loaded instead.
        if (userInfo.getUid().equals(targetUid)) {
            rl_guard.setVisibility(View.VISIBLE);
            tv_iwant_guard.setVisibility(View.GONE);
        } else {
            rl_guard.setVisibility(View.VISIBLE);
            // Integer.parseInt throws NumberFormatException if the stored string is null or not
            // numeric, so this pref has to hold a number before another user's guard page opens.
            watchmenMaxNum = Integer.parseInt(PrefsHelper.getString(this, "watchmen_max_num"));
            tv_max_num.setText("/" + watchmenMaxNum);
        }
    }

    private void initToolbar() {
        // The toolbar views sit inside the included include_contribution_toolbar layout, so each
        // one is found through that container.
        toolbarBack = (ImageView) findViewById(R.id.include_contribution_toolbar).findViewById(R.id.dialog_edit_back);
        toolbarTitle = (TextView) findViewById(R.id.include_contribution_toolbar).findViewById(R.id.dialog_edit_title);
        toolbarSave = (TextView) findViewById(R.id.include_contribution_toolbar).findViewById(R.id.dialog_edit_save);
        toolbarBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        toolbarTitle.setText(R.string.titlt_guard);
        // INVISIBLE keeps the save button's space in the toolbar layout while hiding it.
        toolbarSave.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's pending work so no callback arrives after the activity is gone.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showOtherInfoList(List<OtherInfo> guards) {
        try {
            this.guards = guards;
            tv_guard_number.setText(guards.size() + "");
            guardAdapter = new GuardAdapter(this.guards);
            if (guards.size() == 0) {
                no_data_state.setVisibility(View.VISIBLE);
            } else {
                no_data_state.setVisibility(View.GONE);
                rl_guardlist.setAdapter(guardAdapter);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showGuardInfo(int count, int retCode, String msg, String watchUid) {
        switch (retCode) {
            case 1:
                 showPaySuccess();
                if (ActivityStack.getInstance().contains(WatchLiveActivity.class)) {
                    // The item's name carries watchUid, its desc the server message, its icon
                    // targetUid and its count the returned count, exactly as set here.
                    GuardItem guardItem = new GuardItem();
                    guardItem.setName(watchUid);
                    guardItem.setDesc(msg);
                    guardItem.setIcon(targetUid);
                    guardItem.setCount(count);
                    DefaultBus.getBus().post("handle_guard_msg", guardItem);
                }
                // Reloading refreshes guardInfo and the prices, so the next popup reflects the new
                // remaining days and price type.
                presenter.buyAnchorGuard(this, userInfo.getUid(), targetUid);
                presenter.loadFollowList(this, targetUid);
                // Redraws the current adapter at once; the reloaded list replaces it when
                // showOtherInfoList runs.
                guardAdapter.notifyDataSetChanged();
                break;
            case -1:
                ToastUtils.show((Context) this, getString(R.string.tip_parameter_error));
                break;
            case -2:
                ToastUtils.show((Context) this, getString(R.string.tip_money_less));
                break;
            case -3:
                ToastUtils.show((Context) this, getString(R.string.uid_none));
                break;
            case -4:
                ToastUtils.show((Context) this, getString(R.string.guard_over));
                break;
            case -5:
                ToastUtils.show((Context) this, getString(R.string.only_buy_gold));
                break;
        }
    }

    @Override
    public void showOtherInfo(OtherInfo otherInfo) {
        this.anchorInfo = otherInfo;
    }

    @Override
    public void showBuyResult(BuyAnchorGuardBean buyAnchorGuardBean) {
        guardInfo = buyAnchorGuardBean;
        goldPrice = guardInfo.getGold_price();
        silverPrice = guardInfo.getSilver_price();
    }

    @Override
    public void refreshGuardList() {
        guardAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_iwant_guard)
    void buy_guard() {
        if (anchorInfo == null) return;
        showBuyPopup();
    }

    private void showPaySuccess() {
        // Shows the success dialog, then closes it from a separate thread after a sleep of about
        // 1000 ms; if the sleep is interrupted, the dialog is closed right away.
        try {
            paySuccessDialog = new BaseDialog(this, R.layout.pay_succed,
                    R.style.dialog_tran);
            paySuccessDialog.show();
            paySuccessDialog.setCancelable(true);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    paySuccessDialog.dismiss();
                }

            };
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * length is the month count "1", "3" or "12", and priceType is "0" for gold or "1" for silver,
     * as passed by the popup. A confirmation is shown only when left is not "-1", getType() is "1"
     * and the choice is gold; its text embeds the left value. Every other case calls purchaseGuard
     * at once without showing the dialog.
     */
    protected void showBuyConfirm(final String length, final String priceType) {
        //显示确认dialog
        buyGuardDialog = new BaseDialog(this, R.layout.buy_guard_dialog,
                R.style.dialog_tran);
        buyGuardDialog.setCancelable(true);
        Button btn_pos = (Button) buyGuardDialog.findViewById(R.id.btn_pos);
        Button btn_neg = (Button) buyGuardDialog.findViewById(R.id.btn_neg);
        TextView tv_title = (TextView) buyGuardDialog.findViewById(R.id.txt_title);
        final TextView tv_msg_one = (TextView) buyGuardDialog.findViewById(R.id.txt_msg_one);
        tv_title.setText(R.string.tip_tip);
        btn_pos.setText(R.string.ysf_ok);

        // The "-1" test comes first, so getType() is only read when a left value other than "-1"
        // exists.
        if (guardInfo != null && "-1".equals(guardInfo.getLeft())) {
            presenter.purchaseGuard(targetUid, length, priceType, userInfo.getNickname());
        } else if (guardInfo != null && guardInfo.getType().equals("1")) {
            if (priceType.equals("0")) {
                buyGuardDialog.show();
                tv_msg_one.setText(getString(R.string.override_head) + guardInfo.getLeft() + getString(R.string.override_behind));
            } else {
                presenter.purchaseGuard(targetUid, length, priceType, userInfo.getNickname());
            }
        } else {
            presenter.purchaseGuard(targetUid, length, priceType, userInfo.getNickname());
        }

        // The OK button buys with the same arguments the dialog was opened for, then closes it;
        // these listeners only matter in the branch that showed the dialog.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                presenter.purchaseGuard(targetUid, length, priceType, userInfo.getNickname());
                buyGuardDialog.dismiss();
            }
        });
        btn_neg.setText(R.string.ysf_cancel);
        btn_neg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buyGuardDialog.dismiss();
            }
        });
    }

    /**
     * Holds the same list reference it was built with, so a later change to that list only appears
     * after notifyDataSetChanged.
     */
    class GuardAdapter extends BaseAdapter {
        List<OtherInfo> guards;

        public GuardAdapter(List<OtherInfo> guards) {
            this.guards = guards;
        }

        @Override
        public int getCount() {
            return guards.size();
        }

        @Override
        public Object getItem(int position) {
            return guards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since the items carry no stable id used here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GuardListViewHolder holder;
            if (convertView == null) {
                holder = new GuardListViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.guard_list, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_concern_icon);
                holder.genderIcon = (ImageView) convertView.findViewById(R.id.iv_concern_genger);
                holder.levelIcon = (ImageView) convertView.findViewById(R.id.iv_concern_level);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_concern_name);
                holder.authIcon = (ImageView) convertView.findViewById(R.id.iv_authicon);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_guard_item);
                holder.lengthText = (TextView) convertView.findViewById(R.id.tv_length);
                holder.yearIcon = (ImageView) convertView.findViewById(R.id.iv_watch_year);
                holder.personalLayout = (LinearLayout) convertView.findViewById(R.id.ll_in_personal_page);

                convertView.setTag(holder);
            } else {
                holder = (GuardListViewHolder) convertView.getTag();
            }

            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.genderIcon.setVisibility(View.VISIBLE);
            // With no icon URL the image is cleared, so a recycled row does not keep the previous
            // guard's picture; the level badge below follows the same rule.
            if (!TextUtils.isEmpty(guards.get(position).getIcon_small())) {
                ImageLoader.loadAnchorIconInActivity(getActivity(), guards.get(position).getIcon_small(), holder.icon);
            } else {
                holder.icon.setImageDrawable(null);
            }
            if (guards.get(position).getLevel() != null) {
                holder.levelIcon.setImageResource(GiftIcons.getRankDrawable(getActivity(), guards.get(position).getLevel()));
            } else {
                holder.levelIcon.setImageDrawable(null);
            }
            // watch_type "0" gets the gold badge and any other value gets the silver one.
            if (guards.get(position).getWatch_type().equals("0")) {
                holder.authIcon.setVisibility(View.VISIBLE);
                holder.authIcon.setImageResource(R.drawable.gold_watch_small);
            } else {
                holder.authIcon.setVisibility(View.VISIBLE);
                holder.authIcon.setImageResource(R.drawable.silver_watch_small);
            }
            // The year badge shows only when watch_year is "1".
            if (guards.get(position).getWatch_year().equals("1")) {
                holder.yearIcon.setVisibility(View.VISIBLE);
            } else {
                holder.yearIcon.setVisibility(View.GONE);
            }
            // sex "1" maps to the male icon and any other value to the female one; the popup uses
            // the same rule for the viewed user.
            if (guards.get(position).getSex().equals("1")) {
                holder.genderIcon.setImageResource(R.drawable.male);
            } else {
                holder.genderIcon.setImageResource(R.drawable.female);
            }
            // Appending "" turns a null nickname into the text "null" instead of throwing.
            holder.nameText.setText(guards.get(position).getNickname() + "");
            // A new listener is set on each bind and captures this row's position, so a recycled
            // row opens the profile of the guard it now shows.
            holder.personalLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent otherIntent = new Intent(getActivity(), OtherActivity.class);
                    // isNewProfileEnabled() picks which profile screen opens. Both take the "uid" extra.
                    if (NetworkUtils.isNewProfileEnabled()) {
                        otherIntent = new Intent(getActivity(), OtherActivityNew.class);
                    }
                    otherIntent.putExtra("uid", guards.get(position).getUid());
                    startActivity(otherIntent);
                }
            });
            // The remaining time is shown exactly as the string from getWatch_left().
            holder.lengthText.setText(guards.get(position).getWatch_left());
            return convertView;
        }
    }

    class GuardListViewHolder {
        LinearLayout itemLayout;
        TextView lengthText;
        ImageView icon;
        ImageView genderIcon;
        ImageView levelIcon;
        TextView nameText;
        ImageView authIcon;
        ImageView yearIcon;
        LinearLayout personalLayout;
    }

    //获取今天之后指定天数的日期
    public String getDateAfterDays(int days) throws ParseException {
        // Formatting today and parsing it back drops the time of day, so the count starts from
        // midnight. For example, days = 30 yields the date 30 days after today as "yyyy-MM-dd".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String strdate = df.format(new Date());
        return df.format(addDays(df.parse(strdate), days));
    }

    /**
     * Adds days as fixed blocks of 86,400,000 ms. The 24L factors keep the math in long, so for
     * example 360 days becomes 31,104,000,000 ms without int overflow.
     */
    public static Date addDays(Date date, long days) throws ParseException {
        long time = date.getTime();
        time += days * 24L * 60L * 60L * 1000L;
        return new Date(time);
    }

    /**
     * Builds the purchase popup anchored to the bottom of rl_guard and wires it in one try block.
     * The gold/silver group and the length group each work out the price and the shortfall warning
     * from the other group's checked button. Both read the same diamonds snapshot, so the two
     * groups stay consistent.
     */
    private void showBuyPopup() {
        View settingsPopWin = LayoutInflater.from(getActivity()).inflate(R.layout.set_managerment, null);
        final PopupWindow popWindow = new PopupWindow();
        popWindow.setContentView(settingsPopWin);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is shown before its views are filled; any exception while wiring them reaches
        // the catch at the end, which closes it again.
        popWindow.showAtLocation(rl_guard, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        ImageView watchCancelView = (ImageView) settingsPopWin.findViewById(R.id.watch_cancle);
        final ImageView iv_watch_icon = (ImageView) settingsPopWin.findViewById(R.id.iv_watch_icon);
        final ImageView iv_watch_level = (ImageView) settingsPopWin.findViewById(R.id.iv_watch_level);
        final ImageView iv_gender = (ImageView) settingsPopWin.findViewById(R.id.iv_gender);
        final TextView tv_watch_nickname = (TextView) settingsPopWin.findViewById(R.id.tv_watch_nickname);
        Button btn_buy = (Button) settingsPopWin.findViewById(R.id.btn_buy);
        final RadioGroup rg_buy_length = (RadioGroup) settingsPopWin.findViewById(R.id.rg_buy_length);
        final RadioGroup rg_gold_silver = (RadioGroup) settingsPopWin.findViewById(R.id.rg_gold_silver);
        final TextView tv_buy_time = (TextView) settingsPopWin.findViewById(R.id.tv_buy_time);

        final RadioButton rb_gold = (RadioButton) settingsPopWin.findViewById(R.id.rb_gold);
        final RadioButton rb_silver = (RadioButton) settingsPopWin.findViewById(R.id.rb_silver);
        LinearLayout ll_dismiss = (LinearLayout) settingsPopWin.findViewById(R.id.ll_dismiss);
        final RadioButton rb_one_month = (RadioButton) settingsPopWin.findViewById(R.id.rb_one_month);
        final RadioButton rb_three_month = (RadioButton) settingsPopWin.findViewById(R.id.rb_three_month);
        final RadioButton rb_twelve_moth = (RadioButton) settingsPopWin.findViewById(R.id.rb_twelve_moth);

        final ImageView iv_ranking = (ImageView) settingsPopWin.findViewById(R.id.iv_ranking);
        final ImageView iv_prevent = (ImageView) settingsPopWin.findViewById(R.id.prevent);
        final ImageView iv_cool = (ImageView) settingsPopWin.findViewById(R.id.iv_cool);
        final ImageView iv_shou = (ImageView) settingsPopWin.findViewById(R.id.iv_shou);
        final ImageView iv_gift = (ImageView) settingsPopWin.findViewById(R.id.iv_gift);

        final TextView tv_watch_diamond = (TextView) settingsPopWin.findViewById(R.id.tv_watch_diamond);
        final TextView tv_money_lack = (TextView) settingsPopWin.findViewById(R.id.tv_money_lack);
        try {
            // The balance is parsed once when the popup opens, and every shortfall check uses this
            // snapshot. If this or any later line throws, the catch below logs it and closes the
            // popup.
            final int diamonds = Integer.parseInt(presenter.getUserInfo().getDiamond());

            ll_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            });
            // A left of "-1" gives an end date of today plus 30 days; otherwise the remaining days
            // come first, so a left of "10" gives today plus 40.
            if ("-1".equals(guardInfo.getLeft())) {
                tv_buy_time.setText(getDateAfterDays(30).toString());
            } else {
                tv_buy_time.setText(getDateAfterDays(Integer.parseInt(guardInfo.getLeft()) + 30).toString());
            }
            // Asks for the purchase state again; when showBuyResult answers, the listeners read
            // the newer prices because they look the fields up at event time.
            presenter.buyAnchorGuard(this, userInfo.getUid(), targetUid);
            // The popup starts on the gold one-month price; this line can only show the shortfall
            // warning, and hiding it is left to the listeners.
            tv_watch_diamond.setText(goldPrice.getValue1() + "");
            if (diamonds < goldPrice.getValue1()) tv_money_lack.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(anchorInfo.getIcon_small()))
                ImageLoader.loadAnchorIconInActivity(this, anchorInfo.getIcon_small(), iv_watch_icon);
            if (anchorInfo.getLevel() != null) {
                iv_watch_level.setImageResource(GiftIcons.getRankDrawable(this, anchorInfo.getLevel()));
            }
            if (anchorInfo.getSex().equals("1")) {
                iv_gender.setImageResource(R.drawable.male);
            } else {
                iv_gender.setImageResource(R.drawable.female);
            }
            tv_watch_nickname.setText(anchorInfo.getNickname() + "");


            watchCancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            });
            // Switching type sets the five feature icons (silver differs only in prevent_select)
            // and reprices for the checked length. If neither one nor three months is checked, the
            // twelve-month price is used.
            rg_gold_silver.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (rb_gold.getId() == checkedId) {
                        iv_ranking.setImageResource(R.drawable.ranking_normal);
                        iv_prevent.setImageResource(R.drawable.prevent_normal);
                        iv_cool.setImageResource(R.drawable.cool_watch);
                        iv_shou.setImageResource(R.drawable.shou_watch);
                        iv_gift.setImageResource(R.drawable.gift_normal);
                        if (rb_one_month.isChecked()) {
                            tv_watch_diamond.setText(goldPrice.getValue1() + "");
                            if (diamonds < goldPrice.getValue1())
                                tv_money_lack.setVisibility(View.VISIBLE);
                            else tv_money_lack.setVisibility(View.GONE);
                        } else if (rb_three_month.isChecked()) {
                            tv_watch_diamond.setText(goldPrice.getValue3() + "");
                            if (diamonds < goldPrice.getValue3())
                                tv_money_lack.setVisibility(View.VISIBLE);
                            else tv_money_lack.setVisibility(View.GONE);
                        } else {
                            tv_watch_diamond.setText(goldPrice.getValue12() + "");
                            if (diamonds < goldPrice.getValue12())
                                tv_money_lack.setVisibility(View.VISIBLE);
                            else tv_money_lack.setVisibility(View.GONE);
                        }
                    } else if (rb_silver.getId() == checkedId) {
                        iv_cool.setImageResource(R.drawable.cool_watch);
                        iv_shou.setImageResource(R.drawable.shou_watch);
                        iv_ranking.setImageResource(R.drawable.ranking_normal);
                        iv_prevent.setImageResource(R.drawable.prevent_select);
                        iv_gift.setImageResource(R.drawable.gift_normal);
                        if (rb_one_month.isChecked()) {
                            tv_watch_diamond.setText(silverPrice.getValue1() + "");
                            if (diamonds < silverPrice.getValue1())
                                tv_money_lack.setVisibility(View.VISIBLE);
                            else tv_money_lack.setVisibility(View.GONE);
                        } else if (rb_three_month.isChecked()) {
                            tv_watch_diamond.setText(silverPrice.getValue3() + "");
                            if (diamonds < silverPrice.getValue3())
                                tv_money_lack.setVisibility(View.VISIBLE);
                            else tv_money_lack.setVisibility(View.GONE);
                        } else {
                            tv_watch_diamond.setText(silverPrice.getValue12() + "");
                            if (diamonds < silverPrice.getValue12())
                                tv_money_lack.setVisibility(View.VISIBLE);
                            else tv_money_lack.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Works out the new end date from the remaining days (0 when left is "-1") plus 30, 90
            // or 360. For example, a left of "5" with three months gives today plus 95 days. The
            // price for the checked type follows.
            rg_buy_length.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int date;
                    if ("-1".equals(guardInfo.getLeft())) {
                        date = 0;
                    } else {
                        date = Integer.parseInt(guardInfo.getLeft());
                    }
                    if (rb_one_month.getId() == checkedId) {
                        try {
                            tv_buy_time.setText(getDateAfterDays(date + 30));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (rb_gold.isChecked()) {
                            tv_watch_diamond.setText(goldPrice.getValue1() + "");
                            if (diamonds < goldPrice.getValue1())
                                tv_money_lack.setVisibility(View.VISIBLE);
                            else tv_money_lack.setVisibility(View.GONE);
                        } else {
                            tv_watch_diamond.setText(silverPrice.getValue1() + "");
                            if (diamonds < silverPrice.getValue1())
                                tv_money_lack.setVisibility(View.VISIBLE);
                            else tv_money_lack.setVisibility(View.GONE);
                        }
                    } else if (rb_three_month.getId() == checkedId) {
                        try {
                            tv_buy_time.setText(getDateAfterDays(date + 90));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (rb_gold.isChecked()) {
                            tv_watch_diamond.setText(goldPrice.getValue3() + "");
                            if (diamonds < goldPrice.getValue3())
                                tv_money_lack.setVisibility(View.VISIBLE);
                            else tv_money_lack.setVisibility(View.GONE);
                        } else {
                            tv_watch_diamond.setText(silverPrice.getValue3() + "");
                            if (diamonds < silverPrice.getValue3())
                                tv_money_lack.setVisibility(View.VISIBLE);
                            else tv_money_lack.setVisibility(View.GONE);
                        }
                    } else if (rb_twelve_moth.getId() == checkedId) {
                        try {
                            tv_buy_time.setText(getDateAfterDays(date + 360).toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (rb_gold.isChecked()) {
                            tv_watch_diamond.setText(goldPrice.getValue12() + "");
                            if (diamonds < goldPrice.getValue12())
                                tv_money_lack.setVisibility(View.VISIBLE);
                            else tv_money_lack.setVisibility(View.GONE);
                        } else {
                            tv_watch_diamond.setText(silverPrice.getValue12() + "");
                            if (diamonds < silverPrice.getValue12())
                                tv_money_lack.setVisibility(View.VISIBLE);
                            else tv_money_lack.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // The price is read back from tv_watch_diamond, so the figure on screen is the one
            // checked against the balance.
            btn_buy.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    int buyDiamond = Integer.parseInt(tv_watch_diamond.getText().toString());

                    // The buy is refused when the list has reached watchmenMaxNum and left is
                    // "-1"; if left is anything else, the cap is not checked.
                    if (guards != null && watchmenMaxNum == guards.size() && "-1".equals(guardInfo.getLeft())){
                        ToastUtils.show((Context) GuardActivity.this, getString(R.string.guard_over));
                    }else {
                        // With enough diamonds, the checked buttons map to a length and type pair;
                        // for example silver for three months calls showBuyConfirm("3", "1"), and
                        // the popup then closes.
                        if (diamonds >= buyDiamond) {
                            if (rb_gold.isChecked()) {
                                if (rb_one_month.isChecked()) {
                                    showBuyConfirm("1", "0");
                                    popWindow.dismiss();
                                } else if (rb_three_month.isChecked()) {
                                    showBuyConfirm("3", "0");
                                    popWindow.dismiss();
                                    popWindow.dismiss();
                                } else {
                                    showBuyConfirm("12", "0");
                                    popWindow.dismiss();
                                }
                            } else if (rb_silver.isChecked()) {
                                if (rb_one_month.isChecked()) {
                                    showBuyConfirm("1", "1");
                                    popWindow.dismiss();
                                } else if (rb_three_month.isChecked()) {
                                    showBuyConfirm("3", "1");
                                    popWindow.dismiss();
                                } else {
                                    showBuyConfirm("12", "1");
                                    popWindow.dismiss();
                                }
                            }
                        } else {
                            // Not enough diamonds: the warning stays visible, a tip is shown, and
                            // the recharge screen opens, while the popup stays open.
                            tv_money_lack.setVisibility(View.VISIBLE);
                            ToastUtils.show((Context) getActivity(), getActivity().getString(R.string.tip_money_less));
                            Navigator.openRecharge(getActivity());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while wiring, such as a non-numeric diamond balance or null prices or
            // profile fields, is logged and the popup is closed.
            e.printStackTrace();
            popWindow.dismiss();
        }
    }
}

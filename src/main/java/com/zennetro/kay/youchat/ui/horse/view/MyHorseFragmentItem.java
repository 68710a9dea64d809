/*
 * Shows one tab of the horse screen as a vertical list and runs the purchase dialog. tabId, read
 * from the arguments, selects what is loaded: tab 0 calls queryHorseInfo and tab 1 calls
 * queryMyHorseInfo, each only after the tab has been shown and initData has run. The presenter
 * answers through the Callback methods, which hand the data to the injected adapter. The adapter
 * receives this fragment in init, and the public openBuyDialog, switchTab and purchaseHorse let
 * code holding the fragment open the dialog, start the activity's tab animation or call
 * driveHorse. The dialog keeps the chosen term in selectedMonth through MonthAdapter and checks
 * its price against presenter.getDiamond().
 */
package com.zennetro.kay.youchat.ui.horse.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.solriren.library.Logger;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.myhorse.HorseBean;
import com.zennetro.kay.youchat.bean.myhorse.MyHorseInfo;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.horse.component.MyHorseComponent;
import com.zennetro.kay.youchat.ui.horse.presenter.MyHorsePresenter;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.DividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MyHorseFragmentItem extends BaseFragment implements MyHorseContract.Callback {

    @Inject
    MyHorsePresenter presenter;
    @Inject
    MyHorseAdapter adapter;


    private int tabId;//fragment id
    private BaseDialog buyDialog;
    /**
     * Set when this tab is first reported visible and never cleared; together with started it
     * decides whether initData or setUserVisibleHint issues the first query.
     */
    private boolean tab0Visible;
    private boolean tab1Visible;
    /**
     * True once initData has run, so a visibility hint that arrives earlier only records its flag
     * and leaves the query to initData.
     */
    private boolean started;

    @BindView(R.id.myhorse_recycleview)
    RecyclerView recyclerView;

    /**
     * Index into priceInfo.getPrice(); the buy button reads it to choose the month count passed to
     * buyHorse.
     */
    private int selectedMonth = 0; //选中月份的下标

    /**
     * getBundle reads tabId back under the same key, so both places must use "tabId".
     */
    public static MyHorseFragmentItem newInstance(int tabId) {

        Bundle args = new Bundle();
        args.putInt("tabId", tabId);
        MyHorseFragmentItem fragment = new MyHorseFragmentItem();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        // initUI and initData use presenter and adapter, so this injection must happen before
        // them.
        getComponent(MyHorseComponent.class).injectFragmentItem(this);
    }

    @Override
    public int initContentView() {
        return R.layout.my_horse_fragment_item;
    }

    @Override
    public void getBundle(Bundle bundle) {
        tabId = bundle.getInt("tabId");
    }


    @Override
    public void initUI(View view) {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), 1, R.drawable.recycleview_devide_line));
        // tabId reaches the adapter before it is attached, so it is in place before any row is
        // bound.
        adapter.init(this, getContext(), tabId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Queries only if the visibility hint already arrived; otherwise setUserVisibleHint
        // queries later because started is now true. Example: hint first sets tab0Visible without
        // a query, then initData queries.
        if (tabId == 0) {
            if (tab0Visible) {
                presenter.queryHorseInfo(this);
            }
        } else if (tabId == 1) {
            if (tab1Visible) {
                presenter.queryMyHorseInfo(this);
            }
        }
        started = true;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.logDebug("tabId: " + tabId);
        // Counterpart of initData: if initData ran first (started is true) and tab 1 becomes
        // visible, queryMyHorseInfo runs here. Every later time the tab is shown it queries again
        // and refreshes the list; a hidden hint changes nothing.
        if (isVisibleToUser) {
            if (tabId == 0) {
                tab0Visible = true;
                if (started) {
                    presenter.queryHorseInfo(this);
                }

            } else if (tabId == 1) {
                tab1Visible = true;
                if (started) {
                    presenter.queryMyHorseInfo(this);
                }
            }
        }
    }

    @Override
    public void showPrices(List<HorseBean.PriceInfo> priceList) {
        adapter.setPriceList(priceList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCarList(MyHorseInfo info) {
        // An empty owned list hides the view entirely, yet the adapter still receives the empty
        // list so later bindings match it.
        if (info.getMy_car().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        adapter.setOwnedHorses(info.getMy_car());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshCarList(MyHorseInfo info, int position) {
        // position is not used; the whole list is replaced and redrawn.
        adapter.setOwnedHorses(info.getMy_car());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPurchaseResult(int result) {
        // Only result 1 closes the dialog and switches the activity to page 1; any other value
        // leaves the dialog open.
        if (result == 1) {
            buyDialog.cancel();
            ((MyHorseActivity) getActivity()).showPage(1);
        }
    }

    /**
     * 打开购买弹窗
     *
     * @param horseId   车的id
     * @param priceInfo 车的月份价格等
     */
    public void openBuyDialog(int horseId, HorseBean.PriceInfo priceInfo) {
        showBuyDialog(horseId, priceInfo);
    }

    /**
     * 切换tab
     *
     * @param position tab下标
     */
    public void switchTab(int position) {
        ((MyHorseActivity) getActivity()).startHorseAnimation(position);
    }

    /**
     * 驾驶车
     *
     * @param horseId 车的id
     */
    public void purchaseHorse(int horseId) {
        // Passes this fragment as callback, so the presenter's answer arrives through the Callback
        // methods.
        presenter.driveHorse(horseId, this);
    }

    /**
     * Fills the dialog from the first price entry, so priceInfo.getPrice() must hold at least one
     * entry. getDiamond() must parse as a long.
     */
    public void showBuyDialog(int horseId, HorseBean.PriceInfo priceInfo) {

        // A new dialog is built on every call and replaces buyDialog, the one onPurchaseResult
        // later cancels.
        buyDialog = new BaseDialog(getActivity(), R.layout.dialog_my_horse_buy, R.style.dialog_tran);
        buyDialog.show();
        buyDialog.setCancelable(true);

        ImageView iv_horse_dialog_back = (ImageView) buyDialog.findViewById(R.id.iv_horse_dialog_back);
        iv_horse_dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyDialog.dismiss();
            }
        });

        ImageView iv_horse = (ImageView) buyDialog.findViewById(R.id.iv_horse);
        TextView tv_horse_name = (TextView) buyDialog.findViewById(R.id.tv_horse_name);
        TextView tv_horse_price = (TextView) buyDialog.findViewById(R.id.tv_horse_price);
        final TextView dialog_horse_price = (TextView) buyDialog.findViewById(R.id.dialog_horse_price);
        final TextView tv_diamond_not_enough = (TextView) buyDialog.findViewById(R.id.tv_diamond_not_enough);
        final TextView tv_expiry_date = (TextView) buyDialog.findViewById(R.id.tv_expiry_date);
        RecyclerView month_recyclerview = (RecyclerView) buyDialog.findViewById(R.id.choose_month);
        final Button btn_buy = (Button) buyDialog.findViewById(R.id.btn_buy);
        // Keeps the button's layout text so the month listener can restore it after the recharge
        // label was shown.
        final CharSequence buyText = btn_buy.getText();

        // Month options are laid out three per row.
        month_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));

        month_recyclerview.setAdapter(new MonthAdapter(priceInfo.getPrice(), new OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(int position) {
                // Re-fills price and expiry for the chosen term. Example: a term priced 300
                // against getDiamond() returning "200" shows the shortage notice and the recharge
                // label.
                selectedMonth = position;
                dialog_horse_price.setText(String.format(getString(R.string.my_horse_diamond), String.valueOf(priceInfo.getPrice().get(selectedMonth).getPrice())));
                tv_expiry_date.setText(formatExpiry(priceInfo.getEnd_time(), priceInfo.getPrice().get(selectedMonth).getMonth()));
                if (priceInfo.getPrice().get(selectedMonth).getPrice() > Long.parseLong(presenter.getDiamond())) {
                    tv_diamond_not_enough.setVisibility(View.VISIBLE);
                    btn_buy.setText(getString(R.string.txt_recharge));
                } else {
                    // a term the diamonds cover after one they didn't: buying is offered again
                    tv_diamond_not_enough.setVisibility(View.GONE);
                    btn_buy.setText(buyText);
                }
            }
        }));


        ImageLoader.loadDefaultHallIconInActivity(getActivity(), priceInfo.getCar_url(), iv_horse);

        tv_horse_name.setText(String.format(getString(R.string.my_horse_horse_hint), priceInfo.getName()));
        // Before any selection the dialog shows entry 0, which matches MonthAdapter's initial
        // selectedPosition of 0.
        tv_horse_price.setText(String.format(getString(R.string.horse_price_hint), String.valueOf(priceInfo.getPrice().get(0).getPrice())));
        dialog_horse_price.setText(String.format(getString(R.string.my_horse_diamond), String.valueOf(priceInfo.getPrice().get(0).getPrice())));
        tv_expiry_date.setText(formatExpiry(priceInfo.getEnd_time(), priceInfo.getPrice().get(0).getMonth()));

        // Same check as in the month listener, but here the else branch need not restore the
        // label, because the freshly inflated button still holds its layout text.
        if (priceInfo.getPrice().get(0).getPrice() > Long.parseLong(presenter.getDiamond())) {
            tv_diamond_not_enough.setVisibility(View.VISIBLE);
            btn_buy.setText(getString(R.string.txt_recharge));
        } else {
            tv_diamond_not_enough.setVisibility(View.GONE);
        }

        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shortage notice's visibility is the state that decides the action: shown
                // opens recharge, hidden buys the term at selectedMonth with its month count.
                if (tv_diamond_not_enough.getVisibility() == View.VISIBLE) {
                    Navigator.openRecharge(getActivity());
                } else {
                    presenter.buyHorse(horseId, priceInfo.getPrice().get(selectedMonth).getMonth(), MyHorseFragmentItem.this);
                }
            }
        });
    }

    // Expiry date: from the current end time (or now, if none) plus the months, a month counted as 30 days
    private String formatExpiry(long endtime, int month) {

        long currentTime = System.currentTimeMillis();
        Logger.logDebug("currentTime: " + currentTime);
        Logger.logDebug("endtime: " + endtime * 1000L);
        Logger.logDebug("month: " + month);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // endtime is in seconds and is scaled by 1000 to match currentTimeMillis.
        long timeStamp = endtime != 0 ? endtime * 1000L : currentTime;
        // Casting to long before multiplying keeps the product from overflowing int: one month is
        // 2,592,000,000 ms, above Integer.MAX_VALUE. Example: month 3 adds 7,776,000,000 ms, that
        // is 90 days.
        long addTime = (long) month * 30 * 24 * 3600 * 1000;
        Logger.logDebug("addTime: " + addTime);
        long finalTime = timeStamp + addTime;
        Logger.logDebug("finalTime: " + finalTime);
        // SimpleDateFormat uses the device's default time zone, so the shown date follows it.
        String addMonth = simpleDateFormat.format(new Date(finalTime));
        Logger.logDebug("day: " + addMonth);
        return addMonth;
    }


    /**
     * Lists the price terms as radio buttons and tracks the selected index itself rather than in
     * the buttons; it starts at 0 and changes only when the user checks another row, which is then
     * reported to onMonthSelected.
     */
    public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {

        private List<HorseBean.PriceInfo.PriceBean> months;
        private int selectedPosition;
        private OnMonthSelectedListener listener;

        MonthAdapter(List<HorseBean.PriceInfo.PriceBean> months, OnMonthSelectedListener listener) {
            this.months = months;
            this.listener = listener;
        }

        @Override
        public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_my_horse_buy_month_item, parent, false);
            return new MonthViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MonthViewHolder holder, final int position) {
            holder.radioButton.setText(months.get(position).getMonth() + getString(R.string.pickerview_month));

            // Checked state is derived from selectedPosition on every bind, because RecyclerView
            // reuses holders and a reused button would otherwise keep its old state.
            if (selectedPosition == position) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }

            holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: with 0 selected, checking row 2 stores 2, rebinds rows 2 and 0 so
                    // row 0 turns unchecked, then reports 2 to the listener. Uncheck events and a
                    // recheck of the current row report nothing.
                    if (isChecked) {
                        if (position != getSelectedPosition()) {
                            int tPosition = getSelectedPosition();
                            selectedPosition = position;
                            notifyItemChanged(position);
                            notifyItemChanged(tPosition);
                            listener.onMonthSelected(position);
                        } else {
                            selectedPosition = position;
                        }
                    }
                }
            });
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public int getItemCount() {
            return months.size();
        }

        public class MonthViewHolder extends RecyclerView.ViewHolder {

            public RadioButton radioButton;

            public MonthViewHolder(View itemView) {
                super(itemView);
                radioButton = (RadioButton) itemView.findViewById(R.id.rb_choose_horse_month);
            }
        }
    }

    /**
     * MonthAdapter passes the newly checked row index; showBuyDialog uses it to update
     * selectedMonth and the dialog texts.
     */
    public interface OnMonthSelectedListener {
        void onMonthSelected(int position);
    }

}

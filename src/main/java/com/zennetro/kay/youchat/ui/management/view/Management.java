/*
 * Activity that lists the current managers and lets the user remove one. It injects its presenter
 * through ManagementComponentImpl, binds views with ButterKnife, asks the presenter for the list,
 * and receives results through the ManagementView callbacks. The managers list is shared with
 * ManagementAdapter, so it is changed in place and the adapter is notified rather than replaced. A
 * row's delete click opens a confirm dialog whose OK button asks the presenter to remove that
 * row's uid.
 */
package com.zennetro.kay.youchat.ui.management.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.management.component.ManagementComponentImpl;
import com.zennetro.kay.youchat.ui.management.presenter.ManagementPresenter;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class Management extends BaseActivity implements ManagementView{

    @Inject
    ManagementPresenter presenter;
    ManagementAdapter adapter;
    /**
     * Created in loadManagers and never reassigned afterwards. showManagers and showRemoveResult
     * change it in place because the adapter holds the same reference.
     */
    private List<OtherInfo> managers;

    @BindView(R.id.tv_management_max)
    TextView tv_manager_max_num;

    @BindView(R.id.tv_management_current)
    TextView tv_manager_num;

    @BindView(R.id.rl_manegement)
    RecyclerView rl_manegement;

    @BindView(R.id.emptyBg)
    RelativeLayout emptyBg;

    @BindView(R.id.tv_tips_error)
    TextView tv_tips_error;

    /**
     * Replaced on every delete click, so showRemoveResult dismisses whichever dialog was opened
     * last.
     */
    protected BaseDialog dialog;

    @Override
    public int initContentView() {
        return R.layout.activity_management;
    }

    @Override
    public void initInjector() {
        ManagementComponentImpl
                .builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);

    }

    @Override
    public void initUIAndListener() {
        // Views must be bound and the view attached before loadManagers, because the presenter
        // callbacks use both. presenter is null unless initInjector has run.
        ButterKnife.bind(this);
        presenter.attachView(this);
        setupRecyclerView();
        loadManagers();
    }
    private void setupRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_manegement.setLayoutManager(layoutManager);
        rl_manegement.addItemDecoration(new DividerItemDecoration(getActivity(), 1, R.drawable.recycleview_devide_line));
    }
    private void loadManagers(){
        managers = new ArrayList<OtherInfo>();
        presenter.loadFollowList();
    }
    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.management_back) void managementCancle(){
        finish();
    }

    @Override
    public void showManagers(List<OtherInfo> managers) {
        // Copying into the existing list keeps the adapter's reference valid. Example: 3 incoming
        // managers set the count text to "3" and hide emptyBg, while 0 managers show it.
        this.managers.clear();
        this.managers.addAll(managers);
        tv_manager_num.setText(String.valueOf(this.managers.size()));
        // The adapter and its click listener are created on the first result only. Later results
        // just notify the existing adapter.
        if (adapter == null) {
            adapter = new ManagementAdapter(this, this.managers);
            rl_manegement.setAdapter(adapter);
            adapter.setOnItemClickListener(new ManagementAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    showDeleteDialog(position);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        if (this.managers.size() > 0) {
            emptyBg.setVisibility(View.GONE);
        } else {
            emptyBg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showRemoveResult(int result, int position) {
        // Only result 1 removes a row. Example: with 3 managers and position 1, the dialog closes,
        // the second entry is removed and the count becomes "2". Any other result keeps the dialog
        // open and shows a failure toast.
        if (result == 1) {
            //取消管理员成功
            dialog.dismiss();
            managers.remove(position);
            adapter.notifyDataSetChanged();
            tv_manager_num.setText(String.valueOf(managers.size()));
            if (managers.size() > 0) {
                emptyBg.setVisibility(View.GONE);
            } else {
                emptyBg.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showToast((Context) this, "取消管理员失败");
        }
    }

    @Override
    public void showListError() {
        // Only the error tip is shown. The list and emptyBg are left as they were.
        tv_tips_error.setVisibility(View.VISIBLE);
        tv_tips_error.setText(R.string.tip_obtain_list_error);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * position is fixed when the row is clicked, and the OK handler reads managers.get(position)
     * at tap time, so the list must still hold that row when OK is tapped.
     */
    protected void showDeleteDialog(final int position) {
        dialog = new BaseDialog(this, R.layout.view_alertdialog, R.style.dialog_tran);
        dialog.show();
        dialog.setCancelable(true);

        Button btnPositive = (Button) dialog.findViewById(R.id.btn_pos);
        Button btnNegative = (Button) dialog.findViewById(R.id.btn_neg);
        TextView titleText = (TextView) dialog.findViewById(R.id.txt_title);
        TextView messageText = (TextView) dialog.findViewById(R.id.txt_msg);

        titleText.setText(R.string.title_warm_title);
        messageText.setText(R.string.managemennt_delete);
        btnPositive.setText(R.string.ysf_ok);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is not dismissed here. It closes only after a status 1 result
                // arrives.
                presenter.cancelManager(managers.get(position).getUid(),position);
            }
        });

        btnNegative.setText(R.string.ysf_cancel);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

}

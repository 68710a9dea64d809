/*
 * Hosts the compose-moment screen: the user types text, reviews the photos passed in by Intent,
 * and taps publish. Publishing checks for sensitive words and length, shows a loading dialog, and
 * asks the presenter to upload the photos. The presenter calls back showUploadResult, which starts
 * the real publish with the first URL; showPublishResult or showPublishError then updates that
 * same dialog and closes it after 1.5 s. selectedPaths is one shared list that the grid adapter,
 * the preview dialog and the upload all read, and a 15 s timer started with the upload dismisses
 * the dialog on its own without cancelling the request.
 */
package com.zennetro.kay.youchat.ui.editmoments.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriren.library.Logger;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.filter.SensitiveWordFilter;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.PublishMomentsBean;
import com.zennetro.kay.youchat.bean.momoents.UploadImageMapBean;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.json.GsonManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.editmoments.component.DaggerEditMomentsComponent;
import com.zennetro.kay.youchat.ui.editmoments.presenter.EditMomentsPresenter;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.DoubleWidthLengthFilter;
import com.zennetro.kay.youchat.widget.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EditMomentsActivity extends BaseActivity implements EditMomentsView {


    @BindView(R.id.tv_toolbar_back)
    TextView tv_toolbar_back;
    @BindView(R.id.tv_toolbar_publish)
    TextView tv_toolbar_publish;

    @BindView(R.id.edit_status)
    EditText editText;    //编辑区
    @BindView(R.id.selected_photos)
    RecyclerView recyclerView;

    /**
     * The same list instance is given to SelectedPhotoAdapter and PhotoPreviewAdapter, so adding
     * or removing here changes what both show once they redraw. It is null when the Intent carried
     * no photos.
     */
    private List<String> selectedPaths;
    private SelectedPhotoAdapter photoAdapter;
    private PhotoPreviewAdapter previewAdapter;
    /**
     * Index of the photo shown in the preview pager. Page changes update it, and the delete button
     * reads it.
     */
    private int currentPosition;
    /**
     * Created anew on each publish and reused by the result callbacks, which change its tip and
     * dismiss it.
     */
    private LoadingDialog2 progressDialog;
    /**
     * How far the text is past the 800-unit limit. The text watcher keeps it current and publish
     * checks it; 0 means within the limit.
     */
    private int overLimitCount = 0;
    /**
     * Trimmed text captured at publish and read later in showUploadResult, when the upload
     * returns.
     */
    private String content = "";
    /**
     * Kept so a second publish tap or onDestroy can cancel the pending 15 s dismiss timer.
     */
    private rx.Subscription publishTimeoutSubscription;

    @Inject
    EditMomentsPresenter presenter;

    @Override
    public int initContentView() {
        return R.layout.activity_edit_moments;
    }

    @Override
    public void initInjector() {
        // initUIAndListener relies on the presenter field, which stays null until this inject call
        // runs.
        DaggerEditMomentsComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build().inject(this);
    }

    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);

        // attachView comes before any presenter request so that its callbacks have a view to call.
        presenter.attachView(this);
        loadSelectedPhotos();
        setupTextWatcher();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one SelectedPhotoAdapter uses for AlbumsActivity. The picked
        // paths come back under the same extra key as the launching Intent and are appended to the
        // shared list.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 0:
                    ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
                    if (paths != null && paths.size() > 0) {
                        for (int i = 0; i < paths.size(); i++) {
                            Logger.logDebug("path" + i + ": " + paths.get(i));
                        }
                        selectedPaths.addAll(paths);
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's latest request and the 15 s timer, so their callbacks do not
        // reach the dialog after the activity is gone.
        presenter.unsubscribe();
        if (publishTimeoutSubscription != null) {
            publishTimeoutSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void loadSelectedPhotos() {
        // The extra is cast unchecked to List<String>. Without it the grid is hidden and
        // setupPhotoList is skipped, so photoAdapter stays null.
        selectedPaths = (List<String>) getIntent().getSerializableExtra("intent_selected_picture");
        if (selectedPaths != null) {
            for (int i = 0; i < selectedPaths.size(); i++) {
                Logger.logDebug("path" + i + ": " + selectedPaths.get(i));
            }
            setupPhotoList();
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void setupTextWatcher() {
        delayOPenSoftKeyboard(100, editText);
        editText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Example: a width count of 812 gives num −12, so overLimitCount becomes 12 and
                // publish reports 12 over. Any count up to 800 resets it to 0.
                int num = 800 - DoubleWidthLengthFilter.countDoubleWidth(s.toString());
                if (num < 0) {
                    overLimitCount = Math.abs(num);
                } else {
                    overLimitCount = 0;
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick(R.id.tv_toolbar_back)
    void back() {
        showExitDialog();
    }

    @OnClick(R.id.tv_toolbar_publish)
    void publish() {
        // Checks run in order, sensitive words first and then length; only text that passes both
        // reaches the upload.
        content = editText.getText().toString().trim();
        if (SensitiveWordFilter.getInstance().containsSensitiveWord(content)) {
            ToastUtils.showToast(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_text_return));
        } else if (overLimitCount > 0) {
            ToastUtils.showToast(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_input_long_part1) + overLimitCount + ThirdPlatformManager.getInstance().getString(R.string.tip_input_long_part2));
        } else {
            progressDialog = new LoadingDialog2(this, ThirdPlatformManager.getInstance().getString(R.string.on_publish));
            progressDialog.show();
            // The text is not sent here. It waits in content until showUploadResult starts the
            // publish call with the uploaded URL.
            presenter.uploadImages(selectedPaths);
            // Cancelling an older timer keeps a previous tap's 15 s countdown from closing the new
            // dialog early.
            if (publishTimeoutSubscription != null) {
                publishTimeoutSubscription.unsubscribe();
            }
            // After 15 s the dialog is dismissed whatever the state of the request. The request
            // keeps running, and its result callbacks still work on progressDialog.
            publishTimeoutSubscription = rx.Observable.timer(15000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            onTimeout(aLong);
                        }

                        public void onTimeout(Long l) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
    }

    private void showExitDialog() {
        final BaseDialog dialog = new BaseDialog(this, R.layout.view_alertdialog, R.style.dialog_tran);
        dialog.show();
        // Cancelable, so the back key dismisses this dialog the same way the negative button does.
        dialog.setCancelable(true);
        Button btn_pos = (Button) dialog.findViewById(R.id.btn_pos);
        Button btn_neg = (Button) dialog.findViewById(R.id.btn_neg);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_msg = (TextView) dialog.findViewById(R.id.txt_msg);

        txt_title.setText(R.string.title_warm_title);
        txt_msg.setText(R.string.tip_exit_edit);
        btn_neg.setText(R.string.ysf_cancel);
        btn_neg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        btn_pos.setText(R.string.steam_exit);
        btn_pos.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The positive button closes the editor: it hides the keyboard and returns
                // RESULT_OK with the extra "show" set to true to the caller.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                hideKeyboard();
                Intent intent = new Intent();
                intent.putExtra("show", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    private void setupPhotoList() {
        // Four-column vertical grid; the decoration adds 5 dp to each cell's left and bottom.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        photoAdapter = new SelectedPhotoAdapter(getActivity(), selectedPaths);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = ScreenUtils.dpToPx(getApplicationContext(), 5);
                outRect.bottom = ScreenUtils.dpToPx(getApplicationContext(), 5);
            }
        });
        recyclerView.setAdapter(photoAdapter);
    }

    public void showPhotoPreview(int position) {
        // Opens a dialog with a pager over the shared list, starting at the tapped photo, where
        // the user can page through and delete photos.
        currentPosition = position;
        final BaseDialog dialog = new BaseDialog(getActivity(), R.layout.dialog_delete_photo, R.style.dialog_tran, 0, true);
        dialog.show();
        dialog.setCancelable(true);
        final Button bt_back = (Button) dialog.findViewById(R.id.bt_back);
        final TextView tv_photo_index = (TextView) dialog.findViewById(R.id.tv_photo_index);
        final ViewPager previewPager = (ViewPager) dialog.findViewById(R.id.rv_delete_photo);
        Button bt_delete = (Button) dialog.findViewById(R.id.delete_photo);

        previewAdapter = new PhotoPreviewAdapter(getActivity(), selectedPaths);
        previewPager.setAdapter(previewAdapter);
        previewPager.setCurrentItem(currentPosition);

        previewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            public void onPageSelected(int position) {
                currentPosition = position;
                if (selectedPaths.size() == 1) {
                    tv_photo_index.setVisibility(View.GONE);
                } else {
                    tv_photo_index.setVisibility(View.VISIBLE);
                    tv_photo_index.setText((position + 1) + "/" + selectedPaths.size());
                }
            }


            public void onPageScrollStateChanged(int state) {

            }
        });
        // This applies the same index rule as onPageSelected once, for the starting page. For 3
        // photos opened at position 1 the label reads 2/3; with a single photo it is hidden.
        if (selectedPaths.size() == 1) {
            tv_photo_index.setVisibility(View.GONE);
        } else {
            tv_photo_index.setVisibility(View.VISIBLE);
            tv_photo_index.setText((currentPosition + 1) + "/" + selectedPaths.size());
        }


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                Logger.logDebug("onDismiss");

                // The grid gets a fresh adapter on dismiss so that deletions made in the dialog
                // show up in the photo grid.
                photoAdapter = new SelectedPhotoAdapter(getActivity(), selectedPaths);
                recyclerView.setAdapter(photoAdapter);


            }
        });

        bt_back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bt_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Logger.logDebug("currentPosition: " + currentPosition);
                // Removes from the shared list, so the grid adapter and the upload see the
                // deletion too.
                selectedPaths.remove(currentPosition);
                if (selectedPaths.size() == 0) {
                    dialog.dismiss();
                } else {
                    if (selectedPaths.size() == 1) {
                        tv_photo_index.setVisibility(View.GONE);
                    } else {
                        tv_photo_index.setVisibility(View.VISIBLE);
                        tv_photo_index.setText((currentPosition + 1) + "/" + selectedPaths.size());
                    }

                    // A new preview adapter is set so the pager rebuilds its pages from the
                    // shortened list.
                    previewAdapter = new PhotoPreviewAdapter(getActivity(), selectedPaths);
                    previewPager.setAdapter(previewAdapter);
                    // Deleting the last page leaves currentPosition one past the end. With 3
                    // photos, deleting index 2 leaves size 2, so the pager moves to index 1.
                    if (currentPosition == selectedPaths.size()) {
                        previewPager.setCurrentItem(currentPosition - 1);
                    } else {
                        previewPager.setCurrentItem(currentPosition);
                    }
                }
            }
        });

    }


    @Override
    public void showUploadResult(UploadImageMapBean bean) {
        List<String> list = bean.getUrl();
        // Only the first URL from the upload is sent as the moment's image; the presenter has
        // already routed an empty list to showPublishError.
        String jsonString = list.get(0);
        Logger.logDebug("jsonString: " + jsonString);
        presenter.publishMoments(content, jsonString, "2"); //type 2: 图片
    }

    @Override
    public void showPublishResult(final PublishMomentsBean bean) {
        // Status 1 is treated as success: the dialog shows the success tip, then after 1.5 s it
        // closes, the bean is posted on the bus under "goto_my_publish", and the activity
        // finishes. Any other status shows the failure tip and only closes the dialog.
        if (bean.getStatus() == 1) {
            progressDialog.hideProgress();
            progressDialog.setTip(getString(R.string.tip_publish_success));
            rx.Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            onTimeout(aLong);
                        }

                        public void onTimeout(Long l) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // The bean is serialised with the shared Gson, so listeners on
                            // "goto_my_publish" receive it as a string.
                            String jsonstring = GsonManager.getInstance().getGson().toJson(bean);
                            DefaultBus.getBus().post("goto_my_publish", "" + jsonstring);
                            finish();

                        }
                    });
        } else {
            progressDialog.hideProgress();
            progressDialog.setTip(getString(R.string.tip_publish_failed));
            rx.Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            onTimeout(aLong);
                        }

                        public void onTimeout(Long l) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
    }

    @Override
    public void showPublishError() {
        // Reached for a failed upload, an empty URL list or a failed publish; the activity stays
        // open for another try.
        progressDialog.hideProgress();
        progressDialog.setTip(getString(R.string.tip_publish_failed));
        rx.Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onTimeout(aLong);
                    }

                    public void onTimeout(Long l) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private void hideKeyboard() {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the window token of whichever view currently has focus.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

/*
 * Screen that shows suggested anchors in a three-column grid and lets the user follow the checked
 * ones before moving on to the main tab. Injection supplies the presenter and ButterKnife binds
 * the views; the presenter then loads suggestions and calls back into showSuggestions. The follow
 * button joins the checked uids and passes them to the presenter, which calls close when done.
 * Skip and close both open main tab 0 and finish.
 */
package com.zennetro.kay.youchat.ui.suggest.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.SuggestBean;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.suggest.di.SuggestComponentImpl;
import com.zennetro.kay.youchat.ui.suggest.presenter.SuggestPresenter;
import com.zennetro.kay.youchat.utils.Navigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SuggestActivity extends BaseActivity implements SuggestView {

    @BindView(R.id.dialog_edit_back)
    ImageView dialogEditBack;
    @BindView(R.id.dialog_edit_save)
    TextView dialogEditSave;
    @BindView(R.id.dialog_edit_title)
    TextView dialogEditTitle;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.bt_follow_and_enter)
    Button btFollowAndEnter;
    @Inject
    SuggestPresenter presenter;
    private SuggestAdapter adapter;
    /**
     * Shared by reference with the adapter, so appending here and notifying the adapter is enough
     * to show new items; adapter positions index into this list.
     */
    List<SuggestBean.ListBean> suggestList = new ArrayList<>();
    private List<String> selectedUids = new ArrayList<>();

    @Override
    public int initContentView() {
        return R.layout.activity_suggest;
    }

    @Override
    public void initInjector() {
        SuggestComponentImpl.builder()
                .setAppComponent(getAppComponent())
                .setActivityModule(getActivityModule())
                .build()
                .inject(this);
    }

    /**
     * Order matters: bind comes first because setupTitleBar touches bound views, and attachView
     * comes before loadSuggestions because the load callback calls back into this view. The
     * presenter field must already be filled, so initInjector has to run before this.
     */
    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        presenter.attachView(this);
        loadSuggestions();
        setupTitleBar();
    }

    void loadSuggestions(){
        presenter.loadSuggestions();
    }

    void setupTitleBar() {
        dialogEditBack.setVisibility(View.GONE);
        dialogEditSave.setText(R.string.suggest_skip);
        dialogEditSave.setTextColor(getResources().getColor(R.color.anchor_skipt));
        dialogEditTitle.setText(R.string.suggest_title);
    }

    @OnClick(R.id.dialog_edit_save)
    void skip(){
        Navigator.openMainTab(this, 0);
        finish();
    }

    @OnClick(R.id.bt_follow_and_enter)
    void followAndEnter(){
        try {
            // No adapter means no suggestion list has been shown yet, so the button just leaves
            // the screen.
            if (adapter == null) {
                close();
            } else {
                // Collect the uids of the checked anchors into a comma-separated list
                Map<Integer, Boolean> uidStates = adapter.getCheckedStates();
                selectedUids.clear();
                // Only indices present in the adapter's map are considered; an index whose value
                // is false, or that was never put in the map, is not followed.
                for(Map.Entry<Integer, Boolean> entry: uidStates.entrySet()){
                    int index = entry.getKey();
                    boolean isFollow = entry.getValue();
                    if (isFollow) {
                        selectedUids.add(suggestList.get(index).getUid());
                    }
                }
                // Joins with commas and no trailing separator, e.g. selected uids 11 and 35 give
                // "11,35"; with nothing checked, an empty string is passed.
                StringBuilder suggestedUids = new StringBuilder();
                for (int j=0;j<selectedUids.size();j++){
                    if (j!=0){
                        suggestedUids.append(",");
                    }
                    suggestedUids.append(selectedUids.get(j));
                }
                presenter.followAnchor(SuggestActivity.this,suggestedUids.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's load and follow requests before teardown, so their callbacks
        // don't touch a finished activity.
        presenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void showSuggestions(List<SuggestBean.ListBean> list) {
        // Each non-null list is appended. The first one creates the grid and an adapter, whose
        // constructor marks every item present at that point as checked, and later lists only
        // trigger a refresh.
        if (list!=null) {
            suggestList.addAll(list);
            if (adapter==null) {
                GridLayoutManager lm = new GridLayoutManager(this, 3);
                recycleview.setLayoutManager(lm);
                adapter = new SuggestAdapter(this, suggestList);
                recycleview.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void close() {
        Navigator.openMainTab(this, 0);
        finish();
    }
}

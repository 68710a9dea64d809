/*
 * Shows a 300 by 410 dp ranking popup centred over the parent as soon as it is constructed; the
 * caller then fills its list through setAdapter, and the close area dismisses it.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.watch.view.NewYearRankAdapter;
import com.zennetro.kay.youchat.utils.ScreenUtils;

public class NewYearRankView extends ScaleAnimPopupWindow{
    private PopupWindow popupWindow;
    @BindView(R.id.lv_rank_list)
    ListView lv_rank_list;
    private Context context;

    /**
     * The popup appears during construction; there is no separate show call.
     */
    public NewYearRankView(Context context, View parentView) {

        this.context = context;
        showPopup(context, parentView);
    }

    private void showPopup(final Context context, View parentView) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.newyear_rank_view, null);
        // Binds the list field and the close click to the inflated layout, so both are in place
        // before setAdapter or close can be called.
        ButterKnife.bind(this, layout);
        this.context = context;
        popupWindow = new PopupWindow(layout, ScreenUtils.dpToPx(this.context,300),ScreenUtils.dpToPx(this.context,410));
        // A focusable popup takes key events, so Back dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0,0);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    public void setAdapter(NewYearRankAdapter adapter){
        lv_rank_list.setAdapter(adapter);
    }

    @OnClick(R.id.ll_close)
    void close(){
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}

/*
 * Abstract base activity for the moments screens that ties the soft keyboard to a full-screen
 * image preview through the shared previewEnabled flag. openSoftKeyboard clears the flag, and
 * hideKeyboard or closeSoftKeyboard set it again. showPreview does nothing while the flag is off
 * or a preview dialog is already showing. showAlertDialog shows a warning whose confirm button
 * opens RechageActivity, and the init hooks are left empty for subclasses.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.ZoomImageView;

public abstract class MomentsBaseActivity extends BaseActivity {
    protected EditText inputEditText;
    protected BaseDialog dialog;//预览图片的弹出框
    protected RelativeLayout containerLayout;
    protected boolean isBusy = false;
    /**
     * Turned off while the keyboard is open so that a tap does not also open the image preview. It
     * is set again only when inputEditText is non-null (hideKeyboard) or a view has focus
     * (closeSoftKeyboard).
     */
    protected boolean previewEnabled = true;

    @Override
    protected void openSoftKeyboard(EditText editText) {
        if (editText != null) {
            // Selection works only on Spannable text, so the cursor is moved to position 0 only in
            // that case.
            if (editText.getText() instanceof Spannable) {
                Selection.setSelection(editText.getText(), 0);
            }
            // Making the view focusable in touch mode before requestFocus lets it take focus from
            // a touch, so showSoftInput has a focused target.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager)
                    editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);

        }
        // Cleared even when editText is null, which blocks previews until one of the hide methods
        // runs.
        previewEnabled = false;
    }


    protected void hideKeyboard(IBinder token) {
        if (inputEditText != null) {  //输入框不为空
            inputEditText.requestLayout();  //重新布局输入框
            inputEditText.requestFocus();   //取得输入框焦点
            // The token argument is only checked for null; the window token passed to the input
            // method comes from the currently focused view.
            if (getCurrentFocus() != null &&    //获得焦点的view不为空
                    token != null) {
                //关闭输入法
                InputMethodManager imm = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //InputMethodManager是管理键盘输入的
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Set even when the keyboard was not hidden because no view had focus or token was
            // null.
            previewEnabled = true;
        }
    }


    public void showPreview(Bitmap pics) {
        // For example, a second call while the first preview is visible returns here, so dialogs
        // never stack.
        if ((dialog != null && dialog.isShowing()) || !previewEnabled) {
            return;
        }
        // A new dialog is built on each shown preview and replaces the stored reference.
        dialog = new BaseDialog(this, R.layout.comment_preview_pager,
                R.style.dialog_tran, 0, true);
        ZoomImageView image = (ZoomImageView) dialog.findViewById(R.id.preview_image);
        image.setImageBitmap(pics);
        // MATRIX scaling lets ZoomImageView apply its own matrix for zoom and pan.
        image.setScaleType(ImageView.ScaleType.MATRIX);
        image.setOnSingleClickListener(new ZoomImageView.OnSingleClickListener() {
            @Override
            public void onSingleClick() {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void closeSoftKeyboard(Context mContext) {
        if (mContext != null && mContext
                instanceof Activity && ((Activity) mContext).getCurrentFocus() != null) {
            try {
                View view = ((Activity) mContext).getCurrentFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focus is cleared before hiding so the field no longer holds focus once the
                // keyboard closes.
                view.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            previewEnabled = true;
        }
    }

    protected void showAlertDialog(String msg) {


        // Only the message changes between calls; the title and button labels come from fixed
        // string resources.
        final BaseDialog alertDialog = new BaseDialog(getActivity(),R.layout.view_alertdialog, R.style.dialog_tran);
        alertDialog.show();
        alertDialog.setCancelable(true);
        Button btn_pos = (Button) alertDialog.findViewById(R.id.btn_pos);
        Button btn_neg = (Button) alertDialog.findViewById(R.id.btn_neg);
        TextView tv_title = (TextView) alertDialog.findViewById(R.id.txt_title);
        TextView tv_msg = (TextView) alertDialog.findViewById(R.id.txt_msg);
        tv_title.setText(R.string.title_warm_title);
        tv_msg.setText(msg);
        btn_pos.setText(R.string.ysf_ok);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the new activity starts, so it is not left open
                // behind it.
                alertDialog.dismiss();
                Intent mIntent =new Intent(getActivity(), RechageActivity.class);
                startActivity(mIntent);
            }
        });
        btn_neg.setText(R.string.ysf_cancel);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    @Override
    public int initContentView() {
        // Returns 0 as the layout id; subclasses override this to supply their own layout.
        return 0;
    }

    @Override
    public void initUIAndListener() {

    }

    @Override
    public void initInjector() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Builder-style wrapper around a themed Dialog that shows an optional title, an optional message
 * and one or two buttons. create must be called first, because it inflates the layout and every
 * setter writes into the views it finds. Each setter records that its part was set. show calls
 * updateButtons, which uses those flags to choose what to reveal and which button backgrounds fit,
 * and then shows the dialog. Both button setters dismiss the dialog after running the caller's
 * listener.
 */
package com.zennetro.kay.youchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.utils.ScreenUtils;

/**
 * 自定义样式的alertDialog
 */

public class CustomAlertDialog {

    private Context context;
    /**
     * Null until create runs; isShowing reports false in that case.
     */
    private Dialog dialog;
    private LinearLayout bgLayout;
    private TextView titleText;
    private TextView msgText;
    private Button posButton, negButton;
    private ImageView lineImage;

    /**
     * 控制显示哪种类型按钮
     */
    private boolean titleSet = false;
    /**
     * Each flag is set true by its matching setter and never reset; calling a setter twice keeps
     * the last text.
     */
    private boolean msgSet = false;
    private boolean posSet = false;
    private boolean negSet = false;


    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public CustomAlertDialog create() {
        // Every optional view starts hidden, and updateButtons reveals only the parts that were
        // set.
        View layout = LayoutInflater.from(context).inflate(
                R.layout.view_alertdialog, null);
        bgLayout = (LinearLayout) layout.findViewById(R.id.lLayout_bg);
        titleText = (TextView) layout.findViewById(R.id.txt_title);
        titleText.setVisibility(View.GONE);
        msgText = (TextView) layout.findViewById(R.id.txt_msg);
        msgText.setVisibility(View.GONE);
        negButton = (Button) layout.findViewById(R.id.btn_neg);
        negButton.setVisibility(View.GONE);
        posButton = (Button) layout.findViewById(R.id.btn_pos);
        posButton.setVisibility(View.GONE);
        lineImage = (ImageView) layout.findViewById(R.id.img_line);
        lineImage.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(layout);
        // Fixes the card at 277 dp wide, converted to pixels for this device, with its height
        // following the content.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ScreenUtils.dpToPx(context, 277), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * 标题
     */
    public CustomAlertDialog setTitle(String title) {
        titleSet = true;
        // An empty string falls back to a default title resource.
        if ("".equals(title)) {
            titleText.setText(R.string.team_announce_title);
        } else {
            titleText.setText(title);
        }
        return this;
    }

    /**
     * 内容
     */
    public CustomAlertDialog setMessage(String msg) {
        msgSet = true;
        if ("".equals(msg)) {
            msgText.setText(R.string.title_content);
        } else {
            msgText.setText(msg);
        }

        return this;
    }

    /**
     * 是否可以按返回键消失
     */
    public CustomAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public CustomAlertDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }


    /**
     * 确认
     */
    public CustomAlertDialog setPositiveButton(String str, final View.OnClickListener listener) {
        posSet = true;
        if ("".equals(str)) {
            posButton.setText(R.string.ysf_ok);
        } else {
            posButton.setText(str);
        }
        // The caller's listener may be null; the dialog is dismissed after it either way.
        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 取消
     */
    public CustomAlertDialog setNegativeButton(String str, final View.OnClickListener listener) {
        negSet = true;
        if ("".equals(str)) {
            negButton.setText(R.string.ysf_cancel);
        } else {
            negButton.setText(str);
        }
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 根据实例化按钮情况，显示按钮背景
     */
    private void updateButtons() {
        // With neither title nor message set, a default tip title is shown, so the dialog is never
        // blank.
        if (!titleSet && !msgSet) {
            titleText.setText(R.string.tip_tip);
            titleText.setVisibility(View.VISIBLE);
        }

        if (titleSet) {
            titleText.setVisibility(View.VISIBLE);
        }

        if (msgSet) {
            msgText.setVisibility(View.VISIBLE);
        }
        // There are four button cases. With none set, a default OK button appears that only
        // dismisses. With both set, they get left and right backgrounds plus the divider line.
        // With only one set, that button gets the single background; for example, only
        // setNegativeButton shows one negative button and keeps positive hidden.
        if (!posSet && !negSet) {
            posButton.setText(R.string.ysf_ok);
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        if (posSet && negSet) {
            posButton.setVisibility(View.VISIBLE);
            posButton
                    .setBackgroundResource(R.drawable.alertdialog_r_selector);
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alertdialog_l_selector);
            lineImage.setVisibility(View.VISIBLE);
        }

        if (posSet && !negSet) {
            posButton.setVisibility(View.VISIBLE);
            posButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!posSet && negSet) {
            negButton.setVisibility(View.VISIBLE);
            negButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    /**
     * Visibility is resolved at show time, so setters must be called before show for their parts
     * to appear.
     */
    public void show() {
        updateButtons();
        dialog.show();
    }

    public boolean isShowing() {
        // Guards against a query made before create.
        if (dialog != null)
            return dialog.isShowing();
        return false;
    }
}

/*
 * Shows a full-screen, focusable popup for choosing a diamond amount. The constructor inflates the
 * layout, shows it centered over the given view and starts a scale-in animation. showData then
 * loads the avatar, seeds the amount field with a random value and wires the buttons. While the
 * user edits the amount, a text watcher reformats the tip text with the typed number. Clicks go to
 * actionListener and dismissal to dismissListener, both supplied by the caller. getCostText
 * exposes the current entry, and dismissPopup closes and drops the window.
 */
package com.zennetro.kay.youchat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.library.Logger;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;

/**
 * Inherits animateScale; the window actually shown is the separate popupWindow field, not this
 * instance.
 */
public class BestowPopupWindow extends ScaleAnimPopupWindow {
    /**
     * 视图
     */
    private Context context;
    private View contentView;
    /**
     * The visible window, created in initView. dismissPopup clears it, after which further
     * dismissPopup calls do nothing.
     */
    private PopupWindow popupWindow;
    private LinearLayout closeButton;
    private RelativeLayout rootLayout;
    private TextView diamondsText;
    private ImageView headImage;
    private Button bestowButton;
    private EditText costInput;

    public BestowPopupWindow(Context context, View view_show) {
        this.context = context;
        initView(view_show);
    }

    protected void initView(View view_show) {
        // The context must be an Activity, because it is cast on the next line to set pan mode on
        // the host window; any other context throws ClassCastException.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The default display's full width and height size the popup so it covers the whole
        // screen.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bestow_anchor, null);
        closeButton = (LinearLayout) contentView.findViewById(R.id.btn_close);
        bestowButton = (Button) contentView.findViewById(R.id.btn_bestow);
        costInput = (EditText) contentView.findViewById(R.id.et_cost);
        headImage = (ImageView) contentView.findViewById(R.id.iv_user_head);
        diamondsText = (TextView) contentView.findViewById(R.id.tv_cost_diamonds);

        rootLayout = (RelativeLayout) contentView.findViewById(R.id.rl_parent);

        popupWindow = new PopupWindow(contentView, width, height);
        // Focusable lets the amount EditText receive keyboard input inside the popup; the empty
        // background drawable goes with outside-touchable so PopupWindow can handle touches
        // outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown immediately, so the window is visible before showData has filled its contents.
        popupWindow.showAtLocation(view_show, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Logger.logDebug("消失");
                // Every dismissal, whatever its cause, is forwarded to the caller's listener when
                // one is set.
                if (dismissListener != null)
                    dismissListener.onDisMiss();
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE closes the popup and consumes the event; every other event
                // returns false so the content views still receive it.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        costInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // An empty field shows 0. Any other text goes through Integer.valueOf, so the
                // field is expected to hold only an int-range number; typing 25, for example,
                // formats the tip with 25.
                String text = costInput.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    diamondsText.setText(String.format(context.getString(R.string.tip_bestow_cost_diamonds), 0));
                } else {
                    diamondsText.setText(String.format(context.getString(R.string.tip_bestow_cost_diamonds), Integer.valueOf(text)));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Starts the root layout at 80% size and grows it to full size over 200 ms.
        animateScale(rootLayout, 0.8f, 200);
    }

    /**
     * Call this after construction. It is also what binds the click listeners, so the buttons do
     * nothing until it runs.
     */
    public void showData(String anchorIcon) {
        ImageLoader.loadAnchorIcon(context, anchorIcon, headImage);

        //随机赏赐钻石数量.
        String diamonds = "" + randomDiamonds();
        costInput.setText(diamonds);

        diamondsText.setText(String.format(context.getString(R.string.tip_bestow_cost_diamonds), Integer.valueOf(diamonds)));
        // Moves the cursor to the end of the seeded number, so typing appends to it.
        CharSequence text = costInput.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

        bindListeners();
    }

    /**
     * Both buttons forward to actionListener without a null check, so setActionListener must be
     * called before the user can tap close or confirm.
     */
    public void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onClickClose();
            }
        });

        bestowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onClickConfirm();
            }
        });

        // Tapping the field forces focus and asks the input method to show the keyboard.
        costInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                focusAndShowKeyboard(costInput);
            }
        });
    }

    /**
     * 响应用户动作的监听器
     */
    public BestowActionListener actionListener;//按钮处理监听器
    public BestowDismissListener dismissListener;//消失监听器

    public void setActionListener(BestowActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDismissListener(BestowDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Nulling the field after dismissing makes a second call a no-op. The dismiss listener still
     * fires through popupWindow's OnDismissListener.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public static interface BestowActionListener {
        void onClickClose();

        void onClickConfirm();
    }

    public static interface BestowDismissListener {
        void onDisMiss();
    }

    //随机生成钻石数
    private int randomDiamonds() {
        // Math.random lies in [0,1), so 1 + random * 10 lies in [1,11) and the cast truncates it
        // to 1 through 10; for example, 0.37 gives 4.7, which is returned as 4.
        double base = 10;
        double random = Math.random();
        double diamonds = 1 + random * base;
        return (int) diamonds;
    }

    /**
     * Raw text of the amount field, possibly empty; the caller does any parsing.
     */
    public String getCostText() {
        return costInput.getText().toString();
    }

    /**
     * 让输入框获取焦点并显示键盘
     */
    protected void focusAndShowKeyboard(final EditText editText) {
        // A null argument is ignored. Focusable-in-touch-mode must be enabled before requestFocus
        // can succeed under touch input.
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }
}

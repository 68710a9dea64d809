/*
 * The constructor inflates the layout, binds the view fields, opens a PopupWindow the size of the
 * display and wires every listener, so the popup is already visible when it returns. Typing in the
 * diamond field refreshes the cost text and hides the insufficient hint. confirm() checks both
 * inputs and calls onConfirm, then reads insufficientShown: the listener keeps the popup open only
 * by calling showInsufficientHint during that call. Any dismissal, whether from close() or from
 * the popup itself, reaches the listener's onDismiss.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.redpacket.RedPacketInfoBean;
import com.zennetro.kay.youchat.utils.ToastUtils;

/**
 * Full-screen popup for sending a red packet in the room: the packet carries the naming user's
 * name, the sender types the total diamonds and the number of shares. It is shown from the
 * constructor; confirm() hands the numbers to the listener, which either sends the packet (the
 * popup then closes) or calls showInsufficientHint (the popup stays and offers a recharge).
 */
public class RedPacketPopWindow extends ScaleAnimPopupWindow {
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private RedPacketListener listener;
    private TextView insufficientView;
    /**
     * Set by showInsufficientHint and cleared just before onConfirm, so confirm() can tell whether
     * the listener asked for the hint.
     */
    private boolean insufficientShown;

    LinearLayout ll_close;
    EditText et_cost_diamond;
    EditText et_num_send;
    TextView tv_cost_diamonds;
    TextView tv_packet_name;
    Button btn_send_confirm;
    RelativeLayout rl_parent;
    RelativeLayout rl_root;

    public interface RedPacketListener {
        void onDismiss();

        void onConfirm();

        /** The naming user's name was tapped. */
        void onHead();

        /** The "not enough diamonds" hint was tapped. */
        void onRecharge();
    }

    public RedPacketPopWindow(Context context, View parentView) {
        this.context = context;
        // The listener is still null here; anything the popup reports before setListener is called
        // is dropped.
        show(parentView);
    }

    private void show(View parentView) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_redpacket_send, null);
        // This bind call is what fills rl_parent, tv_packet_name and the other view fields, so it
        // must run before any of them is used below.
        ButterKnife.bind(this, contentView);
        insufficientView = (TextView) contentView.findViewById(R.id.tv_insufficient);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Width and height are the whole display, so the popup covers the screen and rl_parent
        // acts as the dimmed backdrop.
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup resizes when the keyboard opens, so the input fields stay on screen.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // Shown at once, before the listeners below are attached.
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);

        // A tap on the dimmed area around the card closes the popup.
        rl_parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && !isTouchInside(rl_root, event)) {
                    close();
                }
                // Returning true claims every touch on the backdrop, so the ACTION_UP of the
                // gesture reaches this listener.
                return true;
            }
        });
        tv_packet_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHead();
                }
            }
        });
        insufficientView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecharge();
                }
            }
        });
        et_cost_diamond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showCost();
                // A changed amount makes the earlier "not enough" verdict stale, so the hint is
                // hidden until the next confirm.
                insufficientView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showCost();
        // Runs last, after the popup is showing and the cost text is filled.
        animateScale(rl_root, 0.6f, 800);
    }

    /**
     * Shows whose name the packet carries.
     */
    public void bindInfo(RedPacketInfoBean info) {
        // Null info or no naming user leaves nickname null, which selects the default name string.
        String nickname = info != null && info.getNaming() != null ? info.getNaming().getNickname() : null;
        if (TextUtils.isEmpty(nickname)) {
            tv_packet_name.setText(R.string.red_packet_default_name);
        } else {
            tv_packet_name.setText(context.getString(R.string.red_packet_name, nickname));
        }
    }

    public void setListener(RedPacketListener listener) {
        this.listener = listener;
    }

    /**
     * Total diamonds typed by the sender, as digits.
     */
    public String getAmount() {
        return et_cost_diamond.getText().toString().trim();
    }

    /**
     * Number of shares typed by the sender, as digits.
     */
    public String getCount() {
        return et_num_send.getText().toString().trim();
    }

    public void showInsufficientHint() {
        insufficientShown = true;
        insufficientView.setVisibility(View.VISIBLE);
    }

    void close() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Clearing the field makes a second close() do nothing.
            popupWindow = null;
        }
    }

    void confirm() {
        String amount = getAmount();
        String count = getCount();
        // Both must be whole numbers above 0, and every share needs at least one diamond.
        if (!isPositiveNumber(amount) || !isPositiveNumber(count)) {
            ToastUtils.show(context, context.getString(R.string.tip_red_packet_input));
            return;
        }
        // Both values are now at most nine digits, so parsing cannot fail; e.g. 5 diamonds over 10
        // shares gives 5 < 10 and the toast.
        if (Long.parseLong(amount) < Long.parseLong(count)) {
            ToastUtils.show(context, context.getString(R.string.tip_red_packet_too_little));
            return;
        }
        insufficientShown = false;
        if (listener != null) {
            listener.onConfirm();
        }
        // Only a listener that called showInsufficientHint inside onConfirm keeps the popup open;
        // otherwise it closes.
        if (!insufficientShown) {
            close();
        }
    }

    private void showCost() {
        String amount = getAmount();
        // An empty field shows "0" rather than a blank cost.
        tv_cost_diamonds.setText(TextUtils.isEmpty(amount) ? "0" : amount);
    }

    private static boolean isPositiveNumber(String text) {
        // Nine digits at most keeps the value under Integer.MAX_VALUE, so parseInt below cannot
        // overflow.
        if (TextUtils.isEmpty(text) || text.length() > 9 || !TextUtils.isDigitsOnly(text)) {
            return false;
        }
        // All-zero input such as "000" passes the digit check but parses to 0 and is refused.
        return Integer.parseInt(text) > 0;
    }

    private static boolean isTouchInside(View v, MotionEvent event) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Raw screen coordinates compared with the view's on-screen box, edges inclusive.
        return x >= location[0] && x <= location[0] + v.getWidth()
                && y >= location[1] && y <= location[1] + v.getHeight();
    }
}

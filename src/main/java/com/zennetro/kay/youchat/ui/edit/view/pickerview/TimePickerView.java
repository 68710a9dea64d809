package com.zennetro.kay.youchat.ui.edit.view.pickerview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.edit.view.pickerview.utils.PickerHandlerHolder;
import com.zennetro.kay.youchat.widget.BottomDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom sheet with year, month and day wheels. Every wheel change is sent to the handler in
 * PickerHandlerHolder as a message: what 10 the year, 20 the month (1-12), 30 the day, the value
 * in arg1. The screen's handler answers with setAge, setConstellation / setBirthdayText and, for a
 * date in the future, setTime. The confirm button hands the wheels' date to the
 * OnTimeSelectListener and closes the sheet.
 */
public class TimePickerView {

    public enum TimePickerType {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int MSG_YEAR = 10;
    private static final int MSG_MONTH = 20;
    private static final int MSG_DAY = 30;

    private final BottomDialog dialog;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final TextView infoView;
    private final TextView ageView;
    private OnTimeSelectListener onTimeSelectListener;

    public TimePickerView(Context context, TimePickerType type) {
        dialog = new BottomDialog(context, R.layout.pickerview_time, R.style.bottom_dialog_tran, 0, false);
        yearPicker = (NumberPicker) dialog.findViewById(R.id.picker_year);
        monthPicker = (NumberPicker) dialog.findViewById(R.id.picker_month);
        dayPicker = (NumberPicker) dialog.findViewById(R.id.picker_day);
        infoView = (TextView) dialog.findViewById(R.id.tv_picker_info);
        ageView = (TextView) dialog.findViewById(R.id.tv_picker_age);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        Calendar today = Calendar.getInstance();
        setRange(today.get(Calendar.YEAR) - 100, today.get(Calendar.YEAR));
        setTime(today.getTime());

        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                send(MSG_YEAR, newVal);
                updateDayRange();
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                send(MSG_MONTH, newVal);
                updateDayRange();
            }
        });
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                send(MSG_DAY, newVal);
            }
        });

        dialog.findViewById(R.id.btn_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.findViewById(R.id.btn_picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTimeSelectListener != null) {
                    onTimeSelectListener.onTimeSelect(getTime());
                }
                dismiss();
            }
        });
    }

    /**
     * Years the year wheel offers, both ends included.
     */
    public void setRange(int startYear, int endYear) {
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
    }

    /**
     * Turns the wheels to the date without telling the handler.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The date the wheels show, at midnight.
     */
    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return calendar.getTime();
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setCyclic(boolean cyclic) {
        yearPicker.setWrapSelectorWheel(cyclic);
        monthPicker.setWrapSelectorWheel(cyclic);
        dayPicker.setWrapSelectorWheel(cyclic);
    }

    /**
     * Whether back and a touch outside the sheet close it.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * The line above the wheels; the profile screen shows the star sign in it.
     */
    public void setConstellation(String constellation) {
        infoView.setText(constellation);
    }

    /**
     * The line above the wheels; the sign-up screen shows the birthday in it.
     */
    public void setBirthdayText(String birthday) {
        infoView.setText(birthday);
    }

    public void setAge(int age) {
        ageView.setText(String.valueOf(age));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.onTimeSelectListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Keeps the day wheel within the chosen month; a day that no longer fits moves to the month's
     * last day, and the handler is told.
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = dayPicker.getValue();
        dayPicker.setMaxValue(lastDay);
        if (day > lastDay) {
            dayPicker.setValue(lastDay);
            send(MSG_DAY, lastDay);
        }
    }

    private void send(int what, int value) {
        Handler handler = PickerHandlerHolder.getHandler();
        if (handler != null) {
            handler.obtainMessage(what, value, 0).sendToTarget();
        }
    }
}

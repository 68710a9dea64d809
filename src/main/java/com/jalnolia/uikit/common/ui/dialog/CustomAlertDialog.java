/*
 * setTitleText and addItem collect a title and matching labels and listeners. show builds a fresh
 * list-style AlertDialog from whatever has been collected at that moment. dismiss closes only the
 * most recently shown dialog.
 */
package com.jalnolia.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled menu of actions: tapping an item closes the dialog and runs that item's listener.
 */
public class CustomAlertDialog {
    public interface OnItemClickListener {
        void onClick();
    }

    private final Context context;
    private String title;
    /**
     * labels and listeners always grow together, so index i in one matches index i in the other.
     * The tapped index which therefore picks the right listener.
     */
    private final List<String> labels = new ArrayList<>();
    private final List<OnItemClickListener> listeners = new ArrayList<>();
    private AlertDialog dialog;

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    /** Items are shown in the order they are added. */
    public void addItem(String label, OnItemClickListener listener) {
        labels.add(label);
        listeners.add(listener);
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The dialog closes before the listener runs, so a listener can open
                        // another dialog. An item added with a null listener just closes the
                        // dialog.
                        d.dismiss();
                        OnItemClickListener listener = listeners.get(which);
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                })
                .create();
        // Touching outside the dialog cancels it without calling any listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if show was never called or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

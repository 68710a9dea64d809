/*
 * Builds an unzip status dialog that back presses cannot cancel, from an inflated layout, and
 * exposes its text and its control and restart buttons so callers can set messages and attach
 * click handlers. The constructor does all the wiring. A pending flag is set to false there, and
 * no accessor exposes it. The context must be an AppController, because the constructor casts it.
 */
package com.melriria.poker.component.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melriria.poker.AppController;
import com.melriria.poker.R;

public class UnzipDialog extends Dialog {

	private UnzipDialog dialog;
	private int type;
	private AppController controller;
	private Button controlButton;
	private Button restartButton;
	private TextView contentText;

	private boolean pending;

	public Button getControlButton() {
		return controlButton;
	}

	public Button getRestartButton() {
		return restartButton;
	}

	public TextView getContentText() {
		return contentText;
	}

	public UnzipDialog(Context context, int type) {
		super(context, R.style.zc_dialog_normal);
		View contentView = LayoutInflater.from(
				context).inflate(R.layout.zc_dialog_unzip_contentview, null);
		// The root layout found in the parentless inflated tree becomes the dialog content,
		// stretched to fill it.
		RelativeLayout popView = (RelativeLayout) contentView
				.findViewById(R.id.zc_dialog_unzip_view);
		contentText = (TextView) contentView
				.findViewById(R.id.zc_dialog_unzip_tv);
		controlButton = (Button) contentView.findViewById(R.id.zc_dialog_unzip_btctrl);
		restartButton = (Button) contentView.findViewById(R.id.zc_dialog_unzip_btrestart);
		pending = false;
		// Back presses and outside touches cannot close the dialog, so callers must dismiss it.
		setCancelable(false);
		setContentView(popView,
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
		dialog = this;
		this.type = type;

		// Throws ClassCastException if the context is not an AppController.
		controller = (AppController) context;
		Log.e("pokerclient", "onCreateDialog DialogUnzip");

	}
}

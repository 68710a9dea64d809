/*
 * Shows a waiting dialog that back presses cannot cancel, with an image and a loaded animation.
 * Each show starts a 30-second countdown on a Timer that posts message 1000 to
 * AppController.handler, leaving the actual dismissal to that handler. dismiss cancels the pending
 * task and the Timer, so a dialog closed within the countdown sends no message. The image and
 * animation are exposed so callers can start the spin.
 */
package com.melriria.poker.component.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melriria.poker.AppController;
import com.melriria.poker.R;

import java.util.Timer;
import java.util.TimerTask;

public class WaitingDialog extends Dialog {

	private Timer timer;
	private TimerTask timerTask;
	private WaitingDialog dialog;
	private int type;
	private AppController controller;
	private ImageView imageView;
	private Animation animation;

	public ImageView getImageView() {
		return imageView;
	}

	public Animation getAnimation() {
		return animation;
	}

	public WaitingDialog(Context context, int type) {
		super(context, R.style.zc_dialog_waiting);
		View contentView = LayoutInflater.from(
				context).inflate(R.layout.zc_dialog_waiting_contentview, null);
		RelativeLayout popView = (RelativeLayout) contentView
				.findViewById(R.id.zc_dialog_waiting_view);
		imageView = (ImageView) contentView.findViewById(R.id.zc_dialog_waiting_img);
		// Only loaded here; nothing in this class applies it to imageView, so callers start it
		// through the getters.
		animation = AnimationUtils.loadAnimation(context, R.anim.zc_dialog_waiting_animation);
		setCancelable(false);
		setContentView(popView,
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
		dialog = this;
		this.type = type;

		controller = (AppController) context;
		Log.e("pokerclient", "onCreateDialog DialogWaiting");

	}

	/**
	 * The Timer is created on demand and released on dismiss(). Each show() schedules a fresh task, but
	 * only the latest one is kept in timerTask.
	 */
	@Override
	public void show() {
		super.show();
		if (timer == null) {
			timer = new Timer();
		}
		// Cancelling the previous task means a repeated show restarts the 30-second countdown
		// instead of sending two messages.
		if (timerTask != null) {
			timerTask.cancel();
		}
		// Ask the controller to dismiss the dialog after 30 seconds
		timerTask = new TimerTask() {

			@Override
			public void run() {
				Log.e("pokerclient", "auto dismiss dialog");
				// Runs on the Timer's background thread, so it only posts a message rather than
				// touching the dialog.
				AppController.handler.sendEmptyMessage(1000);
			}
		};
		timer.schedule(timerTask, 30000);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		if (timer != null) {
			if (timerTask != null) {
				Log.e("pokerclient", "dialogTimerTask.cancel()");
				timerTask.cancel();
				timerTask = null;
			}
			// Cancelling the Timer ends its background thread, and the next show creates a new
			// one.
			timer.cancel();
			timer = null;
		}
	}
}

/*
 * Wraps a non-cancelable dialog showing an animated progress bar and a tip line. The constructor
 * builds everything through buildDialog; callers then use show and dismiss, and can change the tip
 * or hide the spinner while it is showing.
 */
package com.zennetro.kay.youchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

public class LoadingDialog2 {

    private ProgressBar progressBar;

    private TextView tipView;

    private Dialog dialog;

    public LoadingDialog2(Context context,String tip){

            buildDialog(context,tip);

    }

    /**
     * Public, so calling it again builds a new dialog and rebinds the fields, leaving any earlier
     * dialog as it was.
     */
    public void buildDialog(Context context,String tip){

        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog,null);

        RelativeLayout dialogView = (RelativeLayout) view.findViewById(R.id.dialog_view);

        progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);

        tipView = (TextView) view.findViewById(R.id.tipTextView);

        Animation loadAnimation = AnimationUtils.loadAnimation(context,R.anim.load_animation);

        progressBar.startAnimation(loadAnimation);

        tipView.setText(tip);

        dialog = new Dialog(context,R.style.loading_dialog);

        // Back presses and outside touches won't close it; only dismiss does.
        dialog.setCancelable(false);

        dialog.setContentView(dialogView,new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public void setTip(String tip){

        if (tipView != null){
            tipView.setText(tip);
        }

    }

    /**
     * Only hides the spinner; the tip stays and the dialog stays open.
     */
    public void hideProgress(){

        if (progressBar != null){
            progressBar.setVisibility(View.GONE);
        }

    }

    public void dismiss(){

        dialog.dismiss();

    }

    public void show(){

        dialog.show();

    }

}

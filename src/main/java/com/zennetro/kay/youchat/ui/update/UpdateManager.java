/*
 * Offers a newer client to the user and installs it. createDialog builds the dialog and stores it,
 * the forced flag and the progress views on the single instance. The "Update" button starts
 * download, whose listener posts percents to the caller's handler, restores the buttons through a
 * Runnable on error, and calls install on completion. Because the stored fields are replaced by
 * each createDialog call, progress and dismissal always act on the most recently created dialog,
 * and updateProgress does nothing until one exists.
 */
package com.zennetro.kay.youchat.ui.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solriren.library.Logger;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;

import java.io.File;

/**
 * 版本更新
 * The update dialog for a newer client (NewClientBean from the splash config). "Update" downloads
 * the package from its url into the external cache; each progress step is sent to the caller's
 * handler as message 31 with the percent in arg1, and the caller hands it back through
 * updateProgress. When the download completes the system installer is opened. An update value of
 * "1" is a forced update: the dialog cannot be dismissed.
 */
public class UpdateManager {

    /** Message what used for download progress, handled by MainActivity.MyHandler. */
    public static final int MSG_PROGRESS = 31;
    /**
     * Fixed name, so every download goes to the same file in the chosen cache folder.
     */
    private static final String APK_NAME = "update.apk";

    /**
     * Written by createDialog and read later from download callbacks and updateProgress, so they
     * always refer to the last dialog created.
     */
    private Dialog dialog;
    private boolean forced;
    private ProgressBar pbUpdate;
    private TextView tvProgress;

    /**
     * Holder idiom: INSTANCE is created when Holder is first touched, which is the first
     * getInstance call, and class initialisation runs only once, so no lock is needed.
     */
    private static final class Holder {
        private static final UpdateManager INSTANCE = new UpdateManager();
    }

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return Holder.INSTANCE;
    }

    public Dialog createDialog(final Activity activity, final NewClientBean bean, final Handler handler) {
        // Only the exact string "1" forces the update; null or any other value leaves the dialog
        // cancelable.
        forced = "1".equals(bean.getUpdate());
        final BaseDialog updateDialog = new BaseDialog(activity, R.layout.dialog_update, R.style.dialog_tran);
        // With cancelable false neither the back key nor a tap outside closes the dialog, and the
        // cancel button is hidden below, so the only way forward is the update.
        updateDialog.setCancelable(!forced);

        TextView tvTitle = (TextView) updateDialog.findViewById(R.id.tv_update_title);
        TextView tvDesc = (TextView) updateDialog.findViewById(R.id.tv_update_desc);
        final Button btnOk = (Button) updateDialog.findViewById(R.id.btn_update_ok);
        final Button btnCancel = (Button) updateDialog.findViewById(R.id.btn_update_cancel);
        pbUpdate = (ProgressBar) updateDialog.findViewById(R.id.pb_update);
        tvProgress = (TextView) updateDialog.findViewById(R.id.tv_update_progress);

        tvTitle.setText(activity.getString(R.string.update_title, bean.getVer()));
        tvDesc.setText(TextUtils.isEmpty(bean.getDesc()) ? "" : bean.getDesc());
        // Progress values are whole percents, so the bar runs from 0 to 100.
        pbUpdate.setMax(100);
        pbUpdate.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        btnCancel.setVisibility(forced ? View.GONE : View.VISIBLE);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding both buttons while downloading keeps a second download from being started
                // from this dialog.
                btnOk.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                pbUpdate.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
                // Shows 0% at once, before the first progress message comes back through the
                // handler.
                updateProgress("0");
                // The Runnable is the failure path; download runs it from the listener's error
                // callback.
                download(activity, bean.getUrl(), handler, new Runnable() {
                    @Override
                    public void run() {
                        // A failed download gives the buttons back, so the user can try again.
                        btnOk.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(forced ? View.GONE : View.VISIBLE);
                        pbUpdate.setVisibility(View.GONE);
                        tvProgress.setVisibility(View.GONE);
                    }
                });
            }
        });
        dialog = updateDialog;
        return updateDialog;
    }

    /**
     * Shows the download progress, a percent as text, e.g. "42".
     */
    public void updateProgress(String progress) {
        if (pbUpdate == null || tvProgress == null) {
            return;
        }
        try {
            pbUpdate.setProgress(Integer.parseInt(progress));
        } catch (NumberFormatException e) {
            Logger.logError("update progress: " + progress);
        }
        tvProgress.setText(progress + "%");
    }

    private void download(final Activity activity, String url, final Handler handler, final Runnable onFailed) {
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is the fallback folder.
        final File apk = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), APK_NAME);
        // setForceReDownload asks the library to fetch the file again even if a file with this
        // path is already there.
        FileDownloader.getImpl().create(url)
                .setPath(apk.getAbsolutePath())
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Progress is not applied here; it travels through the caller's handler,
                        // which passes the percent back to updateProgress.
                        sendProgress(handler, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Sending 1 of 1 gives 100, so a completed download ends at 100% whatever
                        // the last progress step reported.
                        sendProgress(handler, 1, 1);
                        // An optional dialog is dismissed before the installer opens; a forced one
                        // stays showing behind it.
                        if (dialog != null && dialog.isShowing() && !forced) {
                            dialog.dismiss();
                        }
                        install(activity, apk);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Logger.logError("update download error: " + e.getMessage());
                        ToastUtils.show(activity, activity.getString(R.string.update_download_failed));
                        onFailed.run();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    private void sendProgress(Handler handler, int soFarBytes, int totalBytes) {
        // No handler means no progress updates; a total of 0 or less (unknown size) is skipped,
        // which also keeps the division below from dividing by zero.
        if (handler == null || totalBytes <= 0) {
            return;
        }
        Message msg = handler.obtainMessage(MSG_PROGRESS);
        // The multiply is done in long before dividing: 30,000,000 of 60,000,000 bytes gives
        // 3,000,000,000 / 60,000,000 = 50, where 30,000,000 * 100 in int would overflow.
        msg.arg1 = (int) (soFarBytes * 100L / totalBytes);
        handler.sendMessage(msg);
    }

    /**
     * Opens the system installer for the downloaded package. From Android 7 the file is shared
     * through the app's FileProvider (authority: package name + ".fileprovider").
     */
    private void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work with whatever Context is passed, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // Grants the installer read access to that content Uri for this intent only.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}

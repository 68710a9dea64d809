/*
 * Shows a small popup near a comment with a copy item and, when asked, a delete item. The
 * constructor stores the text, the flag and the offsets. onCreate sets the layout, then
 * setupWindow places a transparent, undimmed window at the top of the screen, moved down by
 * yOffset. setupViews then shows or hides delete and resizes the background to fit. Copy puts the
 * text on the clipboard, delete notifies the registered listener, and either choice closes the
 * dialog.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.utils.ScreenUtils;

/**
 * 点击评论  复制   删除的弹窗
 */

public class CommentActionDialog extends Dialog implements View.OnClickListener {
	private OnDeleteListener deleteListener;
	private Context context;
	private String content;
	private boolean showDelete;
	private int position;
	private int xOffset;
	private int yOffset;

	/**
	 * yOffset becomes the window's y position, and content is the text the copy item places on the
	 * clipboard.
	 */
	public CommentActionDialog(Context context, int position, String content, boolean showDelete, int xOffset, int yOffset) {
		super(context, R.style.AlertDialogStyle);
		this.context = context;
		this.position = position;
		this.content = content;
		this.showDelete = showDelete;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_comment);
		setupWindow();
		setupViews();
	}


	private void setupWindow() {
		Window window = getWindow();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		p.gravity = Gravity.CENTER_HORIZONTAL;
		p.gravity = Gravity.TOP;
		// With TOP gravity, y is the distance in pixels down from the top of the screen.
		p.y = yOffset;

		window.setAttributes(p);
		// Clearing FLAG_DIM_BEHIND keeps the content behind the popup at full brightness.
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	private void setupViews() {
		//复制评论内容到剪切板
		TextView tv_copy = (TextView) findViewById(R.id.tv_copy);
		tv_copy.setOnClickListener(this);
		//删除评论
		TextView tv_delete = (TextView) findViewById(R.id.tv_delete);
		ImageView dialog_bg = (ImageView) findViewById(R.id.dialog_bg);
		View v_line = findViewById(R.id.id_line);
		ViewGroup.LayoutParams params = dialog_bg.getLayoutParams();
		tv_delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
		v_line.setVisibility(showDelete ? View.VISIBLE : View.GONE);
		// The background width follows the visible items: 116 dp with both copy and delete, 70 dp
		// with copy alone, converted to pixels.
		params.width = ScreenUtils.dpToPx(context, showDelete ? 116 : 70);
		dialog_bg.setLayoutParams(params);

		tv_delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_copy:
				// A null or empty comment leaves the clipboard as it was, but the dialog still
				// closes.
				if (!TextUtils.isEmpty(content)) {
					ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(content);
				}
				dismiss();
				break;
			case R.id.tv_delete:
				// With no listener set, delete only closes the dialog.
				if (deleteListener != null) {
					deleteListener.onDelete();
				}
				dismiss();
				break;
			default:
				break;
		}
	}

	/**
	 * 设置回调
	 */
	public void setOnDeleteListener(CommentActionDialog.OnDeleteListener listener) {
		this.deleteListener = listener;
	}

	/**
	 * 删除回调
	 */
	public interface OnDeleteListener {
		void onDelete();
	}
}

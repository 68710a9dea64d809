/*
 * A vertical layout holding an ellipsizing text view and a "see all" button. maxLines comes from
 * the XML attributes with a default of 3, and stays 0, meaning no limit, when the view is created
 * in code. setText applies the text after layout, when the line count is known, and shows the
 * button only when the text runs past the limit. Taps on the button are forwarded to the listener
 * set through setOnClickListener.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

/**
 * 全文展开   View
 */

public class ExpandTextView extends LinearLayout {

	private EllipsizeText contentText;
	private TextView expandButton;

	private int maxLines;
	private ExpandTextView.OnClickBtnListener clickListener;

	public ExpandTextView(Context context) {
		super(context);
		initView();
	}

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// readAttributes runs before initView, so maxLines is already known when the text view is
		// first set up.
		readAttributes(attrs);
		initView();
	}

	public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
		initView();
	}

	private void initView() {
		setOrientation(VERTICAL);
		LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text, this);
		contentText = (EllipsizeText) findViewById(R.id.contentText);
		if (maxLines > 0) {
			contentText.setMaxLines(maxLines);
		}
		expandButton = (TextView) findViewById(R.id.textPlus);
		expandButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListener.onClickBtn();
			}
		});
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray a = getContext().getTheme().obtainStyledAttributes(
				attrs, R.styleable.ExpandTextView, 0, 0);

		try {
			// Reads index 0 of the styleable array, and uses 3 lines when the attribute is absent.
			maxLines = a.getInt(0, 3);
		} finally {
			a.recycle();
		}
	}

	/**
	 * 设置内容文字
	 */
	public void setText(final CharSequence text) {
		// Posted so it runs after layout, because getLineCount depends on the laid-out width. For
		// example, with maxLines 3 and text that wraps to 5 lines, the text is cut to 3 lines and
		// the button appears.
		contentText.post(new Runnable() {
			@Override
			public void run() {
				contentText.setText(text);
				if (maxLines > 0 && contentText.getLineCount() > maxLines) {
					contentText.setMaxLines(maxLines);
					expandButton.setVisibility(View.VISIBLE);
					expandButton.setText(R.string.txt_look_all);
				} else {
					expandButton.setVisibility(View.GONE);
				}
			}
		});
		// Set right away, outside the posted block, so spans in the text react to presses with a
		// highlight.
		contentText.setMovementMethod(new ClickSpanMovementMethod(getResources().getColor(R.color.name_selector_color)));
	}

	public void setOnClickListener(ExpandTextView.OnClickBtnListener listener) {
		this.clickListener = listener;
	}

	/**
	 * 全文点击监听
	 */
	public interface OnClickBtnListener {
		void onClickBtn();
	}
}

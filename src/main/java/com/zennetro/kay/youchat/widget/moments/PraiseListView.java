/*
 * Shows the names of people who liked a post as one line of colored, clickable names separated by
 * commas. setPraiseData stores the list, and setPraiseText builds the text. It adds names until
 * their measured width passes a budget taken from the screen width, then appends a suffix made of
 * the given excess text between two string resources. Each name span reports its list index to the
 * OnItemClickListener, and ClickSpanMovementMethod handles the highlight and the click.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.utils.ScreenUtils;

import java.util.List;

public class PraiseListView extends TextView {

	private int praiseColor;
	private int highlightColor;
	private OnItemClickListener itemClickListener;
	private OnOverLineChangedListener overLineListener;
	private List<String> praiseNames;

	public PraiseListView(Context context) {
		super(context);
	}

	public PraiseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public PraiseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray a = getContext().getTheme().obtainStyledAttributes(
				attrs, R.styleable.PraiseListView, 0, 0);

		try {
			// Index 0 is the name color and index 1 the press highlight color; each falls back to
			// a color resource.
			praiseColor = a.getColor(0,
					getResources().getColor(R.color.praise_item_default));
			highlightColor = a.getColor(1,
					getResources().getColor(R.color.praise_item_selector_default));
		} finally {
			a.recycle();
		}
	}

	public List<String> getDatas() {
		return praiseNames;
	}

	public void setPraiseData(List<String> praiseNames, String excessTxt) {
		this.praiseNames = praiseNames;
		setPraiseText(excessTxt);
	}

	public void setPraiseText(String excessTxt) {
		// excessTxt goes through ScreenUtils.truncate with a limit of 1000 before it is placed
		// between the two resource strings.
		String word = getContext().getString(R.string.word_single_deng)
				+ ScreenUtils.truncate(excessTxt, 1000) + getContext().getString(R.string.word_single_ren);

		// 文字拼接
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		if (praiseNames != null && praiseNames.size() > 0) {
			// txt mirrors the plain text appended so far, separators included, and is the string
			// that gets measured.
			String txt = "";
			for (int i = 0; i < praiseNames.size(); i++) {
				String name = praiseNames.get(i);
				// Null entries are skipped, while later names still carry their own list index.
				if (name != null) {
					txt += name;
					ssb.append(createClickableSpan(name, i));

					// 当文字内容超出当前行宽的时候以"等xx人"代替
					final int position = i;
					// The budget is the screen width minus 300 dp minus the suffix width. For
					// example, on a 1080 px screen at density 3 with a 40 px suffix, it is 1080 -
					// 900 - 40 = 140 px; once the names exceed it, the loop stops.
					if (measureText(txt).width() > ScreenUtils.getScreenWidth(ThirdPlatformManager.getInstance().getContext())
							- ScreenUtils.dpToPx(ThirdPlatformManager.getInstance().getContext(), 300)
							- measureText(word).width()) {
						// When the overflowing name is the last one, no suffix is added because no
						// name is hidden.
						if (position != praiseNames.size() - 1) {
							ssb.append(word);
						}
						break;
					} else {
						// A comma goes only between names, so none follows the last non-null name.
						if (hasNameAfter(position)) {
							ssb.append(", ");
							txt += ", ";
						}
					}
				}
			}
		}
		setText(ssb);
		// A new movement method each time, using the attribute's highlight color, sends taps on
		// the text to the name spans.
		setMovementMethod(new ClickSpanMovementMethod(highlightColor));
	}


	public OnItemClickListener getOnItemClickListener() {
		return itemClickListener;
	}

	/**
	 * 给名字添加单击事件
	 */
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Looks ahead for a non-null name, so null entries at the end do not leave a trailing comma.
	 */
	private boolean hasNameAfter(int index) {
		for (int j = index + 1; j < praiseNames.size(); j++) {
			if (praiseNames.get(j) != null) {
				return true;
			}
		}
		return false;
	}

	@NonNull
	private SpannableString createClickableSpan(String character, final int position) {
		SpannableString ss = new SpannableString(character);
		// position is captured separately for each span, so a tap reports that name's index in the
		// original list.
		ss.setSpan(new ThemeClickableSpan(praiseColor) {
			@Override
			public void onClick(View widget) {
				if (itemClickListener != null) {
					itemClickListener.onClick(position);
				}
			}
		}, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ss;
	}

	/**
	 * OverLine回调
	 */
	public interface OnOverLineChangedListener {
	}

	public void setOnOverLineChangedListener(OnOverLineChangedListener listener) {
		this.overLineListener = listener;
	}

	/**
	 * 获取文字长度
	 */
	protected Rect measureText(String tv) {
		// A new paint with text size 13 measures the text apart from this view's own paint and
		// text size.
		Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
		tp.setTextSize(13);
		Rect rect_tv = new Rect();
		tp.getTextBounds(tv, 0, tv.length(), rect_tv);
		return rect_tv;
	}
	/**
	 * 回调接口
	 */
	public interface OnItemClickListener {
		void onClick(int position);
	}

}

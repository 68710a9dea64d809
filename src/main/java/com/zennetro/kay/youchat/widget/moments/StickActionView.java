/*
 * A tab bar of three buttons, like, comment and reward, each with an indicator image. The
 * constructor adds a 46 dp tall row and binds the annotated fields and click handlers. setCounts
 * appends counts to the tab labels. Tapping a tab, or calling one of the select methods directly,
 * colors that tab's text, shows only its indicator and reports a fixed index to the
 * OnTabClickListener: 0 for like, 1 for comment, 2 for reward.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.utils.ScreenUtils;

public class StickActionView extends LinearLayout {

	private Context context;
	private LinearLayout rootView;

	// 点击监听
	private OnTabClickListener itemClickListener;

	@BindView(R.id.iv_tab_comment)
	ImageView iv_tab_comment;

	@BindView(R.id.iv_tab_bestow)
	ImageView iv_tab_bestow;

	@BindView(R.id.iv_tab_zan)
	ImageView iv_tab_zan;

	@BindView(R.id.tv_tab_comment)
	Button tv_tab_comment;

	@BindView(R.id.tv_tab_bestow)
	Button tv_tab_bestow;

	@BindView(R.id.tv_tab_zan)
	Button tv_tab_zan;

	public StickActionView(Context context) {
		super(context);
		initView(context);
	}


	public StickActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public StickActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * The context is kept for the string lookups in setCounts.
	 */
	private void initView(Context context) {
		this.context = context;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this.context, 46));
		// Inflated without a parent and then added with explicit params, so the row is 46 dp tall
		// whatever params the layout root declares.
		rootView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.stick_action, null);
		this.addView(rootView, layoutParams);
		// Binding against rootView fills the @BindView fields and attaches the @OnClick handlers;
		// the fields stay null until this runs.
		ButterKnife.bind(this, rootView);
	}

	/**
	 * 设置  点赞，评论，赏赐的数量
	 */
	public void setCounts(String zanCount, String commentCount, String bestowCount) {
		// A null or empty count leaves that tab's label as it is. Otherwise the count is appended
		// to the label resource, for example the label followed by "12".
		if (!TextUtils.isEmpty(zanCount)) {
			tv_tab_zan.setText(context.getString(R.string.tab_item_zan) + zanCount);
		}
		if (!TextUtils.isEmpty(commentCount)) {
			tv_tab_comment.setText(context.getString(R.string.text_comment) + commentCount);
		}
		if (!TextUtils.isEmpty(bestowCount)) {
			tv_tab_bestow.setText(context.getString(R.string.tab_item_bestow) + bestowCount);
		}
	}


	/**
	 * btn点赞
	 */
	@OnClick(R.id.tv_tab_zan)
	void zan() {
		selectZan();
	}

	public void selectZan() {
		// The selected tab uses circle_comment and the others color_424448. The other indicators
		// become INVISIBLE rather than GONE, so the row does not shift.
		tv_tab_zan.setTextColor(getResources().getColor(R.color.circle_comment));
		tv_tab_comment.setTextColor(getResources().getColor(R.color.color_424448));
		tv_tab_bestow.setTextColor(getResources().getColor(R.color.color_424448));

		iv_tab_zan.setVisibility(View.VISIBLE);
		iv_tab_comment.setVisibility(View.INVISIBLE);
		iv_tab_bestow.setVisibility(View.INVISIBLE);
		// Index 0 stands for like, next to 1 for comment and 2 for reward in the other select
		// methods.
		itemClickListener.onClick(0);
	}

	/**
	 * btn打赏(赏钱)
	 */
	@OnClick(R.id.tv_tab_bestow)
	void bestow() {
		selectBestow();
	}

	public void selectBestow() {
		tv_tab_zan.setTextColor(getResources().getColor(R.color.color_424448));
		tv_tab_comment.setTextColor(getResources().getColor(R.color.color_424448));
		tv_tab_bestow.setTextColor(getResources().getColor(R.color.circle_comment));

		iv_tab_zan.setVisibility(View.INVISIBLE);
		iv_tab_comment.setVisibility(View.INVISIBLE);
		iv_tab_bestow.setVisibility(View.VISIBLE);
		// Index 2 stands for reward.
		itemClickListener.onClick(2);
	}

	/**
	 * btn评论
	 */
	@OnClick(R.id.tv_tab_comment)
	void comment() {
		selectComment();
	}

	public void selectComment() {
		tv_tab_zan.setTextColor(getResources().getColor(R.color.color_424448));
		tv_tab_comment.setTextColor(getResources().getColor(R.color.circle_comment));
		tv_tab_bestow.setTextColor(getResources().getColor(R.color.color_424448));

		iv_tab_zan.setVisibility(View.INVISIBLE);
		iv_tab_comment.setVisibility(View.VISIBLE);
		iv_tab_bestow.setVisibility(View.INVISIBLE);
		// Index 1 stands for comment.
		itemClickListener.onClick(1);
	}


	/**
	 * 注册事件
	 */
	public interface OnTabClickListener {
		void onClick(int position);
	}

	public void setOnItemClickListener(OnTabClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}

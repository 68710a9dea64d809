/*
 * A compound view that inflates the paid_item layout into itself and exposes its two option rows
 * and their money labels as public fields. The two rows act as an exclusive pair: clicking either
 * one selects it and deselects the other. The outbid row starts selected. The selection is held
 * only in the rows' selected state.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

public class DiypaidListing extends LinearLayout {

	/**
	 * the paied item view.
	 */
	private LinearLayout paidItemView;

    private boolean defaultSelected=true;

	public LinearLayout alldayLayout;
	public LinearLayout outbidLayout;
	public TextView alldayMoneyView;
	public TextView outbidMoneyView;

	public DiypaidListing(Context context) {
		super(context);
		// Every constructor calls init, so the view builds its children whether it is created in
		// code or inflated from XML.
		init(context);
	}

	public DiypaidListing(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DiypaidListing(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		LayoutParams layoutParams = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		   // Inflated with a null parent, so the root's own layout attributes are ignored. The
		   // params built above give it full width and content height instead.
		   paidItemView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.paid_item, null);
		   addView(paidItemView, layoutParams);

		// These lookups find the inflated children only because paidItemView was added as a child
		// just above. Running them before addView would return null.
		alldayLayout = (LinearLayout) findViewById(R.id.ll_allday_name);
		outbidLayout= (LinearLayout) findViewById(R.id.ll_outbid_name);
		outbidMoneyView = (TextView) findViewById(R.id.tv_outbid_money);
		alldayMoneyView= (TextView) findViewById(R.id.tv_allday_money);
		// The initial state selects outbid and leaves allday unselected, which the two listeners
		// then keep as one of two.
		outbidLayout.setSelected(true);
		alldayLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				alldayLayout.setSelected(true);
				outbidLayout.setSelected(false);
			}
		});
		outbidLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				alldayLayout.setSelected(false);
				outbidLayout.setSelected(true);
			}
		});

	}



}

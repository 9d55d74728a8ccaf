/*
 * Caches the child views of one order row in public fields so adapter code can bind an order
 * without repeated view lookups. The constructor does every lookup once, when the holder is
 * created for a freshly inflated row, and later binding only writes to these fields.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenvitra.net.zenvotro.wincrm.R;

public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	/**
	 * Fields are public and non-final so the owning adapter can use them directly; each one is set
	 * in the constructor and not reassigned here.
	 */
	public LinearLayout mImageLinearlayout;
	public TextView mBrandTextView;
	public Button mOrderAgainBtn;
	public Button mPayNow;
	public Button mOkButton;
	public Button mCallBtn;
	public TextView mPayReceiveTagTextView;
	public TextView mCountView;
	public TextView mSyTime;
	public TextView mOrderTypeTv;
	public TextView mPayMode;
	public TextView mTvReduce;
	public ImageView mConectOnline;
	public ImageView mPromotion;
	public LinearLayout mLayoutPriceDes;
	public ImageView mImageLine;

	/**
	 * Each cast assumes the row layout uses that widget type for that id, and a mismatch throws
	 * ClassCastException here. An id absent from the inflated layout leaves its field null, which
	 * binding code must tolerate.
	 */
	public OrderViewHolder(View view) {
		super(view);
		this.mBrandTextView = (TextView) view.findViewById(R.id.brand_textview);
		this.mImageLinearlayout = (LinearLayout) view.findViewById(R.id.image_linearlayout);
		this.mOrderAgainBtn = (Button) view.findViewById(R.id.orderAgainBtn);
		this.mOkButton = (Button) view.findViewById(R.id.ok_button);
		this.mPayNow = (Button) view.findViewById(R.id.payNow);
		this.mCallBtn = (Button) view.findViewById(R.id.btn_call);
		this.mPayReceiveTagTextView = (TextView) view.findViewById(R.id.payreceive_money);
		this.mCountView = (TextView) view.findViewById(R.id.retail_order_count_v);
		this.mSyTime = (TextView) view.findViewById(R.id.orderTimeTV);
		this.mOrderTypeTv = (TextView) view.findViewById(R.id.orderTypeTV);
		this.mPayMode = (TextView) view.findViewById(R.id.tv_paymode);
		this.mTvReduce = (TextView) view.findViewById(R.id.tv_reduce);
		this.mConectOnline = (ImageView) view.findViewById(R.id.conect_online_dealer);
		this.mPromotion = (ImageView) view.findViewById(R.id.miv_promotion);
		this.mLayoutPriceDes = (LinearLayout) view.findViewById(R.id.account_receivable_ll);
		this.mImageLine = (ImageView) view.findViewById(R.id.view_interval);
	}

	@Override
	public void onClick(View v) {
	}
}

/*
 * Lists withdrawal records using the same item_transaction_list row layout as TransactionAdapter.
 * Each row shows the amount, remark, a category icon and week/date labels, and getView inflates a
 * new row on every call.
 */
package com.quadania.pa.adapter.notuse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.model.notuse.Withdraw;

import java.util.List;

/**
 * 提现
 */
public class WithdrawAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * A null list is treated as empty, so no rows are drawn.
	 */
	private List<Withdraw> listContent = null;

	public WithdrawAdapter(Context mContext, List<Withdraw> listContent) {
		this.mContext = mContext;
		this.listContent = listContent;
	}

	class ViewHolder {
		ImageView categoryIv;//分类 图片
		TextView priceTv;
		TextView descriptionTv;//备注
		TextView stateTv; //状态
		TextView weekTv; //周几
		TextView dateTv; //几号
	}

	@Override
	public int getCount() {
		return listContent == null ? 0 : listContent.size();
	}

	@Override
	public Object getItem(int position) {
		return listContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Withdraw mContent = listContent.get(position);
		ViewHolder viewHolder = new ViewHolder();
		// This reuses the transaction row layout and its view ids, so both adapters depend on the
		// same item_transaction_list structure.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_list, null);
		viewHolder.categoryIv = (ImageView) convertView.findViewById(R.id.item_transaction_iv);
		viewHolder.priceTv = (TextView) convertView.findViewById(R.id.item_transaction_price_tv);
		viewHolder.descriptionTv = (TextView) convertView.findViewById(R.id.item_transaction_description_tv);
		viewHolder.stateTv = (TextView) convertView.findViewById(R.id.item_transaction_state_tv);
		viewHolder.weekTv = (TextView) convertView.findViewById(R.id.item_transaction_week_tv);
		viewHolder.dateTv = (TextView) convertView.findViewById(R.id.item_transaction_date_tv);

		// The week and date labels receive fixed strings and not fields of the Withdraw record.
		viewHolder.weekTv.setText("周几");
		viewHolder.dateTv.setText("05-12");

		viewHolder.priceTv.setText(mContent.getMoney());
		viewHolder.descriptionTv.setText(mContent.getRemark());

		// Category 1 selects ic_gou; any other category value, including 0, selects ic_chu.
		if (mContent.getCategory() == 1) {
			viewHolder.categoryIv.setBackgroundResource(R.drawable.ic_gou);
		} else {
			viewHolder.categoryIv.setBackgroundResource(R.drawable.ic_chu);
		}
		return convertView;
	}
}

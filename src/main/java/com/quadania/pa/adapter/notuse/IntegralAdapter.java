/*
 * Renders a list of Integral records as rows. Each row has a category icon, the value, a
 * description and week/date labels, and getView inflates a new row on every call.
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
import com.quadania.pa.model.notuse.Integral;

import java.util.List;

public class IntegralAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * getCount treats a null list as empty, so no rows are requested in that case.
	 */
	private List<Integral> listContent = null;

	public IntegralAdapter(Context mContext, List<Integral> listContent) {
		this.mContext = mContext;
		this.listContent = listContent;
	}

	class ViewHolder {
		ImageView categoryIv;//分类 图片
		TextView valueTv;
		TextView descriptionTv; //描述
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
		final Integral mContent = listContent.get(position);
		ViewHolder viewHolder = new ViewHolder();
		// Each call inflates a new item_integral_list row, so no views or holder state carry over
		// between rows.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_integral_list, null);
		viewHolder.categoryIv = (ImageView) convertView.findViewById(R.id.item_integral_iv);
		viewHolder.valueTv = (TextView) convertView.findViewById(R.id.item_integral_value_tv);
		viewHolder.descriptionTv = (TextView) convertView.findViewById(R.id.item_integral_description_tv);
		viewHolder.weekTv = (TextView) convertView.findViewById(R.id.item_integral_week_tv);
		viewHolder.dateTv = (TextView) convertView.findViewById(R.id.item_integral_date_tv);

		// The week and date labels get these fixed strings rather than fields of the record, so
		// every row shows the same week and date text.
		viewHolder.weekTv.setText("周几");
		viewHolder.dateTv.setText("03-12");

		viewHolder.valueTv.setText(mContent.getValue());
		viewHolder.descriptionTv.setText(mContent.getDescription());

		// Category 1 selects the ic_chong background; any other value, including 0 or a negative
		// number, selects ic_chu.
		if (mContent.getCategory() == 1) {
			viewHolder.categoryIv.setBackgroundResource(R.drawable.ic_chong);
		} else {
			viewHolder.categoryIv.setBackgroundResource(R.drawable.ic_chu);
		}
		return convertView;
	}
}

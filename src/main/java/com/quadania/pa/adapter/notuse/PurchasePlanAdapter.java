/*
 * Lists purchase plans with one newly inflated row per getView call. Each row shows the plan
 * title, its count after a 数量： label, and its state as text.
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
import com.quadania.pa.model.notuse.PurchasePlan;

import java.util.List;

/**
 * 采购计划列表的Adapter
 */
public class PurchasePlanAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * A null list is treated as empty by getCount.
	 */
	private List<PurchasePlan> listContent = null;

	public PurchasePlanAdapter(Context mContext, List<PurchasePlan> listContent) {
		this.mContext = mContext;
		this.listContent = listContent;
	}

	class ViewHolder {
		ImageView imgIv;
		TextView titleTv;
		TextView countTv; //数量
		TextView stateTv; //状态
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
		final PurchasePlan mContent = listContent.get(position);
		ViewHolder viewHolder = new ViewHolder();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_plan, null);
		viewHolder.imgIv = (ImageView) convertView.findViewById(R.id.item_purchase_plan_img_iv);
		viewHolder.titleTv = (TextView) convertView.findViewById(R.id.item_purchase_plan_title_tv);
		viewHolder.titleTv.setText(mContent.getTitle());
		viewHolder.countTv = (TextView) convertView.findViewById(R.id.item_purchase_plan_count_tv);
		// The count is prefixed with the label, so a count of 5 shows as 数量：5.
		viewHolder.countTv.setText("数量：" + mContent.getCount());
		viewHolder.stateTv = (TextView) convertView.findViewById(R.id.item_purchase_plan_state_tv);
		// Concatenating with an empty string turns the state into its string form. If the state is
		// an int, this also keeps setText from treating the number as a string resource id; for
		// example, 2 is shown as "2".
		viewHolder.stateTv.setText("" + mContent.getState());
		return convertView;
	}
}

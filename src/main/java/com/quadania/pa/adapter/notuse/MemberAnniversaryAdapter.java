/*
 * Shows member anniversaries as rows holding the anniversary name and its date, both read directly
 * from the MemberAnniversary at that position. Each getView call inflates a new row.
 */
package com.quadania.pa.adapter.notuse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.model.notuse.MemberAnniversary;

import java.util.List;

/**
 * 会员纪念日
 */
public class MemberAnniversaryAdapter extends BaseAdapter {
	private Context mContext;
	private List<MemberAnniversary> listContent = null;

	public MemberAnniversaryAdapter(Context mContext, List<MemberAnniversary> listContent) {
		this.mContext = mContext;
		this.listContent = listContent;
	}

	class ViewHolder {
		TextView nameTv;
		TextView dateTv; // 纪念日期
	}

	@Override
	public int getCount() {
		// A null list means zero rows, so getView is not asked for any position.
		return listContent == null?0: listContent.size();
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
		final MemberAnniversary mContent = listContent.get(position);
		ViewHolder viewHolder = new ViewHolder();
		// A new item_anniversary row is inflated on every call instead of reusing convertView.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_anniversary, null);
		viewHolder.nameTv = (TextView) convertView.findViewById(R.id.item_anniversary_name_tv);
		viewHolder.nameTv.setText(mContent.getAnniversaryName());
		viewHolder.dateTv = (TextView) convertView.findViewById(R.id.item_anniversary_date_tv);
		// The date is shown exactly as the model returns it; no parsing or formatting happens
		// here.
		viewHolder.dateTv.setText(mContent.getAnniversaryDate());
		return convertView;
	}
}

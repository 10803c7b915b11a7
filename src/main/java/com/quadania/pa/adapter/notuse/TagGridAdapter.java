/*
 * Supplies grid cells for filter tags, each an item_tag_grid view whose single text shows the
 * TagItem's name. getView inflates a fresh cell on every call without reusing convertView, and the
 * item id is simply the position.
 */
package com.quadania.pa.adapter.notuse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.model.notuse.TagItem;

import java.util.List;

/**
 * 筛选标签网格的Adapter
 */
public class TagGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<TagItem> listContent = null;

	public TagGridAdapter(Context mContext, List<TagItem> listContent) {
		this.mContext = mContext;
		this.listContent = listContent;
	}

	class ViewHolder {
		TextView nameTv;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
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
		final TagItem mContent = listContent.get(position);
		ViewHolder viewHolder = new ViewHolder();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tag_grid, null);
		viewHolder.nameTv = (TextView) convertView.findViewById(R.id.item_tag_grid_name_tv);
		// Only the name is bound; no click or selection state is handled here.
		viewHolder.nameTv.setText(mContent.getName());
		return convertView;
	}
}

/*
 * Lists goods categories by name and highlights the current one by marking its name view selected.
 * The current category is tracked by category id, not by list position. changeCurrentItem updates
 * it and redraws, and getView compares each row's id against it.
 */
package com.quadania.pa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.model.GoodsCategory;

import java.util.List;

/**
 * 服务分类列表，当前分类高亮
 */
public class ProductCategoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<GoodsCategory> listContent = null;
	/** 当前分类，默认全部(0) **/
	private int currentId = 0;

	public ProductCategoryAdapter(Context mContext, List<GoodsCategory> listContent) {
		this.mContext = mContext;
		this.listContent = listContent;
	}

	/**
	 * 切换当前分类
	 *
	 * @param id 分类id
	 * @return 分类是否改变
	 */
	public boolean changeCurrentItem(int id) {
		// Returning false for an unchanged id lets the caller skip reloading. For example, with
		// currentId 0, changeCurrentItem(0) does nothing, while changeCurrentItem(3) stores 3,
		// redraws and returns true.
		if (id == currentId) {
			return false;
		}
		currentId = id;
		notifyDataSetChanged();
		return true;
	}

	class ViewHolder {
		TextView nameTv;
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
		GoodsCategory mContent = listContent.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_category, null);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.item_product_category_name_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.nameTv.setText(mContent.categoryName);
		// Only the name view gets the selected state, not the whole row.
		viewHolder.nameTv.setSelected(mContent.id == currentId);
		return convertView;
	}
}

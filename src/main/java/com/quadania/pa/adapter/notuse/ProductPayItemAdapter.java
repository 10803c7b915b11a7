/*
 * Lists products at checkout, one row per Product with name, quantity and price. getView inflates
 * item_product_pay anew on each call and ignores convertView, so the holder only groups the three
 * text views within that call.
 */
package com.quadania.pa.adapter.notuse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.model.notuse.Product;

import java.util.List;

/**
 * 结账商品列表的Adapter
 */
public class ProductPayItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<Product> listContent = null;

	public ProductPayItemAdapter(Context mContext, List<Product> listContent) {
		this.mContext = mContext;
		this.listContent = listContent;
	}

	class ViewHolder {
		TextView nameTv;
		TextView countTv; //数量
		TextView priceTv; //价格
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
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
		final Product mContent = listContent.get(position);
		ViewHolder viewHolder = new ViewHolder();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_pay, null);
		viewHolder.nameTv = (TextView) convertView.findViewById(R.id.item_product_pay_name_tv);
		viewHolder.nameTv.setText(mContent.getName());
		viewHolder.countTv = (TextView) convertView.findViewById(R.id.item_product_pay_count_tv);
		// The quantity shows as "x" followed by the count, for example a count of 2 gives "x2".
		// The price is "￥" followed by getPrice's string form, with no formatting.
		viewHolder.countTv.setText("x" + mContent.count);
		viewHolder.priceTv = (TextView) convertView.findViewById(R.id.item_product_pay_price_tv);
		viewHolder.priceTv.setText("￥" + mContent.getPrice());
		return convertView;
	}
}

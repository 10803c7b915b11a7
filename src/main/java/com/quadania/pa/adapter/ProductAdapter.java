/*
 * Lists Goods (services) with picture, name and price, and marks the ones currently chosen. The
 * chosen set is not kept here but in the GoodsHelper singleton, so it is shared with any other
 * code using that helper. changeSelectProduct toggles an item there and redraws; getView reads the
 * same set for each row.
 */
package com.quadania.pa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.pa.GoodsHelper;
import com.quadania.pa.R;
import com.quadania.pa.model.Goods;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 服务（商品）列表，已选的打勾
 */
public class ProductAdapter extends BaseAdapter {
	private Context mContext;
	private List<Goods> listContent = null;
	private String url;

	public ProductAdapter(Context mContext, List<Goods> listContent, String url) {
		this.mContext = mContext;
		this.listContent = listContent;
		this.url = url;
	}

	/**
	 * 选中或取消选中一项服务
	 *
	 * @param position
	 */
	public void changeSelectProduct(int position) {
		// Goods already held by the helper are removed and all others are added.
		// notifyDataSetChanged then redraws the visible rows so the tick follows. Membership is
		// whatever isContainGoods decides, not the list position.
		Goods goods = listContent.get(position);
		if (GoodsHelper.getInstance().isContainGoods(goods)) {
			GoodsHelper.getInstance().deleteGoods(goods);
		} else {
			GoodsHelper.getInstance().addGoods(goods);
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView photoIv;
		TextView nameTv;
		TextView priceTv;
		ImageView selectIv;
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
		Goods mContent = listContent.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product, null);
			viewHolder.photoIv = (ImageView) convertView.findViewById(R.id.item_product_photo_iv);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.item_product_name_tv);
			viewHolder.priceTv = (TextView) convertView.findViewById(R.id.item_product_price_tv);
			viewHolder.selectIv = (ImageView) convertView.findViewById(R.id.item_product_select_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (!TextUtils.isEmpty(mContent.goodsImage)) {
			Picasso.with(mContext).load(url + mContent.goodsImage).fit().centerCrop().into(viewHolder.photoIv);
		} else {
			// Any pending load for this recycled view is cancelled before clearing it, so a
			// previous item's picture cannot arrive afterwards.
			Picasso.with(mContext).cancelRequest(viewHolder.photoIv);
			viewHolder.photoIv.setImageDrawable(null);
		}
		viewHolder.nameTv.setText(mContent.goodsName);
		// The price is the value's own string form after a yen sign, with no rounding or
		// formatting applied here.
		viewHolder.priceTv.setText("￥" + mContent.price);
		boolean selected = GoodsHelper.getInstance().isContainGoods(mContent);
		// INVISIBLE rather than GONE keeps the tick's space, so the row does not reflow when the
		// selection changes. setSelected gives the whole row the same state.
		viewHolder.selectIv.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		convertView.setSelected(selected);
		return convertView;
	}
}

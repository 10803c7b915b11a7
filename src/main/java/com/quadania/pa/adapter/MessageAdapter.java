/*
 * Binds Message objects to item_message rows, filling image, title, date-time, content and remark
 * through the model's getters. getView inflates a new row on every call and ignores convertView.
 * The ViewHolder therefore only groups the lookups within that call, and nothing is cached in the
 * view's tag.
 */
package com.quadania.pa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.model.Message;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 消息列表的Adapter
 */
public class MessageAdapter extends BaseAdapter {
	private Context mContext;
	private List<Message> listContent = null;

	public MessageAdapter(Context mContext, List<Message> listContent) {
		this.mContext = mContext;
		this.listContent = listContent;
	}

	class ViewHolder {
		ImageView photoIv;
		TextView titleTv;
		TextView datetimeTv;
		TextView contentTv;
		TextView remarkTv; //相关人员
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
		final Message mContent = listContent.get(position);
		ViewHolder viewHolder = new ViewHolder();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, null);
		viewHolder.photoIv = (ImageView) convertView.findViewById(R.id.item_message_photo_iv);
		// The address from getImg goes to Picasso as it is, with no base url prefix. fit and
		// centerCrop scale the image to fill the image view.
		Picasso.with(mContext).load(mContent.getImg())
				.fit()
				.centerCrop()
				.into(viewHolder.photoIv);
		viewHolder.titleTv = (TextView) convertView.findViewById(R.id.item_message_title_tv);
		viewHolder.titleTv.setText(mContent.getTitle());
		viewHolder.datetimeTv = (TextView) convertView.findViewById(R.id.item_message_datetime_tv);
		viewHolder.datetimeTv.setText(mContent.getDatetime());
		viewHolder.contentTv = (TextView) convertView.findViewById(R.id.item_message_content_tv);
		viewHolder.contentTv.setText(mContent.getContent());
		viewHolder.remarkTv = (TextView) convertView.findViewById(R.id.item_message_remark_tv);
		viewHolder.remarkTv.setText(mContent.getRemark());
		return convertView;
	}
}

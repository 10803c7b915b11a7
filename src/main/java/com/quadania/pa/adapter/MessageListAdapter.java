/*
 * Binds MessageItem records to item_message_list rows, showing the sender's picture and name, the
 * publish time and the title. Rows are recycled through a ViewHolder kept in the tag. Sender
 * pictures are Picasso loads of the constructor's base url joined to the picture path.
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

import com.quadania.pa.R;
import com.quadania.pa.model.MessageItem;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListAdapter extends BaseAdapter {
	private Context mContext;
	private List<MessageItem> listContent = null;
	private String url;
	/**
	 * Shows month-day and 24-hour time with no year, using the device's default locale and time
	 * zone. One instance is reused to format every row in getView.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public MessageListAdapter(Context mContext, List<MessageItem> listContent, String url) {
		this.mContext = mContext;
		this.listContent = listContent;
		this.url = url;
	}

	class ViewHolder {
		ImageView photoIv;
		TextView nameTv;
		TextView timeTv;
		TextView titleTv;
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
		MessageItem mContent = listContent.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, null);
			viewHolder.photoIv = (ImageView) convertView.findViewById(R.id.item_message_list_photo_iv);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.item_message_list_name_tv);
			viewHolder.timeTv = (TextView) convertView.findViewById(R.id.item_message_list_time_tv);
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.item_message_list_title_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An empty picture path clears the image and cancels any load still pending for this
		// recycled view, so another sender's picture cannot appear late.
		if (!TextUtils.isEmpty(mContent.sender.pic)) {
			Picasso.with(mContext).load(url + mContent.sender.pic).fit().centerCrop().into(viewHolder.photoIv);
		} else {
			Picasso.with(mContext).cancelRequest(viewHolder.photoIv);
			viewHolder.photoIv.setImageDrawable(null);
		}
		viewHolder.nameTv.setText(mContent.sender.name);
		// published must be a string of decimal digits, read as milliseconds since the epoch;
		// anything else makes Long.parseLong throw NumberFormatException. A null sender would
		// already fail on the lines above.
		viewHolder.timeTv.setText(dateFormat.format(new Date(Long.parseLong(mContent.published))));
		viewHolder.titleTv.setText(mContent.title);
		return convertView;
	}
}

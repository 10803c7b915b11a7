/*
 * Binds a list of Member records to item_member rows, showing photo, name, mobile number and level
 * name. Rows are recycled through a ViewHolder kept in the view's tag. Photos are loaded with
 * Picasso from the constructor's base url joined to each member's image path.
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
import com.quadania.pa.model.Member;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 会员列表
 */
public class MemberAdapter extends BaseAdapter {
	private Context mContext;
	private List<Member> listContent = null;
	private String url;

	public MemberAdapter(Context mContext, List<Member> listContent, String url) {
		this.mContext = mContext;
		this.listContent = listContent;
		this.url = url;
	}

	class ViewHolder {
		ImageView photoIv;
		TextView nameTv;
		TextView mobileTv;
		TextView levelTv;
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
		Member mContent = listContent.get(position);
		ViewHolder viewHolder;
		// A null convertView means there is no row to reuse, so one is inflated and its child
		// views are cached in a holder. Otherwise the holder saved in the tag is reused and
		// findViewById is skipped.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member, null);
			viewHolder.photoIv = (ImageView) convertView.findViewById(R.id.item_member_photo_iv);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.item_member_name_tv);
			viewHolder.mobileTv = (TextView) convertView.findViewById(R.id.item_member_mobile_tv);
			viewHolder.levelTv = (TextView) convertView.findViewById(R.id.item_member_level_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (!TextUtils.isEmpty(mContent.headImage)) {
			// The base url and the image path are concatenated with nothing in between, so one of
			// them must carry the separator.
			Picasso.with(mContext).load(url + mContent.headImage).fit().centerCrop().into(viewHolder.photoIv);
		} else {
			// Cancelling matters when a recycled row still has a pending load for another member;
			// without it that photo could arrive after the image is cleared.
			Picasso.with(mContext).cancelRequest(viewHolder.photoIv);
			viewHolder.photoIv.setImageDrawable(null);
		}
		viewHolder.nameTv.setText(mContent.memberName);
		viewHolder.mobileTv.setText(mContent.mobile);
		viewHolder.levelTv.setText(mContent.levelName);
		return convertView;
	}
}

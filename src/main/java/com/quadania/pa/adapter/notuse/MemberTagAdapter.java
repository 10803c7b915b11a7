/*
 * Shows member tags as check boxes. Their checked state lives in the static collection
 * MemberTagActivity.mSelectTag, keyed by tag name rather than by position. Each getView call
 * inflates a new row, sets the box from that collection, then listens for toggles to add or remove
 * the name.
 */
package com.quadania.pa.adapter.notuse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quadania.pa.R;
import com.quadania.pa.activity.member.notuse.MemberTagActivity;
import com.quadania.pa.model.notuse.MemberTag;

import java.util.List;

/**
 * 会员标签列表的Adapter，勾选的标签记在 MemberTagActivity.mSelectTag
 */
public class MemberTagAdapter extends BaseAdapter {
	private Context mContext;
	private List<MemberTag> listContent = null;

	public MemberTagAdapter(Context mContext, List<MemberTag> listContent) {
		this.mContext = mContext;
		this.listContent = listContent;
	}

	class ViewHolder {
		CheckBox tagCb;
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
		final MemberTag mContent = listContent.get(position);
		ViewHolder viewHolder = new ViewHolder();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_tag, null);
		viewHolder.tagCb = (CheckBox) convertView.findViewById(R.id.item_member_tag_cb);
		viewHolder.tagCb.setText(mContent.getName());
		// The state is set before the listener is attached, so restoring it does not itself add or
		// remove a name.
		viewHolder.tagCb.setChecked(MemberTagActivity.mSelectTag.contains(mContent.getName()));
		viewHolder.tagCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Two tags with the same name share one entry, so toggling one changes how the
				// other is drawn next time.
				if (isChecked) {
					MemberTagActivity.mSelectTag.add(mContent.getName());
				} else {
					MemberTagActivity.mSelectTag.remove(mContent.getName());
				}
			}
		});
		return convertView;
	}
}

/*
 * Shows a shop's name, phone, address, business line, opening date and description under a title
 * bar with a working back button. onCreate inflates the layout, looks up every view, attaches the
 * back listener, then writes the text. The public one-View methods have the signature of layout
 * android:onClick handlers. Of these, only shopInfo has an effect, a toast; none of them change
 * the shown fields.
 */
package com.quadania.pa.activity.personalnotues;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

public class ShopInfoActivity extends PABaseActivity implements View.OnClickListener {

	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	// 商铺图片
	private ImageView shopPhotoIv;
	// 商铺名称
	private TextView shopNameTv;
	// 电话
	private TextView shopTelephoneTv;
	// 地址
	private TextView shopAddressTv;
	// 经营内容
	private TextView shopBusinessTv;
	// 开店时间
	private TextView shopCreateDateTv;
	// 商铺介绍
	private TextView shopInfoTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews depends on this layout being inflated first.
		setContentView(R.layout.activity_shop_info);

		findViews();
		addListeners();
		initViews();
	}

	private void findViews() {
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		// The photo view is looked up here, but initViews sets nothing on it, so it shows whatever
		// the layout gives it.
		shopPhotoIv = (ImageView) findViewById(R.id.act_shop_info_shop_photo_iv);
		shopNameTv = (TextView) findViewById(R.id.act_shop_info_shop_name_tv);
		shopTelephoneTv = (TextView) findViewById(R.id.act_shop_info_shop_telephone_tv);
		shopAddressTv = (TextView) findViewById(R.id.act_shop_info_shop_address_tv);
		shopBusinessTv = (TextView) findViewById(R.id.act_shop_info_shop_business_tv);
		shopCreateDateTv = (TextView) findViewById(R.id.act_shop_info_shop_create_date_tv);
		shopInfoTv = (TextView) findViewById(R.id.act_shop_info_shop_info_tv);

	}

	private void addListeners() {
		// Only back is clickable through onClick; other taps go through the layout's handlers.
		titleBarLeftTv.setOnClickListener(this);
	}

	/**
	 * Titles come from resources; each shop field is written as literal text, so later edits must
	 * come from somewhere else.
	 */
	private void initViews() {
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.shop_info);

		shopNameTv.setText("嘿店");
		shopTelephoneTv.setText("0431-00000000");
		shopAddressTv.setText("示例市示例区示例路1号");
		shopBusinessTv.setText("移动胡乱往");
		// The date is plain text, not a parsed date, so any string is shown as is.
		shopCreateDateTv.setText("0000-00-00");
		//XXX 注意判断字符长度
		shopInfoTv.setText("店铺信息介绍AJOIJJOIOHNOIJOIJPO");

	}

	@Override
	public void onClick(View v) {
		// Back closes the screen; any other id does nothing.
		switch (v.getId()) {
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 编辑商铺图片
	 * @param view
	 */
	public void setShopPhoto(View view) {

	}

	/**
	 * 编辑商铺名称
	 * @param view
	 */
	public void setShopName(View view) {
		//XXX 设置参数
	}

	/**
	 * 编辑电话
	 * @param view
	 */
	public void setShopTelephone(View view) {
		//XXX 设置参数
	}

	/**
	 * 编辑地址
	 * @param view
	 */
	public void setShopAddress(View view) {
		//XXX 设置参数
	}

	/**
	 * 编辑经营内容
	 * @param view
	 */
	public void setShopBusiness(View view) {
		//XXX 设置参数
	}

	/**
	 * 编辑开店时间
	 * @param view
	 */
	public void setShopCreateDate(View view) {
		//XXX 设置参数
	}

	/**
	 * 编辑商铺介绍
	 * @param view
	 */
	public void shopInfo(View view) {
		// Shows a toast only; shopInfoTv keeps its text.
		app.toast("修改店铺介绍信息");
		//XXX 设置参数
	}
}

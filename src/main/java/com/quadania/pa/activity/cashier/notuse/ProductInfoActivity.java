/*
 * Shows one product's details with a summary of the shared cart. onCreate resolves the product
 * from an integer key passed in the intent, binds the views, and then fills them. The cart count
 * and total come from the CashierProductHelper singleton. The back label closes the screen. The
 * public shoppingCart and checkout handlers open the cart and checkout screens.
 */
package com.quadania.pa.activity.cashier.notuse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveto.common.utils.IntentEx;
import com.quadania.pa.CashierProductHelper;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.model.notuse.Product;
import com.squareup.picasso.Picasso;

public class ProductInfoActivity extends PABaseActivity implements View.OnClickListener
{
	/**
	 * Stays null unless the intent carried a non-zero key; initViews then leaves every detail view
	 * untouched.
	 */
	private Product product;
	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;

	private TextView productDescriptionTv;
	private TextView productPriceTv;

	private ImageView productPhotoIv;
	private TextView productTitleTv;
	private TextView productCellCountTv;
	private TextView productSpecificationsTv;
	private TextView productDetailPriceTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_product_info);
		
		// Order matters: the product must be resolved before initViews reads it, and findViews
		// must fill the view fields before addListeners and initViews use them.
		getExtradata();
		findViews();
		addListeners();
		initViews();
		
	}
	
	private void getExtradata() {
		// The extra carries a key into IntentEx, not the object itself; 0 is both the default for
		// a missing extra and the no-product marker.
		int hashCode = getIntent().getIntExtra("ExProduct", 0);
		if (hashCode != 0) {
			product = (Product) IntentEx.get(hashCode);
		}
	}

	private void findViews()
	{
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		
		productDescriptionTv = (TextView) findViewById(R.id.act_product_info_product_description_tv);
		productPriceTv = (TextView) findViewById(R.id.act_product_info_product_price_tv);
		
		productPhotoIv = (ImageView) findViewById(R.id.act_add_cashier_product_detail_layer_photo_iv);
		productTitleTv = (TextView) findViewById(R.id.act_add_cashier_product_detail_layer_title_tv);
		productCellCountTv = (TextView) findViewById(R.id.act_add_cashier_product_detail_layer_sell_count_tv);
		productSpecificationsTv = (TextView) findViewById(R.id.act_add_cashier_product_detail_layer_specifications_tv);
		productDetailPriceTv = (TextView) findViewById(R.id.act_add_cashier_product_detail_layer_price_tv);

	}

	private void addListeners()
	{
		titleBarLeftTv.setOnClickListener(this);
	}

	private void initViews()
	{
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.product_info);
		
		// Cart totals are filled whether or not a product was resolved.
		changeCartInfo();
		
		if (product != null) {
			Picasso.with(context).load(product.getImg()).fit().centerCrop().into(productPhotoIv);
			productTitleTv.setText(product.getName());
			// The sales count and specification lines are fixed literals, not read from the
			// product.
			productCellCountTv.setText("月售：68");
			productSpecificationsTv.setText("商品规格的说明");
			// The price is joined to the currency sign by string concatenation, so no rounding or
			// decimal formatting happens here.
			productDetailPriceTv.setText("￥" + product.getPrice());
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.pa_titlebar_left_back_tv:
				finish();
				break;

			default:
				break;
		}
	}
	
	public void shoppingCart(View view)
	{
		// Opens the cart only when it holds at least one item; with an empty cart the tap does
		// nothing.
		if (CashierProductHelper.getInstance().getProductTotalCount() > 0)
		{
			Intent intent = new Intent(context, CartActivity.class);
			startActivity(intent);
		}
	}
	
	public void checkout(View view)
	{
		// Unlike shoppingCart, this opens checkout with no check on the cart contents.
		Intent intent = new Intent(context, CheckoutActivity.class);
		startActivity(intent);
	}
	
	private void changeCartInfo()
	{
		// Both lines come from format resources filled with the helper's current count and total.
		// This runs only from initViews, so the text does not refresh while the screen stays open.
		productDescriptionTv.setText(context.getString(R.string.selected_product_description, CashierProductHelper.getInstance().getProductTotalCount()));
		productPriceTv.setText(context.getString(R.string.total_price_description, CashierProductHelper.getInstance().getProductTotalPrice()));

	}

}

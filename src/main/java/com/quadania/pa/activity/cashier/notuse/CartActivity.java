/*
 * Shows the cashier product list from the CashierProductHelper singleton as a cart, with one line
 * for the item count and one for the total price. onCreate looks up the views, wires the back
 * button, and builds the adapter over the helper's list. The adapter calls back into minusProduct
 * and plusProduct, which change the helper and then refresh both the list and the summary lines.
 * checkout opens CheckoutActivity, which reads the same helper list.
 */
package com.quadania.pa.activity.cashier.notuse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.pa.CashierProductHelper;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.adapter.notuse.CartProductAdapter;
import com.quadania.pa.model.notuse.Product;

public class CartActivity extends PABaseActivity implements View.OnClickListener,CartProductAdapter.ChangeProductListener{

	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	
	private ListView productLv;
	private CartProductAdapter productAdapter;
	private TextView productDescriptionTv;
	private TextView productPriceTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		findViews();
		addListeners();
		initViews();
	}

	private void findViews(){
		titleBarLeftTv=(TextView)findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv=(TextView)findViewById(R.id.pa_titlebar_title_tv);
		productLv=(ListView)findViewById(R.id.act_cart_product_lv);
		productDescriptionTv=(TextView)findViewById(R.id.act_cart_product_description_tv);
		productPriceTv=(TextView)findViewById(R.id.act_cart_product_price_tv);
	}
	
	private void addListeners(){
		titleBarLeftTv.setOnClickListener(this);
	}
	
	private void initViews(){
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.shopping_cart);
		// The adapter gets the helper's product list and this activity as its
		// ChangeProductListener, so plus and minus taps on a row come back to plusProduct and
		// minusProduct.
		productAdapter=new CartProductAdapter(context, CashierProductHelper.getInstance().getCashierProductList(), this);
		productLv.setAdapter(productAdapter);
		// Filling the summary once here means the count and price lines are correct before any
		// plus or minus tap.
		changeCartInfo();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void minusProduct(Product product) {
		// When the helper returns false, the list and summary are left as they were and only a
		// toast is shown.
		if(CashierProductHelper.getInstance().removeProduct(product)){
			productAdapter.notifyDataSetChanged();
			changeCartInfo();
		}else{
			app.toast(R.string.remove_product_failure_tips);
		}
	}

	@Override
	public void plusProduct(Product product) {
		if(CashierProductHelper.getInstance().addCashierProduct(product)){
			productAdapter.notifyDataSetChanged();
			changeCartInfo();
		}else{
			app.toast(R.string.add_product_failure_tips);
		}
	}

	private void changeCartInfo(){
		// Both lines are recomputed from the helper's totals on every call, each passed as the
		// single format argument of its string resource.
		productDescriptionTv.setText(context.getString(R.string.selected_product_description, CashierProductHelper.getInstance().getProductTotalCount()));
		productPriceTv.setText(context.getString(R.string.total_price_description, CashierProductHelper.getInstance().getProductTotalPrice()));
	}
	
	/**
	 * 结账
	 * @param view
	 */
	public void checkout(View view){
		// No extras are sent; CheckoutActivity then reads its category extra as 0 and opens in
		// product mode.
		Intent intent=new Intent(context, CheckoutActivity.class);
		startActivity(intent);
	}
}

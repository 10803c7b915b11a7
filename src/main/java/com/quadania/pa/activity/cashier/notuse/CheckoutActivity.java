/*
 * Builds the checkout screen for either a product sale or a recharge, chosen by an integer intent
 * extra, and lets the cashier pick one of five payment methods. onCreate must run its steps in
 * order: the extra is read before initViews branches on it, and initViews fills the coupon list
 * before initPopup reads its size. The payment CheckBoxes work as a single-choice group through
 * switchPaWay, which records the choice in currentPayWay. pay sends Alipay and WeChat to
 * ScanCodeActivity and every other method to PayResultActivity as a failure, and a scanned code
 * comes back through onActivityResult. A bottom popup with a wheel lists the coupons through the
 * inner adapter.
 */
package com.quadania.pa.activity.cashier.notuse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorveto.common.activity.ScanCodeActivity;
import com.lorveto.common.utils.ViewUtils;
import com.lorveto.common.widget.wheelview.AbstractWheelAdapter;
import com.lorveto.common.widget.wheelview.WheelViewCoupon;
import com.quadania.pa.CashierProductHelper;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;
import com.quadania.pa.adapter.notuse.ProductPayItemAdapter;
import com.quadania.pa.model.notuse.Coupon;
import com.quadania.pa.model.notuse.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 结账界面
 */
public class CheckoutActivity extends PABaseActivity implements View.OnClickListener{

	private LinearLayout customerLl;
	
	private LinearLayout couponLl;
	
	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	
	private LinearLayout remarkLl;
	
	private LinearLayout productInfoLl;
	private ListView productLv;
	private RelativeLayout rechargeRl;
	
	/*  优惠券的 wheel  */
	private WheelViewCoupon mCouponWheel;
	/**
	 * Filled in initViews; the popup title and CouponAdpter both read it.
	 */
	private List<Coupon> mCouponList;
	private PopupWindow mCouponPopupWindow;
	
	
	/**
	 * Read from the intent extra and defaults to 0, the product checkout, when the extra is
	 * absent.
	 */
	private int category;
	
	/**
	 * Holds one of the pay codes below. Its starting value of 0 matches none of them, so the first
	 * switchPaWay call always applies.
	 */
	private int currentPayWay = 0;
	
	//支付方式
	private CheckBox aliPayCb;
	private CheckBox wechatCb;
	private CheckBox cashCb;
	private CheckBox czkCb;
	private CheckBox cardCb;
	private TextView morePayWayTv;
	private LinearLayout morePayWayLl;
	
	/**
	 * These codes only need to differ from one another and from the starting value 0 of
	 * currentPayWay.
	 */
	private static final int ALI_PAY=50;
	private static final int WECHAT_PAY=51;
	private static final int CASH_PAY=52;
	private static final int CZK_PAY=53;
	private static final int CARD_PAY=54;
	/**
	 * Request code for the scan screen; onActivityResult matches it to find that screen's result.
	 */
	public static final int SCANNING_CODE = 300;
	
	
	/**
	 * Its queue runs the delayed scroll reset in initProductCheckout; no messages are sent to it.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout);
		// The extra must be read before initViews branches on category, and initViews must build
		// mCouponList before initPopup reads its size.
		init();
		getExtraData();
		findViews();
		addListeners();
		initViews();
		initPopup();
	}

	private void init(){}
	
	private void getExtraData(){
		category=getIntent().getIntExtra("com.quadania.pa.check_out_category", 0);
	}
	
	private void findViews(){
		titleBarLeftTv=(TextView)findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv=(TextView)findViewById(R.id.pa_titlebar_title_tv);
		aliPayCb=(CheckBox)findViewById(R.id.act_checkout_pay_ali_cb);
		wechatCb=(CheckBox)findViewById(R.id.act_checkout_pay_wx_cb);
		cashCb=(CheckBox)findViewById(R.id.act_checkout_pay_cash_cb);
		productLv=(ListView)findViewById(R.id.act_recharge_pay_product_lv);
		rechargeRl=(RelativeLayout)findViewById(R.id.act_checkout_recharge_rl);
		customerLl=(LinearLayout)findViewById(R.id.act_checkout_customer_ll);
		couponLl=(LinearLayout)findViewById(R.id.act_checkout_coupon_ll);
		remarkLl=(LinearLayout)findViewById(R.id.act_checkout_remark_ll);
		productInfoLl=(LinearLayout)findViewById(R.id.act_checkout_product_info_ll);
		czkCb=(CheckBox)findViewById(R.id.act_checkout_pay_czk_cb);
		cardCb=(CheckBox)findViewById(R.id.act_checkout_pay_card_cb);
		morePayWayTv=(TextView)findViewById(R.id.act_checkout_more_pay_tv);
		morePayWayLl=(LinearLayout)findViewById(R.id.act_checkout_more_pay_ll);
	}
	
	private void addListeners(){
		aliPayCb.setOnClickListener(this);
		wechatCb.setOnClickListener(this);
		cashCb.setOnClickListener(this);
		czkCb.setOnClickListener(this);
		cardCb.setOnClickListener(this);
		titleBarLeftTv.setOnClickListener(this);
	}
	
	/**
	 * Category values other than 0 and 1 run neither branch and leave every section as the layout
	 * inflates it.
	 */
	private void initViews(){
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.checkout);
		// 0: 商品收银, 1: 充值
		if(category==0){
			initProductCheckout();
		}else if(category==1){
			initRechargeCheckout();
		}
		// Alipay is the default choice. This call takes effect because currentPayWay is still 0
		// here.
		switchPaWay(ALI_PAY);
		
		// The list must exist before initPopup, which calls mCouponList.size() for the popup
		// title.
		mCouponList = new ArrayList<Coupon>();
		mCouponList.add(new Coupon("001", "优惠券", "2.00", "2016-06-6-26"));
		mCouponList.add(new Coupon("002", "优惠券", "4.00", "2016-06-6-26"));
		mCouponList.add(new Coupon("003", "优惠券", "5.00", "2016-06-6-26"));
		mCouponList.add(new Coupon("004", "优惠券", "6.00", "2016-06-6-26"));
		mCouponList.add(new Coupon("005", "优惠券", "7.00", "2016-06-6-26"));
		mCouponList.add(new Coupon("006", "优惠券", "8.00", "2016-06-6-26"));
		mCouponList.add(new Coupon("007", "优惠券", "2.00", "2016-06-6-26"));
	}
	

	@SuppressLint("InflateParams")
	private void initPopup() {
		// Inflated with no parent because the PopupWindow created below hosts the view.
		View popupView = LayoutInflater.from(context).inflate(R.layout.coupon_popup_wheel, null);
		mCouponWheel = (WheelViewCoupon) popupView.findViewById(R.id.wheel_coupon);
		// The adapter reads mCouponList each time the wheel asks, so later changes to the list
		// reach the wheel.
		mCouponWheel.setViewAdapter(new CouponAdpter());
		popupView.findViewById(R.id.coupon_popup_cancel_tv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCouponPopupWindow.dismiss();
			}
		});
		
		popupView.findViewById(R.id.coupon_popup_confirm_tv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		TextView avaliableTv = (TextView)popupView.findViewById(R.id.coupon_popup_avaliable_title_tv);
		// With the seven coupons added in initViews, the title reads "7张可用优惠券".
		avaliableTv.setText(mCouponList.size()+"张可用优惠券");
		
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// The popup is as wide as the screen in pixels and matches the parent height. Passing true
		// makes it focusable so it takes input while shown.
		mCouponPopupWindow = new PopupWindow(popupView, displayMetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A background drawable together with setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		mCouponPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
		mCouponPopupWindow.setOutsideTouchable(true);
	}

	/**
	 * Product mode shows the customer, coupon, remark and product sections and hides the recharge
	 * row. initRechargeCheckout does the reverse.
	 */
	private void initProductCheckout(){
		rechargeRl.setVisibility(View.GONE);
		customerLl.setVisibility(View.VISIBLE);
		couponLl.setVisibility(View.VISIBLE);
		remarkLl.setVisibility(View.VISIBLE);
		productInfoLl.setVisibility(View.VISIBLE);
		// The list shows the products currently held by the helper, the same list the cart screen
		// edits.
		List<Product> tempData=CashierProductHelper.getInstance().getCashierProductList();
		ProductPayItemAdapter adapter = new ProductPayItemAdapter(context, tempData);
		productLv.setAdapter(adapter);
		ViewUtils.setListViewHeightBasedOnChildrenOV(productLv);
		final ScrollView sc = (ScrollView)findViewById(R.id.act_recharge_pay_sc);
		// The reset runs 300 ms later on the main thread, after the list height change has been
		// laid out, and brings the scroll view back to its top.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				sc.scrollTo(0, 0);
			}
		}, 300);
	}
	
	private void initRechargeCheckout(){
		rechargeRl.setVisibility(View.VISIBLE);
		customerLl.setVisibility(View.GONE);
		couponLl.setVisibility(View.GONE);
		remarkLl.setVisibility(View.GONE);
		productInfoLl.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only SCANNING_CODE is handled. Other request codes, and any result other than RESULT_OK,
		// are ignored.
		switch(requestCode){
		case SCANNING_CODE:
			if (resultCode == RESULT_OK) {
				// The scan screen returns its text under the "result" key of the extras.
				resolveScanResult(data.getExtras().getString("result"));
			}
			
			break;
		default:
			break;
		}
	}
	
	private void resolveScanResult(String code){
		// A null or empty code shows nothing; any other code is shown as a toast.
		if(!TextUtils.isEmpty(code)){
			app.toast(code);
		}
	}
	
	/**
	 * 选择顾客
	 * @param view
	 */
	public void selectCustomer(View view){
		app.toast("选择顾客");
	}
	
	/**
	 * 添加备注
	 * @param view
	 */
	public void addRemark(View view){
		app.toast("添加备注");
	}
	
	/**
	 * 选择优惠券
	 * @param view
	 */
	public void selectCoupon(View view){
		// The animation style is set before each show. Gravity.BOTTOM with zero offsets places the
		// popup at the bottom of the window that holds the view.
		mCouponPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		mCouponPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 支付收款
	 * @param view
	 */
	public void pay(View view){
		// Only Alipay and WeChat go on to scanning. For example, after the cash box is tapped
		// currentPayWay is 52, so this opens the failure page with the given message.
		if(currentPayWay!=ALI_PAY&&currentPayWay!=WECHAT_PAY){
			jumpToPayFailurePage("收银失败，功能未开放");
		}else{
			Intent intent=new Intent();
			intent.setClass(context, ScanCodeActivity.class);
			// CLEAR_TOP reuses a ScanCodeActivity already in the task by closing the activities
			// above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("title","二维码/条码");
			// The title is shared, but the tips text tells the cashier which wallet's code to
			// scan.
			if(currentPayWay==ALI_PAY){
				String tips = "请扫描顾客支付宝中的付款码，进行收银";
				intent.putExtra("tips", tips);
			}else if(currentPayWay==WECHAT_PAY){
				String tips = "请扫描顾客微信-钱包中的付款码，进行收银";
				intent.putExtra("tips", tips);
			}
			// The scanned result comes back to onActivityResult under SCANNING_CODE.
			startActivityForResult(intent, SCANNING_CODE);
		}
	}
	
	/**
	 * 支付宝付款
	 * @param view
	 */
	public void switchAlipay(View view){
		switchPaWay(ALI_PAY);
	}
	
	/**
	 * 微信付款
	 * @param view
	 */
	public void switchWxpay(View view){
		switchPaWay(WECHAT_PAY);
	}
	
	/**
	 * 现金付款
	 * @param view
	 */
	public void switchCashpay(View view){
		switchPaWay(CASH_PAY);
	}
	
	
	@Override
	public void onClick(View v) {
		// A CheckBox toggles itself when clicked. Re-tapping the selected method would uncheck it,
		// and switchPaWay would then return early because the code matches currentPayWay, leaving
		// no box checked. Forcing it checked first prevents this.
		if(v instanceof CheckBox){
			((CheckBox) v).setChecked(true);// 再次点击已选中的支付方式时保持选中
		}
		switch(v.getId()){
		case R.id.act_checkout_pay_ali_cb:
			switchPaWay(ALI_PAY);
			break;
		case R.id.act_checkout_pay_wx_cb:
			switchPaWay(WECHAT_PAY);
			break;
		case R.id.act_checkout_pay_czk_cb:
			switchPaWay(CZK_PAY);
			break;
		case R.id.act_checkout_pay_cash_cb:
			switchPaWay(CASH_PAY);
			break;
		case R.id.act_checkout_pay_card_cb:
			switchPaWay(CARD_PAY);
			break;
		case R.id.pa_titlebar_left_back_tv:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The same code as currentPayWay changes nothing. A different known code clears all five
	 * boxes, checks one and stores it; for example, going from ALI_PAY to CASH_PAY leaves only
	 * cashCb checked and currentPayWay at 52. An unknown code clears all five boxes but keeps the
	 * old currentPayWay.
	 */
	private void switchPaWay(int payWay){
		if(payWay!=currentPayWay){
			aliPayCb.setChecked(false);
			wechatCb.setChecked(false);
			cashCb.setChecked(false);
			czkCb.setChecked(false);
			cardCb.setChecked(false);
			switch(payWay){
			case ALI_PAY:
				aliPayCb.setChecked(true);
				currentPayWay = ALI_PAY;
				break;
			case WECHAT_PAY:
				wechatCb.setChecked(true);
				currentPayWay = WECHAT_PAY;
				break;
			case CASH_PAY:
				cashCb.setChecked(true);
				currentPayWay = CASH_PAY;
				break;
			case CZK_PAY:
				czkCb.setChecked(true);
				currentPayWay = CZK_PAY;
				break;
			case CARD_PAY:
				cardCb.setChecked(true);
				currentPayWay = CARD_PAY;
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * PayResultActivity reads the true flag under this key and shows its success layout.
	 */
	private void jumpToPaySuccessPage(){
		Intent intent=new Intent(context, PayResultActivity.class);
		intent.putExtra("com.quadania.pa.pay_result", true);
		startActivity(intent);
	}
	
	/**
	 * The false flag makes PayResultActivity read the failure tip. An empty tip falls back to its
	 * default failure text.
	 */
	private void jumpToPayFailurePage(String failureMessage){
		Intent intent=new Intent(context, PayResultActivity.class);
		intent.putExtra("com.quadania.pa.pay_result", false);
		intent.putExtra("com.quadania.pa.pay_result_failure_tip", failureMessage);
		startActivity(intent);
	}
	
	public void modifyPrice(View view){
		Intent intent=new Intent(context, QuickChangePriceActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Swaps the "more" link for the extra payment options; nothing in this class hides them again.
	 */
	public void morePayWay(View view){
		morePayWayTv.setVisibility(View.GONE);
		morePayWayLl.setVisibility(View.VISIBLE);
	}
	
	/**
	 * A wheel adapter over mCouponList; the count is 0 while the list is null.
	 */
	class CouponAdpter extends AbstractWheelAdapter{

		@Override
		public int getItemsCount() {
			return mCouponList == null?0:mCouponList.size();
		}

		@SuppressLint("InflateParams")
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// The index comes from the wheel and is expected to lie within getItemsCount.
			Coupon mContent = mCouponList.get(index);
			ViewHolder viewHolder = new ViewHolder();
			// Builds a new row view on each call, without using convertView.
			View view = LayoutInflater.from(CheckoutActivity.this).inflate(R.layout.item_coupon, null);
			viewHolder.mTitleTv = (TextView)view.findViewById(R.id.item_coupon_name_tv);
			viewHolder.mDescriptionTv = (TextView)view.findViewById(R.id.item_coupon_description_tv);
			viewHolder.mPriceTv = (TextView)view.findViewById(R.id.item_coupon_price_tv);
			// An empty title, expiry or amount leaves that TextView with its layout text.
			if(!TextUtils.isEmpty(mContent.getTitle())){
				viewHolder.mTitleTv.setText(mContent.getTitle());
			}
			if(!TextUtils.isEmpty(mContent.getExpired())){
				viewHolder.mDescriptionTv.setText("*" + mContent.getExpired() + "到期");
			}
			if(!TextUtils.isEmpty(mContent.getMoney())){
				// The amount gets a yen sign in front, so "2.00" is shown as "￥2.00".
				viewHolder.mPriceTv.setText("￥"+mContent.getMoney());
			}
			return view;
		}
		
		class ViewHolder{
			TextView mTitleTv;
			TextView mDescriptionTv;
			TextView mPriceTv;
		}
		
	}
	
}

/*
 * Price entry driven by an on-screen keypad. Each numN and numDot handler vibrates briefly and
 * passes one character to inputPrice, which appends it to the price field only if it passes the
 * format rules. clear empties the field and delete removes its last character. confirm only shows
 * a toast; the entered value is read nowhere else in this class.
 */
package com.quadania.pa.activity.cashier.notuse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorveto.common.utils.VibratorUtils;
import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

public class QuickChangePriceActivity extends PABaseActivity implements View.OnClickListener
{
	private TextView titleBarLeftTv;
	private TextView titleBarTitleTv;
	
	private EditText priceEdt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_quick_change_price);
		
		findViews();
		addListeners();
		initViews();
		
	}
	
	private void findViews()
	{
		titleBarLeftTv = (TextView) findViewById(R.id.pa_titlebar_left_back_tv);
		titleBarTitleTv = (TextView) findViewById(R.id.pa_titlebar_title_tv);
		
		priceEdt = (EditText) findViewById(R.id.act_quick_change_price_price_edt);
	}

	private void addListeners()
	{
		titleBarLeftTv.setOnClickListener(this);
	}

	private void initViews()
	{
		titleBarLeftTv.setText(R.string.back);
		titleBarTitleTv.setText(R.string.quick_change_price);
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
	
	/**
	 * The rules are checked in order against the text as it stands before the new character is
	 * added; the first rule that matches discards the key.
	 */
	private void inputPrice(String num)
	{
		String input = priceEdt.getText().toString();
		// No leading 0 or dot on an empty field: empty plus "0" stays empty, while "5" then "0"
		// gives "50".
		if ((num.equals("0") || num.equals(".")) && TextUtils.isEmpty(input)) {
			return;
		}
		// Blocks every key once two digits follow a dot. For "1.25", the length is 4 and the
		// character at index 1 is '.', so any further key is ignored.
		if (!TextUtils.isEmpty(input) && input.length() > 3 && input.charAt(input.length() - 3) == '.')
		{
			return;
		}
		// A second dot is refused, so "1.2" plus "." stays "1.2".
		if (!TextUtils.isEmpty(input) && input.contains(".") && num.equals(".")) {
			return;
		}
		
		// The whole text is rebuilt and the cursor position is ignored, so input always lands at
		// the end.
		priceEdt.setText(input + num);
	}

	public void num1(View view)
	{
		// The vibration happens before inputPrice runs, so a key that is then rejected still
		// vibrates.
		VibratorUtils.vibrar(context, 80);
		inputPrice("1");
	}
	
	public void num2(View view)
	{
		VibratorUtils.vibrar(context, 80);
		inputPrice("2");
	}
	
	public void num3(View view)
	{
		VibratorUtils.vibrar(context, 80);
		inputPrice("3");
	}
	
	public void num4(View view)
	{
		VibratorUtils.vibrar(context, 80);
		inputPrice("4");
	}
	
	public void num5(View view)
	{
		VibratorUtils.vibrar(context, 80);
		inputPrice("5");
	}
	
	public void num6(View view)
	{
		VibratorUtils.vibrar(context, 80);
		inputPrice("6");
	}
	
	public void num7(View view)
	{
		VibratorUtils.vibrar(context, 80);
		inputPrice("7");
	}
	
	public void num8(View view)
	{
		VibratorUtils.vibrar(context, 80);
		inputPrice("8");
	}
	
	public void num9(View view)
	{
		VibratorUtils.vibrar(context, 80);
		inputPrice("9");
	}
	
	public void num0(View view)
	{
		VibratorUtils.vibrar(context, 80);
		inputPrice("0");
	}
	
	public void numDot(View view)
	{
		VibratorUtils.vibrar(context, 80);
		inputPrice(".");
	}
	
	public void clear(View view)
	{
		String input = priceEdt.getText().toString();
		if (!TextUtils.isEmpty(input))
		{
			priceEdt.setText("");
		}
	}
	
	public void delete(View view)
	{
		String input = priceEdt.getText().toString();
		if (!TextUtils.isEmpty(input))
		{
			// Drops only the last character; the emptiness check keeps substring from getting an
			// end index of -1.
			String result = input.substring(0, input.length() - 1);
			priceEdt.setText(result);
		}
	}
	
	public void confirm(View view)
	{
		// Only shows a fixed literal toast; the field's value is not used.
		app.toast("确定");
	}
}

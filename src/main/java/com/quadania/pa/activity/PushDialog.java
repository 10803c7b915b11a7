/*
 * A dialog without a title for a booking reminder. The constructor inflates the layout and keeps
 * its date-time and content text views, which setDatetime and setContent fill. The nested Builder
 * stores a positive and a negative DialogInterface listener. In create it wires them to the
 * layout's two button views, passing the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.quadania.pa.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quadania.pa.R;

/**
 * 推送预约提醒对话框
 */
public class PushDialog extends Dialog {
	private TextView datetimeTv;
	private TextView contentTv;

	public PushDialog(Context context) {
		super(context);
		// The no-title feature must be requested before setContentView; the window rejects it
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_push);
		datetimeTv = (TextView) findViewById(R.id.dialog_push_datetime_tv);
		contentTv = (TextView) findViewById(R.id.dialog_push_content_tv);
	}

	public void setDatetime(String datetime) {
		datetimeTv.setText(datetime);
	}

	public void setContent(String content) {
		contentTv.setText(content);
	}

	public static class Builder {
		private Context context;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
			this.negativeListener = listener;
			return this;
		}

		/**
		 * The listeners are read when a button is clicked, not when create runs, so both setters
		 * must have been called before the user taps. Neither button dismisses the dialog on its
		 * own.
		 */
		public PushDialog create() {
			final PushDialog dialog = new PushDialog(context);
			dialog.findViewById(R.id.dialog_push_positive_tv).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			dialog.findViewById(R.id.dialog_push_negative_tv).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			return dialog;
		}
	}
}

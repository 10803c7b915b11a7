/*
 * Base activity that reports each lifecycle step to App's activity map and to the analytics agent,
 * and offers toast and progress dialog helpers. Subclasses overriding these callbacks must call
 * super to keep the map current; onDestroy drops the entry so finished activities aren't held.
 */
package com.lorveto.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lorveto.common.ActivityStatus;
import com.lorveto.common.App;
import com.lorveto.common.widget.ProcessDialog;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Putting the activity in at creation places it last in the map, which makes it
		// App.getTopActivity()'s answer.
		App.getApp().putActivity(this, ActivityStatus.CREATED);
		context = this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		App.getApp().putActivity(this, ActivityStatus.STARTED);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		App.getApp().putActivity(this, ActivityStatus.RESUMED);
	}

	@Override
	protected void onPause() {
		super.onPause();
		App.getApp().putActivity(this, ActivityStatus.PAUSED);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		App.getApp().putActivity(this, ActivityStatus.STOPPED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the map would keep the destroyed activity, and exitApp would call finish on
		// it again.
		App.getApp().removeActivity(this);
	}


	protected void showToast(CharSequence text) {
		App.getApp().toast(text);
	}

	protected void showToast(int resId) {
		App.getApp().toast(resId);
	}
	
	private ProcessDialog mDialog;


	/**
	 * Each showProgress dismisses the current dialog first, so at most one is tracked; all of them
	 * need context, which onCreate sets.
	 */
	protected void showProgress() {
		disProgress();
		mDialog = ProcessDialog.createDialog(context);
		mDialog.setCancelable(false);
		mDialog.show();
	}

	protected void showProgress(String msg) {
		disProgress();
		mDialog = ProcessDialog.createDialog(context);
		mDialog.setMessage(msg);
		mDialog.setCancelable(false);
		mDialog.show();
	}


	protected void showProgress(String msg, boolean isCancel) {
		disProgress();

		mDialog = ProcessDialog.createDialog(context);

		mDialog.setMessage(msg);
		mDialog.setCancelable(isCancel);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		mDialog.show();
	}

	/**
	 * Unlike the other variants, this one attaches its no-op cancel listener after show().
	 */
	protected void showProgress(boolean isCancel) {
		disProgress();
		mDialog = ProcessDialog.createDialog(context);
		mDialog.setCancelable(isCancel);
		mDialog.show();
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	protected void disProgress() {
		// Clearing the field makes repeated calls do nothing.
		if (null != mDialog) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
}

/*
 * FragmentActivity counterpart of the plain base activity: each lifecycle step updates App's
 * activity map and the analytics agent, toasts go through App, and a single progress dialog is
 * tracked. It also hides the soft keyboard when a touch reaches the activity itself rather than a
 * view.
 */
package com.lorveto.common.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.lorveto.common.ActivityStatus;
import com.lorveto.common.App;
import com.lorveto.common.widget.ProcessDialog;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity {

	protected InputMethodManager inputMethodManager;
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering at creation puts this activity last in App's map, so it becomes the top
		// activity.
		App.getApp().putActivity(this, ActivityStatus.CREATED);

		// Fetched once here; onTouchEvent relies on it being set.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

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
		// Removes the entry so exitApp and getTopActivity no longer see this activity.
		App.getApp().removeActivity(this);
	}

	public void showToast(CharSequence text) {
		App.getApp().toast(text);
	}

	public void showToast(int resId) {
		App.getApp().toast(resId);
	}
	
	private ProcessDialog mDialog;


	/**
	 * Public like dissProgress; every variant first dismisses any dialog already shown, so only
	 * one is tracked.
	 */
	public void showProgress() {
		dissProgress();
		mDialog = ProcessDialog.createDialog(context);
		mDialog.setCancelable(false);
		mDialog.show();
	}

	protected void showProgress(String msg) {
		dissProgress();
		mDialog = ProcessDialog.createDialog(context);
		mDialog.setMessage(msg);
		mDialog.setCancelable(false);
		mDialog.show();
	}


	protected void showProgress(String msg, boolean isCancel) {
		dissProgress();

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
	 * The cancel listener is attached after show() here and does nothing.
	 */
	protected void showProgress(boolean isCancel) {
		dissProgress();
		mDialog = ProcessDialog.createDialog(context);
		mDialog.setCancelable(isCancel);
		mDialog.show();
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	public void dissProgress() {
		if (null != mDialog) {
			mDialog.dismiss();
			mDialog = null;
		}
	}


	/**
	 * 软键盘处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so an ACTION_DOWN on
		// empty space hides the focused view's keyboard; HIDE_NOT_ALWAYS leaves it up if it was
		// shown forcibly.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null&& this.getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Adds no handling, so key events follow the default path.
		return super.dispatchKeyEvent(event);
	}
}

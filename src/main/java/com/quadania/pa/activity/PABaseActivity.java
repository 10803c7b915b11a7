/*
 * Gives every subclass a field holding the application object cast to PAApp.
 */
package com.quadania.pa.activity;

import com.lorveto.common.activity.BaseActivity;
import com.quadania.pa.PAApp;

public class PABaseActivity extends BaseActivity {

	protected PAApp app = (PAApp) PAApp.getApp();
}

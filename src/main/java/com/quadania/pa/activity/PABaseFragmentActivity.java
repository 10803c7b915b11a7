/*
 * Same as PABaseActivity for fragment activities: exposes the application as PAApp.
 */
package com.quadania.pa.activity;

import com.lorveto.common.activity.BaseFragmentActivity;
import com.quadania.pa.PAApp;

public class PABaseFragmentActivity extends BaseFragmentActivity {

	protected PAApp app = (PAApp) PAApp.getApp();
}

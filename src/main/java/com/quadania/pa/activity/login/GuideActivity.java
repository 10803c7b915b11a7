/*
 * Shows the first-launch guide layout. enter closes it with RESULT_OK, so an activity that started
 * it for a result learns the guide was finished.
 */
package com.quadania.pa.activity.login;

import android.os.Bundle;
import android.view.View;

import com.quadania.pa.R;
import com.quadania.pa.activity.PABaseActivity;

/**
 * 首次启动的引导页
 */
public class GuideActivity extends PABaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    public void enter(View view) {
        setResult(RESULT_OK);
        finish();
    }
}

package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.os.Bundle;

import app.base.BaseApplication;
import app.keys.IntentKeys;
import app.ui.BaseActivity;

/**
 * Launcher. Opens the application's launch screen and hands on the extras it was started with,
 * e.g. those of a tapped notification, marked as coming from here.
 */
public class SplashScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = ((BaseApplication) getApplication()).getLaunchIntent(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
            intent.putExtra(IntentKeys.callingActivityKey, "SplashScreenActivity");
        }
        startActivity(intent);
        finish();
    }
}

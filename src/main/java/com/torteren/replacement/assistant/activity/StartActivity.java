/*
 * An entry screen that hands control to StartupGuard.show. When show returns true, its callback
 * decides: confirm opens LauncherActivity and cancel just closes this screen. When show returns
 * false, LauncherActivity opens at once. Each of these three paths finishes this activity.
 */
package com.torteren.replacement.assistant.activity;

import android.content.Intent;

import com.torteren.replacement.assistant.base.BaseActivity;
import com.torteren.replacement.assistant.view.StartupGuard;

import rxse.rwjsgo.skkh.R;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initView() {
        boolean started = StartupGuard.show(this, new StartupGuard.StartupCallback() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                // This activity is finished after the launcher starts, so pressing back from the
                // launcher does not return here.
                startActivity(new Intent(StartActivity.this.activity, LauncherActivity.class));
                finish();
            }
        });
        // Nothing was shown, so go straight on to the launcher
        if (!started) {
            startActivity(new Intent(StartActivity.this, LauncherActivity.class));
            finish();
        }
    }
}

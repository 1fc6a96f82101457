package com.torteren.replacement.assistant.util;

import android.app.Application;

import com.torteren.replacement.assistant.ad.AdConfig;
import com.torteren.replacement.assistant.view.StartupGuard;
import com.umeng.commonsdk.UMConfigure;

import rxse.rwjsgo.skkh.R;

/** Starts analytics at process start, but only once the user has accepted the privacy terms. */
public class SdkInitializer {

    public void init(Application app) {
        if (!StartupGuard.isAgreed(app)) return;
        UMConfigure.init(app, AdConfig.umengAppKey, app.getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}

/*
 * Acts as the launch screen. It fetches remote configuration, decides from it whether ads run and
 * whether a splash ad is shown, then either shows a splash ad in mSplashContainer or opens
 * MainActivity. initPage picks one of two config requests. Both store their results in static
 * AdConfig and AdActivity fields, retry through the shared retryCount and end in startSplashFlow.
 * startSplashFlow waits 500 ms before initAdSdk, which sets up analytics and the ad SDK, and the
 * SDK callbacks lead to loadSplashAd or goToMainActivity. MainActivity is started only from
 * goToMainActivity.
 */
package com.torteren.replacement.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.torteren.replacement.assistant.MainActivity;
import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.ad.AdConfig;
import com.torteren.replacement.assistant.ad.AdSdkManager;
import com.torteren.replacement.assistant.ad.ScreenUtils;
import com.torteren.replacement.assistant.base.BaseActivity;
import com.torteren.replacement.assistant.entity.AdConfigModel;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import j.f.i.o;
import j.f.i.q;

import java.util.Map;

import rxse.rwjsgo.skkh.R;

public class LauncherActivity extends BaseActivity {
    /**
     * Filled in by LauncherActivity_ViewBinding; goToMainActivity checks it for null before
     * clearing it.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Shared by both config requests, of which only one runs per launch. It starts at 1 and a
     * failure retries while it is 1 or 2, so the third consecutive failure moves on: at most three
     * requests in total.
     */
    private int retryCount = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initPage() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means this launch only brought an existing task forward,
        // so the launcher closes instead of rerunning the startup flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Resets AdActivity's static timing fields and flags a cold start before any config is
        // loaded.
        AdActivity.lastShowTime = 0;
        AdActivity.lastCheckTime = 0;
        AdActivity.isColdStart = true;

        // An appId other than "1" together with a non-empty splash code id selects the per-app
        // query; otherwise the config is fetched under a fixed key.
        if (!"1".equals(AdConfig.getAppId()) && !TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            Log.i("广告TAG", "开始InitAdConfig");
            queryAdConfig();
        } else {
            fetchAppConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        //去除切换动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features and fullscreen flags are set before super.onCreate, because
        // requestWindowFeature must run before any content view is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking, paired with the call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 按AppId查询广告配置
     */
    private void queryAdConfig() {
        // Records which appId is queried before the request goes out.
        MobclickAgent.onEvent(this, "hou_tai", "Appid" + AdConfig.getAppId());
        q request = o.n("api/queryConfigByKey");
        request.q("key", AdConfig.getAppId());
        f_2<AdConfigModel> rxLife = request.b(AdConfigModel.class).g(h_2.c(LauncherActivity.this));
        rxLife.a(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AdConfigModel bean) {
                Log.i("广告TAG", "http--" + bean.toString());
                // Settings below apply only for code 200 with a non-null obj map. In both
                // fallbacks, adDisabled is assigned straight from closeAd, so it can also become
                // false there.
                if (bean.getCode() == 200) {
                    Map<String, String> map = bean.getObj();
                    if (map != null) {
                        // adDisabled becomes true only when "status" is "0" and the entry keyed by
                        // this build's channel string equals "5.3", ignoring case. In every other
                        // case the empty branch leaves it unchanged.
                        if (!"0".equals(map.get("status")) || !"5.3".equalsIgnoreCase(map.get(getString(R.string.channel)))) {
                        } else {
                            AdConfig.adDisabled = true;
                        }
                        // A closeAd of 1 also turns ads off. Inside this branch, adDisabled is
                        // only ever set to true, never cleared.
                        if (bean.getCloseAd() == 1) {
                            AdConfig.adDisabled = true;
                        }

                        // vacation supplies the default adMode. An "adMode" entry of "1" to "5"
                        // overrides it, and any other value, including a missing one, keeps the
                        // default. For example, vacation 0 with "adMode" "4" gives 4.
                        AdConfig.adMode = bean.getVacation();
                        String adMode;
                        if ("1".equals(adMode = map.get("adMode"))) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adMode = 3;
                        } else if ("4".equals(adMode)) {
                            AdConfig.adMode = 4;
                        } else if ("5".equals(adMode)) {
                            AdConfig.adMode = 5;
                        }

                        String adDelay;
                        // adDelay is in minutes and is converted to milliseconds: "3" gives 3 * 60
                        // * 1000 = 180000. A non-numeric value is logged and the previous interval
                        // stays.
                        if (!TextUtils.isEmpty(adDelay = map.get("adDelay"))) {
                            try {
                                //广告播放间隔时间
                                AdActivity.adInterval = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // When "zol" is set or adMode is 3, the splash is shown only if
                        // isChannelRestricted() is false; otherwise it is shown. For example, an
                        // empty "zol" with adMode 2 gives showSplash true without the channel
                        // check.
                        if (!TextUtils.isEmpty(map.get("zol")) || AdConfig.adMode == 3) {
                            if (AdConfig.isChannelRestricted()) {
                                AdConfig.showSplash = false;
                            } else {
                                AdConfig.showSplash = true;
                            }
                        } else {
                            AdConfig.showSplash = true;
                        }
                    } else {
                        AdConfig.adDisabled = bean.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adDisabled = bean.getCloseAd() == 1;
                }

                // Every response handled here, whatever its code, ends in startSplashFlow.
                startSplashFlow();
            }

            @Override
            public void onError(Throwable e) {
                // Once the retries counted in retryCount are used up, the flow continues with
                // whatever AdConfig already holds.
                if (retryCount > 2) {
                    startSplashFlow();
                } else {
                    retryCount++;
                    queryAdConfig();
                }
            }
        });
    }

    /**
     * Called only from initAdSdk when ads are enabled, so analytics is not initialised on the
     * ad-free path.
     */
    private void initAnalytics() {
        UMConfigure.init(this, AdConfig.umengAppKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.onEvent(this, "start_app");
    }

    /**
     * 初始化广告SDK
     */
    private void initAdSdk() {
        // Goes straight to MainActivity when ads are off, including when startSplashFlow turned
        // them off for lack of a splash code id.
        if (!AdConfig.adDisabled) {
            initAnalytics();
            Log.i("广告TAG", "开始初始化");
            AdSdkManager.init(new TTAdSdk.Callback() {
                @Override
                public void fail(int errorCode, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    // A failed SDK init marks ads disabled in AdConfig, and navigation is moved to
                    // the UI thread with runOnUiThread.
                    AdConfig.adDisabled = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMainActivity();
                        }
                    });
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    //是否展示开屏广告，否则直接进入首页
                    if (AdConfig.showSplash) {
                        // loadSplashAd is called directly from this callback, while the other
                        // outcomes switch to the UI thread first.
                        loadSplashAd();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                }
            });
        } else {
            goToMainActivity();
        }
    }


    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // Without an initialised SDK this returns without loading an ad and without opening
        // MainActivity.
        if (!AdSdkManager.isInitialized()) {
            return;
        }
        String codeId = AdConfig.getSplashCodeId();
        Log.i("广告TAG", "开始加载广告" + codeId);
        //获取屏幕宽高APP 应用程序的大小 ；REAL 屏幕的总共宽高 ，包含底部导航栏
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);

        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        float expressViewHeight = ScreenUtils.px2dp(this, height);

        Log.d("广告TAG", "loadSplashAd--" + expressViewWidth + "--" + expressViewHeight + "--" + width + "--" + height);

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                //模板广告期望的大小,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                //设备宽高,单位px
                .setImageAcceptedSize(width, height)

                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // The load request below passes 5000 as its final argument, the SDK's load timeout in
        // milliseconds. Its listener handles load and render outcomes separately.
        MobclickAgent.onEvent(this, "start_load_splash", "广告位:" + codeId + "_模块渲染尺寸：" + expressViewWidth + "*" + expressViewHeight + "-Image尺寸" + width + "*" + height);
        //请求广告，对请求回调的广告作渲染处理
        AdSdkManager.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            /**
             * 广告加载失败
             */
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // A load failure goes straight on to MainActivity after the SDK's message is sent
                // to analytics.
                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_fail", AdConfig.getSplashCodeId() + "-" + csjAdError.getMsg());
                Log.d("广告TAG", "onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());
                goToMainActivity();
            }

            /**
             * 广告加载成功
             */
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // Loading alone shows nothing; the ad view is attached only when rendering
                // succeeds.
                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_success", "交互类型：" + csjSplashAd.getInteractionType());

            }

            /**
             * 广告渲染失败
             */
            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                MobclickAgent.onEvent(LauncherActivity.this, "render_fail", csjAdError.getCode() + ":" + csjAdError.getMsg());
                Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                goToMainActivity();
            }

            /**
             * 广告渲染成功
             */
            @Override
            public void onSplashRenderSuccess(final CSJSplashAd csjSplashAd) {
                // A null ad leaves the screen as it is, with no call to goToMainActivity.
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible before the ad view is put into it. The interaction
                // listener is set after showSplashView, and onSplashAdClose is the only one of its
                // callbacks that leaves the screen.
                mSplashContainer.setVisibility(View.VISIBLE);

                //渲染成功后展示开屏广告
                csjSplashAd.showSplashView(mSplashContainer);
                //设置开屏广告交互回调
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    /**
                     * 广告显示
                     */
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_success");
                        Log.d("广告TAG", "onAdShow");
                    }

                    /**
                     * 广告点击
                     */
                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_click");
                        Log.d("广告TAG", "onAdClicked");
                    }

                    /**
                     * 广告关闭
                     */
                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int i) {
                        // The close type i is only reported to analytics; any close leads to
                        // MainActivity.
                        MobclickAgent.onEvent(LauncherActivity.this, "render_close", "关闭类型:" + i);
                        goToMainActivity();
                    }
                });
            }


        }, 5000);

    }

    /**
     * 获取AppConfig 信息
     */
    private void fetchAppConfig() {
        // Same request as queryAdConfig, but keyed by a fixed string instead of the appId.
        q request = o.n("api/queryConfigByKey");
        request.q("key", "rxse.rwjsgo.skkh");
        f_2<AdConfigModel> rxLife = request.b(AdConfigModel.class).g(h_2.c(LauncherActivity.this));
        rxLife.a(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AdConfigModel bean) {
                if (bean.getCode() == 200) {
                    Map<String, String> map = bean.getObj();
                    if (map != null) {
                        // Besides the ad settings, this path stores the app name and the
                        // per-vendor entries in AdConfig. Unlike queryAdConfig it has no status
                        // and channel check, so only closeAd turns ads off here.
                        AdConfig.setAppName(map.get("appName"));
                        AdConfig.setHuawei(map.get("huawei"));
                        AdConfig.setVivo(map.get("vivo"));
                        AdConfig.setXiaomi(map.get("xiaomi"));
                        AdConfig.setOppo(map.get("oppo"));
                        AdConfig.setThree(map.get("three"));

                        if (bean.getCloseAd() == 1) {
                            AdConfig.adDisabled = true;
                        }

                        // Same adMode, adDelay and showSplash rules as in queryAdConfig.
                        AdConfig.adMode = bean.getVacation();
                        String adMode;
                        if ("1".equals(adMode = map.get("adMode"))) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adMode = 3;
                        } else if ("4".equals(adMode)) {
                            AdConfig.adMode = 4;
                        } else if ("5".equals(adMode)) {
                            AdConfig.adMode = 5;
                        }

                        String adDelay;
                        if (!TextUtils.isEmpty(adDelay = map.get("adDelay"))) {
                            try {
                                //广告播放间隔时间
                                AdActivity.adInterval = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(map.get("zol")) || AdConfig.adMode == 3) {
                            if (AdConfig.isChannelRestricted()) {
                                AdConfig.showSplash = false;
                            } else {
                                AdConfig.showSplash = true;
                            }
                        } else {
                            AdConfig.showSplash = true;
                        }
                    } else {
                        AdConfig.adDisabled = bean.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adDisabled = bean.getCloseAd() == 1;
                }

                startSplashFlow();
            }

            @Override
            public void onError(Throwable e) {
                // Retries with the same shared retryCount, so at most three requests are made
                // before moving on.
                if (retryCount > 2) {
                    startSplashFlow();
                } else {
                    retryCount++;
                    fetchAppConfig();
                }
            }
        });
    }


    /**
     * Runs after either config request. A missing splash code id forces ads off here, whatever the
     * server returned.
     */
    private void startSplashFlow() {
        Log.i("广告TAG", "showMain--" + AdConfig.adDisabled);
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisabled = true;
        }
        // initAdSdk is posted with a 500 ms delay on a Handler bound to the calling thread's
        // Looper.
        new Handler().postDelayed(() -> initAdSdk(), 500);
    }


    /**
     * Starts MainActivity, clears any splash ad views still in the container, then finishes; this
     * class overrides finish to drop the transition animation.
     */
    private void goToMainActivity() {
        Log.d("广告TAG", "goToMainActivity-:");
        startActivity(new Intent(LauncherActivity.this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }
}

/*
 * Robolectric tests for the start and launcher flow, the main tabs, wallpapers, articles, weather,
 * settings, feedback and phone tools. serve starts a local HTTP server whose single handler
 * answers weather requests and the config request with fixed JSON and everything else with "ok".
 * It always uses the status field and records the last request in asked. Tests point the app at it
 * through the http.baseUrl and weather.baseUrl system properties, and stop tears it down.
 * Fragments are tested either inside AboutActivity through host or as MainActivity tabs through
 * tab, and await or idleMainLooper lets worker-thread results reach the main thread before
 * assertions.
 */
package com.torteren.replacement.assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;
import com.torteren.replacement.assistant.activity.*;
import com.torteren.replacement.assistant.ad.AdConfig;
import com.torteren.replacement.assistant.ad.AdSdkManager;
import com.torteren.replacement.assistant.entity.ArticleModel;
import com.torteren.replacement.assistant.fragment.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import rxse.rwjsgo.skkh.R;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Values weatherFromServer expects to see rendered: 23 with its ℃ unit, and humidity 40 %.
     */
    static final String WEATHER = "{\"current\":{\"temperature\":{\"unit\":\"℃\",\"value\":\"23\"},\"weather\":\"1\","
            + "\"humidity\":{\"unit\":\"%\",\"value\":\"40\"},\"wind\":{\"speed\":{\"unit\":\"km/h\",\"value\":\"8\"}}}}";
    /**
     * A successful config reply whose adMode of "4" the launcher test expects to find in
     * AdConfig.adMode.
     */
    static final String CONFIG = "{\"code\":200,\"closeAd\":0,\"vacation\":0,\"obj\":{\"adMode\":\"4\"}}";
    HttpServer server;
    /**
     * Status for every response, read per request, so faults can set 500 before serving.
     */
    int status = 200;
    /**
     * Written by the server thread and read by the test thread; holds the path and query of the
     * last request.
     */
    volatile String asked;

    @After
    public void stop() {
        // Not every test starts a server, and tests that stop theirs early set it to null.
        if (server != null) server.stop(0);
    }

    String serve() throws Exception {
        // Port 0 lets the system pick a free port; the returned base URL carries it.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            asked = ex.getRequestURI().toString();
            String path = ex.getRequestURI().getPath();
            // Weather requests match by prefix, so any sub-path or query works; the config path
            // must match exactly.
            byte[] body = (path.startsWith("/wtr-v3/weather/all") ? WEATHER : path.equals("/api/queryConfigByKey") ? CONFIG : "ok")
                    .getBytes(StandardCharsets.UTF_8);
            // The body is written even with an error status.
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static Intent next(Activity a) {
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Up to 400 rounds of 25 ms, about 10 s, idling the looper between checks; fails if the
     * condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Laying out the window binds the RecyclerView's holders, without which position 0 has no view
     * to click.
     */
    static void clickFirst(RecyclerView rv) {
        View root = rv.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The fragment is added over AboutActivity's content and idled so it is attached and its view
     * exists.
     */
    static Activity host(Fragment f) {
        AboutActivity a = open(AboutActivity.class, null);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Selects the tab, idles, and returns the first attached fragment of type c, failing with an
     * AssertionError if there is none.
     */
    static <T> T tab(MainActivity main, int index, Class<T> c) {
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(index);
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError(c + " not shown");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int size(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * The resource id the ImageView's drawable was loaded from, which tests compare with mipmap
     * ids.
     */
    static int icon(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startAsksConsentOnceThenOpensLauncher() {
        // Declining the terms starts nothing and finishes the activity.
        StartActivity refused = open(StartActivity.class, null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(next(refused));
        assertTrue(refused.isFinishing());
        StartActivity agreed = open(StartActivity.class, null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LauncherActivity.class.getName(), next(agreed).getComponent().getClassName());
        // Clears the recorded dialogs so the null below shows that the third start asks nothing
        // once consent was given.
        ShadowDialog.reset();
        StartActivity again = open(StartActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), next(again).getComponent().getClassName());
    }

    static Intent launch() throws Exception {
        LauncherActivity launcher = open(LauncherActivity.class, null);
        // A one-element array lets the lambda keep the intent; the short-circuit stops a found
        // intent from being lost by asking again.
        Intent[] next = new Intent[1];
        await(() -> {
            ShadowLooper.idleMainLooper(1, SECONDS); // the retries and the 500 ms wait before MainActivity
            return next[0] != null || (next[0] = shadowOf(launcher).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    @Test
    public void launcherTakesConfigOrGoesOnWhenServerIsDown() throws Exception {
        System.setProperty("http.baseUrl", serve());
        // Reset first so a value of 4 afterwards can only come from the server's config.
        AdConfig.adMode = 0;
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // The config is requested by key.
        assertEquals("/api/queryConfigByKey?key=rxse.rwjsgo.skkh", asked);
        assertEquals(4, AdConfig.adMode);
        // With the server gone the launcher still reaches MainActivity, and adMode stays
        // unchanged.
        server.stop(0);
        server = null;
        AdConfig.adMode = 0;
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(0, AdConfig.adMode);
    }

    @Test
    public void wallpapersCategoryAndPreview() {
        MainActivity main = open(MainActivity.class, null);
        // Tab index 2 holds the wallpapers.
        WallpaperFrame wp = tab(main, 2, WallpaperFrame.class);
        RecyclerView grid = wp.requireView().findViewById(R.id.rv);
        // The grid shows 420 wallpapers, and tapping one opens a preview dialog.
        assertEquals(420, size(grid));
        clickFirst(grid);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The wp_city button starts SearchActivity with type 4, which lists 70 items after a
        // simulated second.
        click(wp.requireView(), R.id.wp_city);
        Intent i = next(main);
        assertEquals(4, i.getIntExtra("type", -1));
        SearchActivity s = open(SearchActivity.class, i);
        ShadowLooper.idleMainLooper(1, SECONDS);
        RecyclerView rv = s.findViewById(R.id.rv);
        assertEquals(70, size(rv));
    }

    @Test
    public void personalizedSwitchIsReadBackByMine() {
        SetPersonalizedActivity set = open(SetPersonalizedActivity.class, null);
        // Toggling here turns personalized ads off, which the Mine tab must then show with the
        // closed icon.
        click(set.getWindow().getDecorView(), R.id.qib_personalized_ad);
        assertFalse(AdSdkManager.isPersonalizedAdEnabled());
        MainActivity main = open(MainActivity.class, null);
        View mine = tab(main, 4, MineFragment.class).requireView();
        assertEquals(R.mipmap.icon_set_notice_close, icon(mine.findViewById(R.id.qib_user_notice)));
        // The Mine switch flips it back on and shows the open icon.
        click(mine, R.id.qib_user_notice);
        assertTrue(AdSdkManager.isPersonalizedAdEnabled());
        assertEquals(R.mipmap.icon_set_notice_open, icon(mine.findViewById(R.id.qib_user_notice)));
        click(mine, R.id.qib_advice);
        assertEquals(AdviceActivity.class.getName(), next(main).getComponent().getClassName());
        click(mine, R.id.qib_user);
        assertEquals(1, next(main).getIntExtra("type", -1));
    }

    @Test
    public void articleListOpensRenderedDetail() throws Exception {
        ArticleFragment f = new ArticleFragment();
        Activity a = host(f);
        RecyclerView list = f.requireView().findViewById(R.id.list);
        // The first article is shown as the header title, so the list holds the rest; the list's
        // first row is article 1.
        assertEquals(ArticleModel.getData().size() - 1, size(list));
        assertEquals(ArticleModel.getData().get(0).title, ((TextView) f.requireView().findViewById(R.id.title)).getText().toString());
        clickFirst(list);
        Intent i = next(a);
        ArticleModel m = (ArticleModel) i.getSerializableExtra("model");
        assertEquals(ArticleModel.getData().get(1).filePath, m.filePath);
        ArticleDetailActivity d = open(ArticleDetailActivity.class, i);
        WebView web = d.findViewById(R.id.webView);
        // The detail screen loads its HTML asynchronously.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<a>新手机接收</a>"));
    }

    @Test
    public void weatherFromServer() throws Exception {
        System.setProperty("weather.baseUrl", serve());
        // Temperature, weather text and humidity come from the fake server's JSON.
        CurrengtTemActivity a = open(CurrengtTemActivity.class, null);
        await(() -> text(a, R.id.tv_tem).equals("23℃"));
        assertEquals("多云", text(a, R.id.tv_tem_weather));
        assertTrue(text(a, R.id.tv_tem_detail).contains("湿度：40%"));
    }

    @Test
    public void aboutSettingsAndPrivacy() throws Exception {
        SetFragment f = new SetFragment();
        Activity a = host(f);
        // Each settings entry opens its screen, and About leads on to the ICP and privacy screens.
        click(f.requireView(), R.id.qib_about);
        assertEquals(AboutActivity.class.getName(), next(a).getComponent().getClassName());
        click(f.requireView(), R.id.qib_ad_set);
        assertEquals(SetPersonalizedActivity.class.getName(), next(a).getComponent().getClassName());
        click(f.requireView(), R.id.qib_feedback);
        assertEquals(AdviceActivity.class.getName(), next(a).getComponent().getClassName());
        AboutActivity about = open(AboutActivity.class, null);
        click(about.getWindow().getDecorView(), R.id.tv_icp);
        assertEquals(IcpActivity.class.getName(), next(about).getComponent().getClassName());
        click(about.getWindow().getDecorView(), R.id.qib_user);
        PrivacyActivity p = open(PrivacyActivity.class, next(about));
        String agreement = new String(p.getAssets().open("user_agreement.txt").readAllBytes(), StandardCharsets.UTF_8);
        // The privacy screen shows the text of the user_agreement.txt asset unchanged.
        assertEquals(agreement, text(p, R.id.tv_privacy_content));
    }

    @Test
    public void adviceSubmit() throws Exception {
        AdviceActivity advice = open(AdviceActivity.class, null);
        ((TextView) advice.findViewById(R.id.etContent)).setText("  ");
        // Content made only of spaces is rejected with a toast, and the screen stays open.
        click(advice.getWindow().getDecorView(), R.id.btnSubmit);
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());
        ((TextView) advice.findViewById(R.id.etContent2)).setText("123");
        // With the second field filled, submitting finishes the screen even though the first field
        // is still blank.
        click(advice.getWindow().getDecorView(), R.id.btnSubmit);
        assertTrue(advice.isFinishing());
    }

    @Test
    public void phoneToolsShowDeviceValues() {
        ShowPhoneActivity phone = open(ShowPhoneActivity.class, new Intent().putExtra("type", 0));
        // The phone and CPU screens show the device model and the processor count.
        assertTrue(text(phone, R.id.title).contains("型号：" + Build.MODEL));
        ShowPhoneActivity cpu = open(ShowPhoneActivity.class, new Intent().putExtra("type", 1));
        assertTrue(text(cpu, R.id.title).contains("核心数：" + Runtime.getRuntime().availableProcessors()));
        Tab2Frament tools = new Tab2Frament();
        Activity a = host(tools);
        // The first tool opens the weather screen.
        clickFirst(tools.requireView().findViewById(R.id.rv));
        assertEquals(CurrengtTemActivity.class.getName(), next(a).getComponent().getClassName());
        click(tools.requireView(), R.id.qib3);
        RiQiActivity riqi = open(RiQiActivity.class, next(a));
        // The date tool starts with both dates equal, so the difference is 0 days.
        assertEquals("相差 0 天", text(riqi, R.id.tv_riqi_result));
        NetUtilActivity net = open(NetUtilActivity.class, new Intent());
        assertTrue(text(net, R.id.tv_net_info).startsWith("网络状态："));
        PmjcActivity pm = open(PmjcActivity.class, null);
        click(pm.getWindow().getDecorView(), R.id.btn_pmjc_start);
        // Starting the screen test shows the color view.
        assertEquals(View.VISIBLE, pm.findViewById(R.id.v_pmjc_color).getVisibility());
    }

    @Test
    public void faults() throws Exception {
        // An unknown title with type 5, and an intent with no extras, both give empty results.
        SearchActivity s = open(SearchActivity.class, new Intent().putExtra("title", "不存在").putExtra("type", 5));
        ShadowLooper.idleMainLooper(1, SECONDS);
        RecyclerView rv = s.findViewById(R.id.rv);
        assertEquals(0, size(rv));
        s = open(SearchActivity.class, new Intent());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(0, size(s.findViewById(R.id.rv)));
        // Set before serving; the handler reads it on every request.
        status = 500;
        System.setProperty("weather.baseUrl", serve());
        CurrengtTemActivity w = open(CurrengtTemActivity.class, null);
        await(() -> text(w, R.id.tv_tem_weather).equals("获取天气失败"));
        // With the server stopped, a refresh fails at the network and shows a different message
        // from the HTTP error.
        server.stop(0);
        server = null;
        click(w.getWindow().getDecorView(), R.id.btn_tem_refresh);
        await(() -> text(w, R.id.tv_tem_weather).equals("获取天气失败，请检查网络"));
    }
}

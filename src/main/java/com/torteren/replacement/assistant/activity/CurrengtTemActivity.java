// Current weather: asks the weather service (weather.baseUrl setting) for the device's last known location, or Beijing, and shows the conditions.
package com.torteren.replacement.assistant.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.api.WeatherApi;
import com.torteren.replacement.assistant.entity.XmWeatherModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rxse.rwjsgo.skkh.R;

/**
 * Each press of the refresh button calls load again, which starts a new request without cancelling
 * one already in flight.
 */
public class CurrengtTemActivity extends AdActivity {
    /**
     * Weather labels looked up by position through weatherText, so the order is the code mapping:
     * 21 entries cover codes 0 to 20, e.g. code "7" gives 小雨, and inserting or removing an entry
     * shifts every later code.
     */
    private static final String[] WEATHER = {"晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "雨夹雪", "小雨", "中雨", "大雨",
            "暴雨", "大暴雨", "特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "雾", "冻雨", "沙尘暴"};
    private TextView tvTem;
    private TextView tvWeather;
    private TextView tvDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_currengt_tem;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("实时天气");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tvTem = findViewById(R.id.tv_tem);
        tvWeather = findViewById(R.id.tv_tem_weather);
        tvDetail = findViewById(R.id.tv_tem_detail);
        findViewById(R.id.btn_tem_refresh).setOnClickListener(v -> load());
        load();
    }

    /**
     * Chooses coordinates, sets a loading text, then sends the request with enqueue; Retrofit on
     * Android delivers both callbacks on the main thread, so they can write to the views directly.
     */
    private void load() {
        double lat = 39.904;
        double lon = 116.407;
        String locationKey = "weathercn:101010100";
        // With a cached device fix, its coordinates replace the defaults and the location key is
        // sent empty; the default coordinates and the key are only sent together when lastLocation
        // returns null.
        Location location = lastLocation();
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
            locationKey = "";
        }
        tvWeather.setText("加载中…");
        // A new Retrofit client is built on every load; Retrofit rejects a base URL that does not
        // end with '/', so a weather.baseUrl value without the trailing slash makes build throw.
        WeatherApi api = new Retrofit.Builder()
                .baseUrl(System.getProperty("weather.baseUrl", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WeatherApi.class);
        // Locale.US keeps a '.' decimal separator whatever the device locale, and "%.4f" rounds to
        // four places, e.g. 39.90412 becomes "39.9041"; appKey and sign fall back to empty strings
        // when their properties are unset.
        api.getWeather(String.format(Locale.US, "%.4f", lat), String.format(Locale.US, "%.4f", lon), locationKey, "15",
                System.getProperty("weather.appKey", ""), System.getProperty("weather.sign", ""), "false", "zh_cn")
                .enqueue(new Callback<XmWeatherModel>() {
                    @Override
                    public void onResponse(Call<XmWeatherModel> call, Response<XmWeatherModel> response) {
                        // The reply can arrive after the user has left the screen, so a finishing
                        // activity ignores it.
                        if (isFinishing()) return;
                        XmWeatherModel body = response.body();
                        // An HTTP error status, an empty body and a body without a current block
                        // all end in the same failure text.
                        if (!response.isSuccessful() || body == null || body.getCurrent() == null) {
                            tvWeather.setText("获取天气失败");
                            return;
                        }
                        show(body.getCurrent());
                    }

                    @Override
                    public void onFailure(Call<XmWeatherModel> call, Throwable t) {
                        // Reached on network errors or when the body cannot be converted by Gson.
                        if (!isFinishing()) tvWeather.setText("获取天气失败，请检查网络");
                    }
                });
    }

    /**
     * Every reading goes through valueOf, so any missing value shows "--" instead of failing; wind
     * is checked separately because it is a nested object that may be absent.
     */
    private void show(XmWeatherModel.Current current) {
        tvTem.setText(valueOf(current.getTemperature()));
        tvWeather.setText(weatherText(current.getWeather()));
        tvDetail.setText("体感温度：" + valueOf(current.getFeelsLike())
                + "\n湿度：" + valueOf(current.getHumidity())
                + "\n风速：" + valueOf(current.getWind() == null ? null : current.getWind().getSpeed())
                + "\n气压：" + valueOf(current.getPressure())
                + "\n发布时间：" + (current.getPubTime() == null ? "--" : current.getPubTime()));
    }

    /**
     * Joins the value and its unit, e.g. value 25 with unit "℃" gives "25℃"; a null unit gives the
     * value alone, and a null Value or null inner value gives "--".
     */
    private static String valueOf(XmWeatherModel.Value value) {
        if (value == null || value.getValue() == null) return "--";
        return value.getValue() + (value.getUnit() == null ? "" : value.getUnit());
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
     * "2" gives 阴, while "25", "abc" and null fall through to the raw code or "--".
     */
    private static String weatherText(String code) {
        try {
            int i = Integer.parseInt(code);
            if (i >= 0 && i < WEATHER.length) return WEATHER[i];
        } catch (NumberFormatException ignored) {
        }
        return code == null ? "--" : code;
    }

    /**
     * Returns only a cached fix and never requests new updates or asks for permission; without the
     * coarse location permission it returns null, so load uses the defaults.
     */
    private Location lastLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked, and the newest fix by getTime wins; if no provider has
        // a cached fix the result stays null.
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }
}

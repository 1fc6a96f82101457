// Date tool: shows today's date and weekday, and counts the days between two picked dates.
package com.torteren.replacement.assistant.activity;

import android.app.DatePickerDialog;
import android.widget.TextView;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import rxse.rwjsgo.skkh.R;

public class RiQiActivity extends AdActivity {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /**
     * Both dates start at the current moment, so the first result shows a difference of 0 days.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private TextView tvStart;
    private TextView tvEnd;
    private TextView tvResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ri_qi;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("日期计算");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        Calendar today = Calendar.getInstance();
        ((TextView) findViewById(R.id.tv_riqi_today)).setText(format.format(today.getTime()) + " "
                + WEEK[today.get(Calendar.DAY_OF_WEEK) - 1] + "\n今年第" + today.get(Calendar.DAY_OF_YEAR) + "天");
        tvStart = findViewById(R.id.tv_riqi_start);
        tvEnd = findViewById(R.id.tv_riqi_end);
        tvResult = findViewById(R.id.tv_riqi_result);
        tvStart.setOnClickListener(v -> pick(start));
        tvEnd.setOnClickListener(v -> pick(end));
        showResult();
    }

    private void pick(Calendar target) {
        new DatePickerDialog(this, (view, year, month, day) -> {
            // The month from the dialog is 0-based like Calendar's, so it passes straight through;
            // the time of day is kept, and dayNumber ignores it.
            target.set(year, month, day);
            showResult();
        }, target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showResult() {
        tvStart.setText("开始日期：" + format.format(start.getTime()) + " " + WEEK[start.get(Calendar.DAY_OF_WEEK) - 1]);
        tvEnd.setText("结束日期：" + format.format(end.getTime()) + " " + WEEK[end.get(Calendar.DAY_OF_WEEK) - 1]);
        // The sign is dropped, so picking the end date before the start date gives the same count,
        // and the same day gives 0.
        long days = dayNumber(end) - dayNumber(start);
        tvResult.setText("相差 " + Math.abs(days) + " 天");
    }

    // Days since the epoch of the calendar's local date, so clock time and DST do not count.
    private static long dayNumber(Calendar c) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // clear() zeroes the time fields, so each date lands on midnight UTC and the division is
        // exact; 1 March to 31 March gives 30 even across a daylight-saving change.
        return utc.getTimeInMillis() / 86400000L;
    }
}

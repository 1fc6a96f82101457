// Screen check (屏幕检测): fills the screen with solid colours one after another so dead or stuck pixels show.
package com.torteren.replacement.assistant.activity;

import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class PmjcActivity extends AdActivity {
    /**
     * COLORS and NAMES are parallel arrays, so an entry added to one needs its partner in the
     * other at the same index.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK, Color.GRAY};
    private static final String[] NAMES = {"红色", "绿色", "蓝色", "白色", "黑色", "灰色"};

    private QMUITopBarLayout topBar;
    private View colorView;
    private TextView tvHint;
    /** Index of the colour on screen; -1 while the intro is shown. */
    private int index = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pmjc;
    }

    @Override
    protected void initViews() {
        topBar = findViewById(R.id.topBar);
        topBar.setTitle("屏幕检测");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        colorView = findViewById(R.id.v_pmjc_color);
        tvHint = findViewById(R.id.tv_pmjc_hint);
        // Start always begins with the first colour, and each tap on the colour view moves to the
        // next one.
        findViewById(R.id.btn_pmjc_start).setOnClickListener(v -> showColor(0));
        colorView.setOnClickListener(v -> showColor(index + 1));
    }

    private void showColor(int i) {
        // Asking for the colour after the last one ends the test, restores the normal layout and
        // shows the completion toast.
        if (i >= COLORS.length) {
            stopTest();
            Toast.makeText(this, "检测完成，如发现异常色点请检查屏幕", Toast.LENGTH_LONG).show();
            return;
        }
        index = i;
        // The fullscreen flag hides the status bar and the top bar is hidden too, so only the
        // colour fills the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        topBar.setVisibility(View.GONE);
        colorView.setVisibility(View.VISIBLE);
        colorView.setBackgroundColor(COLORS[i]);
        tvHint.setText(NAMES[i] + " (" + (i + 1) + "/" + COLORS.length + ")  点击屏幕切换");
        // Hint text is black on white and white on every other colour, so it stays readable.
        tvHint.setTextColor(COLORS[i] == Color.WHITE ? Color.BLACK : Color.WHITE);
    }

    private void stopTest() {
        // Resetting index to -1 lets onBackPressed tell that the test is over and makes the next
        // start begin again from 0.
        index = -1;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        topBar.setVisibility(View.VISIBLE);
        colorView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While a colour is showing, back only ends the test; a second press closes the screen.
        if (index >= 0) {
            stopTest();
        } else {
            super.onBackPressed();
        }
    }
}

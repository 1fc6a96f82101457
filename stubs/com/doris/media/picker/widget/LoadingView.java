// Stand-in for the unserved doris media-picker library: overlay that shows a spinner, a permission prompt, or nothing.
package com.doris.media.picker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingView extends FrameLayout {
    private final ProgressBar progress;
    private final Button permissionBtn;
    private final GradientDrawable border = new GradientDrawable();

    public LoadingView(Context context) { this(context, null); }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(-2, -2, Gravity.CENTER));
        permissionBtn = new Button(context);
        permissionBtn.setText("授予权限");
        border.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        border.setStroke((int) (getResources().getDisplayMetrics().density + 0.5f), Color.GRAY);
        permissionBtn.setBackground(border);
        addView(permissionBtn, new LayoutParams(-2, -2, Gravity.CENTER));
        setClickable(true);
        showLoading();
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        permissionBtn.setVisibility(GONE);
    }

    public void showPermission() {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        permissionBtn.setVisibility(VISIBLE);
    }

    public void hide() { setVisibility(GONE); }

    /** Text colour of the permission button. */
    public void setPermissionBtnColor(int color) { permissionBtn.setTextColor(color); }

    public void setPermissionBtnBorderColor(int color) {
        border.setStroke((int) (getResources().getDisplayMetrics().density + 0.5f), color);
    }

    public void setPermissionBtnClickListener(View.OnClickListener listener) { permissionBtn.setOnClickListener(listener); }
}

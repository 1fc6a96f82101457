package com.torteren.replacement.assistant.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;

/**
 * Sets the layout from getLayoutId, binds the views and then calls the set-up hooks that the
 * screens override (init, initPage, initView or initViews).
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity activity, mActivity;
    protected Context context, mContext;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected void init() { }

    protected void initPage() { }

    protected void initView() { }

    protected void initViews() { }

    /** Called when the screen comes back to the front, after the user may have granted a permission. */
    protected void onPermissionChecked() { }

    protected void checkCameraPermission() { }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = mActivity = this;
        context = mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
        initPage();
        initView();
        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onPermissionChecked();
        checkCameraPermission();
    }

    protected void showLoading() {
        showLoading("");
    }

    protected void showLoading(String msg) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create(false);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = null;
    }

    protected void showErrorTip(View anchor, String msg) {
        showTip(this, anchor, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    /** Shows msg with an icon for a moment, timed on anchor. */
    public static void showTip(Activity activity, View anchor, int iconType, String msg) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(activity).setIconType(iconType).setTipWord(msg).create();
        dialog.show();
        anchor.postDelayed(dialog::dismiss, 1500);
    }
}

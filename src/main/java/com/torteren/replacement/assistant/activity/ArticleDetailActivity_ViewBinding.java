/*
 * Binds ArticleDetailActivity's top bar from the lowercase topbar id, and its web view and banner
 * container. Each lookup fails when its view is missing.
 */
package com.torteren.replacement.assistant.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.replacement.assistant.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field \'topBar\'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field \'webView\'", ProgressWebView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field \'bannerView\'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}

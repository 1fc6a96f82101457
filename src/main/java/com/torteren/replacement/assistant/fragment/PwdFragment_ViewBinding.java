/*
 * Looks up topBar and passwordNumber in the inflated view and assigns them to PwdFragment's
 * fields. Both ids are required, so a missing view or a view of another class stops binding with
 * an exception naming the field.
 */
package com.torteren.replacement.assistant.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.replacement.assistant.view.pwd.PasswordNumberView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class PwdFragment_ViewBinding implements Unbinder {
  @UiThread
  public PwdFragment_ViewBinding(PwdFragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.passwordNumber = Utils.findRequiredViewAsType(source, R.id.password_number, "field 'passwordNumber'", PasswordNumberView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}

/*
 * Wires ClearFrament to its layout. It assigns topBar and flFeed from the inflated view and
 * attaches a click listener to each of the five qib buttons. Every listener forwards to the same
 * target.onClick, which tells the buttons apart only by view id.
 */
package com.torteren.replacement.assistant.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class ClearFrament_ViewBinding implements Unbinder {
  @UiThread
  public ClearFrament_ViewBinding(ClearFrament target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    // findRequiredView throws if the id is absent, so all five buttons must exist in the layout
    // for binding to finish.
    View viewqib_photo = Utils.findRequiredView(source, R.id.qib_photo, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches onClick once.
    viewqib_photo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewqib_video = Utils.findRequiredView(source, R.id.qib_video, "method 'onClick'");
    viewqib_video.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewqib_audio = Utils.findRequiredView(source, R.id.qib_audio, "method 'onClick'");
    viewqib_audio.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewqib_word = Utils.findRequiredView(source, R.id.qib_word, "method 'onClick'");
    viewqib_word.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the four buttons above; the view passed to onClick carries qib_app's id, and
    // that id selects ClearAppActivity.
    View viewqib_app = Utils.findRequiredView(source, R.id.qib_app, "method 'onClick'");
    viewqib_app.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}

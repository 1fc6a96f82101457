/*
 * Private-files screen with a two-page pager: photos on page 0 and videos on page 1. Swiping is
 * turned off, so two image buttons switch pages, swap their selected and unselected icons, and
 * record the page in currentIndex. All view lookups go through findViewCached, which saves each
 * view found by id.
 */
package com.torteren.replacement.assistant.activity;

import android.view.View;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.adapter.FragmentAdapter;
import com.torteren.replacement.assistant.base.BaseFragment;
import com.torteren.replacement.assistant.fragment.PicFragment;
import com.torteren.replacement.assistant.fragment.VedioFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import rxse.rwjsgo.skkh.R;

public final class AlbumPrivateActivity extends AdActivity {
  private VedioFragment videoFragment;

  private PicFragment picFragment;

  /**
   * Page last chosen with a button: 0 for photos, 1 for videos.
   */
  private int currentIndex;

  /**
   * Must run after both fragments are created, or the list would hold nulls. The fragment order
   * here fixes which page index each button selects.
   */
  private final void initViewPager() {
    ArrayList<BaseFragment> fragments = new ArrayList<>();
    fragments.add(this.picFragment);
    fragments.add(this.videoFragment);
    QMUIViewPager pager = (QMUIViewPager)this.findViewCached(com.torteren.replacement.assistant.R.id.pager);
    pager.setAdapter(new FragmentAdapter(this.getSupportFragmentManager(), fragments));
    pager = (QMUIViewPager)this.findViewCached(com.torteren.replacement.assistant.R.id.pager);
    // The limit equals the page count, 2, so both pages stay alive while the other one is shown.
    pager.setOffscreenPageLimit(fragments.size());
    ((QMUIViewPager)this.findViewCached(com.torteren.replacement.assistant.R.id.pager)).setSwipeable(false);
  }

  private final void initTopBar() {
    ((QMUITopBarLayout)this.findViewCached(com.torteren.replacement.assistant.R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        AlbumPrivateActivity.this.finish();
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_album_private;
  }

  @Override
  protected void initViews() {
    ((QMUITopBarLayout)this.findViewCached(com.torteren.replacement.assistant.R.id.topBar)).setTitle("\u79c1\u5bc6\u6587\u4ef6");
    this.initTopBar();
    // The fragments are created before initViewPager, which reads both fields.
    this.picFragment = new PicFragment();
    this.videoFragment = new VedioFragment();
    this.initViewPager();
    ((QMUIAlphaImageButton)this.findViewCached(com.torteren.replacement.assistant.R.id.picButton)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // Selecting page 0 also sets the photo icon to selected and the video icon to unselected,
        // so the icons match the page shown.
        QMUIViewPager pager = (QMUIViewPager)AlbumPrivateActivity.this.findViewCached(com.torteren.replacement.assistant.R.id.pager);
        pager.setCurrentItem(0);
        AlbumPrivateActivity.this.currentIndex = 0;
        ((QMUIAlphaImageButton)AlbumPrivateActivity.this.findViewCached(com.torteren.replacement.assistant.R.id.picButton)).setImageResource(R.mipmap.pic_sel);
        ((QMUIAlphaImageButton)AlbumPrivateActivity.this.findViewCached(com.torteren.replacement.assistant.R.id.videoButton)).setImageResource(R.mipmap.vedio_nor);
      }
    });
    ((QMUIAlphaImageButton)this.findViewCached(com.torteren.replacement.assistant.R.id.videoButton)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        QMUIViewPager pager = (QMUIViewPager)AlbumPrivateActivity.this.findViewCached(com.torteren.replacement.assistant.R.id.pager);
        pager.setCurrentItem(1);
        AlbumPrivateActivity.this.currentIndex = 1;
        ((QMUIAlphaImageButton)AlbumPrivateActivity.this.findViewCached(com.torteren.replacement.assistant.R.id.picButton)).setImageResource(R.mipmap.pic_nor);
        ((QMUIAlphaImageButton)AlbumPrivateActivity.this.findViewCached(com.torteren.replacement.assistant.R.id.videoButton)).setImageResource(R.mipmap.vedio_sel);
      }
    });
  }

  /**
   * Created lazily on the first findViewCached call.
   */
  private HashMap<Integer, View> viewCache;

  // 按 id 缓存查找到的视图
  public View findViewCached(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }

    // Stores null results too, but a later get still returns null, so a missing view is looked up
    // again each time. For example, an id not in the layout calls findViewById on every request.
    View view = this.viewCache.get(id);
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}

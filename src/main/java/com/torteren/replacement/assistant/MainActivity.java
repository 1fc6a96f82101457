/*
 * Main screen: a row of tabs drives a pager whose swiping is turned off, and an ad banner sits
 * below. initViews builds the tabs, then the fragments and adapter, and sets up ads last. The
 * pager is linked to the tab segment only after the tabs exist. Tab order and fragment order must
 * stay matched, because a tab selects the page at its own index.
 */
package com.torteren.replacement.assistant;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.ad.AdConfig;
import com.torteren.replacement.assistant.ad.AdManager;
import com.torteren.replacement.assistant.base.BaseFragment;
import com.torteren.replacement.assistant.fragment.HomeFrament;
import com.torteren.replacement.assistant.fragment.MineFragment;
import com.torteren.replacement.assistant.fragment.PwdFragment;
import com.torteren.replacement.assistant.fragment.ToolFrament;
import com.torteren.replacement.assistant.fragment.WallpaperFrame;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rxse.rwjsgo.skkh.R;

public class MainActivity extends AdActivity {
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Pages in pager order: index 0 ToolFrament, 1 HomeFrament, 2 WallpaperFrame, 3 PwdFragment,
     * 4 MineFragment.
     */
    private ArrayList<BaseFragment> mFragmentList;

    public MainActivity() {
        new HashMap<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 初始化
     */
    @Override
    protected void initViews() {
        // Applies the fade animations to the transition that opened this activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initFragments();
        initAd();
    }

    private void initFragments() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new ToolFrament());
        mFragmentList.add(new HomeFrament());
        mFragmentList.add(new WallpaperFrame());
        PwdFragment pwdFragment = new PwdFragment();
        pwdFragment.passwordStep = 1;
        mFragmentList.add(pwdFragment);
        mFragmentList.add(new MineFragment());
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // Turns off swiping, so pages change only through tab selection.
        viewPager.setSwipeable(false);
        // Linked after the adapter is set; the false flag keeps the tabs added in initTabs rather
        // than building tabs from adapter titles.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * 初始化 Tab bar
     */
    private void initTabs() {
        // One builder is reused for every tab. Each tab's icons and text are set just before its
        // build call, and the shared settings above carry over to every tab.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1f);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 12), QMUIDisplayHelper.sp2px(this, 12));
        builder.setDynamicChangeIconColor(false);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setText("压缩");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab mTab1 = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.setText("互传");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab mTab2 = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.setText("壁纸");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab mTab3 = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        builder.setText("私密文件");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab mTab4 = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        builder.setText("我的");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab mTab5 = builder.build(this);
        // Adds five tabs, in the same order as mFragmentList: "压缩" shows page 0, "私密文件" page 3
        // and "我的" page 4.
        tabSegment.addTab(mTab1);
        tabSegment.addTab(mTab2);
        tabSegment.addTab(mTab3);
        tabSegment.addTab(mTab4);
        tabSegment.addTab(mTab5);
        tabSegment.notifyDataChanged();
    }




    private void initAd() {
        // When ads are disabled, nothing is bound and no banner is shown.
        if (AdConfig.adDisabled) return;

        // Only ad type 2 binds the shared AdManager to this activity and sets it disabled; the
        // banner is shown for every type once ads are enabled.
        if (AdConfig.adType == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.bindActivity(this);
            adManager.setEnabled(false);
        }

        showBanner(bannerView);
    }

    /**
     * Serves the fragments already created in mFragmentList instead of building new ones. getItem
     * returns the instance at that index, and the count follows the list size.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> items;

        public MainPagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> items) {
            super(fm);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            return items.get(position);
        }

    }
}

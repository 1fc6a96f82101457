/*
 * Shows document files in six tabs once storage access is available. initViews sets up the title
 * bar and either builds the pager at once or shows an empty view. That view's button leads through
 * an explanation dialog to h_2.c, which receives an h_2.b_2 that calls setupPager. setupPager
 * hides the empty view, attaches a fragment adapter whose positions map to WjFragment arguments,
 * and binds the tab strip to the pager. Views are looked up through findViewCached.
 */
package com.torteren.replacement.assistant.activity;

import android.Manifest;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import c.c.a.i0;

import com.torteren.replacement.assistant.App;
import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.fragment.WjFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quexin.pickmedialib.n.h_2;

import java.util.HashMap;

import rxse.rwjsgo.skkh.R;

/**
 * 管理文档
 */
public final class WjActivity extends AdActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wj;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewCached(R.id.qmui_topbar)).setTitle("文件");
        ((QMUITopBarLayout) findViewCached(R.id.qmui_topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            // The back item calls onBackPressed rather than finish, so the activity's normal back
            // handling applies.
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 检查是否有存储权限
        if (!i0.f(this,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE) &&
                !i0.f(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ((QMUIEmptyView) findViewCached(R.id.empty_view))
                    .show(
                            false,
                            "未授予访问存储权限，无法访问本地文件！",
                            "",
                            "去授权",
                            new View.OnClickListener() {
                                // setupPager is reached from this branch only through the h_2.b_2
                                // handed to h_2.c, never directly.
                                @Override
                                public void onClick(View v) {
                                    QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(WjActivity.this);
                                    dialog.setTitle("使用该功能需要以下权限：");
                                    dialog.setMessage("存储权限/照片权限说明:" + "用于在管理文档场景中读取和写入相册和文件内容");
                                    dialog.addAction("取消", WjDismissListener.INSTANCE);
                                    dialog.addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog uiDialog, int index) {
                                            h_2.c(
                                                    WjActivity.this.activity,
                                                    App.getInstance().getString(R.string.permission_camera_storage),
                                                    new h_2.b_2() {
                                                        @Override
                                                        public void a() {
                                                            setupPager();
                                                        }
                                                    },
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            );
                                            // Dismissed right after h_2.c returns.
                                            uiDialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                    );
        } else {
            // 设置Fragment
            setupPager();
        }
    }

    /**
     * 设置Pager
     */
    private void setupPager() {
        ((QMUIEmptyView) findViewCached(R.id.empty_view)).hide();
        // Each page gets a new WjFragment. The arguments skip 1 and 2, so tab positions 0 to 5 map
        // to 0, 3, 4, 5, 6 and 7; for example, position 2, titled "Excel", gets WjFragment(4). The
        // adapter is set on the pager before the tab strip is bound, so the tabs take their labels
        // from getPageTitle.
        QMUIFragmentPagerAdapter adapter = new QMUIFragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public QMUIFragment d(int position) {
                switch (position) {
                    case 0:
                        return new WjFragment(0);
                    case 1:
                        return new WjFragment(3);
                    case 2:
                        return new WjFragment(4);
                    case 3:
                        return new WjFragment(5);
                    case 4:
                        return new WjFragment(6);
                    // Since getCount is fixed at 6, only position 5 reaches this default, which
                    // pairs WjFragment(7) with the "TXT" title.
                    default:
                        return new WjFragment(7);
                }
            }

            @Override
            public int getCount() {
                // Must agree with both switches; a larger count would repeat the default page and
                // its title.
                return 6;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same positions as the fragments above, which keeps each tab
                // label on its own page.
                switch (position) {
                    case 0:
                        return "全部";
                    case 1:
                        return "Word";
                    case 2:
                        return "Excel";
                    case 3:
                        return "PPT";
                    case 4:
                        return "PDF";
                    default:
                        return "TXT";
                }
            }
        };

        ((ViewPager) findViewCached(R.id.vp_main)).setAdapter(adapter);
        ((QMUITabSegment) findViewCached(R.id.qmui_tab)).setupWithViewPager((ViewPager) findViewCached(R.id.vp_main));
    }

    /**
     * Map from view ids to views, created on first use by findViewCached.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Each id is found once and then served from viewCache; a null lookup result is stored, but
     * since get returns null again, that id is retried on later calls.
     */
    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View cachedView = viewCache.get(viewId);
        if (cachedView == null) {
            cachedView = findViewById(viewId);
            viewCache.put(viewId, cachedView);
        }
        return cachedView;
    }
}

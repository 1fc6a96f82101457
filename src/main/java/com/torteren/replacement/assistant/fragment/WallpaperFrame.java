/*
 * Wallpaper tab: a row of categories that open SearchActivity with their type, and a three-column
 * grid of every wallpaper in DataRepository. Tapping a cell previews that image full screen.
 */
package com.torteren.replacement.assistant.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torteren.replacement.assistant.activity.SearchActivity;
import com.torteren.replacement.assistant.ad.AdFragment;
import com.torteren.replacement.assistant.adapter.ImageHorAdapter;
import com.torteren.replacement.assistant.decoration.GridSpaceItemDecoration;
import com.torteren.replacement.assistant.util.DataRepository;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

/**
 * Extends AdFragment so that a category tap goes through the ad step first. runPendingAction then
 * opens the search page for the chosen category.
 */
public class WallpaperFrame extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private ImageHorAdapter adapter;
    /** Category type handed to SearchActivity after the ad step; -1 when nothing is pending. */
    private int pendingType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper;
    }

    @Override
    protected void initView() {
        topBar.setTitle("壁纸").setTextColor(Color.BLACK);
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        // Three columns with 3 dp between rows and between columns. The span count here must match
        // the layout manager's 3, or the gaps land on the wrong cells.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(context, 3),
                QMUIDisplayHelper.dp2px(context, 3)));
        adapter = new ImageHorAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        // Shown when DataRepository.getByTag returns no items.
        adapter.setEmptyView(R.layout.empty_view);
        // An empty tag matches every item that has a tag.
        adapter.setNewInstance(DataRepository.getByTag(""));
    }

    /**
     * Previews only the tapped image, over the host activity, with download and close buttons.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> a, View view, int position) {
        ImagePreview preview = ImagePreview.getInstance();
        preview.setContext(activity);
        preview.setImage(adapter.getItem(position).getImg());
        preview.setShowDownButton(true);
        preview.setShowCloseButton(true);
        preview.start();
    }

    /**
     * The annotation lists no ids because the view binding wires all five category views to this
     * method itself.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wp_girl:
                pendingType = 0;
                break;
            case R.id.wp_anime:
                pendingType = 1;
                break;
            case R.id.wp_boy:
                pendingType = 2;
                break;
            case R.id.wp_game:
                pendingType = 3;
                break;
            case R.id.wp_city:
                pendingType = 4;
                break;
            // Any other view leaves pendingType unchanged and skips the ad step.
            default:
                return;
        }
        // The ad step ends in runPendingAction: at once when no ad shows, or on return to the page
        // after an ad closes. For example, tapping wp_anime sets pendingType to 1, and
        // SearchActivity.start(context, "", 1) runs, after which the field is back to -1.
        triggerPendingAction();
    }

    @Override
    protected void runPendingAction() {
        // Returns early when no category was tapped. pendingType is reset after the start, so a
        // later resume does not open the search page again.
        if (pendingType < 0) return;
        SearchActivity.start(context, "", pendingType);
        pendingType = -1;
    }
}

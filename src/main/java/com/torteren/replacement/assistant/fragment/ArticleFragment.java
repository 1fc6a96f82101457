/*
 * Shows articles from ArticleModel.getData(): entry 0 fills the header image and title, and the
 * remaining entries fill a two-column grid. A tap on the header or on a grid item stores that
 * article in selectedArticle and calls showAd(). The article is opened later, when
 * onResumeFragment posts openSelectedArticle, which starts ArticleDetailActivity for the stored
 * choice and then clears it. The click handlers and onResumeFragment share selectedArticle, so a
 * choice stays pending until the next resume.
 */
package com.torteren.replacement.assistant.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torteren.replacement.assistant.activity.ArticleDetailActivity;
import com.torteren.replacement.assistant.ad.AdFragment;
import com.torteren.replacement.assistant.adapter.ArticleAdapter;
import com.torteren.replacement.assistant.decoration.GridSpaceItemDecoration;
import com.torteren.replacement.assistant.entity.ArticleModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

/**
 * 资讯
 */
public class ArticleFragment extends AdFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.img)
    QMUIRadiusImageView2 img;
    @BindView(R.id.title)
    TextView title;
    private ArticleAdapter articleAdapter;
    /**
     * Written by both click handlers and read once by openSelectedArticle; null means nothing is
     * waiting to open.
     */
    private ArticleModel selectedArticle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initView() {
        topBar.setTitle("资讯");
        loadFeedAd(flFeed);
        img.setOnClickListener(this::selectFirstArticle);
        // Index 0 is read here and again for the title, so getData() must hold at least one
        // article or initView throws.
        Glide
                .with(context)
                .load(ArticleModel.getData().get(0).img)
                .into(img);
        title.setText(ArticleModel.getData().get(0).title);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The leading 2 is the same value as the GridLayoutManager column count above; change both
        // together.
        list.addItemDecoration(new GridSpaceItemDecoration(2
                , QMUIDisplayHelper.dp2px(getContext(), 14)
                , QMUIDisplayHelper.dp2px(getContext(), 10)));
        // The adapter holds entries 1 to size-1. With 5 articles it gets 4, and adapter position 0
        // is data index 1. With a single article the grid is empty.
        articleAdapter = new ArticleAdapter(ArticleModel.getData().subList(1, ArticleModel.getData().size()));
        list.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(this::onArticleItemClick);
    }

    private void selectFirstArticle(View v) {
        selectedArticle = ArticleModel.getData().get(0);
        showAd();
    }

    private void onArticleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem reads from the adapter's own sub-list, so position needs no +1 offset back into
        // getData().
        selectedArticle = articleAdapter.getItem(position);
        showAd();
    }

    private void openSelectedArticle() {
        if (selectedArticle != null) {
            ArticleDetailActivity.start(getContext(), selectedArticle);
        }
        // Cleared even when already null, so a later resume without a new tap opens nothing.
        selectedArticle = null;
    }

    @Override
    protected void onResumeFragment() {
        // Posted rather than called directly, so the article opens only after the current
        // main-thread work has finished.
        topBar.post(this::openSelectedArticle);
    }
}

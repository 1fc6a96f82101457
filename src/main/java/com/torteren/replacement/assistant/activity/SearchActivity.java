/*
 * Shows a three-column grid of images chosen by the "type" extra. The list is either a fixed slice
 * of one tagged set from DataRepository or the search results for the "title" extra. initView sets
 * up the grid and adapter, then posts loadData on the top bar. loadData sets the bar text and
 * picks the list, and updateAdapter hands that list to the adapter half a second later. Tapping a
 * cell passes that item's image to the shared ImagePreview.
 */
package com.torteren.replacement.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.adapter.ImageHorAdapter;
import com.torteren.replacement.assistant.util.DataRepository;
import com.torteren.replacement.assistant.decoration.GridSpaceItemDecoration;
import com.torteren.replacement.assistant.entity.DataModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import rxse.rwjsgo.skkh.R;

public class SearchActivity extends AdActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private ImageHorAdapter adapter;
    private String title;
    private int type;
    /**
     * loadData replaces this list rather than filling it, and a type with no case leaves it empty
     * for updateAdapter.
     */
    private List<DataModel> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        title = getIntent().getStringExtra("title");
        // When the extra is absent it defaults to -1, which matches no case in loadData, so the
        // bar text is left as it is and the grid gets an empty list.
        type = getIntent().getIntExtra("type", -1);
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(context, 3),
                QMUIDisplayHelper.dp2px(context, 3)));
        adapter = new ImageHorAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setEmptyView(R.layout.empty_view);
        loadDataAsync();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ImagePreview preview = ImagePreview.getInstance();
        preview.setContext(activity);
        // Reads the clicked item through the field adapter, not through the callback parameter of
        // the same name.
        preview.setImage(this.adapter.getItem(position).getImg());
        preview.setShowDownButton(true);
        preview.setShowCloseButton(true);
        preview.start();
    }

    private void updateAdapter() {
        adapter.setNewInstance(dataList);
    }

    private void loadDataAsync() {
        // Posting to the top bar defers loading until after initView returns and the main thread
        // has handled the messages already queued.
        topBar.post(this::loadData);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void loadData() {
        switch (type) {
            case 0:
                topBar.setTitle("女生");
                // subList(0, 80) takes items 0 to 79, so the tag needs at least 80 items or
                // subList throws IndexOutOfBoundsException. The result is a view backed by the
                // list that getByTag returned.
                dataList = DataRepository.getByTag("美女").subList(0, 80);
                break;
            case 1:
                topBar.setTitle("动漫");
                dataList = DataRepository.getByTag("动漫").subList(0, 80);
                break;
            case 2:
                topBar.setTitle("男生");
                dataList = DataRepository.getByTag("男").subList(0, 80);
                break;
            case 3:

                topBar.setTitle("更多");
                dataList = DataRepository.getByTag("游戏").subList(0, 80);
                break;
            case 4:
                topBar.setTitle("更多");
                // Takes indices 30 to 99, which is 70 items, so this tag needs at least 100
                // entries.
                dataList = DataRepository.getByTag("城").subList(30, 100);
                break;
            case 5:
                topBar.setTitle(title + "的搜索结果");
                // Type 5 uses the title extra as the search query, and the bar shows the query
                // followed by a results label.
                dataList = DataRepository.search(title);
                break;
        }
        // The list reaches the adapter 500 ms later, through a second message posted on the top
        // bar.
        topBar.postDelayed(this::updateAdapter, 500);
    }

    /**
     * The videoPath argument becomes the "title" extra, which is the query for type 5, and
     * position becomes the "type" that loadData switches on.
     */
    public static void start(Context context, String videoPath, int position) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("title", videoPath);
        intent.putExtra("type", position);
        context.startActivity(intent);
    }
}

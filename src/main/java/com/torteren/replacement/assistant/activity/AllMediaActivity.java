// Lists every local image and video, newest first; a tap previews the picture or plays the video.
package com.torteren.replacement.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.i0;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.adapter.YpAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaLoader;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.n.h_2;

import java.util.ArrayList;

import rxse.rwjsgo.skkh.R;

public class AllMediaActivity extends AdActivity {
    private final YpAdapter adapter = new YpAdapter(new ArrayList<>());
    private final ArrayList<MediaModel> images = new ArrayList<>();
    private QMUIEmptyView emptyView;

    /** Lists images and videos together; ToolFrament passes type 4. */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AllMediaActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_media;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("全部媒体");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.empty_view);
        RecyclerView rv = findViewById(R.id.rv_all_media);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        if (i0.f(this, "android.permission.MANAGE_EXTERNAL_STORAGE") || i0.f(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            load();
        } else {
            emptyView.show(false, "未授予访问存储权限，无法访问本地媒体", "", "去授权",
                    v -> h_2.c(this, getString(R.string.permission_storage), this::load, "android.permission.WRITE_EXTERNAL_STORAGE"));
        }
    }

    private void load() {
        emptyView.hide();
        showLoading("加载中");
        MediaLoader.loadImages(this, list -> {
            images.clear();
            images.addAll(list);
            MediaLoader.loadVideos(this, videos -> {
                videos.addAll(images);
                videos.sort((a, b) -> Long.compare(b.getDate(), a.getDate()));
                show(videos);
            });
        });
    }

    private void show(ArrayList<MediaModel> list) {
        hideLoading();
        adapter.setNewInstance(list);
        if (list.isEmpty()) emptyView.show("暂无媒体文件", "");
    }

    private void onItemClick(BaseQuickAdapter<?, ?> a, View view, int position) {
        MediaModel item = adapter.getItem(position);
        // Only videos have a play length.
        if (item.getDuration() > 0) {
            SimplePlayer.start(this, item.getName(), item.getPath());
        } else {
            ImagePreview preview = ImagePreview.getInstance();
            preview.setContext(this);
            preview.setImage(item.getPath());
            preview.start();
        }
    }
}

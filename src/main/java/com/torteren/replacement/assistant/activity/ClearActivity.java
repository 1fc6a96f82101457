// Cleans photos (type 1), videos (2) or audio (3): lists them largest first and deletes the selected files.
package com.torteren.replacement.assistant.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.i0;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.adapter.ClearAdapter;
import com.torteren.replacement.assistant.util.FileDeleter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaFile;
import com.quexin.pickmedialib.MediaLoader;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.n.h_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rxse.rwjsgo.skkh.R;

public class ClearActivity extends AdActivity {
    private static final String[] TITLES = {"图片清理", "视频清理", "音频清理"};

    private final ClearAdapter adapter = new ClearAdapter();
    private QMUIEmptyView emptyView;
    private ImageView ivAll;
    private TextView tvInfo;
    private boolean allSelected;
    private int type;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ClearActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clear;
    }

    @Override
    protected void initViews() {
        type = getIntent().getIntExtra("type", 1);
        if (type < 1 || type > 3) type = 1;
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(TITLES[type - 1]);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.empty_view);
        ivAll = findViewById(R.id.iv_clear_all);
        tvInfo = findViewById(R.id.tv_clear_info);
        RecyclerView rv = findViewById(R.id.rv_clear);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setSelectionListener(isAll -> {
            allSelected = isAll;
            updateSelection();
        });
        findViewById(R.id.ll_clear_all).setOnClickListener(v -> {
            allSelected = !allSelected && !adapter.getData().isEmpty();
            adapter.setAllSelected(allSelected);
            updateSelection();
        });
        findViewById(R.id.btn_clear).setOnClickListener(v -> {
            if (adapter.getSelectedItems().isEmpty()) {
                Toast.makeText(this, "请选择需要清理的文件~", Toast.LENGTH_SHORT).show();
                return;
            }
            showAd();
        });
        if (i0.f(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE) || i0.f(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            loadFiles();
        } else {
            emptyView.show(false, "未授予访问存储权限，无法扫描本地文件", "", "去授权",
                    v -> h_2.c(this, getString(R.string.permission_storage), this::loadFiles, Manifest.permission.MANAGE_EXTERNAL_STORAGE));
        }
    }

    private void loadFiles() {
        emptyView.show(true);
        MediaLoader.Callback callback = list -> {
            // Largest files first: they free the most space.
            Collections.sort(list, (a, b) -> Long.compare(b.getSize(), a.getSize()));
            List<MediaFile> files = new ArrayList<>();
            for (MediaModel m : list) {
                if (!new File(m.getPath()).isFile()) continue;
                files.add(new MediaFile(m.getName(), m.getPath(),
                        FileDeleter.formatSize(m.getSize()) + "  " + DateFormat.format("yyyy-MM-dd HH:mm", m.getDate())));
            }
            adapter.setList(files);
            allSelected = false;
            adapter.setAllSelected(false);
            updateSelection();
            if (files.isEmpty()) {
                emptyView.show("暂无可清理的文件", "");
            } else {
                emptyView.hide();
            }
        };
        if (type == 2) {
            MediaLoader.loadVideos(this, callback);
        } else if (type == 3) {
            MediaLoader.loadAudios(this, callback);
        } else {
            MediaLoader.loadImages(this, callback);
        }
    }

    private void updateSelection() {
        ivAll.setImageResource(allSelected ? R.mipmap.clear_check_sel : R.mipmap.clear_check_nor);
        long size = 0;
        for (MediaFile f : adapter.getSelectedItems()) size += new File(f.getPath()).length();
        tvInfo.setText("已选 " + adapter.getSelectedItems().size() + " 项，共 " + FileDeleter.formatSize(size));
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        tvInfo.post(this::deleteSelected);
    }

    private void deleteSelected() {
        List<MediaFile> selected = new ArrayList<>(adapter.getSelectedItems());
        if (selected.isEmpty()) return;
        showLoading("清理中...");
        Uri uri = type == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : type == 3 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        new Thread(() -> {
            List<MediaFile> deleted = new ArrayList<>();
            for (MediaFile f : selected) {
                FileDeleter.deleteFile(f.getPath());
                if (new File(f.getPath()).exists()) continue;
                deleted.add(f);
                try {
                    getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{f.getPath()});
                } catch (RuntimeException ignored) {
                    // The media index catches up on its next scan.
                }
            }
            runOnUiThread(() -> {
                hideLoading();
                for (MediaFile f : deleted) adapter.remove(f);
                adapter.getSelectedItems().removeAll(deleted);
                allSelected = false;
                updateSelection();
                if (adapter.getData().isEmpty()) emptyView.show("暂无可清理的文件", "");
                Toast.makeText(this, deleted.size() == selected.size() ? "清理成功~"
                        : "已清理 " + deleted.size() + " 个，" + (selected.size() - deleted.size()) + " 个删除失败", Toast.LENGTH_SHORT).show();
            });
        }).start();
    }
}

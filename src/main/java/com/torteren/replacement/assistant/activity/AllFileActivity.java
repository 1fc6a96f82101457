// Browses all files on the device storage folder by folder; opens files and deletes the checked ones.
package com.torteren.replacement.assistant.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.i0;

import cc.shinichi.library.ImagePreview;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.adapter.HomeFileAdapter;
import com.torteren.replacement.assistant.entity.HomeFileModel;
import com.torteren.replacement.assistant.util.FileDeleter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.n.h_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rxse.rwjsgo.skkh.R;

public class AllFileActivity extends AdActivity implements HomeFileAdapter.ItemActionListener {
    static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv", "webm", "ts");
    static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "flac", "m4a", "ogg", "amr", "wma", "opus");

    private final HomeFileAdapter adapter = new HomeFileAdapter(new ArrayList<>());
    private final File root = Environment.getExternalStorageDirectory();
    private File current = root;
    private QMUIEmptyView emptyView;
    private TextView tvPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_file;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("全部文件");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        emptyView = findViewById(R.id.empty_view);
        tvPath = findViewById(R.id.tv_file_path);
        RecyclerView rv = findViewById(R.id.rv_file);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setListener(this);
        findViewById(R.id.btn_file_delete).setOnClickListener(v -> confirmDelete(new ArrayList<>(adapter.getSelectedItems())));
        if (i0.f(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE) || i0.f(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            loadFolder(root);
        } else {
            emptyView.show(false, "未授予访问存储权限，无法访问本地文件", "", "去授权",
                    v -> h_2.c(this, getString(R.string.permission_storage), () -> loadFolder(root), Manifest.permission.MANAGE_EXTERNAL_STORAGE));
        }
    }

    private void loadFolder(File dir) {
        current = dir;
        tvPath.setText(dir.getAbsolutePath());
        File[] files = dir.listFiles();
        List<File> list = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                if (!f.getName().startsWith(".")) list.add(f);
            }
        }
        // Folders first, then by name.
        list.sort((a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        List<HomeFileModel> models = new ArrayList<>();
        for (File f : list) models.add(toModel(f));
        adapter.clearSelection(true);
        adapter.setList(models);
        if (models.isEmpty()) {
            emptyView.show("空文件夹", "");
        } else {
            emptyView.hide();
        }
    }

    static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Row for a file: flag 9 shows a thumbnail of pictures and videos, flag 0 marks a folder, 1 any other file. */
    static HomeFileModel toModel(File f) {
        HomeFileModel model = new HomeFileModel();
        model.setFileName(f.getName());
        model.setFile(f);
        model.setTime(DateFormat.format("yyyy-MM-dd HH:mm", f.lastModified()).toString());
        String ext = extension(f.getName());
        if (f.isDirectory()) {
            String[] children = f.list();
            model.setFlag(0);
            model.setIcon(R.drawable.ic_file_folder);
            model.setCount((children == null ? 0 : children.length) + "项");
            return model;
        }
        model.setCount(FileDeleter.formatSize(f.length()));
        model.setFlag(IMAGE.contains(ext) || VIDEO.contains(ext) ? 9 : 1);
        switch (ext) {
            case "doc": case "docx": model.setIcon(R.mipmap.ic_wj_word); break;
            case "xls": case "xlsx": model.setIcon(R.mipmap.ic_wj_excel); break;
            case "ppt": case "pptx": model.setIcon(R.mipmap.ic_wj_ppt); break;
            case "pdf": model.setIcon(R.mipmap.ic_wj_pdf); break;
            case "txt": model.setIcon(R.mipmap.ic_wj_txt); break;
            default: model.setIcon(AUDIO.contains(ext) ? R.mipmap.audio_icon : R.drawable.ic_file_other); break;
        }
        return model;
    }

    @Override
    public void onItemClick(HomeFileModel model, int position) {
        File f = model.getFile();
        if (f.isDirectory()) {
            loadFolder(f);
        } else {
            openFile(this, f);
        }
    }

    @Override
    public void onItemLongPress(HomeFileModel model, int position) {
        List<HomeFileModel> one = new ArrayList<>();
        one.add(model);
        confirmDelete(one);
    }

    private void confirmDelete(List<HomeFileModel> models) {
        if (models.isEmpty()) {
            Toast.makeText(this, "请选择需要删除的文件~", Toast.LENGTH_SHORT).show();
            return;
        }
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage("确定删除选中的 " + models.size() + " 个文件或文件夹（包含文件夹里的内容）吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    int failed = 0;
                    for (HomeFileModel m : models) {
                        File f = m.getFile();
                        if (f.isFile() ? FileUtils.deleteFile(f.getAbsolutePath()) : FileUtils.deleteDir(f.getAbsolutePath())) {
                            adapter.remove(m);
                        } else {
                            failed++;
                        }
                    }
                    adapter.getSelectedItems().clear();
                    Toast.makeText(this, failed == 0 ? "删除成功！" : failed + " 个删除失败！", Toast.LENGTH_SHORT).show();
                    if (adapter.getData().isEmpty()) emptyView.show("空文件夹", "");
                })
                .show();
    }

    /** Pictures open in the previewer, videos and audio in the player, anything else through its MediaStore entry in another app. */
    public static void openFile(Activity activity, File f) {
        String ext = extension(f.getName());
        if (IMAGE.contains(ext)) {
            ImagePreview preview = ImagePreview.getInstance();
            preview.setContext(activity);
            preview.setImage(f.getAbsolutePath());
            preview.start();
            return;
        }
        if (VIDEO.contains(ext) || AUDIO.contains(ext)) {
            SimplePlayer.start(activity, f.getName(), f.getAbsolutePath());
            return;
        }
        Uri filesUri = MediaStore.Files.getContentUri("external");
        Uri uri = null;
        try (Cursor c = activity.getContentResolver().query(filesUri, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{f.getAbsolutePath()}, null)) {
            if (c != null && c.moveToFirst()) uri = ContentUris.withAppendedId(filesUri, c.getLong(0));
        } catch (RuntimeException ignored) {
            // No media index: handled below.
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mime == null ? "*/*" : mime);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
                return;
            } catch (ActivityNotFoundException ignored) {
                // Falls through to the toast.
            }
        }
        Toast.makeText(activity, "没有可打开该文件的应用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        if (!current.equals(root) && current.getParentFile() != null) {
            loadFolder(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}

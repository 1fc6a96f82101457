/*
 * Folder picker for YPActivity's copy and move: starts at external storage, a tap opens a
 * folder, back goes up, and the button returns the folder shown as "movePath" with RESULT_OK.
 */
package com.torteren.replacement.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torteren.replacement.assistant.ad.AdActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import rxse.rwjsgo.skkh.R;

public class SelectActivity extends AdActivity {
    /**
     * Browsing cannot go above this folder, because onBackPressed stops here.
     */
    private final File root = Environment.getExternalStorageDirectory();
    private final ArrayList<String> folders = new ArrayList<>();
    private File current = root;
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("选择文件夹");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folders);
        ListView list = findViewById(R.id.lv_folders);
        list.setAdapter(adapter);
        // The tapped name is resolved against the folder currently shown, so folders must stay in
        // step with current.
        list.setOnItemClickListener((parent, view, position, id) -> open(new File(current, folders.get(position))));
        findViewById(R.id.btn_select).setOnClickListener(v -> {
            // Returns whatever folder is on screen, including the starting folder if the user
            // never moved.
            setResult(Activity.RESULT_OK, new Intent().putExtra("movePath", current.getAbsolutePath()));
            finish();
        });
        open(root);
    }

    private void open(File dir) {
        current = dir;
        ((TextView) findViewById(R.id.tv_path)).setText(dir.getAbsolutePath());
        folders.clear();
        // listFiles returns null for an unreadable folder, which leaves the list empty instead of
        // failing.
        File[] children = dir.listFiles(File::isDirectory);
        if (children != null) {
            for (File child : children) folders.add(child.getName());
        }
        // String order is case-sensitive, so names in upper case sort before those in lower case.
        Collections.sort(folders);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // At the starting folder, back closes the screen without setting a result, so the caller
        // receives RESULT_CANCELED; the top bar's back button comes here too, so it also goes up
        // one level.
        if (current.equals(root) || current.getParentFile() == null) {
            super.onBackPressed();
        } else {
            open(current.getParentFile());
        }
    }
}

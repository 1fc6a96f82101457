/*
 * Lists APK file paths. Each row shows the file name, an info line built from the modification
 * date, the parsed APK info and the formatted size, and the icon parsed from the APK. Selection is
 * a list of paths that toggleSelection flips and convert reads to choose the checked or unchecked
 * icon.
 */
package com.torteren.replacement.assistant.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torteren.replacement.assistant.util.FileDeleter;
import com.torteren.replacement.assistant.util.FileInfo;
import com.torteren.replacement.assistant.entity.ApkModel;

import java.io.File;
import java.util.ArrayList;

import rxse.rwjsgo.skkh.R;

public class ApksAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ArrayList<String> selectedPaths = new ArrayList<>();

    public ApksAdapter() {
        super(R.layout.item_select_apk);
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setSelectAllEnabled(boolean enabled) {
        // 空实现
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String str) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_item_show_image);
        ImageView imageView2 = baseViewHolder.getView(R.id.item_img_checked);
        File file = new File(str);
        baseViewHolder.setText(R.id.item_tv_name, file.getName());
        
        // 根据选中状态设置勾选图标
        boolean isSelected = selectedPaths.contains(str);
        imageView2.setImageResource(isSelected ? R.mipmap.item_status_checked : R.mipmap.login_checkbox_nor);
        
        // The APK is parsed again on every bind, both for its icon and for the info text.
        ApkModel parseApk = FileInfo.parseApk(str, getContext());
        String formatDate = FileInfo.formatDate(file.lastModified());
        long fileSize = FileDeleter.getFileSize(file);
        // The three parts are joined with no separator between them.
        baseViewHolder.setText(R.id.item_tv_info, formatDate + parseApk.getApkInfo() + FileDeleter.formatSize(fileSize));
        imageView.setImageDrawable(parseApk.getAppDrawable());
    }
    
    /**
     * Flips the path at this data index in or out of selectedPaths and redraws only that row; no
     * listener is told.
     */
    public void toggleSelection(int position) {
        String path = getData().get(position);
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else {
            selectedPaths.add(path);
        }
        notifyItemChanged(position);
    }
}

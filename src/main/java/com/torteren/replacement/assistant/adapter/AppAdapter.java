/*
 * Binds each LargeFileModel to a row, loading its icon into the img view with Glide and showing
 * its name. The list is handed to the base adapter at construction.
 */
package com.torteren.replacement.assistant.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torteren.replacement.assistant.entity.LargeFileModel;

import java.util.List;

import rxse.rwjsgo.skkh.R;

public class AppAdapter extends BaseQuickAdapter<LargeFileModel, BaseViewHolder> {


    public AppAdapter(@Nullable List<LargeFileModel> data) {
        super(R.layout.item_app, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LargeFileModel model) {
        Glide.with(getContext()).load(model.getIcon()).placeholder(R.mipmap.launcher_icon).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title,model.getName());
    }
}

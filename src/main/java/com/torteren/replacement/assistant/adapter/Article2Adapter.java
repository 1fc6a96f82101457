/*
 * Binds each WorkModel to a tile that loads its path with Glide and shows a play marker for type
 * 1.
 */
package com.torteren.replacement.assistant.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torteren.replacement.assistant.entity.WorkModel;

import rxse.rwjsgo.skkh.R;

public class Article2Adapter extends BaseQuickAdapter<WorkModel, BaseViewHolder> {

    public Article2Adapter() {
        super(R.layout.item_article2);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkModel model) {
        Glide.with(getContext()).load(model.getPath()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img));
        // Type 0 hides the play marker and type 1 shows it; any other type leaves the marker as
        // the recycled holder last had it.
        switch (model.getType()){
            case 0:
                helper.setVisible(R.id.iv_play,false);
                break;
            case 1:
                helper.setVisible(R.id.iv_play,true);
                break;
        }
    }
}

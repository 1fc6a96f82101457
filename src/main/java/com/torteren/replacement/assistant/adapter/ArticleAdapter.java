/*
 * Binds each ArticleModel to a row that loads its img field with Glide and shows its title field,
 * using the list given at construction.
 */
package com.torteren.replacement.assistant.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torteren.replacement.assistant.entity.ArticleModel;

import java.util.List;

import rxse.rwjsgo.skkh.R;

public class ArticleAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

    public ArticleAdapter(List<ArticleModel> list) {
        super(R.layout.item_article,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleModel item) {
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_empty).into((ImageView) helper.getView(R.id.img));
        // The title id is taken from the androidx.media R class.
        helper.setText(androidx.media.R.id.title,item.title);
    }

}

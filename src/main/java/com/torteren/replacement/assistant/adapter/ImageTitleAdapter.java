/*
 * Supplies banner pages from a list of DataModel, inflating one image layout per page and loading
 * each model's content value into it with Glide. The banner library calls onCreateHolder to build
 * holders and onBindView for each position, passing in the data item.
 */
package com.torteren.replacement.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torteren.replacement.assistant.entity.DataModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import rxse.rwjsgo.skkh.R;

public class ImageTitleAdapter extends BannerAdapter<DataModel, ImageTitleAdapter.BannerImageHolder> {

    public ImageTitleAdapter(List<DataModel> mDatas) {
        super(mDatas);
    }

    //更新数据
    @Override
    public void onBindView(BannerImageHolder holder, DataModel data, int position, int size) {
        Glide.with(holder.itemView)
                .load(data.getContent())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imageView);
    }

    //创建ViewHolder
    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return new BannerImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    /**
     * Holds the image view found once when the holder is created, so binding does not search the
     * layout again.
     */
    class BannerImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerImageHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
        }
    }
}

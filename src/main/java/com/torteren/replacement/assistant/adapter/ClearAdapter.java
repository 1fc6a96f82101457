/*
 * Lists MediaFile entries for clearing; each row shows name, path, detail, a Glide thumbnail and a
 * check icon. The adapter registers itself as its own item click listener. Each tap toggles that
 * file in selectedItems, redraws the row and tells the optional SelectionListener whether every
 * row is now selected. setAllSelected fills or empties the selection in one step without notifying
 * the listener.
 */
package com.torteren.replacement.assistant.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaFile;

import java.util.ArrayList;

import rxse.rwjsgo.skkh.R;

/**
 * 清理文件选择列表适配器
 *
 */
public class ClearAdapter extends BaseQuickAdapter<MediaFile, BaseViewHolder> implements OnItemClickListener {


    public ClearAdapter() {
        super(R.layout.item_clear_file);
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        MediaFile item = getItem(i);
        if (selectedItems.contains(item)) {
            //如果包含此项，则表示当前状态为勾选状态
            selectedItems.remove(item);
            //刷新列表项
            notifyItemChanged(i);
            if (listener != null) {
                // A removal always reports false, since at least one row is now unselected.
                listener.onSelectionChanged(false);
            }
        } else {
            //如果不包含此项，则表示当前为未勾选状态
            selectedItems.add(item);
            notifyItemChanged(i);
            if (listener != null) {
                // After an add, true is reported only when the selection size equals the item
                // count, for example 10 of 10.
                listener.onSelectionChanged(selectedItems.size() == getItemCount());
            }
        }
    }

    public void setAllSelected(boolean selected) {
        selectedItems.clear();
        if (selected) {
            selectedItems.addAll(getData());
        }
        // The whole list is redrawn because every check icon may have changed.
        notifyDataSetChanged();
    }

    private final ArrayList<MediaFile> selectedItems = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder holder, MediaFile item) {
        holder.setText(R.id.tv_item1, item.getName());
        holder.setText(R.id.tv_item2, item.getPath());
        holder.setText(R.id.tv_item3, item.getDetail());
        Glide.with(getContext()).load(item.getPath()).error(R.mipmap.audio_icon)
                .into((ImageView) holder.findView(R.id.img));
        ((ImageView) holder.getView(R.id.check)).setImageResource(
                selectedItems.contains(item) ? R.mipmap.clear_check_sel : R.mipmap.clear_check_nor);
    }
    public ArrayList<MediaFile> getSelectedItems() {
        return selectedItems;
    }

    private SelectionListener listener;

    /**
     * Returns this so the call can be chained after construction.
     */
    public ClearAdapter setSelectionListener(SelectionListener listener) {
        this.listener = listener;
        return this;
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean isAll);
    }
}

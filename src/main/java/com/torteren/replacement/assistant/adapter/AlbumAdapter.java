/*
 * Shows a grid of image paths where position 0 is an add entry with a fixed icon and every other
 * row is loaded from its path with Glide. setSelectionMode switches row clicks into toggles of the
 * selectedItems list. Outside that mode, and for position 0 in either mode, clicks go straight to
 * the AlbumListener. Each change to the selection redraws the affected rows and reports the new
 * count through onSelectedCountChanged.
 */
package com.torteren.replacement.assistant.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import rxse.rwjsgo.skkh.R;

/**
 * 相册列表数据适配器
 *
 */
public final class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final AlbumListener listener;
    private final ArrayList<String> selectedItems;
    private boolean selectionMode;

    public AlbumAdapter(AlbumListener listener) {
        super(R.layout.item_album);
        this.listener = listener;
        this.selectedItems = new ArrayList<>();
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // 第0项为添加入口，非选择模式下也直接交给监听器处理
                if (position == 0 || !isSelectionModeOf(AlbumAdapter.this)) {
                    listener.onItemClicked(position);
                    return;
                }
                String item = getItem(position);
                // remove returns false when the path was not selected, so one call both unselects
                // a selected path and decides whether to add it; a first click adds it and a
                // second removes it.
                if (!getSelectedItemsOf(AlbumAdapter.this).remove(item)) {
                    getSelectedItemsOf(AlbumAdapter.this).add(item);
                }
                notifyItemChanged(position);
                listener.onSelectedCountChanged(getSelectedItemsOf(AlbumAdapter.this).size());
            }
        });
    }

    public static final boolean isSelectionModeOf(AlbumAdapter adapter) {
        return adapter.selectionMode;
    }

    public static final ArrayList<String> getSelectedItemsOf(AlbumAdapter adapter) {
        return adapter.selectedItems;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String str) {
        // The position comes from looking the path up in the data; index 0 gets the add icon with
        // its checkmark hidden.
        if (getItemPosition(str) == 0) {
            baseViewHolder.setImageResource(R.id.iv_item1, R.mipmap.ic_album_add);
            baseViewHolder.setVisible(R.id.iv_item2, false);
        } else {
            Glide.with(getContext()).load(str).into((ImageView) baseViewHolder.getView(R.id.iv_item1));
            baseViewHolder.setVisible(R.id.iv_item2, selectionMode);
            baseViewHolder.setImageResource(R.id.iv_item2, selectedItems.contains(str) ? R.mipmap.ic_img_picker_sel : R.mipmap.ic_img_picker_nor);
        }
    }

    public final AlbumListener getListener() {
        return listener;
    }

    /**
     * Replaces the selection with every data entry after the add entry at index 0, redraws all
     * rows and reports the new count.
     */
    public final void selectAll() {
        selectedItems.clear();
        if (getData().size() > 1) selectedItems.addAll(getData().subList(1, getData().size()));
        notifyItemRangeChanged(0, getItemCount());
        listener.onSelectedCountChanged(selectedItems.size());
    }

    /**
     * Returns the adapter's own list, so changes a caller makes alter what convert draws.
     */
    public final ArrayList<String> getSelectedItems() {
        return selectedItems;
    }

    public final int getSelectedCount() {
        return selectedItems.size();
    }

    public final boolean getSelectionMode() {
        return selectionMode;
    }

    /**
     * Acts only on a real change: the selection is cleared both when entering and leaving the
     * mode, every row is redrawn because checkmark visibility depends on the mode, and a count of
     * 0 is reported.
     */
    public final void setSelectionMode(boolean enabled) {
        if (this.selectionMode != enabled) {
            this.selectionMode = enabled;
            selectedItems.clear();
            notifyItemRangeChanged(0, getItemCount());
            listener.onSelectedCountChanged(selectedItems.size());
        }
    }
}

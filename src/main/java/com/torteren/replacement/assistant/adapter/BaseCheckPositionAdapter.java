/*
 * Base adapter that keeps one checked index, which subclasses compare in convert to style the
 * matching row.
 */
package com.torteren.replacement.assistant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 功能：带下标的适配器
 */

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    protected int checkedPosition;

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns false when the index is already checked or past the last item. Otherwise it moves
     * the check and redraws both the old and the new row; moving from 2 to 5 refreshes rows 2 and
     * 5.
     */
    public boolean setCheckedPosition(int i) {
        if (checkedPosition == i) {
            return false;
        }
        if (i > getItemCount() - 1) {
            return false;
        }
        int prePosition = checkedPosition;
        checkedPosition = i;
        notifyItemChanged(prePosition);
        notifyItemChanged(checkedPosition);
        return true;
    }

}

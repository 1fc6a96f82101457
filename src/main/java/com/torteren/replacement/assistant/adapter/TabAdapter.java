// Horizontal tool tiles of Tab2Frament: position 0 opens the weather screen, 1 the network tools.
package com.torteren.replacement.assistant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

import rxse.rwjsgo.skkh.R;

public class TabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Colours are picked by position modulo the array length, so a third tile would reuse the
     * first colour.
     */
    private static final int[] COLORS = {0xFF42A5F5, 0xFF66BB6A};

    public TabAdapter() {
        // The titles are copied into an ArrayList because the list from Arrays.asList is
        // fixed-size and the adapter could not add or remove tiles.
        super(R.layout.item_tab, new ArrayList<>(Arrays.asList("实时天气", "网络工具")));
    }

    @Override
    protected void convert(BaseViewHolder holder, String title) {
        holder.setText(R.id.tv_item_tab, title);
        holder.setBackgroundColor(R.id.tv_item_tab, COLORS[getItemPosition(title) % COLORS.length]);
    }
}

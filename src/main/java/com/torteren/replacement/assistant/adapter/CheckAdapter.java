/*
 * Lists plain strings and marks as selected the title of the row whose looked-up position equals
 * checkedPosition, which starts at 0.
 */
package com.torteren.replacement.assistant.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import rxse.rwjsgo.skkh.R;

public class CheckAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public CheckAdapter(List<String> list) {
        super(R.layout.item_check, list);
        checkedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(androidx.media.R.id.title, item);
        holder.getView(androidx.media.R.id.title).setSelected(checkedPosition==getItemPosition(item));
    }

}

/*
 * Shows one image per BtnModel: the checked position uses the model's imgSel and every other row
 * its imgNor. The first entry is checked at start.
 */
package com.torteren.replacement.assistant.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torteren.replacement.assistant.entity.BtnModel;

import java.util.List;

import rxse.rwjsgo.skkh.R;

public class CompressAdapter extends BaseCheckPositionAdapter<BtnModel, BaseViewHolder> {
    public CompressAdapter(List<BtnModel> list) {
        super(R.layout.item_compress, list);
        this.checkedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BtnModel model) {
        ((ImageView) baseViewHolder.getView(R.id.check)).setImageResource(checkedPosition == getItemPosition(model) ? model.imgSel : model.imgNor);
    }
}

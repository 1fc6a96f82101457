// Rows of local images, videos or audio for YPActivity; the checked row opens its copy/move/delete/details bar.
package com.torteren.replacement.assistant.adapter;

import android.text.format.Formatter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rxse.rwjsgo.skkh.R;

public class YpAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    /**
     * Turns each row's getDate, read as epoch milliseconds by new Date, into a year-month-day
     * hour:minute string.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    // 1 images, 2 videos, 3 audio
    private int type = 1;
    /**
     * Index of the row whose action bar is open. -1 means none, and at most one row is open at a
     * time.
     */
    private int checkedPosition = -1;

    public YpAdapter(List<MediaModel> data) {
        super(R.layout.item_yp, data);
    }

    /**
     * Only changes the field. Rows that are already bound keep their old icon until the adapter
     * rebinds them.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Rebinds the old row so it closes and the new row so it opens. From 2 to 5 it rebinds rows 2
     * and 5; from 2 to -1 only row 2, which closes; from 2 to 2 it rebinds row 2 once, and that
     * row stays open.
     */
    public void setCheckedPosition(int position) {
        int old = checkedPosition;
        checkedPosition = position;
        if (old >= 0) notifyItemChanged(old);
        if (position >= 0 && position != old) notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        ImageView icon = holder.getView(R.id.iv_item_yp);
        // Type 3 has no picture to show, so it gets a fixed icon. Images and videos load from
        // their path, with a placeholder shown until they arrive.
        if (type == 3) {
            icon.setImageResource(R.mipmap.audio_icon);
        } else {
            Glide.with(getContext()).load(item.getPath()).placeholder(R.mipmap.ic_empty).into(icon);
        }
        holder.setText(R.id.tv_item_yp_name, item.getName());
        holder.setText(R.id.tv_item_yp_info, Formatter.formatFileSize(getContext(), item.getSize())
                + "  " + dateFormat.format(new Date(item.getDate())));
        // The row's position is looked up from its item, so the open row follows the data index
        // and not the view holder.
        boolean checked = getItemPosition(item) == checkedPosition;
        holder.setImageResource(R.id.iv_item_home_file_check, checked ? R.mipmap.arr_top : R.mipmap.arr_down);
        holder.setGone(R.id.ll_item_yp_op, !checked);
    }
}

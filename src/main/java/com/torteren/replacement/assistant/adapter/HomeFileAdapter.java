/*
 * Binds HomeFileModel rows with a check icon that is always visible. Its image level, 2 for
 * selected and 1 otherwise, comes from membership in selectedItems. Row taps and long presses go
 * to the ItemActionListener set by setListener, with the position looked up from the data. Taps on
 * the check icon change the selection. With selectionMode true, the tapped item becomes the only
 * selected one and the whole list is redrawn. With it false and a listener set, the item is
 * toggled in place by flipping the icon level.
 */
package com.torteren.replacement.assistant.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torteren.replacement.assistant.entity.HomeFileModel;

import java.util.ArrayList;
import java.util.List;

import rxse.rwjsgo.skkh.R;

public class HomeFileAdapter extends BaseQuickAdapter<HomeFileModel, BaseViewHolder> {

    private final ArrayList<HomeFileModel> selectedItems;
    private ItemActionListener listener; // 监听器
    private boolean selectionMode=false;

    public interface ItemActionListener {
        void onItemClick(HomeFileModel model, int position);
        void onItemLongPress(HomeFileModel model, int position);
    }

    public HomeFileAdapter(List<HomeFileModel> data) {
        super(R.layout.item_home_file, data);
        selectedItems=new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFileModel item) {
        helper.setText(R.id.tv_item_home_file_name, item.getFileName());
        helper.setText(R.id.tv_item_home_file_time, item.getTime());
        ImageView iv_icon = helper.getView(R.id.iv_item_home_file);

        if (item.getFlag() != 9) {
            iv_icon.setImageResource(item.getIcon());
        } else {
            Glide.with(getContext()).load(item.getFile()).placeholder(R.color.default_bg)
                    .apply(new RequestOptions().centerCrop())
                    .into(iv_icon);
        }

        TextView tv_count = helper.getView(R.id.tv_item_home_file_des);
        String count = item.getCount();
        if (TextUtils.isEmpty(count)) {
            tv_count.setVisibility(View.GONE);
        } else {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(count);
        }

        // 处理多选框状态
        final ImageView iv_check = helper.getView(R.id.iv_item_home_file_check);
        iv_check.setVisibility(View.VISIBLE);
        // Level 2 marks a selected item and level 1 any other.
        iv_check.setImageLevel(selectedItems.contains(item) ? 2 : 1);

        // 处理点击事件
        helper.getView(R.id.ll_item_home_file).setOnClickListener(v -> onItemClick(item, v));
        helper.getView(R.id.iv_item_home_file_check).setOnClickListener(v -> onCheckClick(item, iv_check, v));
        helper.getView(R.id.ll_item_home_file).setOnLongClickListener(v -> onItemLongClick(item, v));
    }

    private void onItemClick(HomeFileModel item, View view) {
        if (listener != null) {
            listener.onItemClick(item, getItemPosition(item));
        }
    }

    private void onCheckClick(HomeFileModel item, ImageView checkBox, View view) {
        if (selectionMode) {
            // Clearing before adding keeps one item selected, and notifyDataSetChanged makes the
            // previously checked row drop its level 2 icon.
            selectedItems.clear();
            selectedItems.add(item);
            notifyDataSetChanged();
        } else {
            if (listener != null){
                // The level is read and flipped on the view directly without a redraw, so level 1
                // becomes 2 and the item is added; several items can be selected this way.
                int level = checkBox.getDrawable().getLevel();
                int newLevel = level == 1 ? 2 : 1;
                checkBox.setImageLevel(newLevel);
                if (newLevel == 2) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
            }
        }
    }

    private boolean onItemLongClick(HomeFileModel item, View view) {
        if (listener != null) {
            listener.onItemLongPress(item, getItemPosition(item));
        }
        return true;
    }
    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<HomeFileModel> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Empties the selection and redraws every row, so all check icons return to level 1.
     */
    public void clearSelection(boolean flag) {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag; no rows are redrawn, and it changes only how later check icon taps
     * act.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

}

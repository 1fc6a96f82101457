/*
 * Binds HomeFileModel rows showing name, time, an icon or a Glide preview of the file, an optional
 * count, and a check icon that appears only in selection mode. The check state is kept both as the
 * check view's image level, 1 unchecked and 2 checked, and as membership in selectedItems. Row
 * taps toggle that state in selection mode and otherwise go to the ItemActionListener with the
 * item's position. Long presses go to the listener when one is set.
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

import rxse.rwjsgo.skkh.R;

public class HomeFile1Adapter extends BaseQuickAdapter<HomeFileModel, BaseViewHolder> {
    private ArrayList<HomeFileModel> selectedItems;
    private ItemActionListener listener; // 监听器
    private boolean selectionMode;
    public interface ItemActionListener {
        void onItemClick(HomeFileModel model, int position);
        void onItemLongPress(HomeFileModel model, int position);
    }

    protected HomeFile1Adapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFileModel item) {
        helper.setText(R.id.tv_item_home_file_name, item.getFileName());
        helper.setText(R.id.tv_item_home_file_time, item.getTime());
        ImageView iv_icon = helper.getView(R.id.iv_item_home_file);

        // Flag 9 loads the file itself through Glide; every other flag uses the model's icon
        // resource.
        if (item.getFlag() != 9) {
            iv_icon.setImageResource(item.getIcon());
        } else {
            Glide.with(getContext()).load(item.getFile()).placeholder(R.color.default_bg)
                    .apply(new RequestOptions().centerCrop())
                    .into(iv_icon);
        }

        TextView tv_count = helper.getView(R.id.tv_item_home_file_des);
        String count = item.getCount();
        // The count view is hidden for a null or empty count and shown with the text otherwise.
        if (TextUtils.isEmpty(count)) {
            tv_count.setVisibility(View.GONE);
        } else {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(count);
        }

        // 处理多选框状态
        ImageView iv_check = helper.getView(R.id.iv_item_home_file_check);
        if (selectionMode) {
            iv_check.setVisibility(View.VISIBLE);
            // Level 2 marks a selected item and level 1 an unselected one.
            iv_check.setImageLevel(selectedItems.contains(item) ? 2 : 1);
        } else {
            iv_check.setVisibility(View.GONE);
        }

        // 处理点击事件
        helper.getView(R.id.ll_item_home_file).setOnClickListener(v ->
                onItemCheckClick(iv_check, item, v));
        helper.getView(R.id.ll_item_home_file).setOnLongClickListener(v ->
                onItemLongClick(item, v));
    }

    private void onItemCheckClick(ImageView checkBox, HomeFileModel item, View view) {
        if (selectionMode) {
            // The new state is read from the drawable's current level, so the view and
            // selectedItems change together without redrawing the row; level 1 becomes 2 and the
            // item is added.
            int level = checkBox.getDrawable().getLevel();
            int newLevel = level == 1 ? 2 : 1;
            checkBox.setImageLevel(newLevel);
            if (newLevel == 2) {
                selectedItems.add(item);
            } else {
                selectedItems.remove(item);
            }
        } else {
            // 直接触发点击事件
            if (listener != null) {
                listener.onItemClick(item, getItemPosition(item));
            }
        }
    }

    private boolean onItemLongClick(HomeFileModel item, View view) {
        if (listener != null) {
            listener.onItemLongPress(item, getItemPosition(item));
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}

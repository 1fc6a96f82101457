/*
 * Shows a tab whose only set-up is the top bar title. runPendingAction is empty, so any pending
 * action reaching it does nothing.
 */
package com.torteren.replacement.assistant.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torteren.replacement.assistant.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class Tab4Fragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("语录");
    }

    @Override
    protected void runPendingAction() {

    }
}

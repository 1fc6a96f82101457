/*
 * Shows a tools tab with a horizontal list and two image buttons, and turns a tap on either into a
 * screen launch. List taps and button taps both store a number in pendingPosition and call
 * triggerPendingAction. runPendingAction later reads that number and picks the activity, so list
 * positions 0 and 1 and buttons 3 and 4 share one numbering. The field is reset to -1 after each
 * run.
 */
package com.torteren.replacement.assistant.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.torteren.replacement.assistant.activity.CurrengtTemActivity;
import com.torteren.replacement.assistant.activity.NetUtilActivity;
import com.torteren.replacement.assistant.activity.PmjcActivity;
import com.torteren.replacement.assistant.activity.RiQiActivity;
import com.torteren.replacement.assistant.ad.AdFragment;
import com.torteren.replacement.assistant.adapter.TabAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class Tab2Frament extends AdFragment {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.qib3)
    QMUIAlphaImageButton qib3;
    @BindView(R.id.qib4)
    QMUIAlphaImageButton qib4;

    private TabAdapter tabAdapter = new TabAdapter();

    /**
     * -1 means no pending target. Any value without a case in runPendingAction also launches
     * nothing.
     */
    private int pendingPosition = -1;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("使用工具");
        // Horizontal and not reversed, so position 0 is the leftmost item.
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv.setAdapter(tabAdapter);

        // The callback passed to setOnItemClickListener receives the tapped position. For example, position 1 is
        // stored and later opens NetUtilActivity with 0.
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                pendingPosition = position;
                triggerPendingAction();
            }


        });
    }

    @OnClick
    public void onClick(View view) {
        // qib3 and qib4 get the fixed values 3 and 4, so they reach the same cases as list
        // positions would. Any other id returns without touching pendingPosition.
        int position = -1;
        switch (view.getId()) {
            case R.id.qib3:
                position = 3;
                break;
            case R.id.qib4:
                position = 4;
                break;
            default:
                return;
        }
        pendingPosition = position;
        triggerPendingAction();
    }

    @Override
    protected void runPendingAction() {
        // The switch runs inside a Runnable posted to topbar, so it reads pendingPosition when it
        // runs on the main thread, not when posted. A newer tap stored before then wins.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                switch (pendingPosition) {
                    case 0:
                        startActivity(new Intent(getActivity(), CurrengtTemActivity.class));
                        break;
                    case 1:
                        NetUtilActivity.start(getContext(), 0);
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), RiQiActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), PmjcActivity.class));
                        break;
                }
                // Cleared after every run, including positions with no case such as 2, so the next
                // run starts from -1 unless a tap sets it again.
                pendingPosition = -1;
            }
        });

    }
}

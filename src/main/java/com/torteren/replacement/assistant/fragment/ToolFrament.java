/*
 * Runs a media tab: a feed ad, a three-column grid of saved WorkModel records read from LitePal,
 * and buttons that pick a video or photo or open file and media browsers. Button taps store the
 * view id in pendingClickId, item taps store the tapped record in selectedWork, and both call
 * triggerPendingAction. runPendingAction switches on pendingClickId and falls through to opening
 * selectedWork when no button id matches. Picks go through pickMediaLauncher, whose callback may
 * start a compression screen and clears pendingClickId.
 */
package com.torteren.replacement.assistant.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torteren.replacement.assistant.activity.AllFileActivity;
import com.torteren.replacement.assistant.activity.AllMediaActivity;
import com.torteren.replacement.assistant.activity.CompressActivity;
import com.torteren.replacement.assistant.activity.PicCompressionActivity;
import com.torteren.replacement.assistant.activity.SimplePlayer;
import com.torteren.replacement.assistant.ad.AdFragment;
import com.torteren.replacement.assistant.adapter.Article2Adapter;
import com.torteren.replacement.assistant.decoration.GridSpaceItemDecoration;
import com.torteren.replacement.assistant.entity.WorkModel;
import com.torteren.replacement.assistant.entity.event.RefreshEvent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.l;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import rxse.rwjsgo.skkh.R;

public class ToolFrament extends AdFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(R.id.recyclerMyVideo)
    RecyclerView recyclerMyVideo;

    /**
     * -1 means no button is pending. It is also what lets an item tap reach the default branch of
     * runPendingAction.
     */
    private int pendingClickId = -1;

    private Article2Adapter articleAdapter;

    /**
     * Registered in onAttach and launched from runPendingAction. Its result callback is the only
     * place the video and photo branches get pendingClickId cleared.
     */
    private ActivityResultLauncher<l> pickMediaLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    protected void initViews() {
        showFeedAd(flFeed);
        recyclerMyVideo.setLayoutManager(new GridLayoutManager(activity, 3));
        // Three columns with gaps given in dp and converted to pixels. At density 3, 10 dp and 7
        // dp become 30 and 21 pixels.
        recyclerMyVideo.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 7)));
        articleAdapter = new Article2Adapter();
        recyclerMyVideo.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(this::onItemClick);
        // Shown whenever the adapter has no items, for example when the LitePal query returns no
        // rows.
        articleAdapter.setEmptyView(R.layout.empty_view);

        reloadData();
    }

    /**
     * The last tapped record. It is kept after being opened and is replaced only by another item
     * tap.
     */
    private WorkModel selectedWork;

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedWork = articleAdapter.getItem(position);
        triggerPendingAction();
    }


    private void loadData() {
        // Newest rows come first by id: ids 3, 9 and 5 come back as 9, 5, 3. The query runs on the
        // thread that calls loadData, here the main thread via reloadData.
        List<WorkModel> body_datas = LitePal.order("id desc").find(WorkModel.class);
        Log.d("89757", "loadData: " + body_datas);
        articleAdapter.setNewInstance(body_datas);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // registerForActivityResult must be called before the fragment is created, and onAttach
        // satisfies that.
        pickMediaLauncher = registerForActivityResult(
                new PickerMediaContract(),
                mediaList -> {
                    // The first item of c() is used only when d() is true. Cases 0 and 2 of b()
                    // match the values the video and photo branches pass to i(); any other value
                    // launches nothing.
                    if (mediaList.d()) {
                        switch (mediaList.b()) {
                            case 0:
                                CompressActivity.launcher.start(activity, mediaList.c().get(0).f());
                                break;
                            case 2:
                                PicCompressionActivity.start(activity, mediaList.c().get(0).f());
                                break;
                            default:
                                break;
                        }
                    }
                    // Cleared on every result, whatever d() returned, so the next item tap can
                    // reach the default branch.
                    pendingClickId = -1;
                }
        );
    }

    @OnClick
    public void onClick(View view) {
        pendingClickId = view.getId();
        triggerPendingAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    private void reloadData() {
        // Posting defers loadData until flFeed's queue runs it on the main thread. It is called
        // from initViews, onResume and refreshData, so a first show can queue two loads.
        flFeed.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    @Override
    protected void runPendingAction() {
        flFeed.post(() -> {
            switch (pendingClickId) {
                // The video and photo cases leave pendingClickId set; the picker callback clears
                // it once a result comes back.
                case R.id.qib_video:
                    l videoOptions = new l();
                    videoOptions.j();
                    videoOptions.i(0);
                    pickMediaLauncher.launch(videoOptions);
                    break;
                case R.id.qib_photo:
                    l photoOptions = new l();
                    photoOptions.h();
                    photoOptions.i(2);
                    pickMediaLauncher.launch(photoOptions);
                    break;
                case R.id.qib_all:
                    // Cleared before starting the screen, since no result callback will clear it
                    // for this branch or the AllMedia one.
                    pendingClickId = -1;
                    startActivity(new Intent(activity, AllFileActivity.class));
                    break;

                case R.id.AllMedia:
                    pendingClickId = -1;
                    AllMediaActivity.start(activity, 4);
                    break;
                default:
                    // Reached when pendingClickId matches no button, such as -1 after an item tap.
                    // With no selection yet, nothing happens.
                    if (selectedWork == null) return;
                    // Type 0 opens the image preview and type 1 the player, both on the stored
                    // path. Other types do nothing.
                    switch (selectedWork.getType()) {
                        case 0: // 图片
                            ImagePreview preview = ImagePreview.getInstance();
                            preview.setContext(activity);
                            preview.setImage(selectedWork.getPath());
                            preview.setShowDownButton(true);
                            preview.setShowCloseButton(true);
                            preview.start();
                            break;
                        case 1:
                            SimplePlayer.start(context, "视频详情", selectedWork.getPath());
                            break;
                    }

                    break;
            }
        });

    }

    /**
     * Runs on the main thread for each RefreshEvent delivered and queues a reload, so the grid
     * picks up records saved elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshEvent event) {
        reloadData();
    }
}

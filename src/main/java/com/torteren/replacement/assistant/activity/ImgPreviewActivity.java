/*
 * Shows a horizontally paged list of image paths handed over through an Intent, and lets the user
 * pick or delete the image on screen. Companion.createIntent packs the path list into a BigBinder
 * together with a start index. initPage unpacks them and finishes at once if anything is missing
 * or empty. Otherwise it wires a snapping RecyclerView, the top bar and the two button listeners.
 * Both buttons act on the item the layout manager reports as first completely visible. A confirmed
 * delete removes the file, passes the path to the adapter, sets RESULT_OK and closes the screen
 * once the adapter is empty.
 */
package com.torteren.replacement.assistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.ad.AdConfig;
import com.torteren.replacement.assistant.adapter.ImgPreviewAdapter;
import com.torteren.replacement.assistant.entity.BigBinder;
import com.torteren.replacement.assistant.utils.FileUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import rxse.rwjsgo.skkh.R;

public final class ImgPreviewActivity extends AdActivity {
    public static final Companion Companion = new Companion();

    /**
     * Path recorded by the select button. An empty string means nothing is pending, and
     * onSelectionChanged returns early on it.
     */
    private String selectedPath = "";
    /**
     * Created in initPage only after the extras checks pass.
     */
    private ImgPreviewAdapter mAdapter;
    /**
     * Created lazily by findViewCached; maps boxed view ids to the views found for them.
     */
    private HashMap<Integer, View> mViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_preview;
    }

    @Override
    protected void initPage() {

        ((QMUITopBarLayout) findViewCached(com.torteren.replacement.assistant.R.id.topBar)).setTitle("图片预览");

        Bundle bundle = getIntent().getExtras();
        // Three guards follow, and each one finishes the screen: no extras at all, a "Paths" entry
        // that is not a BigBinder (a missing entry also fails instanceof), or a null or empty
        // list. The title above is already set when they run.
        if (bundle == null) {
            finish();
            return;
        }

        IBinder iBinder = bundle.getBinder("Paths");
        if (!(iBinder instanceof BigBinder)) {
            finish();
            return;
        }

        BigBinder binder = (BigBinder) iBinder;
        Collection<String> data = binder.getData();
        if (data == null || data.isEmpty()) {
            finish();
            return;
        }

        ((QMUITopBarLayout) findViewCached(com.torteren.replacement.assistant.R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImgPreviewActivity.this.finish();
            }
        });

        mAdapter = new ImgPreviewAdapter();
        // Horizontal and not reversed, so adapter index 0 is the leftmost page. Combined with the
        // PagerSnapHelper below, each fling settles on a single image, which lets the buttons
        // treat the first completely visible item as the current image.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);

        RecyclerView recycler_img_preview = (RecyclerView) findViewCached(com.torteren.replacement.assistant.R.id.recycler_img_preview);

        recycler_img_preview.setAdapter(mAdapter);
        recycler_img_preview.setLayoutManager(layoutManager);

        new PagerSnapHelper().attachToRecyclerView((RecyclerView) findViewCached(com.torteren.replacement.assistant.R.id.recycler_img_preview));
        // The binder's list is handed to the adapter only after the adapter and layout manager are
        // attached.
        mAdapter.setNewInstance(binder.getData());

        // Position 0 is skipped because the list already starts there, and out-of-range values are
        // ignored. With 4 paths, Position 2 scrolls to the third image, while 4 or -1 leave the
        // first image shown.
        int position = bundle.getInt("Position", 0);
        if (position > 0 && position < binder.getData().size()) {
            ((RecyclerView) findViewCached(com.torteren.replacement.assistant.R.id.recycler_img_preview)).scrollToPosition(position);
        }

        ((QMUIAlphaImageButton) findViewCached(com.torteren.replacement.assistant.R.id.qib_select)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                // when no item is fully on screen, for instance during a swipe; the tap then
                // selects nothing.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == RecyclerView.NO_POSITION) return;
                ImgPreviewActivity.setSelectedPath(ImgPreviewActivity.this, ImgPreviewActivity.getAdapter(ImgPreviewActivity.this).getItem(layoutManager.findFirstCompletelyVisibleItemPosition()));
                // With ads disabled the selection is handled right away; otherwise this handler
                // only records the path.
                if (AdConfig.adDisabled) {
                    ImgPreviewActivity.this.onSelectionChanged();
                }
            }
        });

        ((QMUIAlphaImageButton) findViewCached(com.torteren.replacement.assistant.R.id.qib_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Builds the confirmation dialog. The cancel button uses the shared
                // CancelDismissListener, which only dismisses.
                QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(ImgPreviewActivity.getContext(ImgPreviewActivity.this));
                dialogBuilder.setMessage("确定删除此图片？");
                dialogBuilder.addAction("取消", CancelDismissListener.INSTANCE);

                dialogBuilder.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public final void onClick(QMUIDialog dialog, int index) {
                        // The dialog is dismissed first, so it is gone even if the screen finishes
                        // below.
                        dialog.dismiss();

                        // The path is read from the visible position before the file or the
                        // adapter is touched, so the same string drives all three calls that
                        // follow. Mid-swipe no page is wholly visible, and nothing is deleted.
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == RecyclerView.NO_POSITION) return;
                        String item = ImgPreviewActivity.getAdapter(ImgPreviewActivity.this).getItem(layoutManager.findFirstCompletelyVisibleItemPosition());
                        FileUtils.deleteFile(item);
                        com.doris.media.picker.b.a.c(ImgPreviewActivity.getContext(ImgPreviewActivity.this), item);
                        ImgPreviewActivity.getAdapter(ImgPreviewActivity.this).remove(item);
                        // Set on every confirmed delete, not only the last one, so the caller sees
                        // RESULT_OK once any image was removed.
                        ImgPreviewActivity.this.setResult(Activity.RESULT_OK);

                        // When the last image is removed the screen closes itself, since nothing
                        // is left to page through.
                        if (ImgPreviewActivity.getAdapter(ImgPreviewActivity.this).getItemCount() == 0) {
                            ImgPreviewActivity.this.finish();
                        }
                    }
                });
                dialogBuilder.show();
            }
        });
    }

    @Override
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        // Runs the AdActivity handling first, then stops when no path is pending. Otherwise the
        // clearing of selectedPath is posted to the top bar's message queue, so it runs after the
        // current callback returns rather than inside it.
        if (selectedPath.length() == 0) return;

        ((QMUITopBarLayout) findViewCached(com.torteren.replacement.assistant.R.id.topBar)).post(new Runnable() {
            @Override
            public final void run() {
                ImgPreviewActivity.setSelectedPath(ImgPreviewActivity.this, "");
            }
        });
    }

    /**
     * Static accessor used by the anonymous listeners.
     */
    public static final ImgPreviewAdapter getAdapter(ImgPreviewActivity activity) {
        return activity.mAdapter;
    }

    /**
     * Exposes the inherited mContext to the listeners; the delete handler uses it as the dialog's
     * context.
     */
    public static final Context getContext(ImgPreviewActivity activity) {
        return activity.mContext;
    }

    public static final void setSelectedPath(ImgPreviewActivity activity, String path) {
        activity.selectedPath = path;
    }

    /**
     * Looks a view up once per id and serves later calls from mViewCache. A null result is stored
     * too, but HashMap.get returns null for it, so that id is searched again on the next call.
     */
    public View findViewCached(int resId) {
        if (this.mViewCache == null) {
            this.mViewCache = new HashMap<>();
        }
        View view = this.mViewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            mViewCache.put(resId, view);
        }
        return view;
    }

    public static Intent createIntent(Context context, ArrayList<String> paths, int position) {
        return Companion.createIntent(context, paths, position);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Wraps paths in a BigBinder and stores it with putBinder under "Paths", so the list
         * travels as a Binder object instead of being written into the extras; initPage reads it
         * back with an instanceof BigBinder check. position is stored under "Position" without
         * checks; initPage bounds it.
         */
        public final Intent createIntent(Context context, ArrayList<String> paths, int position) {
            Intent intent = new Intent(context, ImgPreviewActivity.class);
            Bundle bundle = new Bundle();
            BigBinder binder = new BigBinder(paths);
            bundle.putBinder("Paths", binder);
            bundle.putInt("Position", position);
            intent.putExtras(bundle);
            return intent;
        }
    }
}

/*
 * Lists local images, videos or audio files chosen by the intent's "type" extra, and lets the user
 * copy, move, delete or inspect one item. initView sets up the top bar, the list and the banner.
 * It then loads media either at once or after a storage permission grant, and each MediaLoader
 * callback hands the list to the adapter and closes the loading indicator. A click on an item's
 * action view stores the item in model and the view in mview, then calls showAd. OperationTask,
 * posted from setupOperations, reads mview to pick the action and clears it, and copy and move get
 * their target folder from SelectActivity as the "movePath" extra.
 */
package com.torteren.replacement.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.i0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torteren.replacement.assistant.App;
import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.adapter.YpAdapter;
import com.torteren.replacement.assistant.view.MediaDialog;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.MediaLoader;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.permission.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import rxse.rwjsgo.skkh.R;

public final class YPActivity extends AdActivity {
    /**
     * Action view from the last item click. OperationTask reads it and sets it back to null, so a
     * later run with no new click does nothing.
     */
    private View mview;
    /**
     * Item the pending action applies to. It is set on each action click and read by the copy,
     * move, delete and details handlers, which all assume it is non-null.
     */
    public MediaModel model;
    public MediaModel getModel() {
        return this.model;
    }

    public void setModel(MediaModel model) {
        this.model = model;
    }

    private YpAdapter adapter = new YpAdapter(new ArrayList<>());

    // Views already looked up, keyed by id.
    private HashMap<Integer, View> viewCache;

    // Result launchers have to be registered before the activity is started.
    private final ActivityResultLauncher<Intent> copyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CopyResultCallback());
    private final ActivityResultLauncher<Intent> moveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MoveResultCallback());

    /**
     * Cancel goes to the shared DismissClickListener, which only closes the dialog. Confirm runs
     * the given listener, which must dismiss the dialog itself.
     */
    private final void showDeleteDialog(QMUIDialogAction.ActionListener listener) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.mActivity);
        builder.setMessage("确定删除选中文件或文件夹（包含文件夹里的内容）吗？");
        builder.addAction("取消", DismissClickListener.INSTANCE);
        builder.addAction("确定", listener);
        builder.show();
    }

    /**
     * Chooses the loader from the "type" extra, which defaults to 1 when absent: 1 loads images, 2
     * videos and 3 audio. Any other value loads nothing and leaves the list empty. The adapter
     * receives the type before any data arrives.
     */
    private final void loadByType() {
        ((QMUIEmptyView)findViewCached(com.torteren.replacement.assistant.R.id.emptyView)).hide();
        int intExtra = getIntent().getIntExtra("type", 1);
        adapter.setType(intExtra);
        if (intExtra != 1) {
            if (intExtra != 2) {
                if (intExtra == 3) {
                    loadAudios();
                    return;
                }
                return;
            }
            loadVideos();
            return;
        }
        loadImages();
    }

    private final void loadImages() {
        // The loading indicator stays up until the matching load callback calls hideLoading.
        showLoading("加载中");
        MediaLoader.loadImages(this, new ImageLoadCallback());
    }

    private final void loadVideos() {
        showLoading("加载中");
        MediaLoader.loadVideos(this, new VideoLoadCallback());
    }

    private final void loadAudios() {
        showLoading("加载中");
        MediaLoader.loadAudios(this, new AudioLoadCallback());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ypactivity;
    }

    @Override
    protected void initView() {
        // The "title" extra is used both as the bar title and inside the no-permission message, so
        // a title X yields a message ending in 本地X！.
        String stringExtra = getIntent().getStringExtra("title");
        ((QMUITopBarLayout)findViewCached(com.torteren.replacement.assistant.R.id.topBar)).setTitle(stringExtra);
        ((QMUITopBarLayout)findViewCached(com.torteren.replacement.assistant.R.id.topBar)).addLeftBackImageButton().setOnClickListener(new CloseApp());
        ((RecyclerView)findViewCached(com.torteren.replacement.assistant.R.id.recycler_mine)).setLayoutManager(new LinearLayoutManager(this.mActivity));
        ((RecyclerView)findViewCached(com.torteren.replacement.assistant.R.id.recycler_mine)).setAdapter(this.adapter);
        showBanner((FrameLayout)findViewCached(com.torteren.replacement.assistant.R.id.bannerView), (FrameLayout)findViewCached(com.torteren.replacement.assistant.R.id.bannerView2));
        // These ids are the ones that ItemChildClickListener and OperationTask tell apart: qtv1,
        // qtv3, qtv4, qtv5 and the check icon.
        adapter.addChildClickViewIds(R.id.qtv1, R.id.qtv3, R.id.qtv4, R.id.qtv5, R.id.iv_item_home_file_check);
        adapter.setOnItemChildClickListener(new ItemChildClickListener());
        // Media is loaded at once only when one of the two i0.f checks passes. Otherwise the empty
        // view offers a button that requests WRITE_EXTERNAL_STORAGE and loads once it is granted.
        if (!i0.f(this, "android.permission.MANAGE_EXTERNAL_STORAGE") && !i0.f(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ((QMUIEmptyView)findViewCached(com.torteren.replacement.assistant.R.id.emptyView)).show(false, "未授予访问存储权限，无法访问本地" + stringExtra + "！", "", "去授权", new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PermissionUtils.requestPermission(mActivity, App.getInstance().getString(R.string.permission_camera_storage), new PermissionUtils.Callback() {
                        @Override
                        public final void onGranted() {
                            // loadByType hides the empty view before loading, which also removes
                            // this permission prompt.
                            loadByType();
                        }
                    }, "android.permission.WRITE_EXTERNAL_STORAGE");
                }
            });
        } else {
            loadByType();
        }
    }

    /**
     * Creates the map on first use and looks up each id through findViewById once. A null result
     * is stored, but it reads as a miss, so the next call with that id tries findViewById again.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final YpAdapter getAdapter() {
        return adapter;
    }

    public final View getMview() {
        return mview;
    }

    public final void setMview(View mview) {
        this.mview = mview;
    }

    private final class CloseApp implements View.OnClickListener {
        @Override
        public final void onClick(View it) {
            onBackPressed();
        }
    }

    // Runs the action chosen on the clicked item.
    private final class OperationTask implements Runnable {
        @Override
        public final void run() {
            // Clears the checked row every time the task runs, even when no action is pending.
            adapter.setCheckedPosition(-1);
            if (mview != null) {
                Integer valueOf = mview.getId();
                // Dispatches on the clicked view's id. qtv1 opens SelectActivity for a copy target
                // and qtv3 for a move target. qtv4 asks to confirm deletion, qtv5 shows a
                // MediaDialog for the stored model, and any other id does nothing.
                if (valueOf == null || valueOf.intValue() != R.id.qtv1) {
                    if (valueOf == null || valueOf.intValue() != R.id.qtv3) {
                        if (valueOf == null || valueOf.intValue() != R.id.qtv4) {
                            if (valueOf != null && valueOf.intValue() == R.id.qtv5) {
                                MediaDialog dialog = new MediaDialog(mActivity);
                                dialog.setModel(getModel());
                                dialog.show();
                            }
                        } else {
                           showDeleteDialog(new DeleteActionListener());
                        }
                    } else {
                        Intent intent2 = new Intent(mActivity, SelectActivity.class);
                        moveLauncher.launch(intent2);
                    }
                } else {
                    Intent intent2 = new Intent(mActivity, SelectActivity.class);
                    copyLauncher.launch(intent2);
                }
            }
            // Cleared in every case, so the same action is not repeated the next time
            // setupOperations posts this task.
            mview = null;
        }
    }

    @Override
    protected void setupOperations() {
        super.setupOperations();
        ((QMUITopBarLayout)findViewCached(com.torteren.replacement.assistant.R.id.topBar)).post(new OperationTask());
    }

    /**
     * Handles the folder picked for a move. Any code other than Activity.RESULT_OK
     * shows a cancelled toast. Missing data returns silently, while an empty "movePath" shows an
     * error toast. The target is movePath + "/" + name, so "/sdcard/Download" and "a.mp3" give
     * "/sdcard/Download/a.mp3".
     */
    private final class MoveResultCallback implements ActivityResultCallback<ActivityResult> {
        @Override
        public final void onActivityResult(ActivityResult activityResult) {
            String str;
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                if (activityResult.getData() == null) {
                    return;
                }
                Intent data = activityResult.getData();
                String stringExtra = data.getStringExtra("movePath");
                if (TextUtils.isEmpty(stringExtra)) {
                    Toast.makeText(mActivity, "选择目录有误！", Toast.LENGTH_LONG).show();
                    return;
                }
                boolean bool = FileUtils.moveTo(new File(getModel().getPath()), stringExtra + "/" + getModel().getName());
                if (bool) {
                    // Only a successful move passes the model to adapter.remove; on failure the list is
                    // left as it is.
                    adapter.remove(getModel());
                    str = "移动成功！";
                } else {
                    str = "移动失败！";
                }
            } else {
                str = "您取消了操作！";
            }
            Toast.makeText(mActivity, str, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each of the three loader callbacks passes the loaded list to the adapter, then closes the
     * loading indicator opened by its load method.
     */
    private final class AudioLoadCallback implements MediaLoader.Callback {
        @Override
        public final void onLoaded(ArrayList<MediaModel> arrayList) {
            adapter.setNewInstance(arrayList);
            hideLoading();
        }
    }

    /**
     * Uses the same result checks and target path as MoveResultCallback, but it copies instead,
     * and it never touches the adapter.
     */
    private final class CopyResultCallback implements ActivityResultCallback<ActivityResult> {
        @Override
        public final void onActivityResult(ActivityResult activityResult) {
            String str;
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                if (activityResult.getData() == null) {
                    return;
                }
                Intent data = activityResult.getData();
                String stringExtra = data.getStringExtra("movePath");
                if (TextUtils.isEmpty(stringExtra)) {
                    Toast.makeText(mActivity, "选择目录有误！", Toast.LENGTH_LONG).show();
                    return;
                }
                // Anything that is not a regular file, including a path that no longer exists,
                // goes to copyDir; only regular files go to copyFile.
                boolean bool = !new File(getModel().getPath()).isFile() ? FileUtils.copyDir(new File(getModel().getPath()).getAbsolutePath(), stringExtra + "/" + getModel().getName()) : FileUtils.copyFile(new File(getModel().getPath()).getAbsolutePath(), stringExtra + "/" + getModel().getName());
                if (bool) {
                    str = "copy成功！";
                } else {
                    str = "copy失败！";
                }
            } else {
                str = "您取消了操作！";
            }
            Toast.makeText(mActivity, str, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The check icon toggles selection: clicking the already checked position sets -1, so tapping
     * row 2 twice first checks it and then clears it. Any other registered view records the row's
     * item and the view, then calls showAd, and the action itself runs later in OperationTask.
     */
    private final class ItemChildClickListener implements com.chad.library.adapter.base.listener.OnItemChildClickListener {
        @Override
        public final void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
            if (view.getId() != R.id.iv_item_home_file_check) {
                setModel(adapter.getItem(position));
                mview = view;
                showAd();
            } else {
                if (adapter.getCheckedPosition() == position) {
                    adapter.setCheckedPosition(-1);
                } else {
                    adapter.setCheckedPosition(position);
                }
            }
        }
    }

    private final class ImageLoadCallback implements MediaLoader.Callback {
        @Override
        public final void onLoaded(ArrayList<MediaModel> arrayList) {
            adapter.setNewInstance(arrayList);
            hideLoading();
        }
    }

    private final class VideoLoadCallback implements MediaLoader.Callback {
        @Override
        public final void onLoaded(ArrayList<MediaModel> arrayList) {
            adapter.setNewInstance(arrayList);
            hideLoading();
        }
    }

    /**
     * Dismisses the dialog first, so it closes whatever the outcome. It then deletes the model's
     * path with deleteFile for a regular file or deleteDir otherwise. A toast reports the result,
     * and only on success is the model passed to adapter.remove.
     */
    private final class DeleteActionListener implements QMUIDialogAction.ActionListener {
        @Override
        public final void onClick(QMUIDialog dialog, int index) {
            dialog.dismiss();

            if(new File(getModel().getPath()).isFile()? FileUtils.deleteFile(new File(getModel().getPath()).getAbsolutePath()) : FileUtils.deleteDir(new File(getModel().getPath()).getAbsolutePath())){
                Toast.makeText(mActivity, "删除成功！", Toast.LENGTH_LONG).show();
                adapter.remove(getModel());
            } else {
                Toast.makeText(mActivity, "删除失败！", Toast.LENGTH_LONG).show();
            }
        }
    }


}

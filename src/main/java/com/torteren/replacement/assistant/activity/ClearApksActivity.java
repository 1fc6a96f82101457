/*
 * Lists APK files found on device storage and deletes the ones the user picks. setupViews wires up
 * the top bar, the sort toggle, the delete button and the list adapter. It then either starts a
 * scan or shows a permission prompt whose grant callback starts the scan. startScan walks the tree
 * from the parent of the public Movies folder through scanApkFiles into apkPaths, then hands the
 * result to the adapter on the UI thread. The delete button only calls showAd; deleteSelectedFiles
 * runs from onAdClosed. The scanning flag is shared by the scan, the sort toggle and re-entry into
 * startScan.
 */
package com.torteren.replacement.assistant.activity;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.i0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.torteren.replacement.assistant.App;
import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.adapter.ApksAdapter;
import com.torteren.replacement.assistant.util.FileDeleter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.n.h_2;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rxse.rwjsgo.skkh.R;

public final class ClearApksActivity extends AdActivity {

    /**
     * Views keyed by resource id, filled lazily by findCachedView.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Sort direction flipped by the order control. True puts smaller lastModified values first and
     * false puts larger ones first. It also decides whether a fresh scan result is ordered before
     * display.
     */
    private boolean sortAscending;

    private ApksAdapter apkAdapter  = new ApksAdapter();
    /**
     * Filled by scanApkFiles during a scan and cleared at the start of each startScan.
     */
    private final ArrayList<String> apkPaths = new ArrayList<>();
    /**
     * Permission prompt inflated in setupViews and handed to the adapter only when the storage
     * permission check fails.
     */
    private View emptyView;
    /**
     * True from the start of startScan until the scan result is on screen. While it is set,
     * startScan returns at once and sort clicks do nothing.
     */
    private boolean scanning;

    /**
     * Depth-first recursive walk. Directories are descended into, and a non-directory path is
     * added to apkPaths when StringsKt.endsWith accepts it against ".apk" with the flag true. The "Android"
     * name test uses equals, so it is case-sensitive: a folder named "android" is still scanned.
     */
    private void scanApkFiles(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // null for a directory that cannot be listed, which is skipped
            if (files == null) return;
            for (File child : files) {
                // skip hidden entries and the Android system folder
                if (FilesKt.startsWith(child, ".")
                        || child.getName().equals("Android"))
                    continue;
                scanApkFiles(child.getAbsolutePath());
            }
        } else if (StringsKt.endsWith(path, ".apk", true)) {
            apkPaths.add(path);
        }
    }
    private void setupViews() {
        getIntent().getIntExtra("count", -1);
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("选择安装包");
        // Sort toggle, ignored during a scan. It flips sortAscending, shows arr_down when
        // ascending and arr_top otherwise, then reorders what the adapter currently holds.
        findCachedView(R.id.layout_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (scanning) return;
                sortAscending = !sortAscending;
                ImageView arr = (ImageView) findCachedView(R.id.iv_arr);
                arr.setImageResource(sortAscending ? R.mipmap.arr_down : R.mipmap.arr_top);
                sortApkList();
            }
        });
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(
                new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        (findCachedView(R.id.iv_btn))
                .setOnClickListener(
                new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With nothing selected only a toast appears. Otherwise no file is touched here;
                // deletion happens in onAdClosed.
                if (apkAdapter.getSelectedPaths().size() <= 0) {
                    Toast.makeText(ClearApksActivity.this.mContext, "请选择需删除的安装包~", Toast.LENGTH_SHORT).show();
                    return;
                }
                showAd();
            }
        });
        // Inflated with a null parent, so it is attached only when the adapter displays it.
        emptyView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_no_permision, null);
        RecyclerView listView = (RecyclerView)
                findCachedView(R.id.recycler_list_file);
        // Vertical with reverse false gives a top-to-bottom list.
        listView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        listView.setAdapter(apkAdapter);
        apkAdapter.setSelectAllEnabled(true);
        // Each tap toggles selection for that position, then rewrites the counter with the new
        // selected count.
        apkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                apkAdapter.toggleSelection(position);
                TextView selectNum = (TextView) findCachedView(R.id.iv_text_select_num);
                selectNum.setText(String.valueOf(apkAdapter.getSelectedPaths().size()));
            }
        });
        // Without the permission, the prompt is passed to the adapter through setEmptyView. Tapping it
        // requests the permission through h_2.c, and that callback's a() starts the scan. With the
        // permission, the scan starts immediately.
        if (!i0.f(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            apkAdapter.setEmptyView(emptyView);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    h_2.c(ClearApksActivity.this.mActivity, App.getInstance()
                            .getString(R.string.permission_storage), new h_2.b_2() {
                        @Override
                        public final void a() {
                            startScan();
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                }
            });
        } else {
            startScan();
        }
    }

    /**
     * Only one scan runs at a time. The flag is set on the calling thread before the task is
     * created, so a repeated call before the result is displayed returns without clearing
     * apkPaths.
     */
    private void startScan() {
        if (scanning)
            return;
        apkPaths.clear();
        scanning = true;
        showLoading();
        File moviesDirectory = Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_MOVIES);
        // The walk starts from the parent folder of the public Movies directory, not from Movies
        // itself.
        String rootPath = moviesDirectory.getParent();
        // Task passed to ThreadsKt.thread. Its invoke runs the walk, then posts all view changes through
        // runOnUiThread so they happen on the UI thread.
        final class ScanApksTask extends Lambda implements Function0 {
            ScanApksTask() {
                super(0);
            }

            public final void scanAndRefresh() {
                scanApkFiles(rootPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        hideLoading();
                        // Only ascending order is applied after a scan; with sortAscending false
                        // the walk order is kept. Example: lastModified 100 versus 200 gives a
                        // negative compare, so the file at 100 comes first.
                        if (sortAscending) {
                            CollectionsKt.sortWith
                                    (getApkPaths(),
                                    new Comparator<String>() {
                                @Override
                                        public final int compare(String
                                                                           path1, String path2) {
                                    return Long.compare(new File(path1).lastModified(),
                                            new File(path2).lastModified());
                                }
                            });
                        }
                        // Cleared on the UI thread after loading is hidden, which lets the next
                        // startScan or sort click proceed.
                        ClearApksActivity.this.scanning = false;
                        LinearLayout noDataLayout;
                        if (ClearApksActivity.this.getApkPaths()
                                                  .size() == 0) {
                            // The no-data panel is shown for an empty result and hidden otherwise,
                            // so it reflects each new scan.
                            noDataLayout = (LinearLayout)
                                    findCachedView(R.id.ll_no_data);
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout = (LinearLayout)
                                    findCachedView(R.id.ll_no_data);
                            noDataLayout.setVisibility(View.GONE);
                        }
                        apkAdapter.setNewInstance(getApkPaths());
                    }
                });
            }

            @Override
            public Object invoke() {
               scanAndRefresh();
                return Unit.INSTANCE;
            }
        }
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new ScanApksTask());
    }

    /**
     * Builds a comparator on modification time and passes the adapter's data with it to CollectionsKt.sortWith, then
     * hands the list back through setList. Descending order is made by swapping the operands. Lists of
     * zero or one item are left untouched and setList is not called. Example: times 300 and 100 compare
     * as positive when ascending, putting 100 first, and as negative when descending, putting 300
     * first.
     */
    private void sortApkList() {
        List<String> data = apkAdapter.getData();
        if (data.size() > 1) {
            CollectionsKt.sortWith(
                    data,
                    new Comparator<String>() {
                @Override
                public final int compare(String
                                                           path1, String path2) {
                    long first;
                    long second;
                    if (sortAscending) {
                        first = (new File(path1)).lastModified();
                        second = (new File(path2)).lastModified();
                    } else {
                        first = (new File(path2)).lastModified();
                        second = (new File(path1)).lastModified();
                    }

                    return Long.compare(first, second);
                }
            });
            apkAdapter.setList(data);
        }
    }

    /**
     * Captures the selection, the adapter's full list and an empty result list before the task is
     * created. The task deletes each selected path with FileDeleter.deleteFile. Then, on the UI
     * thread, it keeps every path that equals no selected path. Example: list [a, b, c] with b
     * selected leaves [a, c].
     */
    private void deleteSelectedFiles() {
        final ArrayList<String> selected = apkAdapter.getSelectedPaths();
        final List<String> allPaths = apkAdapter.getData();
        final ArrayList<String> remaining = new ArrayList<>();
        final class DeleteApksTask extends Lambda implements Function0 {
            DeleteApksTask() {
                super(0);
            }

            public final void deleteAndRefresh() {
                Iterator<String> iterator = selected.iterator();
                while (iterator.hasNext()) {
                    String path = iterator.next();
                    FileDeleter.deleteFile(path);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Iterator<String> pathIterator = allPaths.iterator();
                        while (pathIterator.hasNext()) {
                            String path = pathIterator.next();
                            boolean isSelected = false;
                            for (String selectedPath : selected) {
                                // Exact string equality decides selection, so paths must match
                                // character for character.
                                if (path.equals(selectedPath)) {
                                    isSelected = true;
                                }
                            }
                            if (!isSelected) {
                                remaining.add(path);
                            }
                        }
                        // Only an empty result changes ll_no_data, making it visible. A non-empty
                        // result leaves the panel as the last scan set it.
                        if (remaining.size() == 0) {
                            LinearLayout noDataLayout = (LinearLayout) findCachedView(R.id.ll_no_data);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }

                        // The survivors replace the adapter data, the selection is cleared and the
                        // counter resets to 0 to match it.
                        selected.clear();
                        apkAdapter.setNewInstance(remaining);
                        TextView selectNum = (TextView) findCachedView(R.id.iv_text_select_num);
                        selectNum.setText("0");
                        Toast.makeText
                                (ClearApksActivity.this, "清理成功~", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public Object invoke() {
                deleteAndRefresh();
                return Unit.INSTANCE;
            }
        }
        // Deletion goes through ThreadsKt.thread with the same arguments the scan uses.
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new DeleteApksTask());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clear_apks;
    }

    @Override
    protected void init() {
        setupViews();
    }

    /**
     * The deletion is posted to the top bar's queue, so it runs after the ad-closing callback
     * returns.
     */
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).post(new Runnable() {
            @Override public void run() {
                deleteSelectedFiles();
            }
        });
    }

    /**
     * Creates the map on first use, then returns the cached view or looks it up with findViewById
     * and stores it. A null lookup is stored too, but get then returns null, so the next call
     * searches again.
     */
    public View findCachedView(int id) {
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

    /**
     * Returns the field itself, so callers share the list that scans fill.
     */
    public final ArrayList<String> getApkPaths() {
        return apkPaths;
    }

}

/*
 * Keeps a private video album: videos picked by the user are copied into the app's private video
 * folder with ".p" appended, their sources are deleted, and the folder is shown as a three-column
 * grid whose first cell is an add tile. Loading, picking and re-sorting each rebuild videoPaths on
 * a worker thread while holding its lock, order it by sortMode, and give the adapter a fresh copy
 * on the UI thread with an empty string in front for the add tile. EventBus RefshEvent messages
 * switch selection mode, select all, change the sort order or open the picker. A long press offers moving a video back to
 * the movies folder or deleting it, and the delete bar removes every selected item.
 */
package com.torteren.replacement.assistant.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.activity.PreviewVideoActivity
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.model.MediaPickerPreviewParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.doris.media.picker.widget.LoadingView
import com.torteren.replacement.assistant.App
import com.torteren.replacement.assistant.R
import com.torteren.replacement.assistant.ad.AdFragment
import com.torteren.replacement.assistant.adapter.AlbumAdapter
import com.torteren.replacement.assistant.adapter.AlbumListener
import com.torteren.replacement.assistant.util.FileUtils
import com.torteren.replacement.assistant.entity.event.RefshEvent
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.n.h_2
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import c.c.a.i0

class VedioFragment : AdFragment(), AlbumListener {
    /**
     * Full paths of the ".p" files in the private folder, without the leading "" placeholder;
     * worker threads fill it, holding its lock, and it is copied into each adapter list.
     */
    private val videoPaths = ArrayList<String>()
    private lateinit var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>
    private lateinit var albumAdapter: AlbumAdapter
    /**
     * 1 newest first, 2 oldest first, 3 smallest first, 4 largest first; sortVideos leaves the
     * order untouched for any other value.
     */
    private var sortMode = 1 // 默认新到旧

    override fun getLayoutId(): Int {
        return rxse.rwjsgo.skkh.R.layout.fragment_vedio
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach, before the fragment is created, as the Activity Result API
        // requires; openPicker launches it later.
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { uris ->
            if (uris.isPicker) {
                showProgress("正在添加")
                thread {
                    val vedioPath = App.getContext().privateVideoPath
                    for (model in uris.data) {
                        // The ".p" suffix is what the folder scans below filter on; the source is
                        // deleted only when the copy reports success, so a failed copy keeps the
                        // original.
                        val copied = FileUtils.copyFile(model.path, "$vedioPath/${model.name}.p")
                        if (copied) {
                            FileUtils.deleteFile(model.path)
                        }
                        // Once the copy succeeded, a file under picturesAppPath with exactly the
                        // picked name is also deleted.
                        FileUtils.getFilePaths(App.getContext().picturesAppPath).forEach {
                            if (copied && File(it).name == model.name) {
                                FileUtils.deleteFile(it)
                                com.doris.media.picker.b.a.c(hostContext, it)
                            }
                        }
                    }
                    // The list is rebuilt from the folder listing rather than appended to, so
                    // files added elsewhere are picked up and nothing is listed twice.
                    val newList = ArrayList<String>()
                    newList.add("")
                    synchronized(videoPaths) {
                        videoPaths.clear()
                        val list: Array<String>? = File(vedioPath).list()
                        if (list != null) {
                            for (name in list) {
                                if (name.endsWith(".p")) {
                                    videoPaths.add("$vedioPath/$name")
                                }
                            }
                        }
                        sortVideos()
                        newList.addAll(videoPaths)
                    }
                    // Nothing is posted once the fragment has left its activity.
                    activity?.runOnUiThread {
                        refreshPage()
                        // Position 0 holds the empty string, which onItemClick treats as the add
                        // tile, so adapter positions are one ahead of videoPaths indices.
                        albumAdapter.setNewInstance(newList)
                    }
                }
            }
        }

        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                loadVideos()
            }
        }
    }

    /**
     * The clear and the refill run together on a new thread under the list's lock; File.list()
     * gives null for a missing folder, which leaves the album empty.
     */
    private fun loadVideos() {
        thread {
            val newList = ArrayList<String>()
            newList.add("")
            synchronized(videoPaths) {
                videoPaths.clear()
                val vedioPath = App.getContext().privateVideoPath
                val list: Array<String>? = File(vedioPath).list()
                if (list != null) {
                    for (name in list) {
                        if (name.endsWith(".p")) {
                            videoPaths.add(
                                "$vedioPath/$name"
                            )
                        }
                    }
                }
                sortVideos()
                newList.addAll(videoPaths)
            }
            // The fragment may have left its activity, or lost its view, while the folder was read.
            activity?.runOnUiThread {
                // The loading view is hidden only here, so it stays up until a scan finishes.
                view?.findViewById<LoadingView>(R.id.loading_view)?.hide()
                albumAdapter.setNewInstance(newList)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The permission prompt shows only when both i0.f checks fail; if either passes, the album
        // is rescanned on every resume.
        if (!i0.f(
                hostActivity,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            ) && !i0.f(
                hostActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            requireView().findViewById<LoadingView>(R.id.loading_view).showPermission()
        } else {
            requireView().findViewById<LoadingView>(R.id.loading_view).showLoading()
            loadVideos()
        }
    }

    override fun initKotlinWidget() {
        albumAdapter = AlbumAdapter(this)
        // A long press reads the item's path and offers two actions: index 0 moves it back out of
        // the private album, any other index asks before deleting it. The add tile at position 0
        // gets no menu.
        albumAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ): Boolean {
                if (position == 0) return true
                val path = albumAdapter.getItem(position)
                val dialog = QMUIDialog.MenuDialogBuilder(hostContext)
                dialog.addItems(
                    arrayOf("移出私密相册", "彻底删除视频")
                ) { di, which ->
                    // which 为点击的菜单项下标，从 0 开始
                    di.dismiss()
                    if (which == 0) {
                        movePrivate(path)
                    } else {
                        showDeleteDialog(path)
                    }
                }
                dialog.show()
                return true
            }

        })
        val recyclerAlbum = requireView().findViewById<RecyclerView>(R.id.recycler_album)
        // Three columns; the add tile takes the first cell.
        recyclerAlbum.layoutManager = GridLayoutManager(hostContext, 3)
        (recyclerAlbum.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerAlbum.adapter = albumAdapter
        val loadingView = requireView().findViewById<LoadingView>(R.id.loading_view)
        loadingView.setPermissionBtnColor(
            ContextCompat.getColor(
                hostContext,
                rxse.rwjsgo.skkh.R.color.colorPrimary
            )
        )
        loadingView.setPermissionBtnBorderColor(
            ContextCompat.getColor(
                hostContext,
                rxse.rwjsgo.skkh.R.color.colorPrimary
            )
        )
        // If either check already passes, the button reloads straight away; otherwise h_2.c gets
        // the storage message and WRITE_EXTERNAL_STORAGE, and its callback reloads.
        loadingView.setPermissionBtnClickListener(View.OnClickListener {
            if (!i0.f(
                    hostActivity,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                ) && !i0.f(
                    hostActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                h_2.c(
                    hostActivity,
                    getString(rxse.rwjsgo.skkh.R.string.permission_storage),
                    object : h_2.b_2 {
                        override fun a() {
                            loadVideos()
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                loadVideos()
            }
        })

        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_delete).setOnClickListener {
            val dialog = QMUIDialog.MessageDialogBuilder(hostContext)
            // The prompt states how many items are selected when the dialog is built.
            dialog.setMessage("确定删除选中的" + albumAdapter.selectedCount + "个视频吗？")
            dialog.addAction("取消", DismissDeleteDialogListener)
            dialog.addAction("确定", object : QMUIDialogAction.ActionListener {
                override fun onClick(actionDialog: QMUIDialog, index: Int) {
                    actionDialog.dismiss()
                    val albumOpLayout = requireView().findViewById<LinearLayout>(R.id.ll_album_op)
                    // The action bar is hidden before deletion starts, because
                    // onSelectedCountChanged is not relied on here to hide it.
                    albumOpLayout.setVisibility(View.GONE)
                    lifecycleScope.launch {
                        showProgress("")
                        // Each selected path is deleted from disk and then passed to
                        // albumAdapter.remove; afterwards selection mode is switched off.
                        for (path in albumAdapter.selectedItems) {
                            FileUtils.deleteFile(path)
                            albumAdapter.remove(path)
                        }
                        refreshPage()
                        disableEditMode()
                    }
                }
            })
            dialog.show()
        }
    }

    override fun loadIfPermitted() {
        super.loadIfPermitted()
        // This condition is the opposite of onResume's prompt check, so loading happens in exactly
        // the cases where onResume would load.
        if (i0.f(
                hostActivity,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            ) || i0.f(
                hostActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )) {
            requireView().findViewById<LoadingView>(R.id.loading_view).showLoading()
            loadVideos()
        }
    }

    /**
     * Runs on the main thread; a null event or a type outside 0 to 7 does nothing. Types 3 to 6
     * map to sort modes 1 to 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefshEvent(msgEvent: RefshEvent?) {
        when (msgEvent?.type) {
            0 -> {
                albumAdapter.setSelectionMode(true)
            }

            1 -> {
                albumAdapter.selectAll()
            }

            2 -> {
                albumAdapter.setSelectionMode(false)
            }

            3 -> { // 新到旧 (修改时间降序)
                setSortMode(1)
            }

            4 -> { // 旧到新 (修改时间升序)
                setSortMode(2)
            }
            5 -> { // 小到大 (文件大小升序)
                setSortMode(3)
            }
            6 -> { // 大到小 (文件大小降序)
                setSortMode(4)
            }
            7 -> {
                openPicker()
            }
        }
    }
    private fun setSortMode(mode: Int) {
        // Choosing the current mode again returns early, so repeated events do not start a new
        // re-sort.
        if (sortMode == mode) return
        sortMode = mode
        thread {
            val newList = ArrayList<String>()
            newList.add("")
            synchronized(videoPaths) {
                sortVideos()
                newList.addAll(videoPaths)
            }
            activity?.runOnUiThread {
                albumAdapter.setNewInstance(newList)
            }
        }
    }

    private fun sortVideos() {
        // Zero or one path needs no sorting; an unknown mode also returns with the listing order
        // unchanged.
        if (videoPaths.size <= 1) return
        
        val comparator: Comparator<String> = when (sortMode) {
            1 -> ModifiedTimeDescComparator()
            2 -> ModifiedTimeComparator()
            3 -> FileSizeComparator()
            4 -> FileSizeDescComparator()
            else -> return
        }
        
        videoPaths.sortWith(comparator)
    }

    /**
     * Ascending by last-modified time. An empty or missing path counts as 0, so it sorts first;
     * for times 100 and 200, compare gives -1 and 100 comes first.
     */
    private class ModifiedTimeComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val fileA = File(a as String)
            val timeA = if (a.isNotEmpty() && fileA.exists()) fileA.lastModified() else 0L
            val fileB = File(b as String)
            val timeB = if (b.isNotEmpty() && fileB.exists()) fileB.lastModified() else 0L
            return compareValues(timeA, timeB)
        }
    }

    /**
     * Ascending by byte length; an empty or missing path counts as 0 and sorts first.
     */
    private class FileSizeComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val fileA = File(a as String)
            val sizeA = if (a.isNotEmpty() && fileA.exists()) fileA.length() else 0L
            val fileB = File(b as String)
            val sizeB = if (b.isNotEmpty() && fileB.exists()) fileB.length() else 0L
            return compareValues(sizeA, sizeB)
        }
    }

    /**
     * Reads b before a, which reverses the ascending order: for a=100 and b=200,
     * compareValues(200, 100) is 1, so b (newer) comes first. Missing files, at 0, sort last.
     */
    private class ModifiedTimeDescComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val fileA = File(b as String)
            val timeA = if (b.isNotEmpty() && fileA.exists()) fileA.lastModified() else 0L
            val fileB = File(a as String)
            val timeB = if (a.isNotEmpty() && fileB.exists()) fileB.lastModified() else 0L
            return compareValues(timeA, timeB)
        }
    }

    /**
     * Descending by size through the same b-before-a swap; missing files sort last.
     */
    private class FileSizeDescComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val fileA = File(b as String)
            val sizeA = if (b.isNotEmpty() && fileA.exists()) fileA.length() else 0L
            val fileB = File(a as String)
            val sizeB = if (a.isNotEmpty() && fileB.exists()) fileB.length() else 0L
            return compareValues(sizeA, sizeB)
        }
    }

    override fun onItemClick(position: Int) {
        // Position 0 is the "" add tile; any other position previews that file, titled with its
        // stored name, which still ends in ".p".
        if (position == 0) {
            openPicker()
        } else {
            PreviewVideoActivity.n.a(
                hostActivity, MediaPickerPreviewParameter().path(
                    albumAdapter.getItem(position)
                ).title(File(albumAdapter.getItem(position)).name)
            )
        }
    }

    override fun onSelectedCountChanged(count: Int) {
        val view = requireView().findViewById<LinearLayout>(R.id.ll_album_op)
        // The action bar shows only while at least one item is selected.
        view.setVisibility(if (count > 0) View.VISIBLE else View.GONE)

    }

    override fun openPicker() {
        super.openPicker()
        val btn = requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_tip_anchor)
        // Posting to the button's view defers the launch until the current UI pass ends; the
        // picker gets the shared parameter with max(50) and video() applied.
        btn.post {
            pickerLauncher.launch(App.getContext().mediaPickerParameter.max(50).video())
        }
    }

    private fun disableEditMode() {
        albumAdapter.setSelectionMode(false)
    }

    private fun movePrivate(path: String) {
        lifecycleScope.launch {
            showProgress("正在移出")
            try {
                // 去掉目录和末尾的 .p 后缀，还原原始文件名
                val finalPath = App.getContext().moviesPath + '/' + path.substring(
                    path.lastIndexOf("/") + 1, path.lastIndexOf(
                        "."
                    )
                )
                // Copies first; a failed copy throws, so the private file is kept. Only then is
                // the private file deleted and the new path passed to the helper; the grid entry
                // is removed only after all of these have run.
                if (!FileUtils.copyFile(path, finalPath)) {
                    throw IOException("copy failed")
                }
                FileUtils.deleteFile(path)
                com.doris.media.picker.b.a.m(hostContext, finalPath)
                refreshPage()
                albumAdapter.remove(path)
                showTip(requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_tip_anchor), "移出成功")
            } catch (e: Exception) {
                e.printStackTrace()
                refreshPage()
                showTip(requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_tip_anchor), "移出失败，请联系客服解决")
            }
        }
    }

    private fun showDeleteDialog(path: String) {
        val builder = QMUIDialog.MessageDialogBuilder(hostContext)
        builder.setMessage("确定删除？")
        builder.addAction(
            "取消",
            DismissDialogListener
        )
        builder.addAction(
            "确定", object : QMUIDialogAction.ActionListener {
                override fun onClick(actionDialog: QMUIDialog, index: Int) {
                    actionDialog.dismiss()
                    // Runs on the UI thread straight after confirmation: the file is deleted and
                    // the grid entry removed with no progress display.
                    FileUtils.deleteFile(path)
                    albumAdapter.remove(path)
                    showTip(requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_tip_anchor), "删除成功")
                }
            })
        builder.show()
    }

    /**
     * Stateless singleton that just dismisses its dialog; used as the cancel action of the
     * single-delete dialog.
     */
    private object DismissDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, i: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Same dismiss-only behaviour, used as the cancel action of the batch-delete dialog.
     */
    private object DismissDeleteDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, i: Int) {
            dialog.dismiss()
        }
    }
}

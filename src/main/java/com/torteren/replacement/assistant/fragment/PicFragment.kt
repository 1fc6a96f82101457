/*
 * Shows the app's private picture store as a three-column grid. Files ending in ".p" directly
 * under privatePath are read on a worker thread, sorted by the current sortMode and handed to
 * AlbumAdapter with an empty string placed first as the add-pictures cell. Picked media are copied
 * in as "<name>.p". Items can be copied back to picturesParentPath or deleted one at a time from a
 * menu, or deleted as a group in selection mode. imagePaths is the one list that the loader, the
 * picker callback and the sort changer all rebuild or reorder while holding its lock, and every
 * refresh passes the adapter a new list copied from it under that lock.
 */
package com.torteren.replacement.assistant.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import c.c.a.i0
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.doris.media.picker.util.MediaStoreHelper
import com.doris.media.picker.widget.LoadingView
import com.torteren.replacement.assistant.App
import com.torteren.replacement.assistant.R
import com.torteren.replacement.assistant.activity.ImgPreviewActivity
import com.torteren.replacement.assistant.ad.AdFragment
import com.torteren.replacement.assistant.adapter.AlbumAdapter
import com.torteren.replacement.assistant.adapter.AlbumListener
import com.torteren.replacement.assistant.entity.event.RefshEvent
import com.torteren.replacement.assistant.util.FileUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.util.PermissionUtils
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PicFragment : AdFragment(), AlbumListener {

    /**
     * Created in initWidgets. Every refresh passes it a list whose index 0 is an empty string, so
     * adapter positions run one ahead of imagePaths indexes.
     */
    private lateinit var albumAdapter: AlbumAdapter
    private lateinit var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>
    private lateinit var previewLauncher: ActivityResultLauncher<Intent>
    /**
     * Holds absolute paths of ".p" files only, without the leading empty entry. It is cleared and
     * refilled by loadPrivateFiles and by the picker callback on plain threads, then sorted in
     * place by sortPaths, always while holding its lock.
     */
    private val imagePaths = arrayListOf<String>()
    /**
     * Only values 1 to 4 select a comparator in sortPaths. onRefshEvent changes it through
     * changeSortMode when it receives event types 3 to 6.
     */
    private var sortMode = 1 // 默认时间降序：修改时间降序1 修改时间升序2 大小升序3 大小降序4


    override fun onResume() {
        super.onResume()
        // On every resume, the private folder is read again when either i0.f check on the two
        // storage permission names passes. Otherwise the loading view shows its permission prompt
        // instead.
        val permitted = i0.f(mActivity, "android.permission.MANAGE_EXTERNAL_STORAGE") || i0.f(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE")
        if (permitted) {
            loading.showLoading()
            loadPrivateFiles()
        } else {
            loading.showPermission()
        }
    }

    override fun getLayoutId(): Int
        = rxse.rwjsgo.skkh.R.layout.fragment_pic

    override fun initWidgets() {
        albumAdapter = AlbumAdapter(this)
        // The handler gets the tapped position and offers two actions: index 0 moves the file out,
        // and any other index deletes it after confirmation. The add cell at position 0 gets no
        // menu. It returns true.
        albumAdapter.setOnItemLongClickListener { _, _, position ->
            if (position == 0) return@setOnItemLongClickListener true
            val path = albumAdapter.getItem(position)
            QMUIDialog.MenuDialogBuilder(mContext).addItems(
                arrayOf("移出私密相册", "彻底删除图片")
            ) { dialog, which ->
                dialog.dismiss()
                if (which == 0) {
                    moveOutOfPrivate(path)
                } else {
                    showDeleteConfirm(path)
                }
            }.show()
            true
        }
        rvAlbum.layoutManager = GridLayoutManager(mContext, 3)
        (rvAlbum.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rvAlbum.adapter = albumAdapter

        loading.setPermissionBtnColor(ContextCompat.getColor(mContext, rxse.rwjsgo.skkh.R.color.colorPrimary))
        loading.setPermissionBtnBorderColor(ContextCompat.getColor(mContext, rxse.rwjsgo.skkh.R.color.colorPrimary))
        // If either permission check already passes, the folder is loaded at once. Otherwise only
        // WRITE_EXTERNAL_STORAGE is requested, and the load runs from onGranted.
        loading.setPermissionBtnClickListener {
            if (i0.f(mActivity, "android.permission.MANAGE_EXTERNAL_STORAGE") || i0.f(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                loadPrivateFiles()
            } else {
                PermissionUtils.request(mActivity, getString(rxse.rwjsgo.skkh.R.string.permission_storage),
                    object : PermissionUtils.OnGrantedListener {
                        override fun onGranted() {
                            loadPrivateFiles()
                        }
                    }, "android.permission.WRITE_EXTERNAL_STORAGE")
            }
        }

        ibtDeletePics.setOnClickListener {
            QMUIDialog.MessageDialogBuilder(mContext)
                .setMessage("确定删除选中的" + albumAdapter.selectedCount + "个视频吗？")
                .addAction("取消", CancelDialogListener)
                .addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                    // The operation bar is hidden before deleting. The loop deletes each selected
                    // file from disk and passes its path to albumAdapter.remove, then selection mode is
                    // turned off.
                    llUserVideoOperate.visibility = View.GONE
                    lifecycleScope.launch {
                        showLoadingDialog("")
                        val selectedPaths = albumAdapter.selectedItems
                        for (filePath in selectedPaths) {
                            FileUtils.deleteFile(filePath)
                            albumAdapter.remove(filePath)
                        }
                        hideLoadingDialog()
                        exitSelectMode()
                    }
                }.show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both launchers are registered here because AndroidX requires registerForActivityResult
        // to be called before the fragment is created.
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                showLoadingDialog("正在添加")
                // Copying and deleting run on a plain thread. Only the final adapter update goes
                // back to the UI thread.
                thread {
                    val privateParentPath = App.getContext().privatePath
                    for (mediaModel in result.data) {
                        val path = mediaModel.path
                        // Each picked item is copied into privatePath as its name plus ".p".
                        // deleteMedia runs on the source path only when the copy reports success.
                        val copied = FileUtils.copyFile(path, "$privateParentPath/${mediaModel.name}.p")
                        if (copied) {
                            MediaStoreHelper.deleteMedia(mContext, path)
                        }
                        // 删除相册目录中与该文件同名的文件及其媒体库记录
                        FileUtils.listFiles(App.getContext().picturesAppPath).forEach {
                            // Once the copy succeeded, a file under picturesAppPath with exactly
                            // the picked name is deleted along with its media record.
                            if (copied && File(it).name == mediaModel.name) {
                                FileUtils.deleteFile(it)
                                MediaStoreHelper.deleteMedia(mContext, it)
                                Log.i("8989", "init: ${mediaModel.name}" + "path:${it}")
                            }
                        }
                    }
                    // The list is rebuilt from the folder rather than appended to. list() returns
                    // null for a missing folder, and the list then stays empty.
                    // This empty first entry is the add-pictures cell that onPreviewRequested
                    // treats as position 0.
                    val list = arrayListOf("")
                    synchronized(imagePaths) {
                        imagePaths.clear()
                        val paths = File(privateParentPath).list()
                        paths?.apply {
                            for (path in paths) {
                                if (path.endsWith(".p")) {
                                    imagePaths.add("$privateParentPath/$path")
                                }
                            }
                        }
                        sortPaths()
                        list.addAll(imagePaths)
                    }
                    // Nothing is posted once the fragment has left its activity.
                    activity?.runOnUiThread {
                        hideLoadingDialog()
                        albumAdapter.setNewInstance(list)
                    }
                }
            }
        }
        // Only RESULT_OK from the preview triggers a reload, so a cancelled preview leaves the
        // grid unchanged.
        previewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                loadPrivateFiles()
            }
        }
    }

    /**
     * Uses the same permission check as onResume, but shows nothing when the check fails.
     */
    override fun loadIfPermitted() {
        super.loadIfPermitted()
        if (i0.f(mActivity, "android.permission.MANAGE_EXTERNAL_STORAGE") || i0.f(
                mActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            loading.showLoading()
            loadPrivateFiles()
        }
    }

    /**
     * Keeps only names ending in ".p" directly under privatePath and turns them into absolute
     * paths. It sorts them, hides the loading view and posts a new list, with the empty entry
     * first, to the adapter.
     */
    private fun loadPrivateFiles() {
        thread {
            val list = arrayListOf("")
            synchronized(imagePaths) {
                imagePaths.clear()
                val parentPath = App.getContext().privatePath
                val sList = File(parentPath).list()
                sList?.apply {
                    sList.forEach {
                        if (it.endsWith(".p")) {
                            imagePaths.add("$parentPath/$it")
                        }
                    }
                }
                sortPaths()
                list.addAll(imagePaths)
            }
            // The fragment may have left its activity, or lost its view, while the folder was read.
            activity?.runOnUiThread {
                if (view != null) loading.hide()
                albumAdapter.setNewInstance(list)
            }
        }
    }

    private fun moveOutOfPrivate(path: String) {
        lifecycleScope.launch {
            showLoadingDialog("正在移出")
            try {
                // The name is taken from between the last '/' and the last '.', which drops the
                // ".p" suffix. For example, ".../IMG_1.jpg.p" becomes picturesParentPath +
                // "/IMG_1.jpg". A path with no '.' makes substring throw, which is caught and
                // shows the failure tip.
                val dstPath = "${App.getContext().picturesParentPath}/" + path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."))
                // A failed copy throws, so the private file is kept and the failure tip is shown.
                // The private file is deleted only after a successful copy, and the destination is
                // then scanned into the media store.
                if (!FileUtils.copyFile(path, dstPath)) {
                    throw IOException("copy failed")
                }
                FileUtils.deleteFile(path)
                MediaStoreHelper.scanFile(mContext, dstPath)
                hideLoadingDialog()
                albumAdapter.remove(path)
                showTip(ibtAddPics, "移出成功")
            } catch (e: Exception) {
                e.printStackTrace()
                hideLoadingDialog()
                showTip(ibtAddPics, "移出失败，请联系客服解决")
            }
        }
    }

    private fun sortPaths() {
        // Mode 1 is newest first, 2 oldest first, 3 smallest first and 4 largest first. Any other
        // value returns without sorting.
        val comparator = when (sortMode) {
            1 -> ModifiedDescComparator<String>()
            2 -> ModifiedAscComparator<String>()
            3 -> SizeAscComparator<String>()
            4 -> SizeDescComparator<String>()
            else -> return
        }
        if (imagePaths.size > 1) {
            imagePaths.sortWith(comparator)
        }
    }

    private fun changeSortMode(mode: Int) {
        // Choosing the current mode again does nothing. Otherwise the existing list is re-sorted
        // on a worker thread and posted again without rereading the folder.
        if (sortMode == mode) return
        sortMode = mode
        thread {
            val list = arrayListOf("")
            synchronized(imagePaths) {
                sortPaths()
                list.addAll(imagePaths)
            }
            activity?.runOnUiThread {
                albumAdapter.setNewInstance(list)
            }
        }
    }

    // ==================== AlbumListener 实现 ====================

    override fun onSelectionChanged(count: Int) {
        // The operation bar shows only while at least one item is selected.
        llUserVideoOperate.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun onPreviewRequested(position: Int) {
        // Position 0 is the add cell. For other positions, the empty first entry is dropped from
        // albumAdapter.data, so position p opens the preview at index p - 1. Tapping position 3
        // shows the third picture.
        if (position == 0) {
            launchImagePicker()
        } else {
            val previewList = ArrayList(albumAdapter.data.subList(1, albumAdapter.data.size))
            previewLauncher.launch(ImgPreviewActivity.createIntent(mContext, previewList, position - 1))
        }
    }

    /**
     * Each view getter calls requireView().findViewById on every access, so it throws if used
     * before the view exists or after it is destroyed.
     */
    private val ibtAddPics: QMUIAlphaImageButton
        get() = requireView().findViewById(R.id.ibt_add_pics)

    private val loading: LoadingView
        get() = requireView().findViewById(R.id.loading)

    private val rvAlbum: RecyclerView
        get() = requireView().findViewById(R.id.recycler_album)

    private val llUserVideoOperate: LinearLayout
        get() = requireView().findViewById(R.id.ll_album_op)

    private val ibtDeletePics: QMUIAlphaImageButton
        get() = requireView().findViewById(R.id.ibt_delete_pics)

    /**
     * Runs on the main thread for EventBus posts. Types 0 to 2 control selection, types 3 to 6 map
     * to sort modes 1 to 4 (type minus 2), and type 7 opens the picker. A null event or any other
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefshEvent(refshEvent: RefshEvent?) {
        when (refshEvent?.type) {
            0 -> albumAdapter.selectionMode = true
            1 -> albumAdapter.selectAll()
            2 -> albumAdapter.selectionMode = false
            3 -> changeSortMode(1)
            4 -> changeSortMode(2)
            5 -> changeSortMode(3)
            6 -> changeSortMode(4)
            7 -> launchImagePicker()
        }
    }

    private fun exitSelectMode() {
        albumAdapter.selectionMode = false
    }

    private fun showDeleteConfirm(path: String) {
        // After confirmation, the file is deleted and its path is passed to albumAdapter.remove, with
        // no media store call and no reload of the folder.
        QMUIDialog.MessageDialogBuilder(mContext)
            .setMessage("确定删除？")
            .addAction("取消", CancelClickListener)
            .addAction("确定") { dialog, _ ->
                dialog.dismiss()
                FileUtils.deleteFile(path)
                albumAdapter.remove(path)
                showTip(ibtAddPics, "删除成功")
            }.show()
    }

    override fun launchImagePicker() {
        super.launchImagePicker()
        // The launch is posted to ibtAddPics so that it runs after the current UI pass. It uses
        // the app's shared picker parameter with max(50).
        ibtAddPics.post {
            pickerLauncher.launch(App.getContext().mediaPickerParameter.max(50))
        }
    }
}

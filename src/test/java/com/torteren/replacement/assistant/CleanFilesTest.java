/*
 * Robolectric tests that drive the cleaning, APK, media list and file browser screens against real
 * files written under the emulated external storage root. Media is a content provider registered
 * under the "media" authority; it serves three static file lists as media rows, so the app's media
 * queries return exactly the files a test added, and its deletes shrink those lists. setUp grants
 * storage permissions, points the public directories at the root and clears the lists before each
 * test. Each test writes files, opens screens with open and follows started intents with next. It
 * forces layouts through row so list rows exist, waits on background work with await, and checks
 * files, toasts and list sizes.
 */
package com.torteren.replacement.assistant;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Environment;
import android.provider.MediaStore.MediaColumns;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.torteren.replacement.assistant.activity.*;
import com.torteren.replacement.assistant.fragment.ClearFrament;
import com.torteren.replacement.assistant.fragment.ToolFrament;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import rxse.rwjsgo.skkh.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CleanFilesTest {
    /** The phone's media index, listing the files put in images/video/audio. */
    public static class Media extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the tests see the same lists;
         * setUp empties them before each test.
         */
        static final List<File> images = new ArrayList<>(), video = new ArrayList<>(), audio = new ArrayList<>();
        static List<File> kind(Uri uri) {
            String k = uri.getPathSegments().get(1);
            return k.equals("video") ? video : k.equals("audio") ? audio : images;
        }
        @Override public boolean onCreate() { return true; }
        /**
         * Selection, arguments and sort order are ignored: every file of the kind is returned in
         * the order it was added, with only the requested columns filled.
         */
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(cols);
            for (File f : kind(uri)) {
                Object[] row = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    String col = cols[i];
                    // DATE_MODIFIED is in seconds, hence the division. DURATION is 1000 only for
                    // video rows, and every other column is 0.
                    row[i] = col.equals(MediaColumns.DATA) ? f.getPath() : col.equals(MediaColumns.DISPLAY_NAME) ? f.getName()
                            : col.equals(MediaColumns.SIZE) ? f.length() : col.equals(MediaColumns.DATE_MODIFIED) ? f.lastModified() / 1000
                            : col.equals(MediaColumns.DURATION) && kind(uri) == video ? 1000 : 0;
                }
                c.addRow(row);
            }
            return c;
        }
        /**
         * Removes the entry whose path equals the first selection argument and reports 1 row, or 0
         * if none matched; the file on disk is not touched.
         */
        @Override public int delete(Uri uri, String sel, String[] args) { return kind(uri).remove(new File(args[0])) ? 1 : 0; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    Application app;
    File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the app's storage permission checks pass without any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sd"); // all-files access is asked about a storage volume
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath()); // Movies etc. under root, as on a phone
        Media.images.clear(); Media.video.clear(); Media.audio.clear();
        // "media" is the MediaStore authority, so resolver calls on MediaStore URIs reach this
        // provider.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /**
     * Writes size zero bytes, creating parent folders first, and returns the same File so calls
     * can be chained.
     */
    static File file(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[size]); }
        return f;
    }

    /**
     * Polls up to 750 times with 20 ms real sleeps, about 15 s, idling the main looper so results
     * posted from worker threads are delivered; the final assert fails the test if the condition
     * never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

    /**
     * Idling first lets a pending startActivity run; the result is null if nothing was started.
     */
    static Intent next(Activity a) {
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Laying out the whole window at a fixed size makes the RecyclerView bind its holders, which
     * findViewHolderForAdapterPosition needs.
     */
    static View row(RecyclerView rv, int pos) {
        View r = rv.getRootView();
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void click(View v) { v.performClick(); ShadowLooper.idleMainLooper(); }

    /** The visible view of type c, or showing text, inside v. */
    static <T> T find(View v, Class<T> c, String text) {
        // Search is depth-first and the first match wins; a hidden view hides its whole subtree.
        // When text is given the match is cast to TextView, so c must be a TextView type.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (c.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return c.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c, text);
            if (t != null) return t;
        }
        return null;
    }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    @Test
    public void cleanPhotosFromClearFragment() throws Exception {
        // Sizes 100 and 5000 make the big photo sort first.
        File small = file(new File(root, "DCIM/small.jpg"), 100), big = file(new File(root, "DCIM/big.jpg"), 5000);
        Media.images.add(small); Media.images.add(big);
        SelectActivity host = open(SelectActivity.class, null);
        ClearFrament f = new ClearFrament();
        // SelectActivity only serves as a host for the fragment.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.requireView().findViewById(R.id.qib_photo).performClick();
        ClearActivity clear = open(ClearActivity.class, next(host));
        RecyclerView rv = clear.findViewById(R.id.rv_clear);
        // The list loads in the background.
        await(() -> rv.getAdapter().getItemCount() == 2);
        click(row(rv, 0)); // largest first
        click(clear.findViewById(R.id.btn_clear));
        // Waits for both the deletion on disk and the list update; the provider delete leaves one
        // image listed.
        await(() -> !big.exists() && rv.getAdapter().getItemCount() == 1);
        assertTrue(small.exists());
        assertEquals("清理成功~", toast());
        assertEquals(1, Media.images.size());
    }

    @Test
    public void listAppsAndDeleteApks() throws Exception {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.example.notes";
        p.applicationInfo = new ApplicationInfo();
        // A single installed package, which the app list must show as its only entry.
        shadowOf(app.getPackageManager()).installPackage(p);
        ClearAppActivity apps = open(ClearAppActivity.class, null);
        RecyclerView grid = apps.findViewById(R.id.rv);
        await(() -> grid.getAdapter().getItemCount() == 1);

        // The upper-case ".APK" must also be found, as the count of 2 below requires.
        File a = file(new File(root, "Download/a.apk"), 10), b = file(new File(root, "Download/b.APK"), 10);
        ClearApksActivity apks = open(ClearApksActivity.class, null);
        RecyclerView rv = apks.findViewById(R.id.recycler_list_file);
        await(() -> rv.getAdapter().getItemCount() == 2);
        // The list order is not fixed here, so the row index is looked up through getApkPaths.
        click(row(rv, apks.getApkPaths().indexOf(a.getPath())));
        TextView num = apks.findViewById(R.id.iv_text_select_num);
        assertEquals("1", num.getText().toString());
        click(apks.findViewById(R.id.iv_btn));
        await(() -> !a.exists() && rv.getAdapter().getItemCount() == 1);
        assertTrue(b.exists());
        // After the deletion the selected count returns to 0.
        assertEquals("0", num.getText().toString());
        click(row(rv, 0)); // the deleted file is no longer selected
        assertEquals("1", num.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // bitmaps are really encoded
    public void pickPictureFromToolTabAndCompress() throws Exception {
        // Seeded random pixels compress badly as PNG, so a JPEG smaller than the PNG shows real
        // compression; the OR keeps every pixel opaque.
        Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Random r = new Random(1);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) bmp.setPixel(x, y, 0xff000000 | r.nextInt(0xffffff));
        File png = file(new File(root, "DCIM/pic.png"), 0);
        try (FileOutputStream out = new FileOutputStream(png)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
        MainActivity main = open(MainActivity.class, null);
        ToolFrament tool = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ToolFrament) tool = (ToolFrament) f;
        // The photo button starts a picker; its result is then delivered by hand with the file's
        // Uri.
        tool.requireView().findViewById(R.id.qib_photo).performClick();
        Intent pick = next(main);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Handling the result makes MainActivity start the compression screen.
        PicCompressionActivity pc = open(PicCompressionActivity.class, next(main));
        // Chooses the option at position 2 before compressing.
        click(row(pc.findViewById(R.id.rv_compress_option), 2));
        click(pc.findViewById(R.id.btn_compress));
        TextView result = pc.findViewById(R.id.tv_compress_result);
        await(() -> result.getText().toString().contains("已保存至："));
        // The output path is whatever follows the marker in the result text.
        File out = new File(result.getText().toString().split("已保存至：")[1]);
        byte[] jpeg = java.nio.file.Files.readAllBytes(out.toPath());
        // Checks for the JPEG start-of-image bytes 0xFF 0xD8.
        assertTrue(jpeg.length > 0 && jpeg.length < png.length() && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        RecyclerView works = tool.requireView().findViewById(R.id.recyclerMyVideo);
        await(() -> ((BaseQuickAdapter<?, ?>) works.getAdapter()).getData().size() == 1); // the tab stays resumed

        File mp4 = file(new File(root, "Movies/clip.mp4"), 100);
        // The video compressor is launched with a file path; it must stay open and show the file
        // name.
        CompressActivity.launcher.start(main, mp4.getPath());
        CompressActivity ca = open(CompressActivity.class, next(main));
        assertFalse(ca.isFinishing());
        assertTrue(((TextView) ca.findViewById(R.id.tv_compress_info)).getText().toString().startsWith("clip.mp4"));
    }

    @Test
    public void audioCopyAndMoveThroughFolderPicker() throws Exception {
        File song = file(new File(root, "Music/song.mp3"), 300), dest = new File(root, "Backup"), moved = new File(root, "Moved");
        dest.mkdirs();
        moved.mkdirs();
        Media.audio.add(song);
        // Type 3 with its title opens the audio list.
        YPActivity yp = open(YPActivity.class, new Intent().putExtra("title", "音频").putExtra("type", 3));
        RecyclerView rv = yp.findViewById(R.id.recycler_mine);
        await(() -> yp.getAdapter().getData().size() == 1);
        // qtv1 starts the folder picker, whose chosen folder becomes the copy target.
        row(rv, 0).findViewById(R.id.qtv1).performClick();
        Intent sel = next(yp);
        SelectActivity select = open(SelectActivity.class, sel);
        ListView lv = select.findViewById(R.id.lv_folders);
        // The position of the "Backup" entry in the picker's adapter; clicking it and then
        // confirming sets the picker's result.
        int i = ((ArrayAdapter<String>) lv.getAdapter()).getPosition("Backup");
        lv.performItemClick(null, i, i);
        click(select.findViewById(R.id.btn_select));
        // Activities built separately are not linked, so the picker's result is handed to
        // YPActivity by hand.
        shadowOf(yp).receiveResult(sel, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("copy成功！", toast());
        assertTrue(new File(dest, "song.mp3").isFile() && song.isFile());

        // qtv3 starts the move flow. It is tried with a cancel, an empty path and a real folder,
        // and each answer gets its own toast.
        row(rv, 0).findViewById(R.id.qtv3).performClick();
        sel = next(yp);
        shadowOf(yp).receiveResult(sel, Activity.RESULT_CANCELED, null);
        assertEquals("您取消了操作！", toast());
        row(rv, 0).findViewById(R.id.qtv3).performClick();
        shadowOf(yp).receiveResult(next(yp), Activity.RESULT_OK, new Intent().putExtra("movePath", ""));
        assertEquals("选择目录有误！", toast());
        row(rv, 0).findViewById(R.id.qtv3).performClick();
        shadowOf(yp).receiveResult(next(yp), Activity.RESULT_OK, new Intent().putExtra("movePath", moved.getPath()));
        assertEquals("移动成功！", toast());
        // The move leaves the file only in the target folder and removes it from the list.
        assertTrue(new File(moved, "song.mp3").isFile() && !song.exists());
        assertEquals(0, yp.getAdapter().getData().size());
    }

    @Test
    public void deleteFromPictureList() throws Exception {
        File pic = file(new File(root, "DCIM/p.jpg"), 50);
        Media.images.add(pic);
        // Type 1 opens the picture list.
        YPActivity yp = open(YPActivity.class, new Intent().putExtra("title", "图片").putExtra("type", 1));
        await(() -> yp.getAdapter().getData().size() == 1);
        click(row(yp.findViewById(R.id.recycler_mine), 0).findViewById(R.id.qtv4));
        // The dialog's confirm label may not handle clicks itself, so the loop below climbs to its
        // first clickable ancestor.
        View ok = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定");
        while (!ok.isClickable()) ok = (View) ok.getParent();
        click(ok);
        assertFalse(pic.exists());
        assertEquals("删除成功！", toast());
        assertEquals(0, yp.getAdapter().getData().size());
    }

    @Test
    public void browsersListRealFiles() throws Exception {
        file(new File(root, "Docs/report.docx"), 20);
        AllFileActivity all = open(AllFileActivity.class, null);
        RecyclerView rv = all.findViewById(R.id.rv_file);
        // Opening the folder shows its path and its one file.
        click(row(rv, 0)); // folders first: Docs
        assertEquals(new File(root, "Docs").getPath(), ((TextView) all.findViewById(R.id.tv_file_path)).getText().toString());
        assertEquals(1, rv.getAdapter().getItemCount());

        Media.images.add(file(new File(root, "DCIM/m.jpg"), 20));
        Media.video.add(file(new File(root, "Movies/m.mp4"), 20));
        // Type 4 lists images and video together, so both added files appear.
        AllMediaActivity media = open(AllMediaActivity.class, new Intent().putExtra("type", 4));
        await(() -> ((RecyclerView) media.findViewById(R.id.rv_all_media)).getAdapter().getItemCount() == 2);

        WjActivity wj = open(WjActivity.class, null);
        // rv_wj may not exist until loading ends, hence the null check inside the wait.
        await(() -> {
            RecyclerView list = wj.findViewById(R.id.rv_wj);
            return list != null && list.getAdapter().getItemCount() == 1;
        });
        click(row(wj.findViewById(R.id.rv_wj), 0));
        // Tapping a file asks the system to view it.
        assertEquals(Intent.ACTION_VIEW, next(wj).getAction());
    }

    @Test
    public void longPressAsksToDeleteWithoutOpening() throws Exception {
        file(new File(root, "Docs/report.docx"), 20);
        AllFileActivity all = open(AllFileActivity.class, null);
        View folder = row(all.findViewById(R.id.rv_file), 0);
        long t = SystemClock.uptimeMillis();
        // Presses at (5,5) without releasing.
        folder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advances the looper past the long-press timeout so the long-press callback fires while
        // the finger is down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, java.util.concurrent.TimeUnit.MILLISECONDS);
        folder.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The path is still the root, so the release after the long press did not open the folder.
        assertEquals(root.getPath(), ((TextView) all.findViewById(R.id.tv_file_path)).getText().toString());
    }

    @Test
    public void apkDateSortToggle() throws Exception {
        File old = file(new File(root, "a/old.apk"), 10), nu = file(new File(root, "b/new.apk"), 10);
        // The millisecond timestamps are far apart and the files sit in separate folders, so only
        // the date decides the order.
        old.setLastModified(1_000_000_000_000L);
        nu.setLastModified(1_600_000_000_000L);
        ClearApksActivity apks = open(ClearApksActivity.class, null);
        await(() -> ((RecyclerView) apks.findViewById(R.id.recycler_list_file)).getAdapter().getItemCount() == 2);
        click(apks.findViewById(R.id.layout_order)); // ascending: oldest first
        assertEquals(old.getPath(), apks.getApkPaths().get(0));
        // A second tap reverses the order, putting the newest first.
        click(apks.findViewById(R.id.layout_order));
        assertEquals(nu.getPath(), apks.getApkPaths().get(0));
    }

    @Test
    public void emptyListsAndNothingSelected() throws Exception {
        // Type 2 with no files added must show the empty-list text.
        ClearActivity clear = open(ClearActivity.class, new Intent().putExtra("type", 2));
        await(() -> find(clear.getWindow().getDecorView(), TextView.class, "暂无可清理的文件") != null);
        // Clearing with nothing selected only shows a toast.
        click(clear.findViewById(R.id.btn_clear));
        assertEquals("请选择需要清理的文件~", toast());

        new File(root, "Empty").mkdirs();
        AllFileActivity all = open(AllFileActivity.class, null);
        // The empty folder is opened and must show the empty-folder text.
        click(row(all.findViewById(R.id.rv_file), 0));
        assertNotNull(find(all.getWindow().getDecorView(), TextView.class, "空文件夹"));
    }
}

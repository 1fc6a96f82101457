/*
 * Phone-to-phone transfer over loopback, QR scan result, home routing and the private album
 * (password, add, sort, preview, delete), driven through the app's screens under Robolectric.
 */
package com.torteren.replacement.assistant;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.torteren.replacement.assistant.activity.*;
import com.torteren.replacement.assistant.adapter.AlbumAdapter;
import com.torteren.replacement.assistant.entity.BigBinder;
import com.torteren.replacement.assistant.entity.SmxcModel;
import com.torteren.replacement.assistant.entity.event.RefshEvent;
import com.torteren.replacement.assistant.fragment.*;
import com.torteren.replacement.assistant.transfer.AppScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;

import rxse.rwjsgo.skkh.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests share AppScanner's static send lists and receive state, so tearDown resets them after each
 * one. Any wait on background work goes through waitFor, which keeps idling the main looper while
 * it polls.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferAlbumTest {
    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("primary"); // a phone always has one; isExternalStorageManager reads it
        // Granted on the application's shadow before any activity is built, so every screen built
        // later sees both permissions as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // These lists and this state are static and outlive a test. A test that queues a send or
        // sets receiveState would otherwise change how the home buttons route in the next test.
        AppScanner.sendFiles.clear();
        AppScanner.sendTargets.clear();
        AppScanner.receiveState = 0;
    }

    @Test
    public void sendsFileOverLoopbackFromHomeToWaitingScreen() throws Exception {
        // The waiting screen is set up first so that something listens on loopback before the send
        // starts. The fixed seed gives a repeatable 100,000-byte payload for the byte-by-byte
        // check, and the nanoTime name keeps files left by earlier runs from colliding with this
        // one.
        ActivityController<WaitingConnectionActivity> waiting = Robolectric.buildActivity(WaitingConnectionActivity.class).setup();
        byte[] bytes = new byte[100_000];
        new java.util.Random(7).nextBytes(bytes);
        File src = write("trip_" + System.nanoTime() + ".jpg", bytes);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = click(main, home(main), R.id.qib2);
        opens(SendMiddleActivity.class, next);

        SendMiddleActivity send = Robolectric.buildActivity(SendMiddleActivity.class, next).setup().get();
        send.findViewById(R.id.btn_add_pic).performClick();
        // The result is handed to whatever intent the add button started, so the test does not
        // depend on which picker action is used. The screen is expected to show the plain path of
        // the picked file Uri.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        assertEquals(src.getPath(), text(send, R.id.tv_send_files));
        send.findViewById(R.id.btn_scan_send).performClick();
        Intent scan = shadowOf(send).getNextStartedActivityForResult().intent;
        opens(ScanActivity.class, scan);
        shadowOf(send).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("ipAddress", "127.0.0.1"));
        Intent trans = shadowOf(send).getNextStartedActivity();
        opens(TransmissionActivity.class, trans);
        TransmissionActivity t = Robolectric.buildActivity(TransmissionActivity.class, trans).setup().get();
        // The send runs off the main thread, so the status text is polled while the main looper is
        // idled to let its update land.
        waitFor(() -> text(t, R.id.tv_transmission).equals("发送完成"));
        File got = new File(AppScanner.getReceiveDir(), src.getName());
        // Both conditions are needed, because the file can reach full length before receiveState
        // has gone back to 0.
        waitFor(() -> got.length() == bytes.length && AppScanner.receiveState == 0);
        assertArrayEquals(bytes, Files.readAllBytes(got.toPath()));
        // One more idle so the waiting screen's posted status text is applied before it is read.
        ShadowLooper.idleMainLooper();
        assertTrue(text(waiting.get(), R.id.tv_waiting_connection).contains("已保存：" + got.getAbsolutePath()));
        waiting.destroy();
    }

    @Test
    public void scanAcceptsOnlyIpv4() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // 256 is above the 255 limit of an octet, so this address is refused: there is no OK
        // result, the screen stays open and a toast is shown.
        ScanActivity.onScanned(scan, "256.1.1.1");
        assertNotEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertFalse(scan.isFinishing());
        assertEquals("未识别的设备！", ShadowToast.getTextOfLatestToast());
        // A valid dotted address finishes the screen with RESULT_OK and returns the text unchanged
        // in ipAddress, the extra the first test feeds to SendMiddleActivity.
        ScanActivity.onScanned(scan, "127.0.0.1");
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("127.0.0.1", shadowOf(scan).getResultIntent().getStringExtra("ipAddress"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void homeRoutesReceiveAndGuardsRunningTransfers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFrament home = home(main);
        // qib1 leads to receiving and qib2 to sending. Each button is refused with a toast while a
        // transfer runs in the other direction.
        opens(WaitingConnectionActivity.class, click(main, home, R.id.qib1));

        // A receiveState of 1 counts as a receive in progress. It is put back to 0 before the send
        // case, so only one guard is active at a time.
        AppScanner.receiveState = 1;
        assertNull(click(main, home, R.id.qib2));
        assertEquals("正在接收中，请稍后...", ShadowToast.getTextOfLatestToast());
        AppScanner.receiveState = 0;

        // A queued file plus a target counts as a running send. Receive is then refused, and send
        // reopens the transmission screen instead of the file picker.
        AppScanner.sendFiles.add("/x.jpg");
        AppScanner.sendTargets.add("127.0.0.1");
        assertNull(click(main, home, R.id.qib1));
        assertEquals("正在发送中，请稍后...", ShadowToast.getTextOfLatestToast());
        opens(TransmissionActivity.class, click(main, home, R.id.qib2));
    }

    @Test
    public void privateTabSetsThenChecksPassword() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View pad = showPwd(main);
        // With no stored password, the same four digits typed twice set it, and it is saved as the
        // first SmxcModel row.
        type(pad, "1357");
        type(pad, "1357");
        assertEquals("1357", LitePal.findAll(SmxcModel.class).get(0).getPass());

        // A fresh MainActivity shows the pad again, now checking against the stored row. A wrong
        // entry shows the error text and starts nothing; the right one opens the album.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pad = showPwd(main);
        type(pad, "2468");
        assertNotNull(find(pad, "密码错误，请重新输入"));
        assertNull(shadowOf(main).getNextStartedActivity());
        type(pad, "1357");
        opens(AlbumPrivateActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void privateAlbumAddSortPreviewDelete() throws Exception {
        AlbumPrivateActivity album = Robolectric.buildActivity(AlbumPrivateActivity.class).setup().get();
        PicFragment pic = (PicFragment) album.getSupportFragmentManager().getFragments().get(0);
        BaseQuickAdapter<String, ?> adapter = albumOf(pic);
        // The list starts with one entry, the empty-string add cell, which stays at index 0 in
        // every expected list below.
        waitFor(() -> adapter.getData().size() == 1);

        // Sizes of 10 and 30 bytes give the two size sorts a fixed order.
        File small = write("small.jpg", new byte[10]), big = write("big.jpg", new byte[30]);
        File other = new File(App.getContext().getPicturesAppPath(), "old_small.jpg"); // holds the picked name
        Files.write(other.toPath(), new byte[5]);
        // Position 0 is the add cell, so a preview request there opens the picker instead of a
        // preview.
        pic.onPreviewRequested(0);
        ShadowLooper.idleMainLooper();
        // Two files are returned through ClipData, the multi-select form of a picker result.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(small));
        clip.addItem(new ClipData.Item(Uri.fromFile(big)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // Imported pictures land in the private folder under their own name plus .p. The 30-byte
        // length shows the content came across, and old_small.jpg must survive the import of
        // small.jpg.
        waitFor(() -> adapter.getData().size() == 3);
        String pSmall = App.getContext().getPrivatePath() + "/small.jpg.p";
        String pBig = App.getContext().getPrivatePath() + "/big.jpg.p";
        assertEquals(30, new File(pBig).length());
        assertTrue(other.exists());

        // small is made the newer file and big the older. Date descending and size ascending
        // therefore both put small first, and their opposites put big first.
        new File(pSmall).setLastModified(1_700_000_000_000L);
        new File(pBig).setLastModified(1_600_000_000_000L);
        // Each step changes the order shown, so no wait can pass on the order left by the last step;
        // both runs end smallest first.
        int[][] typeAndFirst = adapter.getData().get(1).equals(pBig)
                ? new int[][]{{5, 0}, {6, 1}, {3, 0}, {4, 1}, {5, 0}} // size asc, size desc, date desc, date asc, size asc
                : new int[][]{{4, 1}, {3, 0}, {6, 1}, {5, 0}}; // date asc, date desc, size desc, size asc
        // RefshEvent codes 3, 4, 5 and 6 pick date descending, date ascending, size ascending and
        // size descending. The second number of each pair says whether small (0) or big (1) must
        // follow the add cell.
        for (int[] t : typeAndFirst) {
            EventBus.getDefault().post(new RefshEvent(t[0]));
            List<String> want = t[1] == 0 ? Arrays.asList("", pSmall, pBig) : Arrays.asList("", pBig, pSmall);
            waitFor(() -> adapter.getData().equals(want));
        }

        // Adapter position 1 is the first picture. The preview leaves out the add cell, so it gets
        // Position 0 and only the two picture paths in the Paths binder.
        pic.onPreviewRequested(1);
        Intent preview = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(0, preview.getIntExtra("Position", -1));
        assertEquals(Arrays.asList(pSmall, pBig), new ArrayList<>(((BigBinder) preview.getExtras().getBinder("Paths")).getData()));
        ImgPreviewActivity p = Robolectric.buildActivity(ImgPreviewActivity.class, preview).setup().get();
        RecyclerView pages = p.findViewById(R.id.recycler_img_preview);
        pages.scrollBy(pages.getWidth() / 2, 0); // mid-swipe: no page is wholly on screen
        // Select is pressed mid-swipe, then the list scrolls back. The delete below must still
        // remove pSmall, the page at index 0, and keep pBig.
        p.findViewById(R.id.qib_select).performClick();
        pages.scrollBy(-pages.getWidth() / 2, 0);
        p.findViewById(R.id.qib_delete).performClick();
        // The file is removed only after the dialog's confirm button is pressed, and before any
        // result reaches the album.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(new File(pSmall).exists());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // The two activities are built separately, so the preview's OK result is handed to the
        // album by hand. The album then reloads with only the add cell and big.
        shadowOf(album).receiveResult(preview, Activity.RESULT_OK, null);
        waitFor(() -> adapter.getData().equals(Arrays.asList("", pBig)));
        EventBus.getDefault().post(new RefshEvent(0));
        EventBus.getDefault().post(new RefshEvent(1)); // select all takes the pictures, not the add cell
        // With one picture left, select-all must count 1, not 2.
        assertEquals(1, ((AlbumAdapter) adapter).getSelectedCount());
        EventBus.getDefault().post(new RefshEvent(2));
        File blocked = new File(App.getContext().getPicturesParentPath(), "big.jpg");
        assertTrue(blocked.mkdirs()); // a folder of that name: moving out fails
        // After the failed move the private copy must remain, and no progress dialog showing 正在移出
        // may be left on screen.
        longPressMenu(pic, 1, "移出私密相册");
        assertTrue(new File(pBig).exists());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing() && find(d.getWindow().getDecorView(), "正在移出") != null);

        // The video button brings up the second fragment, which imports into the private video
        // folder with the same .p naming. Its add cell is opened through onItemClick(0).
        album.findViewById(R.id.videoButton).performClick();
        VedioFragment video = (VedioFragment) album.getSupportFragmentManager().getFragments().get(1);
        BaseQuickAdapter<String, ?> vAdapter = albumOf(video);
        File clipFile = write("clip.mp4", new byte[20]);
        File otherClip = new File(App.getContext().getPicturesAppPath(), "my_clip.mp4");
        Files.write(otherClip.toPath(), new byte[5]);
        video.onItemClick(0);
        ShadowLooper.idleMainLooper();
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clipFile)));
        waitFor(() -> vAdapter.getData().equals(Arrays.asList("", App.getContext().getPrivateVideoPath() + "/clip.mp4.p")));
        // The import moves the clip, so the source file must be gone. my_clip.mp4, whose name ends
        // with the picked name, must stay.
        assertFalse(clipFile.exists());
        assertTrue(otherClip.exists());
        // As with pictures, a folder with the clip's name in the movies path blocks the move-out,
        // so the private file stays.
        assertTrue(new File(App.getContext().getMoviesPath(), "clip.mp4").mkdirs());
        longPressMenu(video, 1, "移出私密相册");
        assertTrue(new File(App.getContext().getPrivateVideoPath() + "/clip.mp4.p").exists());
    }

    @Test
    public void receiverKeepsNamesInsideItsDirAndUnique() throws Exception {
        ActivityController<WaitingConnectionActivity> waiting = Robolectric.buildActivity(WaitingConnectionActivity.class).setup();
        String name = "note_" + System.nanoTime();
        // The frame as written here is an int file count, then for each file a UTF name, a long
        // length and exactly that many bytes.
        try (Socket sock = new Socket("127.0.0.1", AppScanner.PORT);
             DataOutputStream out = new DataOutputStream(sock.getOutputStream())) {
            out.writeInt(2);
            // The first name tries to climb two levels out of the receive folder. It must land
            // inside that folder as name.txt, and the second, same-named file gets (1) before its
            // extension.
            for (String n : new String[]{"../../" + name + ".txt", name + ".txt"}) {
                out.writeUTF(n);
                out.writeLong(3);
                out.write(n.startsWith(".") ? "one".getBytes() : "two".getBytes());
            }
            out.flush();
            sock.getInputStream().read(); // returns once the receiver closes
        }
        File dir = AppScanner.getReceiveDir();
        waitFor(() -> new File(dir, name + "(1).txt").exists() && AppScanner.receiveState == 0);
        assertEquals("one", new String(Files.readAllBytes(new File(dir, name + ".txt").toPath())));
        assertEquals("two", new String(Files.readAllBytes(new File(dir, name + "(1).txt").toPath())));
        // No file may appear two levels above the receive folder, where ../../ would have pointed.
        assertFalse(new File(dir.getParentFile().getParentFile(), name + ".txt").exists());
        waiting.destroy();
    }

    @Test
    public void sendToUnreachableTargetCountsNone() throws Exception {
        // The source file does not exist, and the .invalid top-level domain is reserved and never
        // resolves, so the single target cannot be reached. The screen must report one device
        // missed and empty both queues.
        AppScanner.sendFiles.add(new File(Environment.getExternalStorageDirectory(), "missing.jpg").getPath());
        AppScanner.sendTargets.add("nohost.invalid");
        // Built without an intent: the screen takes its work from the static queues filled above.
        TransmissionActivity t = Robolectric.buildActivity(TransmissionActivity.class).setup().get();
        waitFor(() -> text(t, R.id.tv_transmission).equals("发送失败，1台设备未收到文件"));
        assertTrue(AppScanner.sendFiles.isEmpty() && AppScanner.sendTargets.isEmpty());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void opens(Class<?> c, Intent i) {
        // Only the component class name is compared. An intent with no component, or a null
        // intent, fails with a NullPointerException rather than an assertion message.
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<String, ?> albumOf(Fragment f) {
        // Both album fragments hold a RecyclerView with this id. The unchecked cast lets the tests
        // compare its data directly with path strings.
        return (BaseQuickAdapter<String, ?>) ((RecyclerView) f.requireView().findViewById(R.id.recycler_album)).getAdapter();
    }

    private static HomeFrament home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFrament) return (HomeFrament) f;
        }
        throw new AssertionError("no HomeFrament");
    }

    /**
     * Idles so the click's posted work runs, then returns the next started activity. It returns
     * null when the click started nothing, which the guard checks rely on.
     */
    private static Intent click(Activity host, Fragment f, int id) {
        f.requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(host).getNextStartedActivity();
    }

    /** The pad of the fourth of the five tabs, 私密文件. */
    private static View showPwd(MainActivity main) {
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        // The count and the label at index 3 are checked first, so a change in tab order fails
        // here instead of selecting the wrong tab.
        assertEquals(5, tabs.getTabCount());
        assertEquals("私密文件", tabs.getTab(3).getText().toString());
        tabs.selectTab(3);
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The pad is the password_number view inside the PwdFragment that appears once the tab
            // is selected.
            if (f instanceof PwdFragment) return f.requireView().findViewById(R.id.password_number);
        }
        throw new AssertionError("no PwdFragment");
    }

    private static void longPressMenu(Fragment f, int position, String item) {
        RecyclerView rv = f.requireView().findViewById(R.id.recycler_album);
        // The item must be laid out: for a position off screen, findViewHolderForAdapterPosition
        // returns null and this line throws.
        rv.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).getParent()).performClick(); // the menu row
        ShadowLooper.idleMainLooper();
    }

    private static void type(View pad, String digits) {
        // Each digit is pressed by finding the pad view whose text is exactly that digit.
        for (char c : digits.toCharArray()) clickText(pad, String.valueOf(c));
    }

    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view with text " + text, v);
        v.performClick();
        // Idled after every click so a handler the click posted runs before the next digit or
        // check.
        ShadowLooper.idleMainLooper();
    }

    private static View find(View v, String text) {
        // Depth-first search that returns the first TextView, buttons included since they extend
        // it, whose whole text equals the given one, or null if none matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    private static File write(String name, byte[] bytes) throws Exception {
        // Files go into DCIM of the shadow external storage, and the picker results in the tests
        // point at them.
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return f;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms for up to 15 seconds, idling the main looper on each pass so posted UI
        // updates run while background threads carry on. The condition is checked before the
        // clock, so a condition already true never times out.
        for (long end = System.currentTimeMillis() + 15_000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }
}

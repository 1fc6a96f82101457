/*
 * The README's start command: runs the app under Robolectric from StartActivity (agreeing to the
 * terms) and LauncherActivity through App.onCreate to MainActivity and its tabs, saving a PNG of each screen in target/screens and
 * printing the texts shown.
 */
package com.torteren.replacement.assistant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.torteren.replacement.assistant.activity.LauncherActivity;
import com.torteren.replacement.assistant.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes draw produce real pixels, so the saved PNGs show the screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour {
    @Test
    public void tour() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity shows its terms dialog during setup, so it is the most recent dialog.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        save(consent.getWindow().getDecorView(), "start");
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posts, so the launch intent has been recorded before it
        // is read.
        ShadowLooper.idleMainLooper();
        // The launcher is built from the intent StartActivity itself started, keeping its extras.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        save(launcher, "launcher");
        // The config request runs on a worker thread; its answer and retries arrive through the main looper.
        Intent next = null;
        // Up to 400 rounds, each a 25 ms real sleep plus one simulated second of looper time,
        // ending as soon as an activity start is seen.
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            next = shadowOf(launcher).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        QMUITabSegment tabs = main.findViewById(rxse.rwjsgo.skkh.R.id.tabs);
        // Each tab is selected and the looper idled so its fragment is attached before the
        // capture.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.selectTab(i);
            ShadowLooper.idleMainLooper();
            save(main, "main_tab" + i);
        }
    }

    static void save(Activity activity, String name) throws Exception {
        save(activity.getWindow().getDecorView(), name);
    }

    /**
     * A fixed 1080×1920 measure and layout runs before drawing, so every capture has that size
     * whatever state the window is in.
     */
    static void save(View root, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative path, resolved against the working directory; mkdirs creates target/screens on
        // the first save.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // Example line: "== launcher (target/screens/launcher.png): first text | second text".
        System.out.println("== " + name + " (" + file + "): " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // Invisible or gone views are skipped together with their children, so only texts a user
        // could see are collected, in depth-first order; empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

// Stand-in for the unserved QMUI arch library (shrunken g_2, the swipe-back activity manager): tracks the stack of live activities.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.Deque;

public final class g_2 implements Application.ActivityLifecycleCallbacks {
    private static g_2 instance;
    private final Deque<Activity> stack = new ArrayDeque<>();

    private g_2() { }

    /** Starts tracking the application's activities; later calls do nothing. */
    public static void d(Application application) {
        if (instance != null) return;
        instance = new g_2();
        application.registerActivityLifecycleCallbacks(instance);
    }

    @Override public void onActivityCreated(Activity activity, Bundle state) { stack.push(activity); }
    @Override public void onActivityDestroyed(Activity activity) { stack.remove(activity); }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
}

// Stand-in for the unserved rxlife library: a lifecycle-bound one-shot job, run on a worker thread, answered on the main thread.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Callable;

public class f_2<T> {
    private final Callable<T> job;
    private LifecycleOwner owner;

    public f_2(Callable<T> job) { this.job = job; }

    /** Binds the job to the owner carried by the given rxlife converter. */
    public f_2<T> g(h_2 life) {
        owner = life.owner;
        return this;
    }

    /** Runs the job; delivers onNext(value) then onComplete(), or onError, unless the owner was destroyed meanwhile. */
    public void a(io.reactivex.rxjava3.core.Observer<T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            T value = null;
            Throwable error = null;
            try {
                value = job.call();
                if (value == null) error = new NullPointerException("no value");
            } catch (Throwable e) {
                error = e;
            }
            final T v = value;
            final Throwable err = error;
            main.post(() -> {
                if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                if (err != null) {
                    observer.onError(err);
                } else {
                    observer.onNext(v);
                    observer.onComplete();
                }
            });
        }, "rxhttp").start();
    }
}

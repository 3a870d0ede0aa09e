/*
 * Resolves a CallbackToFutureAdapter future from input b with a timeout of d milliseconds, timed
 * on scheduler c. Both branches first hand the completer and b to Futures.i. Then, only if b has
 * not finished, they schedule a timeout task and add a listener on b that holds the scheduled
 * task, run on a CameraX executor. The branches differ only in the task they schedule and the kind
 * they give the listener.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Resolver that ties b to the completer and arms a timer of d milliseconds. Kind 0 schedules c_2,
 * and any other kind schedules DeferredCallRunnable with kind 0.
 */
public final class b_2 implements CallbackToFutureAdapter.Resolver {
    public final ScheduledExecutorService c;
    public final ListenableFuture b;
    public final long d;
    public final int a;

    /**
     * timeoutValue is read as milliseconds, so 5000 schedules the timeout task to run five seconds
     * after e is called.
     */
    public b_2(ListenableFuture future, ScheduledExecutorService service, long timeoutValue, int kind) {
        this.a = kind;
        this.b = future;
        this.c = service;
        this.d = timeoutValue;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object e(CallbackToFutureAdapter.Completer completer) {
        switch (this.a) {
            case 0:
                ListenableFuture future = this.b;
                Futures.i(completer, future);
                // An input that is already done gets no timer and no listener.
                if (!future.isDone()) {
                    // c_2 is also given the delay value, which the default branch does not pass to
                    // its task.
                    ScheduledFuture schedule = this.c.schedule(new c_2(completer, future, this.d), this.d, TimeUnit.MILLISECONDS);
                    future.addListener(new d(schedule, 0), CameraXExecutors.a());
                }
                return "TimeoutFuture[" + future + "]";
            default:
                ListenableFuture fallbackInput = this.b;
                Futures.i(completer, fallbackInput);
                if (!fallbackInput.isDone()) {
                    // On timeout, DeferredCallRunnable kind 0 calls completer.b(null) and then cancels fallbackInput
                    // with interruption allowed.
                    ScheduledFuture fallbackSchedule = this.c.schedule(new DeferredCallRunnable(0, completer, fallbackInput), this.d, TimeUnit.MILLISECONDS);
                    fallbackInput.addListener(new d(fallbackSchedule, 1), CameraXExecutors.a());
                }
                return "TimeoutFuture[" + fallbackInput + "]";
        }
    }
}

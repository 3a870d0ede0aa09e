/*
 * Resolver for CallbackToFutureAdapter whose kind picks how future b is tied to the completer.
 * Kind 0 passes false, b, the completer and a CameraX executor to Futures.j. Any other kind wraps
 * the completer in a TargetTaskRunnable of kind 4 and adds it as a listener on b, run on that
 * executor.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class a_2 implements CallbackToFutureAdapter.Resolver {
    public final int a;
    public final ListenableFuture b;

    public a_2(int kind, ListenableFuture listenableFuture) {
        this.a = kind;
        this.b = listenableFuture;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object e(CallbackToFutureAdapter.Completer completer) {
        switch (this.a) {
            case 0:
                Executor executor = CameraXExecutors.a();
                ListenableFuture listenableFuture = this.b;
                Futures.j(false, listenableFuture, completer, executor);
                // The returned string is the adapter's debug label, naming the wrapped future.
                return "nonCancellationPropagating[" + listenableFuture + "]";
            default:
                androidx.camera.core.impl.TargetTaskRunnable completerForwarder = new androidx.camera.core.impl.TargetTaskRunnable(completer, 4);
                Executor listenerExecutor = CameraXExecutors.a();
                ListenableFuture voidFuture = this.b;
                voidFuture.addListener(completerForwarder, listenerExecutor);
                return "transformVoidFuture [" + voidFuture + "]";
        }
    }
}

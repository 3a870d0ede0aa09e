// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX, not served): binds use
// cases to a lifecycle; while the lifecycle is started, the stand-in camera feeds them its picture
// (see androidx.camera.core.CameraFrame) ten times a second.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraFrame;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final ScheduledExecutorService camera = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "camera-standin");
        t.setDaemon(true);
        return t;
    });
    private final List<UseCase> bound = new ArrayList<>();
    private LifecycleOwner owner;
    private LifecycleEventObserver observer;
    private ScheduledFuture<?> feeding;

    private ProcessCameraProvider() {
    }

    /** The provider, already available. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /** Binds the use cases to owner's lifecycle (call on the main thread); one owner at a time. */
    public synchronized void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector selector, UseCase... useCases) {
        if (owner != lifecycleOwner) {
            unbindAll();
            owner = lifecycleOwner;
            observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_START) {
                    start();
                } else if (event == Lifecycle.Event.ON_STOP) {
                    stop();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    unbindAll();
                }
            };
            lifecycleOwner.getLifecycle().addObserver(observer);
        }
        for (UseCase useCase : useCases) {
            if (!bound.contains(useCase)) {
                bound.add(useCase);
            }
        }
        if (lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            start();
        }
    }

    public synchronized void unbindAll() {
        stop();
        for (UseCase useCase : bound) {
            useCase.onUnbound();
        }
        bound.clear();
        if (owner != null && observer != null) {
            owner.getLifecycle().removeObserver(observer);
        }
        owner = null;
        observer = null;
    }

    private synchronized void start() {
        if (feeding != null || bound.isEmpty()) {
            return;
        }
        final CameraFrame frame = CameraFrame.load();
        if (frame == null) {
            return;
        }
        feeding = camera.scheduleWithFixedDelay(() -> {
            List<UseCase> targets;
            synchronized (ProcessCameraProvider.this) {
                targets = new ArrayList<>(bound);
            }
            for (UseCase useCase : targets) {
                useCase.onFrame(frame);
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    private synchronized void stop() {
        if (feeding != null) {
            feeding.cancel(false);
            feeding = null;
        }
    }
}

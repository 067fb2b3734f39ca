// Stand-in for the IntelliJ platform's Application: the application's services and message bus, its
// UI-thread queue (run in order on the Swing event thread), a pool for background work and the write
// lock. For the host: flush() waits until queued UI work and pooled work are all done.
package com.intellij.openapi.application;

import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.Computable;
import com.intellij.util.messages.MessageBus;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

public class Application extends ComponentManager {
    private final MessageBus messageBus = new MessageBus(null);
    private final Queue<Runnable> uiQueue = new ConcurrentLinkedQueue<>();
    private final AtomicInteger pooledTasks = new AtomicInteger();
    private final AtomicInteger uiTasksRunning = new AtomicInteger();
    private final Object writeLock = new Object();
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ApplicationPool");
        thread.setDaemon(true);
        return thread;
    });

    Application() {
        super("applicationService");
    }

    public MessageBus getMessageBus() {
        return messageBus;
    }

    public boolean isDispatchThread() {
        return SwingUtilities.isEventDispatchThread();
    }

    public void invokeLater(Runnable runnable) {
        invokeLater(runnable, ModalityState.defaultModalityState());
    }

    public void invokeLater(Runnable runnable, ModalityState state) {
        uiQueue.add(runnable);
        SwingUtilities.invokeLater(this::runQueued);
    }

    private void runQueued() {
        // counted before it leaves the queue, so flush() never sees it neither queued nor running
        uiTasksRunning.incrementAndGet();
        try {
            Runnable runnable = uiQueue.poll();
            if (runnable != null) {
                runnable.run();
            }
        } catch (RuntimeException | Error e) {
            // as in the IDE, a failing UI task is logged and the queue goes on
            e.printStackTrace();
        } finally {
            uiTasksRunning.decrementAndGet();
        }
    }

    public void invokeAndWait(Runnable runnable) {
        invokeAndWait(runnable, ModalityState.defaultModalityState());
    }

    public void invokeAndWait(Runnable runnable, ModalityState state) {
        if (isDispatchThread()) {
            runnable.run();
            return;
        }
        FutureTask<Void> task = new FutureTask<>(runnable, null);
        invokeLater(task, state);
        try {
            task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        }
    }

    public Future<?> executeOnPooledThread(Runnable runnable) {
        pooledTasks.incrementAndGet();
        return pool.submit(() -> {
            try {
                runnable.run();
            } catch (RuntimeException | Error e) {
                e.printStackTrace();
                throw e;
            } finally {
                pooledTasks.decrementAndGet();
            }
        });
    }

    public void runWriteAction(Runnable action) {
        synchronized (writeLock) {
            action.run();
        }
    }

    public <T> T runWriteAction(Computable<T> computation) {
        synchronized (writeLock) {
            return computation.compute();
        }
    }

    public ModalityState getDefaultModalityState() {
        return ModalityState.defaultModalityState();
    }

    public ModalityState getAnyModalityState() {
        return ModalityState.any();
    }

    /** Host: waits (up to a minute) until the UI queue is empty and no pooled task runs. */
    public void flush() {
        long deadline = System.currentTimeMillis() + 60_000;
        if (!isDispatchThread()) {
            // events posted straight to the Swing queue before this call (such as a page load) first
            invokeAndWait(() -> { });
        }
        // off the UI thread, a UI task already taken from the queue but still running counts too
        while (pooledTasks.get() > 0 || !uiQueue.isEmpty() || (!isDispatchThread() && uiTasksRunning.get() > 0)) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("Pending application work did not finish");
            }
            if (isDispatchThread()) {
                runQueued();
            } else {
                invokeAndWait(() -> { });
            }
            if (uiQueue.isEmpty() && pooledTasks.get() > 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @Override
    public void dispose() {
        ProjectManager.getInstance().closeAllProjects();
        PluginManager.unloadPlugins();
        super.dispose();
        messageBus.dispose();
        pool.shutdown();
    }
}

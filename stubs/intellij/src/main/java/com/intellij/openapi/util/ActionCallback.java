// Stand-in for the IntelliJ platform's ActionCallback: runs the queued work once the action is done.
package com.intellij.openapi.util;

import java.util.ArrayList;
import java.util.List;

public class ActionCallback {
    private final List<Runnable> whenDone = new ArrayList<>();
    private boolean done;

    public synchronized ActionCallback setDone() {
        done = true;
        for (Runnable runnable : whenDone) {
            runnable.run();
        }
        whenDone.clear();
        return this;
    }

    public synchronized ActionCallback doWhenDone(Runnable runnable) {
        if (done) {
            runnable.run();
        } else {
            whenDone.add(runnable);
        }
        return this;
    }
}

// Stand-in for the IntelliJ platform's ModalityState: the stand-in has no modal loops of its own, so
// every state lets queued UI work run.
package com.intellij.openapi.application;

public final class ModalityState {
    public static final ModalityState NON_MODAL = new ModalityState();
    public static final ModalityState ANY = new ModalityState();

    private ModalityState() {
    }

    public static ModalityState defaultModalityState() {
        return NON_MODAL;
    }

    public static ModalityState any() {
        return ANY;
    }
}

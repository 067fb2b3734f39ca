// Stand-in for the IntelliJ platform's ModalityState: the stand-in has no modal loops of its own, so
// every state lets queued UI work run.
package com.intellij.openapi.application;

public final class ModalityState {
    public static final ModalityState NON_MODAL = new ModalityState("NON_MODAL");
    public static final ModalityState ANY = new ModalityState("ANY");
    private final String name;

    private ModalityState(String name) {
        this.name = name;
    }

    public static ModalityState defaultModalityState() {
        return NON_MODAL;
    }

    public static ModalityState any() {
        return ANY;
    }

    @Override
    public String toString() {
        return name;
    }
}

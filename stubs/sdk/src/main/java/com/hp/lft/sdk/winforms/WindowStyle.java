// Stand-in for the SDK's window style flags; getValue is each flag's bit.
package com.hp.lft.sdk.winforms;

public enum WindowStyle {
    CAPTION(0x00C00000L),
    MAXIMIZED(0x01000000L),
    MINIMIZED(0x20000000L),
    VISIBLE(0x10000000L);

    private final long value;

    WindowStyle(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}

// Stand-in for the SDK's description of a running process.
package com.hp.lft.common;

public class ProcessInfo {
    private final long pid;
    private final String name;

    public ProcessInfo(long pid, String name) {
        this.pid = pid;
        this.name = name;
    }
}

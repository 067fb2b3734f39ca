// Stand-in for the SDK's listener of the communication client's lost connection.
package com.hp.lft.sdk.internal.communication;

public interface ConnectionEventListener {
    void onDisconnected();
}

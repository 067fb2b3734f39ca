// Stand-in for the SDK's listener told when the connection to the runtime engine is lost.
package com.hp.lft.common;

public interface ConnectionEventListener {
    void onDisconnected();
}

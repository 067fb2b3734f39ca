/*
 * Callback that receives each whole message, already decoded as text.
 */
package com.cytalia.lft.appModelUtilities.communication.streamPipe;

public interface PipeListener {

    void onMessage(String message);
}

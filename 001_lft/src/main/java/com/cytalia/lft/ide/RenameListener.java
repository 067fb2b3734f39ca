/*
 * Callback interface for code that is told when an app model rename completes.
 */
package com.cytalia.lft.ide;

import java.util.EventListener;

public interface RenameListener extends EventListener {
    void afterRename(RenameEvent renameEvent);
}

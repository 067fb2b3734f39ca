// Stand-in for the SDK's message sender: sends a message whose "type" entry names it.
package com.hp.lft.common;

import java.util.Map;

public interface Sender {
    Map<String, Object> send(Map<String, Object> data) throws Exception;
}

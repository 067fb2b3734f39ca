// Stand-in for the IntelliJ platform's MessageBusConnection: the listeners one client subscribed on a bus.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the platform, where MessageBusConnection is an interface, this stub is a class made only
 * by MessageBus.connect.
 */
public class MessageBusConnection implements Disposable {
    private final MessageBus bus;
    private final Map<Topic<?>, List<Object>> subscriptions = new ConcurrentHashMap<>();

    MessageBusConnection(MessageBus bus) {
        this.bus = bus;
    }

    public <L> void subscribe(Topic<L> topic, L handler) {
        subscriptions.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(handler);
    }

    List<Object> listeners(Topic<?> topic) {
        return subscriptions.getOrDefault(topic, List.of());
    }

    public void disconnect() {
        bus.connections.remove(this);
    }

    @Override
    public void dispose() {
        disconnect();
    }
}

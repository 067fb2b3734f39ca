// Stand-in for the IntelliJ platform's MessageBus: connections subscribe listeners to topics, and a
// publisher from syncPublisher calls them at once, on this bus and on its child buses (the
// application bus is the parent of each project's bus).
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;
import com.intellij.util.EventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBus implements Disposable {
    private final MessageBus parent;
    private final List<MessageBus> children = new CopyOnWriteArrayList<>();
    final List<MessageBusConnection> connections = new CopyOnWriteArrayList<>();

    public MessageBus(MessageBus parent) {
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public MessageBusConnection connect() {
        MessageBusConnection connection = new MessageBusConnection(this);
        connections.add(connection);
        return connection;
    }

    public <L> L syncPublisher(Topic<L> topic) {
        return EventDispatcher.multicaster(topic.getListenerClass(), () -> listeners(topic, new ArrayList<>()));
    }

    private List<Object> listeners(Topic<?> topic, List<Object> result) {
        for (MessageBusConnection connection : connections) {
            result.addAll(connection.listeners(topic));
        }
        for (MessageBus child : children) {
            child.listeners(topic, result);
        }
        return result;
    }

    @Override
    public void dispose() {
        connections.clear();
        if (parent != null) {
            parent.children.remove(this);
        }
    }
}

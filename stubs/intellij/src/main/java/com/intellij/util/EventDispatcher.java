// Stand-in for the IntelliJ platform's EventDispatcher: keeps listeners of one interface and gives a
// multicaster that calls every registered listener.
package com.intellij.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class EventDispatcher<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T multicaster;

    private EventDispatcher(Class<T> listenerClass) {
        multicaster = multicaster(listenerClass, () -> listeners);
    }

    /** A listener that calls each of the listeners supplied at the time of the call (the message bus's publishers too). */
    public static <T> T multicaster(Class<T> listenerClass, Supplier<? extends Iterable<?>> listeners) {
        return listenerClass.cast(Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
            (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(listeners, args);
                }
                for (Object listener : listeners.get()) {
                    try {
                        method.invoke(listener, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
                return null;
            }));
    }

    public static <T> EventDispatcher<T> create(Class<T> listenerClass) {
        return new EventDispatcher<>(listenerClass);
    }

    public T getMulticaster() {
        return multicaster;
    }

    public void addListener(T listener) {
        listeners.add(listener);
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }
}

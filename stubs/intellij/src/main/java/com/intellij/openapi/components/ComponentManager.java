// Stand-in for the IntelliJ platform's ComponentManager: the service container shared by the
// application and each project. A service is built once, on first request: the implementation that
// plugin.xml declares for the type, else the type itself when it is a concrete (platform) class.
package com.intellij.openapi.components;

import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.Disposable;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ComponentManager implements Disposable {
    private final Map<Class<?>, Object> services = new LinkedHashMap<>();
    private final String serviceTag;

    protected ComponentManager(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            String implementation = PluginManager.getServiceImplementation(serviceTag, serviceClass);
            Class<?> type = implementation != null ? PluginManager.loadClass(implementation) : serviceClass;
            if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
                return null;
            }
            service = PluginManager.instantiate(type, this);
            services.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }

    @Override
    public void dispose() {
        List<Object> all;
        synchronized (this) {
            all = new ArrayList<>(services.values());
            services.clear();
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) instanceof Disposable) {
                ((Disposable) all.get(i)).dispose();
            }
        }
    }
}

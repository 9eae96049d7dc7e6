package dev.zalnoto.argon.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventManager {
    private final Map<Class<?>, List<Object>> listeners = new ConcurrentHashMap<>();

    public <T> void add(Class<T> type, T listener) {
        List<Object> list = listeners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public <T> void remove(Class<T> type, T listener) {
        List<Object> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public <T> void fire(Class<T> type, Consumer<T> action) {
        List<Object> list = listeners.get(type);
        if (list == null) return;
        for (Object listener : list) {
            action.accept(type.cast(listener));
        }
    }
}

// Stand-in for NeoForge's NeoForge class: an event bus that hands each posted event to every listener.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class NeoForge {
    public static final EventBus EVENT_BUS = new EventBus();

    private NeoForge() {}

    public static final class EventBus {
        public final List<Consumer<Object>> listeners = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public <T> void addListener(Consumer<T> listener) {
            listeners.add((Consumer<Object>) listener);
        }

        public void post(Object event) {
            listeners.forEach(listener -> listener.accept(event));
        }
    }
}

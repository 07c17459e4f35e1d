// Stand-in for Architectury's RegistrySupplier.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

public class RegistrySupplier<T> {
    private final String name;
    private final Supplier<? extends T> supplier;
    private T value;

    RegistrySupplier(String name, Supplier<? extends T> supplier) {
        this.name = name;
        this.supplier = supplier;
    }

    void resolve() {
        if (value == null) {
            value = supplier.get();
        }
    }

    public T get() {
        if (value == null) {
            throw new IllegalStateException(name + " is not registered yet");
        }
        return value;
    }
}

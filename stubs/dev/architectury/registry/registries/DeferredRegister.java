// Stand-in for Architectury's DeferredRegister: entries resolve only once register() has run.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class DeferredRegister<T> {
    private final List<RegistrySupplier<T>> entries = new ArrayList<>();

    private DeferredRegister() {}

    /**
     * Both arguments are ignored, whereas Architectury ties the entries to that mod's registry.
     */
    public static <T> DeferredRegister<T> create(String modId, Class<T> registry) {
        return new DeferredRegister<>();
    }

    public RegistrySupplier<T> register(String name, Supplier<? extends T> supplier) {
        RegistrySupplier<T> entry = new RegistrySupplier<>(name, supplier);
        entries.add(entry);
        return entry;
    }

    public void register() {
        entries.forEach(RegistrySupplier::resolve);
    }
}

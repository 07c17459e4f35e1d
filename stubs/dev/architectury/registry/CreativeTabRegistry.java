// Stand-in for Architectury's CreativeTabRegistry: records the items appended to each tab.
package dev.architectury.registry;

import dev.architectury.registry.registries.RegistrySupplier;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.CreativeModeTabs;

public final class CreativeTabRegistry {
    public static final Map<CreativeModeTabs, List<RegistrySupplier<?>>> TABS = new EnumMap<>(CreativeModeTabs.class);

    private CreativeTabRegistry() {}

    /**
     * Only records the items, whereas Architectury adds them to the tab's contents.
     */
    public static void append(CreativeModeTabs tab, RegistrySupplier<?>... items) {
        TABS.computeIfAbsent(tab, key -> new ArrayList<>()).addAll(List.of(items));
    }
}

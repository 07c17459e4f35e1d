/*
 * Declares the mod's two blueprint items in a deferred item register; register() must run during
 * init before the suppliers are resolved, and it also lists the empty blueprint in the redstone
 * creative tab.
 */
package com.alnovex.scaffoldblueprint.registry;

import com.alnovex.scaffoldblueprint.ScaffoldBlueprint;
import com.alnovex.scaffoldblueprint.item.ScaffoldingBlueprintItem;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

public final class ModItems {
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ScaffoldBlueprint.MOD_ID, Registries.ITEM);

    public static final RegistrySupplier<Item> EMPTY_SCAFFOLDING_BLUEPRINT = ITEMS.register(
            "empty_scaffolding_blueprint",
            () -> new ScaffoldingBlueprintItem(new Item.Properties().stacksTo(16), false)
    );

    public static final RegistrySupplier<Item> SCAFFOLDING_BLUEPRINT = ITEMS.register(
            "scaffolding_blueprint",
            () -> new ScaffoldingBlueprintItem(new Item.Properties().stacksTo(1), true)
    );

    private ModItems() {}

    public static void register() {
        ITEMS.register();
        // Only the empty blueprint is appended to the tab; the filled one is not listed there.
        CreativeTabRegistry.append(CreativeModeTabs.REDSTONE_BLOCKS, EMPTY_SCAFFOLDING_BLUEPRINT);
    }
}

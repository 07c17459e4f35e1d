/*
 * Common setup entry point: init loads the configuration first, then registers the network
 * payloads, then the mod's items, always in that order.
 */
package com.alnovex.scaffoldblueprint;

import com.alnovex.scaffoldblueprint.config.ScaffoldBlueprintConfig;
import com.alnovex.scaffoldblueprint.network.ScaffoldBlueprintNetworking;
import com.alnovex.scaffoldblueprint.registry.ModItems;

public final class ScaffoldBlueprint {
    public static final String MOD_ID = "scaffoldblueprint";

    private ScaffoldBlueprint() {
    }

    public static void init() {
        ScaffoldBlueprintConfig.load();
        ScaffoldBlueprintNetworking.register();
        ModItems.register();
    }
}

/*
 * Mod entry point that NeoForge builds from the annotation: it runs the shared setup on both
 * sides, then adds client-only setup.
 */
package com.alnovex.scaffoldblueprint.neoforge;

import com.alnovex.scaffoldblueprint.ScaffoldBlueprint;
import com.alnovex.scaffoldblueprint.neoforge.client.ScaffoldBlueprintNeoForgeClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod(ScaffoldBlueprint.MOD_ID)
public final class ScaffoldBlueprintNeoForge {
    public ScaffoldBlueprintNeoForge() {
        ScaffoldBlueprint.init();

        // Checking the physical side keeps client classes from loading on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ScaffoldBlueprintNeoForgeClient.init();
        }
    }
}

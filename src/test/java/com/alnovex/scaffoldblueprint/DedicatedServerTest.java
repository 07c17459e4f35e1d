/*
 * Checks that loading as a dedicated server registers no event-bus listener, and so no client
 * render hook, yet still registers the clear-preview payload type: sending it throws
 * IllegalStateException if that type was never registered.
 */
package com.alnovex.scaffoldblueprint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alnovex.scaffoldblueprint.neoforge.ScaffoldBlueprintNeoForge;
import com.alnovex.scaffoldblueprint.network.ClearPreviewPayload;
import com.alnovex.scaffoldblueprint.registry.ModItems;
import dev.architectury.networking.NetworkManager;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own (surefire forks one per class), as a dedicated server would. */
class DedicatedServerTest {
    @Test
    void loadOnDedicatedServerRegistersClearTypeAndNoClientHooks() {
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        new ScaffoldBlueprintNeoForge();
        // Fetching the item shows that registration also ran on the server side.
        ModItems.SCAFFOLDING_BLUEPRINT.get();
        assertEquals(List.of(), NeoForge.EVENT_BUS.listeners);
        NetworkManager.sendToPlayer(new ServerPlayer(new Level(false), false), ClearPreviewPayload.INSTANCE);
    }
}

/*
 * Client-side NeoForge setup: init registers the client networking handlers and subscribes a
 * world-render listener that hands the frame's pose stack, camera and buffer source to the
 * scaffolding preview renderer.
 */
package com.alnovex.scaffoldblueprint.neoforge.client;

import com.alnovex.scaffoldblueprint.client.ScaffoldBlueprintClientNetworking;
import com.alnovex.scaffoldblueprint.client.ScaffoldingPreviewRenderer;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ScaffoldBlueprintNeoForgeClient {
    private ScaffoldBlueprintNeoForgeClient() {}

    public static void init() {
        ScaffoldBlueprintClientNetworking.register();
        NeoForge.EVENT_BUS.addListener(ScaffoldBlueprintNeoForgeClient::renderLevel);
    }

    private static void renderLevel(final RenderLevelStageEvent event) {
        // The event fires once for each render stage, so this filter makes the preview draw a
        // single time per frame, after entities.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            ScaffoldingPreviewRenderer.render(
                    event.getPoseStack(),
                    event.getCamera(),
                    Minecraft.getInstance().renderBuffers().bufferSource()
            );
        }
    }
}

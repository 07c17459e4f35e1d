/*
 * Registers the blueprint's packets: the server receives PlacePreviewPayload, tries to deploy the
 * preview from the item in the named hand, and on success replies with ClearPreviewPayload so the
 * client drops its preview.
 */
package com.alnovex.scaffoldblueprint.network;

import com.alnovex.scaffoldblueprint.item.ScaffoldingBlueprintItem;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class ScaffoldBlueprintNetworking {
    private ScaffoldBlueprintNetworking() {}

    public static void register() {
        // On a dedicated server the S2C type is registered here; the client registers its receiver itself
        if (Platform.getEnvironment() == Env.SERVER) {
            NetworkManager.registerS2CPayloadType(ClearPreviewPayload.ID, ClearPreviewPayload.CODEC);
        }

        NetworkManager.registerReceiver(
                NetworkManager.c2s(),
                PlacePreviewPayload.ID,
                PlacePreviewPayload.CODEC,
                ScaffoldBlueprintNetworking::handlePlacePreview
        );
    }

    private static void handlePlacePreview(PlacePreviewPayload payload, NetworkManager.PacketContext context) {
        // The receiver is not called on the main game thread, so queue moves the world change onto
        // the server thread.
        context.queue(() -> {
            Player player = context.getPlayer();
            boolean placed = ScaffoldingBlueprintItem.deployPreview(
                    player.level(),
                    player.getItemInHand(payload.hand()),
                    player,
                    payload.origin(),
                    payload.facing(),
                    payload.hand()
            );

            // Nothing is sent when deployment fails, so the client keeps its preview; the pattern
            // match also supplies the ServerPlayer that sendToPlayer needs.
            if (placed && player instanceof ServerPlayer serverPlayer) {
                NetworkManager.sendToPlayer(serverPlayer, ClearPreviewPayload.INSTANCE);
            }
        });
    }
}

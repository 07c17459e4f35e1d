/*
 * Registers a server-to-client receiver for the clear-preview payload, whose handler queues the
 * preview reset onto the client game thread instead of running it on the network thread.
 */
package com.alnovex.scaffoldblueprint.client;

import com.alnovex.scaffoldblueprint.network.ClearPreviewPayload;

import dev.architectury.networking.NetworkManager;

public final class ScaffoldBlueprintClientNetworking {
    private ScaffoldBlueprintClientNetworking() {
    }

    public static void register() {
        NetworkManager.registerReceiver(NetworkManager.s2c(), ClearPreviewPayload.ID, ClearPreviewPayload.CODEC,
                (payload, context) -> context.queue(ScaffoldingPreviewState::clear));
    }
}

/*
 * Empty server-to-client signal telling the client to drop its scaffolding preview; since it
 * carries no fields, one shared instance serves every send.
 */
package com.alnovex.scaffoldblueprint.network;

import com.alnovex.scaffoldblueprint.ScaffoldBlueprint;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ClearPreviewPayload() implements CustomPacketPayload {
    public static final ClearPreviewPayload INSTANCE = new ClearPreviewPayload();

    public static final Type<ClearPreviewPayload> ID = new Type<>(
            ResourceLocation.fromNamespaceAndPath(ScaffoldBlueprint.MOD_ID, "clear_preview")
    );

    /**
     * A unit codec writes no bytes and decodes to INSTANCE, so both sides agree on an empty
     * payload.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClearPreviewPayload> CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}

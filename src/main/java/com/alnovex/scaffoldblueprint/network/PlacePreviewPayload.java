/*
 * Client-to-server request to place the previewed scaffolding, carrying the block position it
 * starts from, the facing direction and which hand holds the blueprint.
 */
package com.alnovex.scaffoldblueprint.network;

import com.alnovex.scaffoldblueprint.ScaffoldBlueprint;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;

public record PlacePreviewPayload(BlockPos origin, Direction facing, InteractionHand hand) implements CustomPacketPayload {
    public static final Type<PlacePreviewPayload> ID = new Type<>(
            ResourceLocation.fromNamespaceAndPath(ScaffoldBlueprint.MOD_ID, "place_preview")
    );

    /**
     * Writer and reader must use the same field order (position, facing, hand); reordering either
     * side would misread the stream.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlacePreviewPayload> CODEC = CustomPacketPayload.codec(
            (payload, buffer) -> {
                buffer.writeBlockPos(payload.origin);
                // Enums travel as their ordinals, so both ends need the same constant order in
                // Direction and InteractionHand.
                buffer.writeEnum(payload.facing);
                buffer.writeEnum(payload.hand);
            },
            buffer -> new PlacePreviewPayload(
                    buffer.readBlockPos(),
                    buffer.readEnum(Direction.class),
                    buffer.readEnum(InteractionHand.class)
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}

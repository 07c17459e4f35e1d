/*
 * Holds a single client-side scaffolding preview in static fields: the origin, facing, world and
 * blueprint id it was made for. set records these fields and clear wipes them. getPositions, place
 * and getHeldBlueprint act only while the held stack's blueprint id and the current level still
 * match what was recorded. place and placeAt send a placement payload to the server.
 */
package com.alnovex.scaffoldblueprint.client;

import com.alnovex.scaffoldblueprint.item.ScaffoldingBlueprintItem;
import com.alnovex.scaffoldblueprint.network.PlacePreviewPayload;

import dev.architectury.networking.NetworkManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class ScaffoldingPreviewState {
    /**
     * A non-null origin is what marks an active preview, and clear reports on it alone.
     */
    private static BlockPos origin;
    private static Direction facing;
    private static Level previewWorld;
    private static UUID blueprintId;

    private ScaffoldingPreviewState() {
    }

    public static void set(ItemStack blueprint, BlockPos newOrigin, Direction newFacing, Level world) {
        blueprintId = ScaffoldingBlueprintItem.getBlueprintId(blueprint);
        // A stack without a blueprint id could never be matched later, so any earlier preview is
        // dropped rather than kept under a null id.
        if (blueprintId == null) {
            clear();
            return;
        }
        // immutable() stops later changes to a mutable position passed by the caller from moving
        // the stored origin.
        origin = newOrigin.immutable();
        facing = newFacing;
        previewWorld = world;
    }

    public static boolean clear() {
        boolean hadPreview = origin != null;
        origin = null;
        facing = null;
        previewWorld = null;
        blueprintId = null;
        return hadPreview;
    }

    public static boolean place(InteractionHand hand) {
        Minecraft client = Minecraft.getInstance();
        ItemStack heldStack = client.player == null ? ItemStack.EMPTY : client.player.getItemInHand(hand);
        // previewWorld is compared by identity, so a preview recorded in another level, or before
        // the client switched levels, is never sent.
        if (client.level == null || origin == null || facing == null || previewWorld != client.level || !matches(heldStack)) {
            return false;
        }
        NetworkManager.sendToServer(new PlacePreviewPayload(origin, facing, hand));
        return true;
    }

    /**
     * Sends the given position and facing as they are, with none of the checks place makes against
     * the stored preview.
     */
    public static void placeAt(BlockPos targetOrigin, Direction targetFacing, InteractionHand hand) {
        NetworkManager.sendToServer(new PlacePreviewPayload(targetOrigin, targetFacing, hand));
    }

    public static List<BlockPos> getPositions(ItemStack stack, Level world) {
        // Returns an empty list when no preview is set, or when the stack carries a different id,
        // for example a second blueprint held while the first one's preview is stored.
        if (origin == null || facing == null || previewWorld != world || !matches(stack)) {
            return List.of();
        }
        return ScaffoldingBlueprintItem.getPreviewPositions(stack, origin, facing);
    }

    public static ItemStack getHeldBlueprint(Minecraft client) {
        // Looks in the main hand, then in the off hand. A match found only elsewhere in the
        // inventory returns empty but keeps the preview, and no match at all clears it.
        if (origin == null || client.player == null || previewWorld != client.level) {
            clear();
            return ItemStack.EMPTY;
        }
        ItemStack mainHand = client.player.getMainHandItem();
        if (matches(mainHand)) {
            return mainHand;
        }
        ItemStack offHand = client.player.getOffhandItem();
        if (matches(offHand)) {
            return offHand;
        }
        // Keep the preview while the blueprint is still somewhere in the inventory.
        for (int slot = 0; slot < client.player.getInventory().getContainerSize(); slot++) {
            if (matches(client.player.getInventory().getItem(slot))) {
                return ItemStack.EMPTY;
            }
        }
        clear();
        return ItemStack.EMPTY;
    }

    private static boolean matches(ItemStack stack) {
        UUID stackId = ScaffoldingBlueprintItem.getBlueprintId(stack);
        // A null stored id never matches, even against a stack that also has no id.
        return blueprintId != null && blueprintId.equals(stackId);
    }
}

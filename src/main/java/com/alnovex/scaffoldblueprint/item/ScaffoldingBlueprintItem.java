/*
 * Implements a blueprint item whose constructor flag makes it either an empty variant that records
 * a connected body of scaffolding into item custom data, or a filled variant that rebuilds that
 * shape. On the server, using the empty variant on scaffolding flood-fills the connected blocks
 * and stores each one as forward/right/up offsets against the player's horizontal facing, together
 * with a random UUID. It then swaps in a filled blueprint, and on a sneak click it also removes
 * the blocks and refunds scaffolding items. Client-side clicks with the filled variant go to
 * ScaffoldingPreviewState. getPreviewPositions and deployPreview turn the stored offsets back into
 * world positions for a chosen horizontal facing. deployPreview also checks reach, obstruction and
 * scaffolding stock before it places anything.
 */
package com.alnovex.scaffoldblueprint.item;

import com.alnovex.scaffoldblueprint.client.ClientInput;
import com.alnovex.scaffoldblueprint.client.ScaffoldingPreviewState;
import com.alnovex.scaffoldblueprint.config.ScaffoldBlueprintConfig;
import com.alnovex.scaffoldblueprint.registry.ModItems;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ScaffoldingBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * One class serves both registered variants, and the instance methods branch on the filled flag.
 * Static helpers that test for a stored blueprint check whether the stack is
 * ModItems.SCAFFOLDING_BLUEPRINT instead.
 */
public class ScaffoldingBlueprintItem extends Item {
    private static final String BLOCKS_KEY = "Blocks";
    private static final String BLUEPRINT_ID_KEY = "BlueprintId";
    /**
     * Holds all six directions, so the flood fill follows scaffolding straight up and down as well
     * as sideways.
     */
    private static final Direction[] DIRECTIONS = Direction.values();

    /**
     * Fixed for each registered item; it selects the name, the tooltip and which click behaviour
     * runs.
     */
    private final boolean filled;

    public ScaffoldingBlueprintItem(Properties settings, boolean filled) {
        super(settings);
        this.filled = filled;
    }

    @Override
    public Component getName(ItemStack stack) {
        return Component.translatable(filled ? "item.scaffoldblueprint.scaffolding_blueprint"
                : "item.scaffoldblueprint.empty_scaffolding_blueprint");
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag type) {
        if (filled) {
            // The count is the number of stored entries, or 0 when the stack has no Blocks list.
            tooltip.add(Component.translatable("tooltip.scaffoldblueprint.saved_blocks", getBlueprintCount(stack)).withStyle(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.translatable("tooltip.scaffoldblueprint.empty").withStyle(ChatFormatting.GRAY));
        }

        // The usage hints show only while shift is held; otherwise a single hint line tells the
        // player to hold shift.
        if (ClientInput.hasShiftDown()) {
            if (filled) {
                tooltip.add(Component.translatable("tooltip.scaffoldblueprint.filled.preview").withStyle(ChatFormatting.GOLD));
                tooltip.add(Component.translatable("tooltip.scaffoldblueprint.filled.place").withStyle(ChatFormatting.GOLD));
            } else {
                tooltip.add(Component.translatable("tooltip.scaffoldblueprint.empty.copy").withStyle(ChatFormatting.GOLD));
                tooltip.add(Component.translatable("tooltip.scaffoldblueprint.empty.retract").withStyle(ChatFormatting.GOLD));
            }
        } else {
            tooltip.add(Component.translatable("tooltip.scaffoldblueprint.hold_shift").withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        // Used in the air, an empty blueprint, or a filled one with no entries, passes so that
        // other handling can run.
        if (!filled || !hasBlueprint(stack)) {
            return InteractionResultHolder.pass(stack);
        }

        // Only the client acts here, but both sides return success. A sneak-use forwards the hand
        // to the preview state, and a plain use clears it, showing the cancelled message only when
        // clear reports true.
        if (world.isClientSide()) {
            if (user.isShiftKeyDown()) {
                ScaffoldingPreviewState.place(hand);
            } else if (ScaffoldingPreviewState.clear()) {
                user.displayClientMessage(Component.translatable("message.scaffoldblueprint.preview_cancelled"), true);
            }
        }
        return InteractionResultHolder.success(stack);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level world = context.getLevel();
        Player player = context.getPlayer();
        // Facing, messages and inventory all need a player, so a use without one is passed on.
        if (player == null) {
            return InteractionResult.PASS;
        }

        BlockPos clickedPos = context.getClickedPos();
        ItemStack stack = context.getItemInHand();
        if (filled) {
            if (world.isClientSide()) {
                if (player.isShiftKeyDown()) {
                    // When place reports false, the preview is placed at the cell next to the
                    // clicked face instead. That cell is where a block placed against that face
                    // would go.
                    if (!ScaffoldingPreviewState.place(context.getHand())) {
                        ScaffoldingPreviewState.placeAt(
                                clickedPos.relative(context.getClickedFace()),
                                player.getDirection(),
                                context.getHand());
                    }
                } else {
                    // A plain click anchors a preview of this stack at the cell next to the
                    // clicked face, using the player's current horizontal facing.
                    ScaffoldingPreviewState.set(
                            stack,
                            clickedPos.relative(context.getClickedFace()),
                            player.getDirection(),
                            world);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // The client only reports success; capture runs on the server alone, so the item swap and
        // the block removal happen once.
        if (world.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // Only a click on scaffolding starts a capture; any other block still returns SUCCESS and
        // nothing changes.
        if (world.getBlockState(clickedPos).is(Blocks.SCAFFOLDING)) {
            return capture(world, clickedPos, stack, player, context.getHand(), player.isShiftKeyDown());
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Returns true only when deploy succeeds. A vertical facing is rejected because the rotation
     * maths needs a horizontal forward and right.
     */
    public static boolean deployPreview(Level world, ItemStack stack, Player player, BlockPos origin, Direction facing,
            InteractionHand hand) {
        if (!hasBlueprint(stack) || facing.getAxis().isVertical()) {
            return false;
        }

        ListTag blueprint = getBlueprint(stack);
        if (blueprint == null || blueprint.isEmpty()) {
            return false;
        }

        return deploy(world, origin, facing, blueprint, stack, player, hand).consumesAction();
    }

    /**
     * Records every scaffolding block connected to origin, including origin itself, relative to
     * origin. When retract is set, it also removes those blocks from the world.
     */
    private static InteractionResult capture(Level world, BlockPos origin, ItemStack stack, Player player,
            InteractionHand hand, boolean retract) {
        int limit = ScaffoldBlueprintConfig.getMaxScaffoldingBlocks();
        List<BlockPos> found = findConnectedScaffolding(world, origin, limit);
        // Null means the flood fill reached the configured limit, so nothing is stored or removed.
        if (found == null) {
            player.displayClientMessage(Component.translatable("message.scaffoldblueprint.structure_too_large", limit), true);
            return InteractionResult.FAIL;
        }

        CompoundTag data = new CompoundTag();
        ListTag list = new ListTag();
        Direction forward = player.getDirection();
        // Example: a player facing north gives forward NORTH (0,0,-1) and right EAST (1,0,0). A
        // block at relative (2,1,-3) is stored as forward 3, right 2, up 1.
        Direction right = forward.getClockWise();

        // Offsets are stored relative to the player's facing so the blueprint can be rotated on placement
        for (BlockPos pos : found) {
            BlockPos relative = pos.subtract(origin);
            CompoundTag entry = new CompoundTag();
            entry.putInt("forward", dotHorizontal(relative, forward));
            entry.putInt("right", dotHorizontal(relative, right));
            entry.putInt("up", relative.getY());
            list.add(entry);
        }

        data.put(BLOCKS_KEY, list);
        // Each capture gets a new UUID, so two captures of the same shape still have different
        // ids; getBlueprintId exposes it.
        data.putUUID(BLUEPRINT_ID_KEY, UUID.randomUUID());

        ItemStack filledBlueprint = new ItemStack(ModItems.SCAFFOLDING_BLUEPRINT.get());
        filledBlueprint.set(DataComponents.CUSTOM_DATA, CustomData.of(data));

        // Exchanging before the blocks are removed means the filled blueprint is in hand when the
        // retract message is shown.
        exchangeHeldItem(player, hand, stack, filledBlueprint);

        // Only survival players get the removed scaffolding back as items; creative players get
        // none.
        if (retract && !player.isCreative()) {
            giveScaffolding(player, found.size());
        }

        if (retract) {
            // Update clients but skip neighbour shape updates
            int quietFlags = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;
            for (BlockPos pos : found) {
                world.setBlock(pos, Blocks.AIR.defaultBlockState(), quietFlags);
            }
            player.displayClientMessage(Component.translatable("message.scaffoldblueprint.retracted", found.size()), true);
        } else {
            player.displayClientMessage(Component.translatable("message.scaffoldblueprint.copied", found.size()), true);
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Rebuilds the stored shape with origin as the zero offset. Every check runs before any
     * scaffolding is consumed or placed, so a failed check leaves the world and the inventory
     * unchanged.
     */
    private static InteractionResult deploy(Level world, BlockPos origin, Direction forward, ListTag blueprint,
            ItemStack stack, Player player, InteractionHand hand) {
        List<BlockPos> positions = new ArrayList<>(blueprint.size());
        Direction right = forward.getClockWise();

        for (Tag element : blueprint) {
            CompoundTag entry = (CompoundTag) element;
            positions.add(origin.offset(toWorldOffset(entry, forward, right)));
        }

        // The distance is squared and measured to block centres, so the test passes when at least
        // one target block lies within 8 blocks of the player; other blocks may be farther away.
        boolean structureInReach = positions.stream()
                .anyMatch(pos -> player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0);
        if (!structureInReach) {
            player.displayClientMessage(Component.translatable("message.scaffoldblueprint.preview_too_far"), true);
            return InteractionResult.FAIL;
        }

        // Every target cell must be air; the first occupied cell aborts the whole placement.
        for (BlockPos pos : positions) {
            if (!world.getBlockState(pos).isAir()) {
                player.displayClientMessage(Component.translatable("message.scaffoldblueprint.obstructed"), true);
                return InteractionResult.FAIL;
            }
        }

        // Survival players must carry at least one scaffolding item for each stored block, counted
        // across all inventory slots.
        if (!player.isCreative() && countScaffolding(player) < positions.size()) {
            player.displayClientMessage(Component.translatable("message.scaffoldblueprint.need_scaffolding", positions.size()), true);
            return InteractionResult.FAIL;
        }

        if (!player.isCreative()) {
            consumeScaffolding(player, positions.size());
        }
        placeScaffoldingShape(world, positions);

        // When the config asks for it, the whole stack in hand is replaced by one empty blueprint
        // after a survival placement.
        if (!player.isCreative() && ScaffoldBlueprintConfig.shouldConsumeBlueprintAfterPlacing()) {
            player.setItemInHand(hand, new ItemStack(ModItems.EMPTY_SCAFFOLDING_BLUEPRINT.get()));
        }

        player.displayClientMessage(Component.translatable("message.scaffoldblueprint.placed", positions.size()), true);
        return InteractionResult.SUCCESS;
    }

    /**
     * Inverts the stored projection for any horizontal forward. With forward NORTH and right EAST,
     * the entry 3/2/1 gives x = 0*3 + 1*2 = 2 and z = -1*3 + 0*2 = -3, which is (2,1,-3) again.
     * With forward EAST and right SOUTH, the same entry gives (3,1,2).
     */
    private static BlockPos toWorldOffset(CompoundTag entry, Direction forward, Direction right) {
        int forwardDistance = entry.getInt("forward");
        int rightDistance = entry.getInt("right");
        int upDistance = entry.getInt("up");
        int x = forward.getStepX() * forwardDistance + right.getStepX() * rightDistance;
        int z = forward.getStepZ() * forwardDistance + right.getStepZ() * rightDistance;
        return new BlockPos(x, upDistance, z);
    }

    /**
     * Dot product of the x/z components with the direction's unit step; y is ignored because
     * height is stored separately.
     */
    private static int dotHorizontal(BlockPos pos, Direction direction) {
        return pos.getX() * direction.getStepX() + pos.getZ() * direction.getStepZ();
    }

    /**
     * Uses the same mapping as deploy but without reach, obstruction or stock checks. It returns
     * an empty immutable list when there is no usable blueprint or the facing is vertical.
     */
    public static List<BlockPos> getPreviewPositions(ItemStack stack, BlockPos origin, Direction facing) {
        ListTag blueprint = getBlueprint(stack);
        if (blueprint == null || blueprint.isEmpty() || facing.getAxis().isVertical()) {
            return List.of();
        }

        Direction right = facing.getClockWise();
        List<BlockPos> positions = new ArrayList<>(blueprint.size());
        for (Tag element : blueprint) {
            CompoundTag entry = (CompoundTag) element;
            positions.add(origin.offset(toWorldOffset(entry, facing, right)));
        }
        return positions;
    }

    /**
     * Returns null for any other item, or when the stack stores no id.
     */
    public static UUID getBlueprintId(ItemStack stack) {
        if (!stack.is(ModItems.SCAFFOLDING_BLUEPRINT.get())) {
            return null;
        }

        CompoundTag data = getOrCreateData(stack);
        return data.hasUUID(BLUEPRINT_ID_KEY) ? data.getUUID(BLUEPRINT_ID_KEY) : null;
    }

    /**
     * Places scaffolding at every given position and then settles each block's distance and bottom
     * values from its neighbours.
     */
    private static void placeScaffoldingShape(Level world, List<BlockPos> positions) {
        // Update clients but skip neighbour shape updates
        int quietFlags = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;
        // Filling every cell with a uniform state first means later distance lookups see the whole
        // shape as scaffolding, not the air that was there before.
        BlockState placeholder = Blocks.SCAFFOLDING.defaultBlockState()
                .setValue(ScaffoldingBlock.DISTANCE, 7)
                .setValue(ScaffoldingBlock.BOTTOM, false)
                .setValue(ScaffoldingBlock.WATERLOGGED, false);

        for (BlockPos pos : positions) {
            world.setBlock(pos, placeholder, quietFlags);
        }

        // Repeat until support distances have propagated through the whole structure
        boolean changed = true;
        while (changed) {
            // Each pass recomputes a state from its neighbours' current values, so support spreads
            // further through the structure with every pass, until a pass changes nothing.
            changed = false;
            for (BlockPos pos : positions) {
                BlockState stable = getStableScaffoldingState(world, pos);
                if (!stable.equals(world.getBlockState(pos))) {
                    world.setBlock(pos, stable, quietFlags);
                    changed = true;
                }
            }
        }
    }

    /**
     * Builds the state that the current neighbours imply. Bottom is set only for a nonzero
     * distance with no scaffolding directly below, and waterlogged is always false.
     */
    private static BlockState getStableScaffoldingState(Level world, BlockPos pos) {
        int distance = ScaffoldingBlock.getDistance(world, pos);
        boolean bottom = distance > 0 && !world.getBlockState(pos.below()).is(Blocks.SCAFFOLDING);
        return Blocks.SCAFFOLDING.defaultBlockState()
                .setValue(ScaffoldingBlock.DISTANCE, distance)
                .setValue(ScaffoldingBlock.BOTTOM, bottom)
                .setValue(ScaffoldingBlock.WATERLOGGED, false);
    }

    /**
     * Breadth-first search over face-adjacent scaffolding. Origin is accepted without a block
     * check because capture has already confirmed it.
     */
    private static List<BlockPos> findConnectedScaffolding(Level world, BlockPos origin, int limit) {
        List<BlockPos> result = new ArrayList<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        queue.add(origin);
        visited.add(origin);

        while (!queue.isEmpty()) {
            // The limit is checked before each removal, so it fails only while blocks are still
            // queued. With a limit of 3, exactly 3 connected blocks succeed, but 4 return null
            // once 3 have been collected; a limit of 0 always returns null.
            if (result.size() >= limit) {
                return null;
            }

            BlockPos current = queue.remove();
            result.add(current);

            for (Direction direction : DIRECTIONS) {
                BlockPos next = current.relative(direction);
                // Every neighbour is marked visited, even when it is not scaffolding, so each
                // position's block state is read at most once.
                if (visited.add(next) && world.getBlockState(next).is(Blocks.SCAFFOLDING)) {
                    queue.add(next);
                }
            }
        }

        return result;
    }

    /**
     * Returns a copy of the stored tag, or an empty tag when the stack has no custom data; changes
     * to the result are not written back to the stack.
     */
    private static CompoundTag getOrCreateData(ItemStack stack) {
        CustomData component = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        return component.copyTag();
    }

    private static ListTag getBlueprint(ItemStack stack) {
        CompoundTag data = getOrCreateData(stack);
        // Null when Blocks is absent or is not a list; callers treat that the same as an empty
        // blueprint.
        if (!data.contains(BLOCKS_KEY, Tag.TAG_LIST)) {
            return null;
        }
        return data.getList(BLOCKS_KEY, Tag.TAG_COMPOUND);
    }

    private static int getBlueprintCount(ItemStack stack) {
        ListTag blueprint = getBlueprint(stack);
        return blueprint == null ? 0 : blueprint.size();
    }

    private static boolean hasBlueprint(ItemStack stack) {
        return stack.is(ModItems.SCAFFOLDING_BLUEPRINT.get()) && getBlueprintCount(stack) > 0;
    }

    /**
     * Creative players keep the held stack and receive the result as well. In survival, a single
     * held item is replaced in place, and a larger stack loses one item while the result goes into
     * the inventory or is dropped.
     */
    private static void exchangeHeldItem(Player player, InteractionHand hand, ItemStack heldStack, ItemStack result) {
        if (player.isCreative()) {
            giveOrDrop(player, result);
            return;
        }

        if (heldStack.getCount() == 1) {
            player.setItemInHand(hand, result);
        } else {
            heldStack.shrink(1);
            giveOrDrop(player, result);
        }
    }

    private static void giveOrDrop(Player player, ItemStack stack) {
        // The stack is dropped at the player only when add fails and items are still left in it.
        if (!player.getInventory().add(stack) && !stack.isEmpty()) {
            player.drop(stack, false);
        }
    }

    private static int countScaffolding(Player player) {
        int count = 0;
        // Sums scaffolding across every slot the inventory exposes, so it matches the slots
        // consumeScaffolding takes from.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(Items.SCAFFOLDING)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    private static void consumeScaffolding(Player player, int count) {
        int remaining = count;
        // Takes items in slot order and stops as soon as the requested count has been removed.
        for (int slot = 0; slot < player.getInventory().getContainerSize() && remaining > 0; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(Items.SCAFFOLDING)) {
                int removed = Math.min(remaining, stack.getCount());
                stack.shrink(removed);
                remaining -= removed;
            }
        }
    }

    private static void giveScaffolding(Player player, int count) {
        int remaining = count;
        while (remaining > 0) {
            // Refunds are split into stacks of the item's default maximum size, so 150 blocks give
            // 64, 64 and 22.
            int amount = Math.min(remaining, Items.SCAFFOLDING.getDefaultMaxStackSize());
            ItemStack stack = new ItemStack(Items.SCAFFOLDING, amount);
            // add also reports success when only part of the stack fits, so the rest is dropped.
            player.getInventory().add(stack);
            if (!stack.isEmpty()) {
                player.drop(stack, false);
            }
            remaining -= amount;
        }
    }
}

/*
 * Plays one copy-preview-place round on a stone floor. Scaffolding exists only in the server
 * level, the preview is chosen in the client level, and one player, also set as Minecraft's client
 * player, acts on both. Each step needs the one before it: the preview needs a filled blueprint,
 * and placing needs the preview. The output shows the tooltip, the outlined boxes, each placed
 * block's state and the scaffolding left.
 */
import com.alnovex.scaffoldblueprint.neoforge.ScaffoldBlueprintNeoForge;
import com.alnovex.scaffoldblueprint.registry.ModItems;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ScaffoldingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Does the host's part: loads the mod as NeoForge does on the physical client, then makes the calls
 * the game makes for a player who copies a scaffolding tower, previews it and places it.
 */
public final class ScaffoldBlueprintExample {
    public static void main(String[] args) {
        // Set before the mod is constructed, because a dedicated-server load registers no event
        // listener and the render step below would then draw nothing.
        FMLEnvironment.dist = Dist.CLIENT;
        new ScaffoldBlueprintNeoForge();

        Level serverLevel = new Level(false);
        Level clientLevel = new Level(true);
        for (Level level : List.of(serverLevel, clientLevel)) {
            for (int x = -4; x <= 4; x++) {
                for (int z = -4; z <= 6; z++) {
                    level.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
        // A column at x = 0 from y = 1 to 3 plus one block beside its top, four blocks in all.
        for (BlockPos pos : List.of(new BlockPos(0, 1, 0), new BlockPos(0, 2, 0), new BlockPos(0, 3, 0), new BlockPos(1, 3, 0))) {
            serverLevel.setBlock(pos, Blocks.SCAFFOLDING.defaultBlockState(), Block.UPDATE_ALL);
        }

        ServerPlayer player = new ServerPlayer(serverLevel, false);
        player.setPos(0.5, 1, -2.5);
        player.getInventory().setItem(0, new ItemStack(ModItems.EMPTY_SCAFFOLDING_BLUEPRINT.get()));
        player.getInventory().setItem(1, new ItemStack(Items.SCAFFOLDING, 10));
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().level = clientLevel;

        System.out.println("> right-click the scaffolding tower");
        // With a single empty blueprint, the filled one replaces it in the hand, which is why the
        // hand is read again on the next line.
        useOn(serverLevel, player, new BlockPos(0, 1, 0), Direction.NORTH);
        ItemStack blueprint = player.getMainHandItem();
        Screen.shiftDown = true;
        List<Component> tooltip = new ArrayList<>();
        blueprint.getItem().appendHoverText(blueprint, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        System.out.println(blueprint.getItem().getName(blueprint).getString());
        tooltip.forEach(line -> System.out.println("  " + line.getString()));

        System.out.println("> right-click the top of the ground at (0, 0, 3)");
        // Not sneaking, this click only sets the preview, with the copy's foot at (0, 1, 3).
        useOn(clientLevel, player, new BlockPos(0, 0, 3), Direction.UP);
        Minecraft client = Minecraft.getInstance();
        // Boxes come out relative to this camera, so the block at (0, 1, 3), spanning to (1, 2,
        // 4), prints as (-0.5, -1.5, 5.5) to (0.5, -0.5, 6.5).
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES,
                new PoseStack(), new Camera(new Vec3(0.5, 2.5, -2.5))));
        client.renderBuffers().bufferSource().drawn.forEach(box -> System.out.println("outline " + box));

        System.out.println("> sneak + right-click");
        player.setShiftKeyDown(true);
        // A sneaking use in the air sends the preview to the server side, which writes the blocks
        // into serverLevel.
        blueprint.getItem().use(clientLevel, player, InteractionHand.MAIN_HAND);
        for (int y = 1; y <= 4; y++) {
            for (int x = -4; x <= 4; x++) {
                BlockState state = serverLevel.getBlockState(new BlockPos(x, y, 3));
                if (state.is(Blocks.SCAFFOLDING)) {
                    // The column standing on stone gets distance 0; the block beside its top gets
                    // distance 1 and bottom true, since nothing holds it from below.
                    System.out.printf("placed (%d, %d, 3): distance %d, bottom %s%n", x, y,
                            state.getValue(ScaffoldingBlock.DISTANCE), state.getValue(ScaffoldingBlock.BOTTOM));
                }
            }
        }
        // With the default settings four scaffolding are spent, leaving 6.
        int scaffolding = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            scaffolding += stack.is(Items.SCAFFOLDING) ? stack.getCount() : 0;
        }
        System.out.println("scaffolding left: " + scaffolding + "; in hand: "
                + player.getMainHandItem().getItem().getName(player.getMainHandItem()).getString());
    }

    private static void useOn(Level level, ServerPlayer player, BlockPos pos, Direction face) {
        ItemStack stack = player.getMainHandItem();
        stack.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, pos, face));
    }
}

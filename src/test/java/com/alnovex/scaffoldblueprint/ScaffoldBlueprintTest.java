/*
 * Before each test, a default config is written and loaded, both levels get a stone floor, the L
 * shape is set in the server level only, and the preview state and Shift flag are reset. A new
 * survival player with an empty blueprint in slot 0 and ten scaffolding in slot 1 becomes
 * Minecraft's client player. Copies click the shape's foot in the server level, previews click
 * ground in the client level, and placement goes through use() or ScaffoldingPreviewState.placeAt.
 * Results are read from server blocks, inventory, chat messages and the boxes drawn by posted
 * render events.
 */
package com.alnovex.scaffoldblueprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import architectury_inject_scaffoldblueprint_common_8e7638d88899438897bfd00a3f1f9b3b_ab6eb36ff50f4b30d766fb034e49524e59b592755ca1c9c3876ff6ca3f662823scaffoldblueprintcommon100devjar.PlatformMethods;
import com.alnovex.scaffoldblueprint.client.ScaffoldingPreviewState;
import com.alnovex.scaffoldblueprint.config.ScaffoldBlueprintConfig;
import com.alnovex.scaffoldblueprint.neoforge.ScaffoldBlueprintNeoForge;
import com.alnovex.scaffoldblueprint.network.PlacePreviewPayload;
import com.alnovex.scaffoldblueprint.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import dev.architectury.platform.Platform;
import dev.architectury.registry.CreativeTabRegistry;
import io.netty.buffer.Unpooled;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTabs;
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the mod as the game does, with one player serving both sides. */
class ScaffoldBlueprintTest {
    private static final Path CONFIG = Platform.getConfigFolder().resolve("scaffoldblueprint.properties");
    private static final String DEFAULTS = "max_scaffolding_blocks=128\nconsume_blueprint_after_placing=true\n";
    // An L copied facing south from its foot, and where it lands placed facing south on the ground at z = 3.
    private static final List<BlockPos> SHAPE = List.of(new BlockPos(0, 1, 0), new BlockPos(0, 2, 0), new BlockPos(1, 2, 0));
    /**
     * Each block of SHAPE moved 3 along z, because the top face of GROUND puts the foot one block
     * up, at (0, 1, 3).
     */
    private static final List<BlockPos> PLACED = List.of(new BlockPos(0, 1, 3), new BlockPos(0, 2, 3), new BlockPos(1, 2, 3));
    private static final BlockPos GROUND = new BlockPos(0, 0, 3);

    private Level server;
    private Level client;
    private ServerPlayer player;

    /**
     * Loaded once per class; loadRegistersItemsCreativeTabAndRenderListener counts exactly one
     * render listener after this single load.
     */
    @BeforeAll
    static void loadMod() {
        FMLEnvironment.dist = Dist.CLIENT;
        new ScaffoldBlueprintNeoForge();
    }

    @BeforeEach
    void setUp() throws IOException {
        // Config comes first, so any setting a previous test wrote is replaced with the defaults.
        config(DEFAULTS);
        server = ground(new Level(false));
        client = ground(new Level(true));
        player = newPlayer(false);
        SHAPE.forEach(pos -> server.setBlock(pos, Blocks.SCAFFOLDING.defaultBlockState(), Block.UPDATE_ALL));
        // The preview is held statically, so it must be cleared here or a preview from the last
        // test would still render.
        ScaffoldingPreviewState.clear();
        Screen.shiftDown = false;
    }

    private static Level ground(Level level) {
        for (int x = -9; x <= 9; x++) {
            for (int z = -9; z <= 9; z++) {
                level.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        return level;
    }

    /**
     * Also rebinds Minecraft's player and level, so tests that swap in a new player keep the
     * client side pointing at it.
     */
    private ServerPlayer newPlayer(boolean creative) {
        ServerPlayer created = new ServerPlayer(server, creative);
        created.setPos(0.5, 1, -1.5);
        created.getInventory().setItem(0, new ItemStack(ModItems.EMPTY_SCAFFOLDING_BLUEPRINT.get()));
        created.getInventory().setItem(1, new ItemStack(Items.SCAFFOLDING, 10));
        Minecraft.getInstance().player = created;
        Minecraft.getInstance().level = client;
        return created;
    }

    private static void config(String contents) throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, contents);
        ScaffoldBlueprintConfig.load();
    }

    /**
     * The level picks the side: server for copying, client for previewing and placing.
     */
    private InteractionResult click(Level level, BlockPos pos, Direction face) {
        return player.getMainHandItem().getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, pos, face));
    }

    /**
     * Always uses the client level, because placement reaches the server by payload.
     */
    private void use() {
        player.getMainHandItem().getItem().use(client, player, InteractionHand.MAIN_HAND);
    }

    /**
     * The returned hand item is the filled blueprint when one empty blueprint was held, but the
     * remaining empty ones when a stack was held.
     */
    private ItemStack copy() {
        click(server, SHAPE.get(0), Direction.NORTH);
        return player.getMainHandItem();
    }

    /**
     * Sums all slots, because refunds and leftovers can spread over several.
     */
    private int scaffolding() {
        int count = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            count += stack.is(Items.SCAFFOLDING) ? stack.getCount() : 0;
        }
        return count;
    }

    private String lastMessage() {
        return player.messages.get(player.messages.size() - 1);
    }

    private List<AABB> render(RenderLevelStageEvent.Stage stage, Vec3 camera) {
        // Cleared before posting and copied afterwards, so each call returns only its own boxes
        // and later renders cannot change the result.
        List<AABB> drawn = Minecraft.getInstance().renderBuffers().bufferSource().drawn;
        drawn.clear();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), new Camera(camera)));
        return List.copyOf(drawn);
    }

    private List<AABB> render() {
        return render(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new Vec3(0, 0, 0));
    }

    private boolean all(List<BlockPos> positions, Block block) {
        return positions.stream().allMatch(pos -> server.getBlockState(pos).is(block));
    }

    @Test
    void loadRegistersItemsCreativeTabAndRenderListener() {
        assertNotEquals(ModItems.EMPTY_SCAFFOLDING_BLUEPRINT.get(), ModItems.SCAFFOLDING_BLUEPRINT.get());
        assertEquals(List.of(ModItems.EMPTY_SCAFFOLDING_BLUEPRINT), CreativeTabRegistry.TABS.get(CreativeModeTabs.REDSTONE_BLOCKS));
        assertEquals(1, NeoForge.EVENT_BUS.listeners.size());
        assertEquals("neoforge", PlatformMethods.getCurrentTarget());
    }

    @Test
    void configWritesDefaultsClampsAndFallsBack() throws IOException {
        // With the file gone, loading writes a fresh one holding the defaults.
        Files.delete(CONFIG);
        ScaffoldBlueprintConfig.load();
        assertTrue(Files.readString(CONFIG).contains("max_scaffolding_blocks=128"));
        config("max_scaffolding_blocks=0\n");
        // A limit of 0 is raised to the minimum of 1.
        assertEquals(1, ScaffoldBlueprintConfig.getMaxScaffoldingBlocks());
        config("max_scaffolding_blocks=50000\nconsume_blueprint_after_placing=false\n");
        // 50000 is lowered to the maximum, 32768.
        assertEquals(32768, ScaffoldBlueprintConfig.getMaxScaffoldingBlocks());
        assertFalse(ScaffoldBlueprintConfig.shouldConsumeBlueprintAfterPlacing());
        config("max_scaffolding_blocks=many\nconsume_blueprint_after_placing=true\n");
        // A value that is not a number falls back to 128.
        assertEquals(128, ScaffoldBlueprintConfig.getMaxScaffoldingBlocks());
        assertFalse(ScaffoldBlueprintConfig.shouldConsumeBlueprintAfterPlacing());
    }

    @Test
    void copySavesConnectedScaffoldingIntoFilledBlueprint() {
        // Clicking a non-scaffolding block with the empty blueprint reports SUCCESS yet sends no
        // message and copies nothing.
        assertEquals(InteractionResult.SUCCESS, click(server, GROUND, Direction.UP));
        assertEquals(List.of(), player.messages);
        ItemStack blueprint = copy();
        assertTrue(blueprint.is(ModItems.SCAFFOLDING_BLUEPRINT.get()));
        assertEquals("Copied 3 scaffolding blocks", lastMessage());
        assertTrue(all(SHAPE, Blocks.SCAFFOLDING));
    }

    @Test
    void retractRemovesBlocksAndRefundsFullStacksOutsideCreative() {
        // 68 blocks from y = 3 to 70 stand on the shape's (0, 2, 0), so a sneaking copy reaches 68
        // + 3 = 71, below the limit of 128.
        List<BlockPos> tower = IntStream.rangeClosed(3, 70).mapToObj(y -> new BlockPos(0, y, 0)).toList();
        tower.forEach(pos -> server.setBlock(pos, Blocks.SCAFFOLDING.defaultBlockState(), Block.UPDATE_ALL));
        player.getInventory().setItem(1, ItemStack.EMPTY);
        player.setShiftKeyDown(true);
        copy();
        assertEquals("Retracted 71 scaffolding blocks", lastMessage());
        assertTrue(all(tower, Blocks.AIR) && all(SHAPE, Blocks.AIR));
        // Slot 1 was emptied, so the 71 refunded come back as a full 64 in slot 1 and the other 7
        // in slot 2.
        assertEquals(List.of(64, 7), List.of(player.getInventory().getItem(1).getCount(), player.getInventory().getItem(2).getCount()));

        SHAPE.forEach(pos -> server.setBlock(pos, Blocks.SCAFFOLDING.defaultBlockState(), Block.UPDATE_ALL));
        player = newPlayer(false);
        player.getInventory().setItem(1, new ItemStack(Items.SCAFFOLDING, 62));
        // Slots 2 to 35 hold blueprints and slot 1 has room for only 2 more, so 2 of the 3
        // refunded bring it to 64 and 1 is dropped.
        IntStream.range(2, 36).forEach(slot -> player.getInventory().setItem(slot, new ItemStack(ModItems.SCAFFOLDING_BLUEPRINT.get())));
        player.setShiftKeyDown(true);
        copy();
        assertEquals(64, scaffolding());
        assertEquals(1, player.dropped.get(0).getCount());

        SHAPE.forEach(pos -> server.setBlock(pos, Blocks.SCAFFOLDING.defaultBlockState(), Block.UPDATE_ALL));
        player = newPlayer(true);
        player.setShiftKeyDown(true);
        copy();
        assertTrue(all(SHAPE, Blocks.AIR));
        // In creative the blocks are still removed but nothing is refunded, so 10 remain.
        assertEquals(10, scaffolding());
    }

    @Test
    void previewOutlinesTurnedShapeRelativeToCameraAtAfterEntitiesOnly() {
        copy();
        // Yaw -90 faces east, which turns the shape: the block one step east of the column when
        // copied lands one step north of it, at (0, 2, 2), instead of at (1, 2, 3).
        player.setYRot(-90);
        click(client, GROUND, Direction.UP);
        Vec3 camera = new Vec3(0.5, 2, -1.5);
        List<AABB> expected = Stream.of(PLACED.get(0), PLACED.get(1), new BlockPos(0, 2, 2))
                .map(pos -> new AABB(pos).move(new Vec3(-0.5, -2, 1.5))).toList();
        assertEquals(expected, render(RenderLevelStageEvent.Stage.AFTER_ENTITIES, camera));
        // Another stage draws nothing, because only AFTER_ENTITIES triggers the outline.
        assertEquals(List.of(), render(RenderLevelStageEvent.Stage.AFTER_PARTICLES, camera));

        Minecraft.getInstance().level = new Level(true);
        assertEquals(List.of(), render());
        Minecraft.getInstance().level = client;
        // Back in the first level it still draws nothing, so looking from the other level
        // discarded the preview rather than hiding it.
        assertEquals(List.of(), render());
    }

    @Test
    void sneakUsePlacesPreviewThroughPacketsAndClearsIt() {
        copy();
        click(client, GROUND, Direction.UP);
        player.setShiftKeyDown(true);
        use();
        assertEquals("Placed 3 scaffolding blocks", lastMessage());
        // False here because placing already cleared the preview, so nothing was left to clear.
        assertFalse(ScaffoldingPreviewState.clear());
        List<BlockState> states = PLACED.stream().map(server::getBlockState).toList();
        // The column blocks rest on stone and get distance 0; the arm block (1, 2, 3) is one step
        // from support and overhangs, so it alone has bottom true.
        assertEquals(List.of(0, 0, 1), states.stream().map(state -> state.getValue(ScaffoldingBlock.DISTANCE)).toList());
        assertEquals(List.of(false, false, true), states.stream().map(state -> state.getValue(ScaffoldingBlock.BOTTOM)).toList());
        // Three of the ten scaffolding were spent.
        assertEquals(7, scaffolding());
        // The default config uses up the filled blueprint, leaving an empty one in the hand.
        assertTrue(player.getMainHandItem().is(ModItems.EMPTY_SCAFFOLDING_BLUEPRINT.get()));

        // A tower copied from its top is placed top-down, and support must still reach its top.
        List<BlockPos> tower = IntStream.rangeClosed(1, 10).mapToObj(y -> new BlockPos(-3, y, 0)).toList();
        tower.forEach(pos -> server.setBlock(pos, Blocks.SCAFFOLDING.defaultBlockState(), Block.UPDATE_ALL));
        player = newPlayer(false);
        click(server, tower.get(9), Direction.NORTH);
        // Called directly, without a preview click. The anchor (-3, 10, 3) takes the copied top,
        // so the tower fills y = 10 down to 1 and stands on stone at y = 0.
        ScaffoldingPreviewState.placeAt(new BlockPos(-3, 10, 3), Direction.SOUTH, InteractionHand.MAIN_HAND);
        assertEquals("Placed 10 scaffolding blocks", lastMessage());
        assertEquals(0, server.getBlockState(new BlockPos(-3, 10, 3)).getValue(ScaffoldingBlock.DISTANCE));
    }

    @Test
    void sneakClickWithoutPreviewPlacesAtClickedFace() {
        copy();
        player.setShiftKeyDown(true);
        // Sneak-clicking with no preview stored places at once, with the foot above the clicked
        // face.
        click(client, GROUND, Direction.UP);
        assertTrue(all(PLACED, Blocks.SCAFFOLDING));
    }

    @Test
    void useInAirCancelsPreview() {
        copy();
        use();
        // With no preview stored, using in the air does nothing and sends no message.
        assertEquals("Copied 3 scaffolding blocks", lastMessage());
        click(client, GROUND, Direction.UP);
        use();
        assertEquals("Preview cancelled", lastMessage());
        assertEquals(List.of(), render());
    }

    @Test
    void nameAndTooltipFollowVariantAndShift() {
        ItemStack empty = player.getMainHandItem();
        assertEquals(List.of("Empty Scaffolding Blueprint", "No scaffolding saved", "Hold Shift for usage"), describe(empty));
        ItemStack filled = copy();
        Screen.shiftDown = true;
        assertEquals(List.of("Scaffolding Blueprint", "Saved scaffolding blocks: 3",
                "Right-click a block to preview; right-click the air to cancel",
                "Sneak + right-click to place the scaffolding"), describe(filled));
        // The same empty stack, now with Shift down, shows its usage lines in place of the hint.
        assertEquals(List.of("Empty Scaffolding Blueprint", "No scaffolding saved", "Right-click scaffolding to copy it",
                "Sneak + right-click scaffolding to copy and retract it"), describe(empty));
    }

    private static List<String> describe(ItemStack stack) {
        List<Component> lines = new ArrayList<>(List.of(stack.getItem().getName(stack)));
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void captureStopsAtLimitAndAtNonScaffolding() throws IOException {
        server.setBlock(new BlockPos(2, 1, 0), Blocks.SCAFFOLDING.defaultBlockState(), Block.UPDATE_ALL);
        // (2, 1, 0) touches the shape only through (2, 2, 0), now stone, so with a limit of 3 the
        // copy still finds exactly 3 blocks.
        server.setBlock(new BlockPos(2, 2, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        config("max_scaffolding_blocks=3\n");
        copy();
        assertEquals("Copied 3 scaffolding blocks", lastMessage());

        player = newPlayer(false);
        // A fourth block makes 4, more than 3, so the sneaking copy fails: nothing is retracted or
        // refunded, and the blueprint stays empty.
        server.setBlock(new BlockPos(0, 3, 0), Blocks.SCAFFOLDING.defaultBlockState(), Block.UPDATE_ALL);
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.FAIL, click(server, SHAPE.get(0), Direction.NORTH));
        assertEquals("Structure too large: more than 3 scaffolding blocks", lastMessage());
        assertTrue(player.getMainHandItem().is(ModItems.EMPTY_SCAFFOLDING_BLUEPRINT.get()));
        assertTrue(all(SHAPE, Blocks.SCAFFOLDING));
        assertEquals(10, scaffolding());
    }

    @Test
    void heldStackGivesUpOneBlueprintAndCreativeKeepsIt() {
        player.getInventory().setItem(0, new ItemStack(ModItems.EMPTY_SCAFFOLDING_BLUEPRINT.get(), 3));
        copy();
        // Of three empty blueprints, one is used: two stay in the hand and the filled one goes to
        // slot 2, the first free slot.
        assertEquals(2, player.getMainHandItem().getCount());
        assertTrue(player.getInventory().getItem(2).is(ModItems.SCAFFOLDING_BLUEPRINT.get()));

        player = newPlayer(true);
        copy();
        // In creative the empty blueprint is not used up, yet a filled one is still added to slot
        // 2.
        assertEquals(1, player.getMainHandItem().getCount());
        assertTrue(player.getInventory().getItem(2).is(ModItems.SCAFFOLDING_BLUEPRINT.get()));
    }

    @Test
    void refusedDeployLeavesWorldAndInventoryAlone() {
        ItemStack blueprint = copy();
        player.setPos(0.5, 1, -8.5);
        ScaffoldingPreviewState.placeAt(PLACED.get(0), Direction.SOUTH, InteractionHand.MAIN_HAND);
        assertEquals("Too far away to place the scaffolding", lastMessage());

        player.setPos(0.5, 1, -1.5);
        // Stone where the arm block (1, 2, 3) would go makes the placement fail.
        server.setBlock(PLACED.get(2), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        ScaffoldingPreviewState.placeAt(PLACED.get(0), Direction.SOUTH, InteractionHand.MAIN_HAND);
        assertEquals("Something is in the way", lastMessage());

        player.getInventory().setItem(1, new ItemStack(Items.SCAFFOLDING, 2));
        // At anchor (2, 1, 3) the space is free, but only 2 of the 3 needed scaffolding are held.
        ScaffoldingPreviewState.placeAt(new BlockPos(2, 1, 3), Direction.SOUTH, InteractionHand.MAIN_HAND);
        assertEquals("You need 3 scaffolding", lastMessage());
        assertTrue(all(List.of(PLACED.get(0), PLACED.get(1), new BlockPos(2, 1, 3)), Blocks.AIR));
        assertEquals(2, scaffolding());
        assertEquals(blueprint, player.getMainHandItem());
    }

    @Test
    void blueprintKeptInCreativeOrWhenConfigSays() throws IOException {
        config("consume_blueprint_after_placing=false\n");
        ItemStack blueprint = copy();
        ScaffoldingPreviewState.placeAt(PLACED.get(0), Direction.SOUTH, InteractionHand.MAIN_HAND);
        // The scaffolding is still spent, 10 - 3 = 7, but the blueprint stays.
        assertEquals(7, scaffolding());
        assertEquals(blueprint, player.getMainHandItem());

        config(DEFAULTS);
        player = newPlayer(true);
        copy();
        // In creative the filled blueprint went to slot 2 beside the kept empty one, so slot 2 is
        // selected to hold it.
        player.getInventory().selected = 2;
        blueprint = player.getMainHandItem();
        ScaffoldingPreviewState.placeAt(new BlockPos(3, 1, 3), Direction.SOUTH, InteractionHand.MAIN_HAND);
        assertEquals("Placed 3 scaffolding blocks", lastMessage());
        // Creative spends no scaffolding and keeps the blueprint.
        assertEquals(10, scaffolding());
        assertEquals(blueprint, player.getMainHandItem());
    }

    @Test
    void previewBelongsToOneLevelAndBlueprintWhileInInventory() {
        ItemStack first = copy();
        // A fresh empty blueprint in slot 0 yields a second filled blueprint, while first still
        // refers to the earlier one.
        player.getInventory().setItem(0, new ItemStack(ModItems.EMPTY_SCAFFOLDING_BLUEPRINT.get()));
        ItemStack second = copy();
        click(client, GROUND, Direction.UP);
        assertEquals(List.of(), ScaffoldingPreviewState.getPositions(second, new Level(true)));
        // The preview set with second shows neither in another level nor for first.
        assertEquals(List.of(), ScaffoldingPreviewState.getPositions(first, client));

        player.getInventory().setItem(0, ItemStack.EMPTY);
        player.getInventory().setItem(5, second);
        // Kept outside the hand, in slot 5, the preview survives but is not drawn.
        assertEquals(List.of(), render());
        player.getInventory().setItem(0, second);
        assertEquals(3, render().size());

        player.getInventory().setItem(0, first);
        player.getInventory().setItem(5, ItemStack.EMPTY);
        assertEquals(List.of(), render());
        player.getInventory().setItem(0, second);
        // Once second left the inventory the preview was dropped, so holding it again draws
        // nothing.
        assertEquals(List.of(), render());
    }

    @Test
    void placePayloadSurvivesItsCodec() {
        PlacePreviewPayload sent = new PlacePreviewPayload(new BlockPos(-4, 70, 12), Direction.WEST, InteractionHand.OFF_HAND);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        PlacePreviewPayload.CODEC.encode(buffer, sent);
        // A negative coordinate and the off hand survive encoding and decoding.
        assertEquals(sent, PlacePreviewPayload.CODEC.decode(buffer));
    }
}

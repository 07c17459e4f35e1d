// Stand-in for the game's Blocks.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block SCAFFOLDING = new ScaffoldingBlock();

    private Blocks() {}
}

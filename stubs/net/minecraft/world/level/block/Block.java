// Stand-in for the game's Block.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_KNOWN_SHAPE = 16;
    public static final int UPDATE_ALL = 3;

    /**
     * Builds a new state with no properties on each call, where the game returns one cached
     * default state.
     */
    public BlockState defaultBlockState() {
        return new BlockState(this, Map.of());
    }
}

// Stand-in for the game's ScaffoldingBlock.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class ScaffoldingBlock extends Block {
    public static final int STABILITY_MAX_DISTANCE = 7;
    public static final Property<Integer> DISTANCE = new Property<>("distance");
    public static final Property<Boolean> BOTTOM = new Property<>("bottom");
    public static final Property<Boolean> WATERLOGGED = new Property<>("waterlogged");

    @Override
    public BlockState defaultBlockState() {
        return new BlockState(this, Map.of(DISTANCE, STABILITY_MAX_DISTANCE, BOTTOM, false, WATERLOGGED, false));
    }

    public static int getDistance(Level level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        if (below.is(Blocks.SCAFFOLDING)) {
            return below.getValue(DISTANCE);
        }
        // Any non-air block below gives 0 here; the game requires its top face to be sturdy.
        if (!below.isAir()) {
            return 0;
        }
        int distance = STABILITY_MAX_DISTANCE;
        for (Direction direction : Direction.values()) {
            BlockState neighbour = level.getBlockState(pos.relative(direction));
            if (!direction.getAxis().isVertical() && neighbour.is(Blocks.SCAFFOLDING)) {
                distance = Math.min(distance, neighbour.getValue(DISTANCE) + 1);
            }
        }
        return distance;
    }
}

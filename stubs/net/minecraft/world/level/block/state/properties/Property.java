// Stand-in for the game's block state Property.
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name) {
}

// Stand-in for the game's CreativeModeTabs.
package net.minecraft.world.item;

public enum CreativeModeTabs {
    REDSTONE_BLOCKS
}

// Stand-in for the game's RenderType.
package net.minecraft.client.renderer;

public enum RenderType {
    LINES;

    public static RenderType lines() {
        return LINES;
    }
}

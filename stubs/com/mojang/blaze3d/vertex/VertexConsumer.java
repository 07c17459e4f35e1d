// Stand-in for the game's VertexConsumer: keeps the boxes drawn into it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public class VertexConsumer {
    public final List<AABB> boxes = new ArrayList<>();
}

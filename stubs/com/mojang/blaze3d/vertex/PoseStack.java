// Stand-in for the game's PoseStack: keeps only the translation of each pose.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.phys.Vec3;

public class PoseStack {
    private final Deque<Vec3> poses = new ArrayDeque<>();
    private Vec3 translation = new Vec3(0, 0, 0);

    public void pushPose() {
        poses.push(translation);
    }

    public void popPose() {
        translation = poses.pop();
    }

    /**
     * Plain addition, whereas the game's PoseStack applies this through its pose matrix.
     */
    public void translate(double x, double y, double z) {
        translation = new Vec3(translation.x() + x, translation.y() + y, translation.z() + z);
    }

    public Vec3 translation() {
        return translation;
    }
}

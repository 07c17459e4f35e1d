/*
 * Draws the held blueprint's preview as blue line boxes. ScaffoldingPreviewState supplies both the
 * held blueprint and the preview's world positions for the client's current level. Each position
 * becomes a unit box in the lines buffer, and that buffer is flushed before returning.
 */
package com.alnovex.scaffoldblueprint.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class ScaffoldingPreviewRenderer {
    private ScaffoldingPreviewRenderer() {
    }

    /**
     * Outlines every position of the held blueprint's preview. Boxes are in world space, so the
     * pose is moved by minus the camera position first.
     */
    public static void render(PoseStack poseStack, Camera camera, MultiBufferSource.BufferSource bufferSource) {
        Minecraft client = Minecraft.getInstance();
        ItemStack stack = ScaffoldingPreviewState.getHeldBlueprint(client);
        // With nothing held, return before any buffer is fetched or the pose is changed.
        if (stack.isEmpty()) {
            return;
        }

        Vec3 cameraPos = camera.getPosition();
        VertexConsumer lines = bufferSource.getBuffer(RenderType.lines());
        poseStack.pushPose();
        poseStack.translate(-cameraPos.x(), -cameraPos.y(), -cameraPos.z());
        // The list is empty when the preview belongs to another level or another blueprint, so
        // nothing is drawn.
        for (BlockPos pos : ScaffoldingPreviewState.getPositions(stack, client.level)) {
            LevelRenderer.renderLineBox(poseStack, lines, new AABB(pos), 0.2F, 0.8F, 1.0F, 1.0F);
        }
        poseStack.popPose();
        // Flushing here draws the boxes within this render stage.
        bufferSource.endBatch(RenderType.lines());
    }
}

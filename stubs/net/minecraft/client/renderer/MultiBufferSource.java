// Stand-in for the game's MultiBufferSource: an ended batch moves its boxes to what was drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.phys.AABB;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> buffers = new EnumMap<>(RenderType.class);
        public final List<AABB> drawn = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return buffers.computeIfAbsent(type, key -> new VertexConsumer());
        }

        /**
         * Moves the buffered boxes into drawn instead of drawing them, as the game's buffer source
         * would.
         */
        public void endBatch(RenderType type) {
            drawn.addAll(getBuffer(type).boxes);
            getBuffer(type).boxes.clear();
        }
    }
}

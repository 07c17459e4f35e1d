// Stand-in for the game's RegistryFriendlyByteBuf, over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {
    private final ByteBuf buffer;

    public RegistryFriendlyByteBuf(ByteBuf buffer) {
        this.buffer = buffer;
    }

    /**
     * Writes three ints, where the game packs the position into one long.
     */
    public void writeBlockPos(BlockPos pos) {
        buffer.writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ());
    }

    public BlockPos readBlockPos() {
        return new BlockPos(buffer.readInt(), buffer.readInt(), buffer.readInt());
    }

    public void writeEnum(Enum<?> value) {
        buffer.writeByte(value.ordinal());
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[buffer.readByte()];
    }
}

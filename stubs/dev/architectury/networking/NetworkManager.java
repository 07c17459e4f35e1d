// Stand-in for Architectury's NetworkManager: one process holds both sides, so a sent payload is
// encoded and decoded by its registered codec and handed to the other side's receiver.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private static final Map<Side, Map<CustomPacketPayload.Type<?>, StreamCodec<?, ?>>> CODECS = new EnumMap<>(Side.class);
    private static final Map<Side, Map<CustomPacketPayload.Type<?>, NetworkReceiver<?>>> RECEIVERS = new EnumMap<>(Side.class);

    private NetworkManager() {}

    public static Side s2c() {
        return Side.S2C;
    }

    public static Side c2s() {
        return Side.C2S;
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        CODECS.computeIfAbsent(side, key -> new HashMap<>()).put(type, codec);
        RECEIVERS.computeIfAbsent(side, key -> new HashMap<>()).put(type, receiver);
    }

    public static <T extends CustomPacketPayload> void registerS2CPayloadType(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        CODECS.computeIfAbsent(Side.S2C, key -> new HashMap<>()).put(type, codec);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        // Uses the client's player as the context player, whereas Architectury's server-side
        // receiver gets that connection's server player.
        send(Side.C2S, payload, Minecraft.getInstance().player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        send(Side.S2C, payload, player);
    }

    @SuppressWarnings("unchecked")
    private static void send(Side side, CustomPacketPayload payload, Player player) {
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>)
                CODECS.getOrDefault(side, Map.of()).get(payload.type());
        if (codec == null) {
            throw new IllegalStateException("Payload type " + payload.type().id() + " is not registered for " + side);
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, payload);
        CustomPacketPayload received = codec.decode(buffer);
        NetworkReceiver<CustomPacketPayload> receiver = (NetworkReceiver<CustomPacketPayload>)
                RECEIVERS.getOrDefault(side, Map.of()).get(payload.type());
        if (receiver != null) {
            receiver.receive(received, new PacketContext(player));
        }
    }

    public enum Side {
        S2C, C2S
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public static final class PacketContext {
        private final Player player;

        PacketContext(Player player) {
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }

        /**
         * Runs the task at once on the calling thread, whereas Architectury's queue hands it to
         * the game thread.
         */
        public void queue(Runnable task) {
            task.run();
        }
    }
}

// Stand-in for the game's Player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    private static final Direction[] BY_QUARTER_TURN = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};

    private final Level level;
    private final boolean creative;
    private final Inventory inventory = new Inventory();
    public final List<ItemStack> dropped = new ArrayList<>();
    public final List<String> messages = new ArrayList<>();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private boolean shiftKeyDown;

    public Player(Level level, boolean creative) {
        this.level = level;
        this.creative = creative;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    /**
     * Records the whole stack in dropped and empties it, instead of spawning an item entity as the
     * game does; includeThrowerName is ignored.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        dropped.add(stack.split(stack.getCount()));
    }

    public boolean isCreative() {
        return creative;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /**
     * The horizontal facing from the yaw: 0 faces south, each quarter turn clockwise from there.
     */
    public Direction getDirection() {
        return BY_QUARTER_TURN[Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)];
    }

    public double distanceToSqr(double targetX, double targetY, double targetZ) {
        double dx = x - targetX;
        double dy = y - targetY;
        double dz = z - targetZ;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Records and prints the text whatever actionBar is, where the game shows it in chat or on the
     * action bar.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message.getString());
        System.out.println(message.getString());
    }
}

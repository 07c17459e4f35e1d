// Stand-in for the game's ItemStack.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        // An empty stack gives null here, where the game gives air.
        return isEmpty() ? null : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public int getCount() {
        return count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public void grow(int amount) {
        count += amount;
    }

    /**
     * Fails on an empty stack, which has no item here; the game's empty stack is air.
     */
    public int getMaxStackSize() {
        return item.getDefaultMaxStackSize();
    }

    /**
     * Takes up to amount off this stack into a new stack with the same components.
     */
    public ItemStack split(int amount) {
        ItemStack taken = new ItemStack(item, Math.min(amount, count));
        taken.components.putAll(components);
        shrink(taken.count);
        return taken;
    }

    public boolean isSameItemSameComponents(ItemStack other) {
        return item == other.item && components.equals(other.components);
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }
}

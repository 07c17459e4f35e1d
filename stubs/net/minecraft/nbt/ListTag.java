// Stand-in for the game's ListTag: its element type is that of its first element.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public byte getElementType() {
        return isEmpty() ? 0 : get(0).getId();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(element -> copy.add(element.copy()));
        return copy;
    }
}

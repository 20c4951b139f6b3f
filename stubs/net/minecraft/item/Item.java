// Stand-in for Minecraft's item: an id registry and a stack size.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

public class Item
{
    private static final Map<String, Item> REGISTRY = new HashMap<>();
    final int maxStackSize;

    public Item(String id, int maxStackSize) {
        this.maxStackSize = maxStackSize;
        REGISTRY.put(id, this);
    }

    public static Item func_111206_d(String id) { return REGISTRY.get(id); }
}

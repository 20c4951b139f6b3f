// Stand-in for Minecraft's item: an id registry, a stack size and a max damage.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

public class Item
{
    private static final Map<String, Item> REGISTRY = new HashMap<>();
    final int maxStackSize, maxDamage;

    public Item(String id, int maxStackSize, int maxDamage) {
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
        REGISTRY.put(id, this);
    }

    public static Item func_111206_d(String id) { return REGISTRY.get(id); }
}

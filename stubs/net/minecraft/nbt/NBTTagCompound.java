// Stand-in for Minecraft's NBT compound, holding integers only.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound
{
    private final Map<String, Integer> tags = new HashMap<>();

    public int func_74762_e(String key) { return tags.getOrDefault(key, 0); }

    public void func_74768_a(String key, int value) { tags.put(key, value); }

    public void func_82580_o(String key) { tags.remove(key); }
}

// Stand-in for Minecraft's item stack: an item, a count and a damage value.
package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;

public final class ItemStack
{
    public static final ItemStack field_190927_a = new ItemStack(null, 0);
    private final Item item;
    private int count, damage;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean func_190926_b() { return item == null || count <= 0; }

    public Item func_77973_b() { return func_190926_b() ? null : item; }

    public int func_190916_E() { return func_190926_b() ? 0 : count; }

    public int func_77976_d() { return item.maxStackSize; }

    public int func_77952_i() { return damage; }

    public ItemStack func_77946_l() {
        final ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    public void func_190920_e(int size) { count = size; }

    /**
     * Just adds the amount; Minecraft ignores undamageable items and breaks a stack past its max
     * damage.
     */
    public void func_77972_a(int amount, EntityLivingBase entity) { damage += amount; }
}

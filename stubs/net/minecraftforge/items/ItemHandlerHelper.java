// Stand-in for Forge's item handler helpers.
package net.minecraftforge.items;

import net.minecraft.item.ItemStack;

public class ItemHandlerHelper
{
    /**
     * No null check on dest, unlike Forge.
     */
    public static ItemStack insertItem(IItemHandler dest, ItemStack stack, boolean simulate) {
        for(int slot = 0; slot < dest.getSlots() && !stack.func_190926_b(); slot++) stack = dest.insertItem(slot, stack, simulate);
        return stack;
    }

    // Tops up the slots that hold the same item first.
    public static ItemStack insertItemStacked(IItemHandler dest, ItemStack stack, boolean simulate) {
        for(int slot = 0; slot < dest.getSlots() && !stack.func_190926_b(); slot++)
            if(canItemStacksStack(dest.getStackInSlot(slot), stack)) stack = dest.insertItem(slot, stack, simulate);
        return insertItem(dest, stack, simulate);
    }

    public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
        // Ignores NBT tags and capabilities, which Forge's version also compares.
        return !a.func_190926_b() && a.func_77973_b() == b.func_77973_b() && a.func_77952_i() == b.func_77952_i();
    }

    public static ItemStack copyStackWithSize(ItemStack stack, int size) {
        if(size <= 0) return ItemStack.field_190927_a;
        final ItemStack copy = stack.func_77946_l();
        copy.func_190920_e(size);
        return copy;
    }
}

// Stand-in for Forge's slot-array item handler: a slot holds one kind of item, up to the smaller
// of its limit and the item's stack size.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class ItemStackHandler implements IItemHandler
{
    protected final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.field_190927_a);
    }

    @Override
    public int getSlots() { return stacks.length; }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    @Override
    public int getSlotLimit(int slot) { return 64; }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        final ItemStack held = stacks[slot];
        // Skips Forge's isItemValid check.
        if(stack.func_190926_b() || !held.func_190926_b() && !ItemHandlerHelper.canItemStacksStack(held, stack)) return stack;
        final int moved = Math.min(stack.func_190916_E(), Math.min(getSlotLimit(slot), stack.func_77976_d()) - held.func_190916_E());
        if(moved <= 0) return stack;
        // Forge's also calls onContentsChanged here; this stub has no such hook.
        if(!simulate) stacks[slot] = ItemHandlerHelper.copyStackWithSize(stack, held.func_190916_E() + moved);
        return ItemHandlerHelper.copyStackWithSize(stack, stack.func_190916_E() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        final ItemStack held = stacks[slot];
        // Forge's also caps extraction at the item's max stack size.
        final int moved = Math.min(amount, held.func_190916_E());
        if(moved <= 0) return ItemStack.field_190927_a;
        if(!simulate) stacks[slot] = ItemHandlerHelper.copyStackWithSize(held, held.func_190916_E() - moved);
        return ItemHandlerHelper.copyStackWithSize(held, moved);
    }
}

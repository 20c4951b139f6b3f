/*
 * Sided item view that allows extraction only from the listed output slots and refuses insertion
 * into them. Everything else is forwarded to the wrapped handler.
 */
package git.jbredwards.chambers_io;

import javax.annotation.Nonnull;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

import org.apache.commons.lang3.ArrayUtils;

public class IOItemHandler implements IItemHandler
{
    @Nonnull
    protected final IItemHandler wrapped;
    @Nonnull
    protected final int[] outputSlots;
    public IOItemHandler(@Nonnull IItemHandler wrappedIn, @Nonnull int[] outputSlotsIn) {
        wrapped = wrappedIn;
        outputSlots = outputSlotsIn;
    }

    @Nonnull
    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        // A slot that is not an output yields the empty stack. On a compost chamber, for example,
        // slot 3 gives nothing while slot 12 extracts normally.
        return ArrayUtils.contains(outputSlots, slot) ? wrapped.extractItem(slot, amount, simulate) : ItemStack.field_190927_a;
    }

    @Nonnull
    @Override
    public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
        // Returning the whole stack reports that nothing was inserted.
        return ArrayUtils.contains(outputSlots, slot) ? stack : wrapped.insertItem(slot, stack, simulate);
    }

    @Override
    public int getSlots() {
        return wrapped.getSlots();
    }

    @Override
    public int getSlotLimit(int slot) {
        return wrapped.getSlotLimit(slot);
    }

    @Override
    public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
        return wrapped.isItemValid(slot, stack);
    }

    @Nonnull
    @Override
    public ItemStack getStackInSlot(int slot) {
        return wrapped.getStackInSlot(slot);
    }
}

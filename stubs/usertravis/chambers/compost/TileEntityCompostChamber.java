// Stand-in for the Chambers mod's Compost chamber tile: a 20-slot handler (slots 10 to 19 are
// the outputs) and no energy; its recipe processing is not rebuilt.
package usertravis.chambers.compost;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class TileEntityCompostChamber extends TileEntity implements ITickable
{
    public ItemStackHandler handler = new ItemStackHandler(20);

    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        if(capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) return (T)handler;
        return super.getCapability(capability, facing);
    }

    @Override
    public void func_73660_a() {}
}

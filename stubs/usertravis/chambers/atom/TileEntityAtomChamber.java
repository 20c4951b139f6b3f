// Stand-in for the Chambers mod's Atom chamber tile: energy storage, power and a 2-slot handler
// (slot 1 is the output); its recipe processing is not rebuilt.
package usertravis.chambers.atom;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import usertravis.chambers.CustomEnergyStorage;

public class TileEntityAtomChamber extends TileEntity implements ITickable
{
    public CustomEnergyStorage storage = new CustomEnergyStorage(100000, 1000, 1000);
    public int power;
    public ItemStackHandler handler = new ItemStackHandler(2);

    public TileEntityAtomChamber() { field_145854_h = new Block("atom_chamber"); }

    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        if(capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) return (T)handler;
        return super.getCapability(capability, facing);
    }

    @Override
    public void func_73660_a() {}
}

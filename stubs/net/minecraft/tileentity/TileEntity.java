// Stand-in for Minecraft's tile entity: world, position, Forge's tile data, block type and
// capabilities (none unless a subclass gives one).
package net.minecraft.tileentity;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;

public class TileEntity
{
    public World field_145850_b;
    public BlockPos field_174879_c;
    protected Block field_145854_h;
    private final NBTTagCompound tileData = new NBTTagCompound();

    public boolean func_145830_o() { return field_145850_b != null; }

    public World func_145831_w() { return field_145850_b; }

    public BlockPos func_174877_v() { return field_174879_c; }

    public Block func_145838_q() { return field_145854_h; }

    public NBTTagCompound getTileData() { return tileData; }

    /**
     * Derived from getCapability in this stub; Forge's tile entity answers from its attached
     * capabilities instead.
     */
    public boolean hasCapability(Capability<?> capability, EnumFacing facing) { return getCapability(capability, facing) != null; }

    public <T> T getCapability(Capability<T> capability, EnumFacing facing) { return null; }
}

// Stand-in for Forge's energy storage interface.
package net.minecraftforge.energy;

public interface IEnergyStorage
{
    int getEnergyStored();
    int getMaxEnergyStored();
}

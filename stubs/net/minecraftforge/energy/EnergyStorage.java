// Stand-in for Forge's energy storage.
package net.minecraftforge.energy;

public class EnergyStorage implements IEnergyStorage
{
    protected int energy, capacity;

    /**
     * maxReceive, maxExtract ignored; Forge stores both.
     */
    public EnergyStorage(int capacity, int maxReceive, int maxExtract) { this.capacity = capacity; }

    @Override
    public int getEnergyStored() { return energy; }

    @Override
    public int getMaxEnergyStored() { return capacity; }
}

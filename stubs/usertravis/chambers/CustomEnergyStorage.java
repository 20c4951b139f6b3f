// Stand-in for the Chambers mod's energy storage, whose energy can be set directly.
package usertravis.chambers;

import net.minecraftforge.energy.EnergyStorage;

public class CustomEnergyStorage extends EnergyStorage
{
    public CustomEnergyStorage(int capacity, int maxReceive, int maxExtract) { super(capacity, maxReceive, maxExtract); }

    public void set(int energy) { this.energy = energy; }
}

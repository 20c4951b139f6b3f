/*
 * Energy storage for patched chambers whose capacity and transfer rates come from per-chamber
 * config. A negative config value keeps the chamber's own number.
 */
package git.jbredwards.chambers_io;

import git.jbredwards.chambers_io.config.ChambersCfg;

import javax.annotation.Nonnull;

import net.minecraft.util.math.MathHelper;

import usertravis.chambers.CustomEnergyStorage;

public class IOEnergyStorage extends CustomEnergyStorage
{
    public IOEnergyStorage(int capacity, int maxReceive, int maxExtract, @Nonnull ChambersCfg.EnergySettings cfg) {
        super(cfg.capacity < 0 ? capacity : cfg.capacity, cfg.receive < 0 ? maxReceive : cfg.receive, cfg.extract < 0 ? maxExtract : cfg.extract);
    }

    //keep the value between 0 and the max energy stored
    @Override
    public void set(int energy) {
        // For example, 12000 against a 10000 maximum stores 10000, and -5 stores 0.
        super.set(MathHelper.func_76125_a(energy, 0, getMaxEnergyStored()));
    }
}

/*
 * Forge config values that the patched chambers read: how often and how much each auto-export
 * moves, which item ids act as the export wrench, and one EnergySettings per chamber type. The
 * fields are static and mutable, so anything that writes them changes behaviour for every chamber
 * at once, whether that is Forge's config sync or a test setting them directly.
 */
package git.jbredwards.chambers_io.config;

import git.jbredwards.chambers_io.Tags;

import javax.annotation.Nonnull;

import net.minecraftforge.common.config.Config;

/**
 * ASMHandler loads the EnergySettings field named after each chamber's package.
 */
@Config(modid = Tags.MOD_ID)
public final class ChambersCfg
{
    @Config.Comment("Ticks between auto-exports, less one (-1 never exports)")
    public static int exportDelay = 0;

    /**
     * With 0 the neighbour's free room decides. In the tests a 64-item stack holding 58 takes 6 of
     * 12 items, while a cap of 8 moves 8 of 20.
     */
    @Config.Comment("Most items an auto-export takes from a slot (0 for the slot's limit)")
    public static int exportMaxExtract = 0;

    @Config.Comment("Ids of the items that set a chamber's export side")
    @Nonnull
    public static String[] exportWrenches = { "minecraft:stick" };

    @Nonnull
    public static EnergySettings alchemy = new EnergySettings();
    @Nonnull
    public static EnergySettings anvil = new EnergySettings();
    @Nonnull
    public static EnergySettings atom = new EnergySettings();
    @Nonnull
    public static EnergySettings compact = new EnergySettings();
    @Nonnull
    public static EnergySettings compost = new EnergySettings();
    @Nonnull
    public static EnergySettings empowerer = new EnergySettings();
    @Nonnull
    public static EnergySettings enchant = new EnergySettings();
    @Nonnull
    public static EnergySettings fusion = new EnergySettings();

    public static final class EnergySettings
    {
        @Config.Comment("Energy capacity (-1 keeps the chamber's)")
        public int capacity = -1;

        @Config.Comment("Most energy received per tick (-1 keeps the chamber's)")
        public int receive = -1;

        @Config.Comment("Most energy extracted per tick (-1 keeps the chamber's)")
        public int extract = -1;
    }
}

package git.jbredwards.chambers_io.config;

import git.jbredwards.chambers_io.Tags;

import net.minecraftforge.fml.client.DefaultGuiFactory;

/**
 * Gives the mod's config screen, built by Forge from ChambersCfg.
 */
public final class ChambersGuiFactory extends DefaultGuiFactory
{
    public ChambersGuiFactory() { super(Tags.MOD_ID, Tags.MOD_NAME); }
}

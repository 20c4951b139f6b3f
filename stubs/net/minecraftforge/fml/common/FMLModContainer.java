// Stand-in for Forge's container of an @Mod class.
package net.minecraftforge.fml.common;

public class FMLModContainer implements ModContainer
{
    private final ModMetadata metadata;
    private Disableable disableability = Disableable.YES;

    /**
     * Forge's takes class, candidate and descriptor instead.
     */
    public FMLModContainer(ModMetadata metadata) { this.metadata = metadata; }

    @Override
    public ModMetadata getMetadata() { return metadata; }

    @Override
    public Disableable canBeDisabled() { return disableability; }
}

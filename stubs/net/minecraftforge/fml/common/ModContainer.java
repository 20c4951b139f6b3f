// Stand-in for Forge's mod container interface.
package net.minecraftforge.fml.common;

public interface ModContainer
{
    ModMetadata getMetadata();
    Disableable canBeDisabled();

    enum Disableable { YES, NEVER }
}

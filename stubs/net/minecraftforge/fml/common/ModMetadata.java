// Stand-in for Forge's mod metadata, as read from mcmod.info.
package net.minecraftforge.fml.common;

public class ModMetadata
{
    public String description;
    public String credits;
}

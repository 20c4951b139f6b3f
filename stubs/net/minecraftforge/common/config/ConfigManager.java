// Stand-in for Forge's config manager. It keeps no config file: the @Config fields are the live
// values, so a sync has nothing to copy.
package net.minecraftforge.common.config;

public class ConfigManager
{
    public static void sync(String modid, Config.Type type) {}
}

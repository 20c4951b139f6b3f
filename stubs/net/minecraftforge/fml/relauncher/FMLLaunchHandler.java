// Stand-in for Forge's launch handler: the game here runs with SRG names.
package net.minecraftforge.fml.relauncher;

public class FMLLaunchHandler
{
    public static boolean isDeobfuscatedEnvironment() { return false; }
}

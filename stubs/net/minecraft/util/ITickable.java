// Stand-in for Minecraft's ticking tile interface.
package net.minecraft.util;

public interface ITickable
{
    void func_73660_a();
}

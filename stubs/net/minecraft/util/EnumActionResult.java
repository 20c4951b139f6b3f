// Stand-in for Minecraft's action result.
package net.minecraft.util;

public enum EnumActionResult { SUCCESS, PASS }

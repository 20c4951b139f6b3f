// Stand-in for Minecraft's block: only its translation key.
package net.minecraft.block;

public class Block
{
    private final String name;

    public Block(String name) { this.name = name; }

    public String func_149739_a() { return "tile." + name; }
}

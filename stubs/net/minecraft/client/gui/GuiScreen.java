// Stand-in for Minecraft's screen base class; nothing is drawn.
package net.minecraft.client.gui;

public class GuiScreen {}

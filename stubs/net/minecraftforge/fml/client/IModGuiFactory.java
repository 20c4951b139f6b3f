// Stand-in for Forge's mod config screen factory.
package net.minecraftforge.fml.client;

import net.minecraft.client.gui.GuiScreen;

public interface IModGuiFactory
{
    GuiScreen createConfigGui(GuiScreen parentScreen);
}

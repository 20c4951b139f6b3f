// Stand-in for Forge's default config screen factory.
package net.minecraftforge.fml.client;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.client.config.GuiConfig;

/**
 * Unlike Forge's class, this stub has no initialize, hasConfigGui or runtimeGuiCategories.
 */
public class DefaultGuiFactory implements IModGuiFactory
{
    protected String modid, title;

    protected DefaultGuiFactory(String modid, String title) {
        this.modid = modid;
        this.title = title;
    }

    @Override
    public GuiScreen createConfigGui(GuiScreen parentScreen) { return new GuiConfig(parentScreen, modid, title); }
}

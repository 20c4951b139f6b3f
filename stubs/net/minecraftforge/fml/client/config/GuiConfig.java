// Stand-in for Forge's config screen; nothing is drawn.
package net.minecraftforge.fml.client.config;

import net.minecraft.client.gui.GuiScreen;

public class GuiConfig extends GuiScreen
{
    public final GuiScreen parentScreen;
    public final String modID, title;

    /**
     * Collects no config entries, unlike Forge's.
     */
    public GuiConfig(GuiScreen parentScreen, String modID, String title) {
        this.parentScreen = parentScreen;
        this.modID = modID;
        this.title = title;
    }
}

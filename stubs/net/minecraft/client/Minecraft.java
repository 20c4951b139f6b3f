// Stand-in for the Minecraft client: its resource manager keeps reload listeners, and a language
// reload loads assets/<domain>/lang/<code>.lang from the class path, then calls them.
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraftforge.client.resource.ISelectiveResourceReloadListener;
import net.minecraftforge.client.resource.VanillaResourceType;

public class Minecraft
{
    private static final Minecraft INSTANCE = new Minecraft();
    private final List<IResourceManagerReloadListener> listeners = new ArrayList<>();
    private final IReloadableResourceManager resourceManager = listeners::add;

    public static Minecraft func_71410_x() { return INSTANCE; }

    public IResourceManager func_110442_L() { return resourceManager; }

    /**
     * Unlike Minecraft, which reloads every resource pack, this reads one lang file from the class
     * path and then calls each listener.
     */
    public void reloadLanguage(String domain, String code) {
        new BufferedReader(new InputStreamReader(Minecraft.class.getResourceAsStream("/assets/" + domain + "/lang/" + code + ".lang"), StandardCharsets.UTF_8))
                .lines().filter(line -> line.contains("="))
                .forEach(line -> I18n.ENTRIES.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1)));
        for(IResourceManagerReloadListener listener : listeners)
            ((ISelectiveResourceReloadListener)listener).onResourceManagerReload(resourceManager, VanillaResourceType.LANGUAGES::equals);
    }
}

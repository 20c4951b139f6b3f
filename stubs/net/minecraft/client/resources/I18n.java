// Stand-in for Minecraft's client translation: formats the loaded .lang entry, or the key itself
// when there is none.
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.Map;

public class I18n
{
    public static final Map<String, String> ENTRIES = new HashMap<>();

    public static String func_135052_a(String key, Object... args) { return String.format(ENTRIES.getOrDefault(key, key), args); }
}

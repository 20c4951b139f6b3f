/*
 * Constants for the mod id, name, update-check address and version, read by the @Mod annotation;
 * the class cannot be instantiated.
 */
package git.jbredwards.chambers_io;

public class Tags
{
    public static final String MOD_ID = "chambers_patch";
    public static final String MOD_NAME = "Chambers Patch";
    public static final String UPDATE_JSON = "https://api.modrinth.com/updates/chambers-patch/forge_updates.json";
    public static final String VERSION = "1.0.0";

    private Tags() {}
}

// Stand-in for Forge's Mod annotation.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod
{
    String modid();
    /**
     * Required here; Forge gives these defaults.
     */
    String name();
    String version();
    String updateJSON();
    String dependencies();
    String guiFactory();

    @Retention(RetentionPolicy.RUNTIME)
    @interface EventBusSubscriber {}

    @Retention(RetentionPolicy.RUNTIME)
    @interface EventHandler {}
}

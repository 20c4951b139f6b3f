// Stand-in for Forge's coremod plugin interface.
package net.minecraftforge.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * Forge's interface also nests the TransformerExclusions, SortingIndex and DependsOn annotations,
 * which this stub leaves out.
 */
public interface IFMLLoadingPlugin
{
    String[] getASMTransformerClass();
    String getModContainerClass();
    String getSetupClass();
    void injectData(Map<String, Object> data);
    String getAccessTransformerClass();

    @Retention(RetentionPolicy.RUNTIME)
    @interface MCVersion { String value(); }

    @Retention(RetentionPolicy.RUNTIME)
    @interface Name { String value(); }
}

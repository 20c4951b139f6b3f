// Stand-in for Forge's reload listener that is told which resource types reload.
package net.minecraftforge.client.resource;

import java.util.function.Predicate;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;

public interface ISelectiveResourceReloadListener extends IResourceManagerReloadListener
{
    @Override
    default void func_110549_a(IResourceManager resourceManager) { onResourceManagerReload(resourceManager, type -> true); }

    void onResourceManagerReload(IResourceManager resourceManager, Predicate<IResourceType> resourcePredicate);
}

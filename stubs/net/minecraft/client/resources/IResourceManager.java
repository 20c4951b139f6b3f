// Stand-in for Minecraft's resource manager.
package net.minecraft.client.resources;

public interface IResourceManager {}

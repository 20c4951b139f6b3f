// Stand-in for Forge's resource type.
package net.minecraftforge.client.resource;

public interface IResourceType {}

// Stand-in for Forge's vanilla resource types.
package net.minecraftforge.client.resource;

public enum VanillaResourceType implements IResourceType { LANGUAGES }

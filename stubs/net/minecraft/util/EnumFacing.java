// Stand-in for Minecraft's six block faces, in their index order.
package net.minecraft.util;

public enum EnumFacing
{
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public static final EnumFacing[] field_82609_l = values();
    public final int x, y, z;

    EnumFacing(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Out-of-range indexes throw here, whereas Minecraft wraps them with abs(index % 6).
     */
    public static EnumFacing func_82600_a(int index) { return field_82609_l[index]; }

    public int func_176745_a() { return ordinal(); }

    public EnumFacing func_176734_d() { return field_82609_l[ordinal() ^ 1]; }

    public String func_176610_l() { return name().toLowerCase(); }
}

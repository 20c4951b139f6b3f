// Stand-in for Minecraft's world: its tiles by position, its total time and a tick that updates
// every ITickable tile. It has no chunks, so every block counts as loaded.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;

public class World
{
    public final boolean field_72995_K;
    private final Map<BlockPos, TileEntity> tiles = new HashMap<>();
    private long totalTime;

    public World(boolean isRemote) { field_72995_K = isRemote; }

    public long func_82737_E() { return totalTime; }

    public boolean func_175667_e(BlockPos pos) { return true; }

    public TileEntity func_175625_s(BlockPos pos) { return tiles.get(pos); }

    public void func_175690_a(BlockPos pos, TileEntity tile) {
        tile.field_145850_b = this;
        tile.field_174879_c = pos;
        tiles.put(pos, tile);
    }

    public void tick() {
        totalTime++;
        for(TileEntity tile : new ArrayList<>(tiles.values()))
            if(tile instanceof ITickable) ((ITickable)tile).func_73660_a();
    }
}

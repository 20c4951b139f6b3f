// Stand-in for Forge's player interaction events.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;

public class PlayerInteractEvent extends Event
{
    private final EntityPlayer player;
    private final BlockPos pos;
    private final EnumFacing face;
    private EnumActionResult cancellationResult = EnumActionResult.PASS;

    public PlayerInteractEvent(EntityPlayer player, BlockPos pos, EnumFacing face) {
        this.player = player;
        this.pos = pos;
        this.face = face;
    }

    public EntityPlayer getEntityPlayer() { return player; }
    /**
     * Reads one held-item field; Forge reads the stack held in the event's hand.
     */
    public ItemStack getItemStack() { return player.heldItem; }
    public World getWorld() { return player.world; }
    public BlockPos getPos() { return pos; }
    public EnumFacing getFace() { return face; }
    public EnumActionResult getCancellationResult() { return cancellationResult; }
    public void setCancellationResult(EnumActionResult result) { cancellationResult = result; }

    public static class RightClickBlock extends PlayerInteractEvent
    {
        /**
         * Forge's also takes hand and hit vector.
         */
        public RightClickBlock(EntityPlayer player, BlockPos pos, EnumFacing face) { super(player, pos, face); }
    }
}

// Stand-in for Minecraft's player: its world, held item, sneaking and last status message.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase
{
    public final World world;
    public ItemStack heldItem;
    public boolean sneaking;
    public ITextComponent statusMessage;
    public boolean actionBar;

    public EntityPlayer(World world, ItemStack heldItem) {
        this.world = world;
        this.heldItem = heldItem;
    }

    public boolean func_70093_af() { return sneaking; }

    /**
     * Only stores the message and the flag, whereas Minecraft's player shows or sends the message.
     */
    public void func_146105_b(ITextComponent message, boolean actionBar) {
        statusMessage = message;
        this.actionBar = actionBar;
    }
}

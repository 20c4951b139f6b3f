/*
 * Main mod class: it lets a configured wrench item set or clear the side a chambers tile exports
 * to, and it keeps the config and mod info current. The wrench handler writes the facing index
 * plus one into the tile's custom data under chambers_patch, and ASMHandler.Hooks.export reads
 * that value each tick. Wrench items are resolved lazily from ChambersCfg.exportWrenches and
 * cached in exportWrenches, and a config change clears that cache so the next lookup rebuilds it.
 */
package git.jbredwards.chambers_io;

import git.jbredwards.chambers_io.config.ChambersCfg;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.client.resource.ISelectiveResourceReloadListener;
import net.minecraftforge.client.resource.VanillaResourceType;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.FMLModContainer;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.ModMetadata;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber
@Mod(modid = Tags.MOD_ID, name = Tags.MOD_NAME, version = Tags.VERSION, updateJSON = Tags.UPDATE_JSON,
        dependencies = "required-after:chambers@1.5.2", guiFactory = "git.jbredwards.chambers_io.config.ChambersGuiFactory")
public final class ChambersIO
{
    /**
     * Cache of resolved wrench items, filled by getExportWrenches and emptied by sync.
     */
    @Nonnull
    private static final Set<Item> exportWrenches = new HashSet<>();
    @Nonnull
    public static Set<Item> getExportWrenches() {
        // An empty set means the cache is not built yet. Ids that resolve to no item are skipped,
        // so if none resolve the set stays empty and the lookup runs again on every call.
        if(exportWrenches.isEmpty())
            for(String id : ChambersCfg.exportWrenches) {
                final Item item = Item.func_111206_d(id);
                if(item != null) exportWrenches.add(item);
            }

        return exportWrenches;
    }

    @SubscribeEvent
    static void useExportWrench(@Nonnull PlayerInteractEvent.RightClickBlock event) {
        if(event.getFace() != null) {
            // is item in config
            final ItemStack held = event.getItemStack();
            if(!held.func_190926_b() && getExportWrenches().contains(held.func_77973_b())) {
                // check if tile is a chambers tile
                final TileEntity tile = event.getWorld().func_175625_s(event.getPos());
                // Matches only the exact class names listed in SLOT_LOOKUP, so a subclass of a
                // chamber tile is not recognised.
                if(tile != null && ASMHandler.Transformer.SLOT_LOOKUP.containsKey(tile.getClass().getName())) {

                    // Only the server changes data and damages the wrench. The client still
                    // reaches the cancel below, so both sides report success and the block's own
                    // right-click action is skipped.
                    if(!event.getWorld().field_72995_K) {
                        // damage item
                        held.func_77972_a(1, event.getEntityPlayer());

                        // add messages
                        final TextComponentTranslation translation = new TextComponentTranslation(tile.func_145838_q().func_149739_a() + ".name");
                        // Sneaking picks the face opposite the clicked one, so the export target
                        // can be the far side.
                        final EnumFacing side = event.getEntityPlayer().func_70093_af() ? event.getFace().func_176734_d() : event.getFace();

                        // remove/apply export side
                        final int currentSide = tile.getTileData().func_74762_e("chambers_patch");
                        final TextComponentTranslation sideTranslation;
                        final String langKey;
                        // This toggles the setting. With no side stored, it stores the side index
                        // plus one, so UP (index 1) is stored as 2. With any side stored, it
                        // removes that side whatever face was clicked, and the message names the
                        // removed side.
                        if(currentSide == 0) {
                            tile.getTileData().func_74768_a("chambers_patch", side.func_176745_a() + 1);
                            sideTranslation = new TextComponentTranslation(side.func_176610_l());
                            langKey = "misc.chambers_patch.export_wrench.apply";
                        }
                        else {
                            tile.getTileData().func_82580_o("chambers_patch");
                            sideTranslation = new TextComponentTranslation(EnumFacing.func_82600_a(currentSide - 1).func_176610_l());
                            langKey = "misc.chambers_patch.export_wrench.remove";
                        }

                        // send message
                        translation.func_150255_a(new Style().func_150238_a(TextFormatting.YELLOW));
                        sideTranslation.func_150255_a(new Style().func_150238_a(TextFormatting.YELLOW));
                        // The message is gold when a side was applied and red when one was
                        // removed, with the tile and side names in yellow. The true flag sends it
                        // to the action bar.
                        final ITextComponent msg = new TextComponentTranslation(langKey, translation, sideTranslation)
                                .func_150255_a(new Style().func_150238_a(currentSide == 0 ? TextFormatting.GOLD : TextFormatting.RED));
                        event.getEntityPlayer().func_146105_b(msg, true);
                    }

                    // cancel event
                    event.setCanceled(true);
                    event.setCancellationResult(EnumActionResult.SUCCESS);
                }
            }
        }
    }

    @SubscribeEvent
    static void sync(@Nonnull ConfigChangedEvent.OnConfigChangedEvent event) {
        // Only this mod's config is handled: values are reloaded into ChambersCfg, and clearing
        // the cache makes wrench ids re-resolve on their next use.
        if(event.getModID().equals(Tags.MOD_ID)) {
            ConfigManager.sync(Tags.MOD_ID, Config.Type.INSTANCE);
            exportWrenches.clear();
        }
    }

    @Mod.EventHandler
    @SideOnly(Side.CLIENT)
    static void postInit(@Nonnull FMLPostInitializationEvent event) {
        //do NOT allow unloading this mod
        final ModContainer mod = Objects.requireNonNull(Loader.instance().activeModContainer());
        // Writes the private disableability field by name and casts this mod's container to
        // FMLModContainer to do so.
        ReflectionHelper.setPrivateValue(FMLModContainer.class, (FMLModContainer)mod, ModContainer.Disableable.NEVER, "disableability");

        //translate the mod info whenever languages are reloaded
        final ModMetadata metadata = mod.getMetadata();
        // The original values are captured once as language keys, so each reload translates from
        // the keys and not from text that was already translated.
        final String credits = metadata.credits;
        final String description = metadata.description;
        ((IReloadableResourceManager)Minecraft.func_71410_x().func_110442_L()).func_110542_a((ISelectiveResourceReloadListener)(manager, predicate) -> {
            if(predicate.test(VanillaResourceType.LANGUAGES)) {
                // Literal backslash-n sequences in the translated credits become real line breaks.
                metadata.credits = I18n.func_135052_a(credits).replace("\\n", "\n");
                metadata.description = I18n.func_135052_a(description);
            }
        });
    }
}

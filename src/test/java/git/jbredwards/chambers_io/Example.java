/*
 * Runs the built jar the way a Forge client would and prints each result. main reads the coremod
 * name from the jar's manifest, registers its transformers on a LaunchClassLoader and loads the
 * mod's metadata and config screen. It then drives an Atom chamber through a wrench click, export
 * ticks, a sided probe and a wrench swap. The static helpers are shared with ChambersPatchTest and
 * work on global state: Loader's active container, I18n and ChambersCfg. They post events only to
 * ChambersIO's static methods.
 */
package git.jbredwards.chambers_io;

import com.google.gson.Gson;
import git.jbredwards.chambers_io.config.ChambersCfg;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.jar.JarFile;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.FMLModContainer;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ModMetadata;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Plays the game's part for the built jar (the first argument): loads its coremod and mod, then
 * uses an Atom chamber beside a tile with an item handler.
 */
public final class Example
{
    public static void main(String[] args) throws Exception {
        // args[0] must be given; without it the array access throws.
        final File jar = new File(args[0]);
        final String pluginName;
        // A jar with no manifest, or with no FMLCorePlugin entry, fails here or on the next line
        // with a NullPointerException.
        try(JarFile file = new JarFile(jar)) { pluginName = file.getManifest().getMainAttributes().getValue("FMLCorePlugin"); }
        // Class.forName uses this class's loader, so the jar must already be on the class path.
        // The jar file only supplies the plugin's name and location.
        final IFMLLoadingPlugin plugin = (IFMLLoadingPlugin)Class.forName(pluginName).newInstance();
        // Passes the jar under coremodLocation, the key FML uses for it.
        plugin.injectData(Collections.singletonMap("coremodLocation", jar));
        final LaunchClassLoader loader = launch(plugin);
        System.out.println("coremod: " + pluginName + " registered " + String.join(", ", plugin.getASMTransformerClass()));

        final ModMetadata metadata = startMod();
        System.out.println("mod: " + metadata.description + "\ncredits: " + metadata.credits + "\ncan be disabled: " + Loader.instance().activeModContainer().canBeDisabled());

        // The guiFactory attribute of @Mod names the factory class. The parent is null because no
        // screen is open.
        final GuiConfig screen = (GuiConfig)((IModGuiFactory)Class.forName(ChambersIO.class.getAnnotation(Mod.class).guiFactory()).newInstance()).createConfigGui(null);
        System.out.println("config screen: " + screen.title + " for " + screen.modID);

        // Set before the chamber is created, so the chamber reports 50000 rather than its own
        // 100000.
        ChambersCfg.atom.capacity = 50000;
        final World world = new World(false);
        final BlockPos pos = new BlockPos(0, 64, 0);
        final TileEntity chamber = chamber(loader, "atom.TileEntityAtomChamber", world, pos);
        final IItemHandler neighbour = neighbour(world, pos.func_177972_a(EnumFacing.SOUTH), 27);
        // Read reflectively because these fields are not declared on TileEntity.
        System.out.println("world: Atom chamber capacity " + ((IOEnergyStorage)chamber.getClass().getField("storage").get(chamber)).getMaxEnergyStored()
                + ", power " + chamber.getClass().getField("power").getInt(chamber));

        ChambersCfg.exportWrenches = new String[] { "example:wrench" };
        final ItemStack wrench = new ItemStack(new Item("example:wrench", 1), 1);
        final PlayerInteractEvent.RightClickBlock click = click(new EntityPlayer(world, wrench), pos, EnumFacing.SOUTH);
        System.out.println("wrench: \"" + click.getEntityPlayer().statusMessage.func_150260_c() + "\", side " + chamber.getTileData().func_74762_e(Tags.MOD_ID)
                + ", damage " + wrench.func_77952_i() + ", cancelled " + click.isCanceled() + " with " + click.getCancellationResult());

        // With a cap of 8, each export takes at most 8 of the 20 items placed in output slot 1.
        ChambersCfg.exportMaxExtract = 8;
        final IItemHandler handler = chamber.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null);
        final Item ore = new Item("example:ore", 64);
        handler.insertItem(1, new ItemStack(ore, 20), false);
        for(int tick = 1; tick <= 3; tick++) {
            world.tick();
            System.out.println("export tick " + tick + ": output slot " + handler.getStackInSlot(1).func_190916_E() + ", neighbour " + neighbour.getStackInSlot(0).func_190916_E());
        }
        // Both calls only simulate, so they report without changing anything: the output slot
        // refuses the 5 and the input slot gives nothing.
        final IItemHandler sided = chamber.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, EnumFacing.UP);
        System.out.println("sided: inserting 5 into the output slot leaves " + sided.insertItem(1, new ItemStack(ore, 5), true).func_190916_E()
                + ", extracting from the input slot gives " + sided.extractItem(0, 64, true).func_190916_E());

        ChambersCfg.exportWrenches = new String[] { "example:other_wrench" };
        // The array change takes effect only once the event for this mod's id is posted.
        post(new ConfigChangedEvent.OnConfigChangedEvent(Tags.MOD_ID), SubscribeEvent.class);
        final ItemStack other = new ItemStack(new Item("example:other_wrench", 1), 1);
        System.out.println("config change: old wrench cancels " + click(new EntityPlayer(world, wrench), pos, EnumFacing.SOUTH).isCanceled()
                + ", new wrench " + click(new EntityPlayer(world, other), pos, EnumFacing.SOUTH).isCanceled() + ", side " + chamber.getTileData().func_74762_e(Tags.MOD_ID));
    }

    static LaunchClassLoader launch(IFMLLoadingPlugin plugin) throws ReflectiveOperationException {
        // The parent is this class's loader, so classes the transformers leave unchanged come from
        // the normal class path.
        final LaunchClassLoader loader = new LaunchClassLoader(Example.class.getClassLoader());
        for(String transformer : plugin.getASMTransformerClass()) loader.registerTransformer(transformer);
        return loader;
    }

    // Reads mcmod.info into the active mod container, runs post-init and reloads the language.
    static ModMetadata startMod() throws Exception {
        // Only the first entry of the mcmod.info array is used. With no such resource, the
        // reader's constructor throws.
        final ModMetadata metadata = new Gson().fromJson(new InputStreamReader(Example.class.getResourceAsStream("/mcmod.info"), "UTF-8"), ModMetadata[].class)[0];
        Loader.instance().setActiveModContainer(new FMLModContainer(metadata));
        post(new FMLPostInitializationEvent(), Mod.EventHandler.class);
        // Loads this mod's en_us entries into I18n, then calls each registered reload listener.
        Minecraft.func_71410_x().reloadLanguage(Tags.MOD_ID, "en_us");
        return metadata;
    }

    static TileEntity chamber(LaunchClassLoader loader, String name, World world, BlockPos pos) throws ReflectiveOperationException {
        // Names are relative to usertravis.chambers, and newInstance needs a public no-argument
        // constructor.
        final TileEntity tile = (TileEntity)loader.loadClass("usertravis.chambers." + name).newInstance();
        world.func_175690_a(pos, tile);
        return tile;
    }

    static IItemHandler neighbour(World world, BlockPos pos, int slots) {
        final ItemStackHandler handler = new ItemStackHandler(slots);
        // An anonymous tile that returns the same handler for every side, null included, and no
        // other capability.
        world.func_175690_a(pos, new TileEntity() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
                return capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY ? (T)handler : null;
            }
        });
        return handler;
    }

    static PlayerInteractEvent.RightClickBlock click(EntityPlayer player, BlockPos pos, EnumFacing face) throws ReflectiveOperationException {
        // Returned so that callers can read whether a handler cancelled it and with what result.
        final PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, pos, face);
        post(event, SubscribeEvent.class);
        return event;
    }

    // Hands the event to each method of the mod with that annotation and a matching parameter, as Forge does.
    static void post(Object event, Class<? extends Annotation> annotation) throws ReflectiveOperationException {
        if(annotation == SubscribeEvent.class && !ChambersIO.class.isAnnotationPresent(Mod.EventBusSubscriber.class)) return;
        for(Method method : ChambersIO.class.getDeclaredMethods())
            if(method.isAnnotationPresent(annotation) && method.getParameterTypes()[0].isInstance(event)) {
                method.setAccessible(true);
                method.invoke(null, event);
            }
    }
}

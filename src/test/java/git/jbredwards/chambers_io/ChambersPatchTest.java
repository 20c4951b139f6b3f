/*
 * Checks the patched chambers end to end through the Example helpers. Each test loads a chamber
 * class through a LaunchClassLoader carrying ASMHandler's transformer and places it at the origin
 * of a World. It then probes energy, sided item access, timed export, wrench clicks and config
 * reloads. ChambersCfg is static state shared by every test, so reset runs after each one to
 * restore it and post the config event again.
 */
package git.jbredwards.chambers_io;

import git.jbredwards.chambers_io.config.ChambersCfg;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.ModMetadata;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

public class ChambersPatchTest
{
    /**
     * Building an Item registers its id, so the ids passed to configure name real items. ORE
     * stacks to 64, which caps what a one-slot neighbour can hold.
     */
    static final Item ORE = new Item("test:ore", 64), WRENCH = new Item("test:wrench", 1), OTHER = new Item("test:other", 1);
    /**
     * Class names below usertravis.chambers, the prefix that Example.chamber adds.
     */
    static final String ATOM = "atom.TileEntityAtomChamber", COMPOST = "compost.TileEntityCompostChamber";
    /**
     * The stored side is the facing index plus one. A missing key reads as 0, so 0 means no side;
     * SOUTH is index 3 and is stored as 4.
     */
    static final int SOUTH_SIDE = EnumFacing.SOUTH.func_176745_a() + 1;
    final World world = new World(false);
    final BlockPos pos = new BlockPos(0, 0, 0), south = pos.func_177972_a(EnumFacing.SOUTH);

    /**
     * Restores every config value a test may change. The wrench is posted again under this mod's
     * id because the wrench list only refreshes for that id.
     */
    @After
    public void reset() throws Exception {
        ChambersCfg.exportDelay = ChambersCfg.exportMaxExtract = 0;
        ChambersCfg.atom = new ChambersCfg.EnergySettings();
        configure("minecraft:stick", Tags.MOD_ID);
    }

    /**
     * Writing the array alone does not change the wrench. The post makes the mod reread it, and
     * only when modId is this mod's.
     */
    static void configure(String wrench, String modId) throws ReflectiveOperationException {
        ChambersCfg.exportWrenches = new String[] { wrench };
        Example.post(new ConfigChangedEvent.OnConfigChangedEvent(modId), SubscribeEvent.class);
    }

    /**
     * Each call builds a new loader and a new ASMHandler, so the chamber class is transformed
     * afresh every time.
     */
    TileEntity chamber(World world, String name) throws ReflectiveOperationException {
        return Example.chamber(Example.launch(new ASMHandler()), name, world, pos);
    }

    // A chamber that exports south, with one item in each of the given slots.
    TileEntity exporting(World world, String name, int... slots) throws ReflectiveOperationException {
        final TileEntity tile = chamber(world, name);
        tile.getTileData().func_74768_a(Tags.MOD_ID, SOUTH_SIDE);
        // Items go in through the unsided handler (null side), which accepts them even into output
        // slots.
        for(int slot : slots) items(tile, null).insertItem(slot, new ItemStack(ORE, 1), false);
        return tile;
    }

    static int side(TileEntity tile) { return tile.getTileData().func_74762_e(Tags.MOD_ID); }

    static IItemHandler items(TileEntity tile, EnumFacing side) { return tile.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side); }

    static int count(IItemHandler handler, int slot) { return handler.getStackInSlot(slot).func_190916_E(); }

    static PlayerInteractEvent.RightClickBlock click(World world, Item held, boolean sneaking, BlockPos pos) throws ReflectiveOperationException {
        final EntityPlayer player = new EntityPlayer(world, new ItemStack(held, 1));
        player.sneaking = sneaking;
        return Example.click(player, pos, EnumFacing.SOUTH);
    }

    @Test
    public void coremodNamesATransformerThatPassesOtherClasses() throws Exception {
        final byte[] bytes = { 1, 2, 3 };
        // The transformer must return the very same array for a class it does not patch. The
        // loader defines a class itself only when the bytes changed, so untouched classes fall
        // back to the parent loader.
        assertSame(bytes, ((IClassTransformer)Class.forName(new ASMHandler().getASMTransformerClass()[0]).newInstance()).transform("a.B", "a.B", bytes));
    }

    @Test
    public void energyComesFromTheConfigAndClamps() throws Exception {
        final TileEntity own = chamber(world, ATOM);
        // With capacity left at -1, the Atom chamber keeps its own 100000.
        assertEquals(100000, ((IOEnergyStorage)own.getClass().getField("storage").get(own)).getMaxEnergyStored());
        ChambersCfg.atom.capacity = 500;
        final TileEntity set = chamber(world, ATOM);
        final IOEnergyStorage storage = (IOEnergyStorage)set.getClass().getField("storage").get(set);
        assertEquals(500, storage.getMaxEnergyStored());
        assertEquals(500, set.getClass().getField("power").getInt(set));
        // set clamps to the range 0 to the configured capacity: -1 stores 0 and 501 stores 500.
        storage.set(-1);
        assertEquals(0, storage.getEnergyStored());
        storage.set(501);
        assertEquals(500, storage.getEnergyStored());
        // A Compost class that comes from the LaunchClassLoader proves it was changed, since
        // unchanged classes are handed to the parent loader.
        assertTrue(chamber(world, COMPOST).getClass().getClassLoader() instanceof LaunchClassLoader);
    }

    @Test
    public void sidesInsertIntoInputsAndExtractFromOutputs() throws Exception {
        final TileEntity atom = exporting(world, ATOM, 0, 1);
        assertSame(atom.getClass().getField("handler").get(atom), items(atom, null));
        final IItemHandler sided = items(atom, EnumFacing.UP);
        // Slot 1 refuses sided inserts, so all 3 come back. Slot 0 gives nothing out, while slot 1
        // does.
        assertEquals(3, sided.insertItem(1, new ItemStack(ORE, 3), false).func_190916_E());
        assertTrue(sided.extractItem(0, 1, false).func_190926_b());
        assertEquals(1, sided.extractItem(1, 1, false).func_190916_E());
    }

    @Test
    public void exportMovesWhatTheNeighbourTakesUpToTheCap() throws Exception {
        final TileEntity atom = chamber(world, ATOM);
        final IItemHandler chest = Example.neighbour(world, pos.func_177972_a(EnumFacing.UP), 1);
        items(atom, null).insertItem(1, new ItemStack(ORE, 20), false);
        // With no side stored the chamber keeps its items (index 0 would decode as up).
        world.tick();
        assertEquals(20, count(items(atom, null), 1));
        atom.getTileData().func_74768_a(Tags.MOD_ID, EnumFacing.UP.func_176745_a() + 1);
        // The cap applies per export: 8 of the 20 move, leaving 12.
        ChambersCfg.exportMaxExtract = 8;
        world.tick();
        assertEquals(8, count(chest, 0));
        ChambersCfg.exportMaxExtract = 0;
        // The chest now holds 8 + 50 = 58 of ORE's 64, so it takes only 6, and the output keeps 12
        // - 6 = 6.
        chest.insertItem(0, new ItemStack(ORE, 50), false);
        world.tick();
        assertEquals(64, count(chest, 0));
        assertEquals(6, count(items(atom, null), 1));
    }

    @Test
    public void exportWaitsForTheDelayAndRunsOnServersOnly() throws Exception {
        final TileEntity compost = exporting(world, COMPOST, 9, 10, 19);
        final IItemHandler chest = Example.neighbour(world, south, 1);
        // With a delay of 2, the first two ticks move nothing. The third tick moves the items of
        // slots 10 and 19, while slot 9 keeps its item.
        ChambersCfg.exportDelay = 2;
        world.tick();
        world.tick();
        assertEquals(0, count(chest, 0));
        world.tick();
        assertEquals(2, count(chest, 0));
        assertEquals(1, count(items(compost, null), 9));
        // A delay of -1 stops exporting entirely: the new item in slot 10 survives three ticks.
        ChambersCfg.exportDelay = -1;
        items(compost, null).insertItem(10, new ItemStack(ORE, 1), false);
        for(int tick = 0; tick < 3; tick++) world.tick();
        assertEquals(1, count(items(compost, null), 10));

        // A client world does not export, even with a delay of 0.
        ChambersCfg.exportDelay = 0;
        final World client = new World(true);
        exporting(client, COMPOST, 10);
        final IItemHandler remote = Example.neighbour(client, south, 1);
        client.tick();
        assertEquals(0, count(remote, 0));
    }

    @Test
    public void wrenchTogglesTheExportSide() throws Exception {
        configure("test:wrench", Tags.MOD_ID);
        final TileEntity atom = chamber(world, ATOM);
        // A plain wrench click on the south face is cancelled with SUCCESS, costs the wrench 1
        // damage and stores that face as 4.
        final PlayerInteractEvent.RightClickBlock click = click(world, WRENCH, false, pos);
        assertTrue(click.isCanceled());
        assertEquals(EnumActionResult.SUCCESS, click.getCancellationResult());
        assertEquals(1, click.getItemStack().func_77952_i());
        assertEquals(SOUTH_SIDE, side(atom));
        TextComponentTranslation message = (TextComponentTranslation)click.getEntityPlayer().statusMessage;
        assertEquals("misc.chambers_patch.export_wrench.apply", message.func_150268_i());
        assertEquals(TextFormatting.GOLD, message.func_150256_b().func_150215_a());
        assertTrue(click.getEntityPlayer().actionBar);
        message = (TextComponentTranslation)click(world, WRENCH, true, pos).getEntityPlayer().statusMessage;
        assertEquals("misc.chambers_patch.export_wrench.remove", message.func_150268_i());
        assertEquals(TextFormatting.RED, message.func_150256_b().func_150215_a());
        assertEquals(0, side(atom));
        // Sneaking with no side stored sets the face opposite the clicked one: NORTH, index 2,
        // stored as 3.
        click(world, WRENCH, true, pos);
        assertEquals(EnumFacing.NORTH.func_176745_a() + 1, side(atom));

        final World client = new World(true);
        final TileEntity remote = chamber(client, ATOM);
        // On the client the click is still cancelled, but the side stays unset.
        assertTrue(click(client, WRENCH, false, pos).isCanceled());
        assertEquals(0, side(remote));
        // A click is left alone when the held item is not a wrench or the block is not a chamber.
        assertFalse(click(world, ORE, false, pos).isCanceled());
        Example.neighbour(world, south, 1);
        assertFalse(click(world, WRENCH, false, south).isCanceled());
    }

    @Test
    public void configChangeSwapsTheWrenchesAndTheFactoryGivesTheScreen() throws Exception {
        configure("test:wrench", Tags.MOD_ID);
        chamber(world, ATOM);
        assertTrue(click(world, WRENCH, false, pos).isCanceled());
        // A change event for another mod leaves the old wrench working. The next event, with this
        // mod's id, swaps it for OTHER.
        configure("test:other", "another_mod");
        assertTrue(click(world, WRENCH, false, pos).isCanceled());
        configure("test:other", Tags.MOD_ID);
        assertFalse(click(world, WRENCH, false, pos).isCanceled());
        assertTrue(click(world, OTHER, false, pos).isCanceled());

        final GuiScreen parent = new GuiScreen();
        // The @Mod annotation names the factory class, which builds a GuiConfig for this mod with
        // the given parent.
        final GuiConfig screen = (GuiConfig)((IModGuiFactory)Class.forName(ChambersIO.class.getAnnotation(Mod.class).guiFactory()).newInstance()).createConfigGui(parent);
        assertEquals(Tags.MOD_ID, screen.modID);
        assertSame(parent, screen.parentScreen);
    }

    @Test
    public void modInfoIsTranslatedAndTheModCannotBeDisabled() throws Exception {
        // startMod runs post-init and the language reload, after which the description and the
        // multi-line credits must read as translated text.
        final ModMetadata metadata = Example.startMod();
        assertEquals(ModContainer.Disableable.NEVER, Loader.instance().activeModContainer().canBeDisabled());
        assertTrue(metadata.description.startsWith("Gives the Chambers machines"));
        assertTrue(metadata.credits.contains("UserTravis\nThis patch"));
    }
}

/*
 * Rewrites the bytecode of a fixed set of chambers tile entity classes as they load, so that they
 * use configurable energy storage, offer sided item access limited to output slots, and push
 * output items into a chosen neighbour. FML loads ASMHandler as a loading plugin, and the plugin
 * names the nested Transformer. Transformer picks classes by looking their names up in SLOT_LOOKUP
 * and patches their constructor, getCapability and per-tick update method. Each patched method
 * calls back into Hooks and passes along the output-slot array that SLOT_LOOKUP points at for that
 * class. Hooks.export reads the export side that ChambersIO writes into each tile's custom data
 * under the key chambers_patch.
 */
package git.jbredwards.chambers_io;

import git.jbredwards.chambers_io.config.ChambersCfg;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.relauncher.FMLLaunchHandler;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 *
 * This has a lot of hard-coded values, one set for each chambers tile entity
 *
 */
@IFMLLoadingPlugin.MCVersion("1.12.2")
@IFMLLoadingPlugin.Name("Chambers Patch Plugin")
public final class ASMHandler implements IFMLLoadingPlugin
{
    static File SOURCE;

    /**
     * FML passes the coremod's own file under the coremodLocation key, and it is kept in SOURCE.
     */
    @Override
    public void injectData(@Nonnull Map<String, Object> data) { SOURCE = (File)data.get("coremodLocation"); }

    @Nonnull
    @Override
    public String[] getASMTransformerClass() {
        // The name uses $ because Transformer is a nested class, and FML loads it from this string
        // alone.
        return new String[] { "git.jbredwards.chambers_io.ASMHandler$Transformer" };
    }

    @Nullable
    @Override
    public String getSetupClass() { return null; }

    @Nullable
    @Override
    public String getAccessTransformerClass() { return null; }

    @Nullable
    @Override
    public String getModContainerClass() { return null; }

    /**
     * Patches only classes whose transformed name is a key of SLOT_LOOKUP and returns every other
     * class as given.
     */
    public static final class Transformer implements IClassTransformer
    {
        /**
         * Keys are chamber tile class names in dotted form, compared against transformedName here
         * and against Class.getName() in ChambersIO. Values are GETSTATIC templates that load the
         * matching Hooks slot array. Each insertion uses a clone of its template, because an ASM
         * instruction node can belong to only one instruction list.
         */
        @Nonnull
        public static final Map<String, AbstractInsnNode> SLOT_LOOKUP = new HashMap<>();
        static {
            SLOT_LOOKUP.put(
                    "usertravis.chambers.alchemy.TileEntityAlchemyChamber",
                    new FieldInsnNode(Opcodes.GETSTATIC, "git/jbredwards/chambers_io/ASMHandler$Hooks", "ALCHEMY_OUTPUT_SLOTS", "[I"));
            SLOT_LOOKUP.put(
                    "usertravis.chambers.anvil.TileEntityAnvilChamber",
                    new FieldInsnNode(Opcodes.GETSTATIC, "git/jbredwards/chambers_io/ASMHandler$Hooks", "ANVIL_OUTPUT_SLOTS", "[I"));
            SLOT_LOOKUP.put(
                    "usertravis.chambers.anvil.TileEntitySoulAnvilChamber",
                    new FieldInsnNode(Opcodes.GETSTATIC, "git/jbredwards/chambers_io/ASMHandler$Hooks", "ANVIL_SOUL_OUTPUT_SLOTS", "[I"));
            SLOT_LOOKUP.put(
                    "usertravis.chambers.atom.TileEntityAtomChamber",
                    new FieldInsnNode(Opcodes.GETSTATIC, "git/jbredwards/chambers_io/ASMHandler$Hooks", "ATOM_OUTPUT_SLOTS", "[I"));
            SLOT_LOOKUP.put(
                    "usertravis.chambers.compact.TileEntityBigCompactChamber",
                    new FieldInsnNode(Opcodes.GETSTATIC, "git/jbredwards/chambers_io/ASMHandler$Hooks", "COMPACT_BIG_OUTPUT_SLOTS", "[I"));
            SLOT_LOOKUP.put(
                    "usertravis.chambers.compact.TileEntityCompactChamber",
                    new FieldInsnNode(Opcodes.GETSTATIC, "git/jbredwards/chambers_io/ASMHandler$Hooks", "COMPACT_OUTPUT_SLOTS", "[I"));
            SLOT_LOOKUP.put(
                    "usertravis.chambers.compost.TileEntityCompostChamber",
                    new FieldInsnNode(Opcodes.GETSTATIC, "git/jbredwards/chambers_io/ASMHandler$Hooks", "COMPOST_OUTPUT_SLOTS", "[I"));
            SLOT_LOOKUP.put(
                    "usertravis.chambers.empowerer.TileEntityEmpowererChamber",
                    new FieldInsnNode(Opcodes.GETSTATIC, "git/jbredwards/chambers_io/ASMHandler$Hooks", "EMPOWER_OUTPUT_SLOTS", "[I"));
            SLOT_LOOKUP.put(
                    "usertravis.chambers.enchant.TileEntityEnchantChamber",
                    new FieldInsnNode(Opcodes.GETSTATIC, "git/jbredwards/chambers_io/ASMHandler$Hooks", "ENCHANT_OUTPUT_SLOTS", "[I"));
            SLOT_LOOKUP.put(
                    "usertravis.chambers.fusion.TileEntityFusionChamber",
                    new FieldInsnNode(Opcodes.GETSTATIC, "git/jbredwards/chambers_io/ASMHandler$Hooks", "FUSION_OUTPUT_SLOTS", "[I"));
        }

        @Nullable
        @Override
        public byte[] transform(@Nullable String name, @Nullable String transformedName, @Nullable byte[] basicClass) {
            // if this is a chambers TileEntity
            if(basicClass != null && transformedName != null && SLOT_LOOKUP.containsKey(transformedName)) {
                // Frames are skipped when reading and recomputed when writing, because the
                // inserted instructions change what is on the stack and the old frames would no
                // longer match.
                final ClassNode classNode = new ClassNode();
                new ClassReader(basicClass).accept(classNode, ClassReader.SKIP_FRAMES);

                // The constructor, getCapability and the tick method each get their own patch, and
                // a constructor is only touched when the class declares a field named storage.
                for(MethodNode method : classNode.methods) {
                    // setup tile entity energy storage
                    if(method.name.equals("<init>") && classNode.fields.stream().anyMatch(f -> f.name.equals("storage"))) {
                        // The loop walks a copy from toArray, so inserting instructions does not
                        // disturb it. The NEW type and the matching constructor call must both be
                        // switched to IOEnergyStorage, or the verifier rejects a constructor of
                        // one class being run on an object of another.
                        for(AbstractInsnNode insn : method.instructions.toArray()) {
                            // change constructed class to mine
                            if(insn.getOpcode() == Opcodes.NEW && ((TypeInsnNode)insn).desc.equals("usertravis/chambers/CustomEnergyStorage")) {
                                ((TypeInsnNode)insn).desc = "git/jbredwards/chambers_io/IOEnergyStorage";
                            }
                            // invoke mine constructor and add ChambersCfg.EnergySettings param
                            else if(insn.getOpcode() == Opcodes.INVOKESPECIAL && ((MethodInsnNode)insn).owner.equals("usertravis/chambers/CustomEnergyStorage")) {
                                ((MethodInsnNode)insn).owner = "git/jbredwards/chambers_io/IOEnergyStorage";
                                ((MethodInsnNode)insn).desc = "(IIILgit/jbredwards/chambers_io/config/ChambersCfg$EnergySettings;)V";
                                // get cfg
                                final String cfg = transformedName.substring("usertravis.chambers.".length(), transformedName.lastIndexOf('.'));
                                // cfg is the package segment that follows the fixed prefix. For
                                // the atom chamber class it is atom, so ChambersCfg.atom is pushed
                                // as the fourth constructor argument. Both anvil classes share
                                // anvil, and both compact classes share compact.
                                method.instructions.insertBefore(insn, new FieldInsnNode(Opcodes.GETSTATIC, "git/jbredwards/chambers_io/config/ChambersCfg",
                                        cfg, "Lgit/jbredwards/chambers_io/config/ChambersCfg$EnergySettings;"));
                                // atom energy needs to sync its power variable with its energy storage
                                if(transformedName.equals("usertravis.chambers.atom.TileEntityAtomChamber")) {
                                    // Each insert goes directly after the instruction that follows
                                    // the constructor call, so later inserts land earlier. The
                                    // final order is ALOAD 0, ALOAD 0, GETFIELD storage,
                                    // getMaxEnergyStored, PUTFIELD power, which sets power to the
                                    // storage's maximum energy. This relies on that following
                                    // instruction being the store of the new object into storage.
                                    method.instructions.insert(insn.getNext(), new FieldInsnNode(Opcodes.PUTFIELD, classNode.name,
                                            "power", "I"));
                                    method.instructions.insert(insn.getNext(), new MethodInsnNode(Opcodes.INVOKEINTERFACE,
                                            "net/minecraftforge/energy/IEnergyStorage", "getMaxEnergyStored", "()I", true));
                                    method.instructions.insert(insn.getNext(), new FieldInsnNode(Opcodes.GETFIELD, classNode.name,
                                            "storage", "Lusertravis/chambers/CustomEnergyStorage;"));
                                    method.instructions.insert(insn.getNext(), new VarInsnNode(Opcodes.ALOAD, 0));
                                    method.instructions.insert(insn.getNext(), new VarInsnNode(Opcodes.ALOAD, 0));
                                }
                                // Only the first matching constructor call is patched.
                                break;
                            }
                        }
                    }
                    // registers custom item handler
                    else if(method.name.equals("getCapability")) {
                        for(AbstractInsnNode insn : method.instructions.toArray()) {
                            // At the first access of a field named handler, the handler is passed
                            // to Hooks.getHandler together with the facing argument and the slot
                            // array, and the result takes its place on the stack.
                            if(insn instanceof FieldInsnNode && ((FieldInsnNode)insn).name.equals("handler")) {
                                // Inserts are written in reverse, since each one goes directly
                                // after the field access. The resulting order is ALOAD 2 (the
                                // facing parameter of getCapability), GETSTATIC slots,
                                // INVOKESTATIC getHandler.
                                method.instructions.insert(insn, new MethodInsnNode(Opcodes.INVOKESTATIC,
                                        "git/jbredwards/chambers_io/ASMHandler$Hooks", "getHandler",
                                        "(Lnet/minecraftforge/items/IItemHandler;Lnet/minecraft/util/EnumFacing;[I)Lnet/minecraftforge/items/IItemHandler;", false));
                                method.instructions.insert(insn, SLOT_LOOKUP.get(transformedName).clone(Collections.emptyMap()));
                                method.instructions.insert(insn, new VarInsnNode(Opcodes.ALOAD, 2));
                                break;
                            }
                        }
                    }
                    // auto-exports when update occurs
                    else if(method.name.equals(FMLLaunchHandler.isDeobfuscatedEnvironment() ? "update" : "func_73660_a")) {
                        for(AbstractInsnNode insn : method.instructions.toArray()) {
                            // A call to Hooks.export(this, this.handler, slots) is placed before
                            // every void RETURN, so each exit path of the tick exports.
                            if(insn.getOpcode() == Opcodes.RETURN) {
                                // Two references to this are loaded: one becomes the tile
                                // argument, and GETFIELD handler consumes the other.
                                method.instructions.insertBefore(insn, new VarInsnNode(Opcodes.ALOAD, 0));
                                method.instructions.insertBefore(insn, new VarInsnNode(Opcodes.ALOAD, 0));
                                method.instructions.insertBefore(insn, new FieldInsnNode(Opcodes.GETFIELD,
                                        classNode.name, "handler", "Lnet/minecraftforge/items/ItemStackHandler;"));
                                method.instructions.insertBefore(insn, SLOT_LOOKUP.get(transformedName).clone(Collections.emptyMap()));
                                method.instructions.insertBefore(insn, new MethodInsnNode(Opcodes.INVOKESTATIC, "git/jbredwards/chambers_io/ASMHandler$Hooks",
                                        "export", "(Lnet/minecraft/tileentity/TileEntity;Lnet/minecraftforge/items/IItemHandler;[I)V", false));
                            }
                        }
                    }
                }

                // COMPUTE_MAXS and COMPUTE_FRAMES rebuild stack sizes and frames for every method,
                // patched or not.
                final ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
                classNode.accept(writer);
                return writer.toByteArray();
            }

            // Classes that are not listed, and calls with a null name or null bytes, pass through
            // unchanged.
            return basicClass;
        }
    }

    /**
     * Static targets of the calls the Transformer inserts. Their names and descriptors must match
     * the strings used there, because nothing else links them.
     */
    @SuppressWarnings("unused")
    public static final class Hooks
    {
        /**
         * Runs only on the server, and only when the world's total time is a multiple of
         * exportDelay + 1: with 0 it runs every tick, with 19 every twentieth tick, and -1 turns
         * it off. The side is stored as the facing index plus one, so the absent value 0 means no
         * side.
         */
        public static void export(@Nonnull TileEntity tile, @Nonnull IItemHandler from, @Nonnull int[] outputSlots) {
            // -1 disables auto-export
            if(ChambersCfg.exportDelay != -1 && tile.func_145830_o() && !tile.func_145831_w().field_72995_K && tile.func_145831_w().func_82737_E() % (ChambersCfg.exportDelay + 1) == 0) {
                // get side
                final int sideIndex = tile.getTileData().func_74762_e("chambers_patch");
                // A value outside 1 to the facing count means no usable side, and nothing is
                // exported.
                if(sideIndex < 1 || sideIndex > EnumFacing.field_82609_l.length) return;
                // are there any items to export?
                if(Arrays.stream(outputSlots).allMatch(slot -> from.extractItem(slot, from.getSlotLimit(slot), true).func_190926_b())) return;
                // get side
                final EnumFacing side = EnumFacing.func_82600_a(sideIndex - 1);
                // check if neighbor is loaded
                final BlockPos pos = tile.func_174877_v().func_177972_a(side);
                // Stops when the block at the target position is not loaded.
                if(!tile.func_145831_w().func_175667_e(pos)) return;
                // get neighbor
                final TileEntity neighbor = tile.func_145831_w().func_175625_s(pos);
                // The neighbour is asked for its handler on the face that touches this tile, which
                // is the opposite of side.
                if(neighbor == null || !neighbor.hasCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side.func_176734_d())) return;
                // get handler
                final IItemHandler to = neighbor.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side.func_176734_d());
                if(to == null) return;

                // export items
                for(int slot : outputSlots) {
                    // simulate export
                    final ItemStack maxExtract = from.extractItem(slot, ChambersCfg.exportMaxExtract == 0
                            ? from.getSlotLimit(slot) : Math.min(from.getSlotLimit(slot), ChambersCfg.exportMaxExtract), true);
                    // Both the extract and the insert are simulated first, so only what the
                    // neighbour accepts is removed. For example, extracting 64 with 40 left over
                    // gives an amount of 24, and exactly 24 are then extracted and inserted for
                    // real. An exportMaxExtract of 0 means the full slot limit.
                    final ItemStack remaining = ItemHandlerHelper.insertItem(to, maxExtract, true);
                    final int amount = maxExtract.func_190916_E() - remaining.func_190916_E();

                    // perform export
                    if(amount > 0)
                        ItemHandlerHelper.insertItemStacked(to, from.extractItem(slot, amount, false), false);
                }
            }
        }

        /**
         * A null side, as used for internal access, gets the chamber's own handler with every slot
         * open. Any real side gets a new IOItemHandler that only extracts from output slots and
         * refuses insertion into them.
         */
        @Nonnull
        public static IItemHandler getHandler(@Nonnull IItemHandler handler, @Nullable EnumFacing side, @Nonnull int[] outputSlots) {
            return side == null ? handler : new IOItemHandler(handler, outputSlots);
        }

        // custom item handler output slots

        @Nonnull
        public static final int[] ALCHEMY_OUTPUT_SLOTS = { 7 };
        /**
         * Each array is read by GETSTATIC from patched code and shared by every tile of that class
         * and by every IOItemHandler made for it, so its contents must stay unchanged.
         */
        @Nonnull
        public static final int[] ANVIL_OUTPUT_SLOTS = { 6 };
        @Nonnull
        public static final int[] ANVIL_SOUL_OUTPUT_SLOTS = { 1 };
        @Nonnull
        public static final int[] ATOM_OUTPUT_SLOTS = { 1 };
        @Nonnull
        public static final int[] COMPACT_BIG_OUTPUT_SLOTS = { 4 };
        @Nonnull
        public static final int[] COMPACT_OUTPUT_SLOTS = { 4 };
        /**
         * Compost has ten output slots, indices 10 through 19. Every other chamber has one.
         */
        @Nonnull
        public static final int[] COMPOST_OUTPUT_SLOTS = { 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 };
        @Nonnull
        public static final int[] EMPOWER_OUTPUT_SLOTS = { 5 };
        @Nonnull
        public static final int[] ENCHANT_OUTPUT_SLOTS = { 2 };
        @Nonnull
        public static final int[] FUSION_OUTPUT_SLOTS = { 1 };
    }
}

// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Holds just eleven blocks with one state each, where the game defines hundreds of blocks with
 * properties. None of them is in ForgeRegistries.BLOCKS until bootstrap runs.
 */
public class Blocks {
    private static final Map<String, Block> VANILLA = new LinkedHashMap<>();

    public static final Block f_50016_ = add("air", new Block(false, true, false));
    public static final Block f_50069_ = add("stone", new Block(true, false, false));
    public static final Block f_49990_ = add("water", new Block(false, true, true));
    public static final Block f_49991_ = add("lava", new Block(false, true, true));
    public static final Block f_50083_ = add("fire", new Block(false, true, false));
    public static final Block f_50050_ = add("oak_leaves", new Block(true, false, false));
    public static final Block f_50034_ = add("grass", new Block(false, true, false));
    public static final Block f_50440_ = add("grass_block", new Block(true, false, false));
    public static final Block f_50752_ = add("bedrock", new Block(true, false, false));
    public static final Block f_50080_ = add("obsidian", new Block(true, false, false));
    public static final Block f_50134_ = add("netherrack", new Block(true, false, false));

    static {
        f_50050_.tags().add(BlockTags.f_13035_);
    }

    private static Block add(String name, Block block) {
        VANILLA.put(name, block);
        return block;
    }

    /** Host: registers the vanilla blocks into ForgeRegistries.BLOCKS. */
    @SuppressWarnings("unchecked")
    public static void bootstrap() {
        ForgeRegistry<Block> registry = (ForgeRegistry<Block>) ForgeRegistries.BLOCKS;
        VANILLA.forEach((name, block) -> registry.register(new ResourceLocation("minecraft", name), block));
    }
}

/*
 * After a class_3218 finishes constructing, reads the config and picks a lock flag and a target
 * biome id by the world key's id, for the overworld, nether or end only. When locking is on, it
 * swaps the biome source field of the world's class_3754 generator, by reflection, for a
 * class_1992 built from the registry entry of that biome. Other generators, other dimension ids
 * and unlocked dimensions leave the world unchanged. Any failure is printed to stderr and
 * construction carries on.
 */
package com.yourname.biomecraft.mixin;

import com.yourname.biomecraft.config.BiomeCraftConfig;
import com.yourname.biomecraft.config.BiomeCraftConfigLoader;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1992;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_32;
import net.minecraft.class_3218;
import net.minecraft.class_3754;
import net.minecraft.class_3949;
import net.minecraft.class_5268;
import net.minecraft.class_5304;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_6880;
import net.minecraft.class_8565;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public class DimensionBiomeMixin {

    /**
     * TAIL so the constructor has finished and the chunk manager and generator read below already
     * exist.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void onInit(net.minecraft.server.MinecraftServer server,
            java.util.concurrent.Executor workerExecutor,
            class_32.class_5143 session,
            class_5268 properties,
            class_5321<class_1937> worldKey,
            class_5363 dimensionOptions,
            class_3949 worldGenerationProgressListener,
            boolean debugWorld,
            long seed,
            List<class_5304> spawners,
            boolean shouldTickTime,
            @Nullable class_8565 randomSequencesState,
            CallbackInfo ci) {

        // Runs in every constructed class_3218, so the config is loaded again for each dimension.
        BiomeCraftConfig config = BiomeCraftConfigLoader.load();
        // The cast goes through Object because this mixin class is not declared as a subtype of
        // class_3218, while at runtime this is the target instance.
        class_3218 world = (class_3218)(Object)this;
        String dimensionId = worldKey.method_29177().toString();

        // Only a class_3754 generator is changed; the pattern binds noiseGen, which is the object
        // written to further down.
        var generator = world.method_14178().method_12129();
        if (!(generator instanceof class_3754 noiseGen))
            return;

        boolean shouldLock;
        String targetBiomeId;

        // For example "minecraft:the_nether" takes lockNether and defaultNetherBiome, while a
        // custom dimension id hits default and returns untouched.
        switch (dimensionId) {
            case "minecraft:overworld" -> {
                shouldLock = config.lockOverworld;
                targetBiomeId = config.defaultBiome;
            }
            case "minecraft:the_nether" -> {
                shouldLock = config.lockNether;
                targetBiomeId = config.defaultNetherBiome;
            }
            case "minecraft:the_end" -> {
                shouldLock = config.lockEnd;
                targetBiomeId = config.defaultEndBiome;
            }
            default -> {
                return;
            }
        }

        if (!shouldLock)
            return;

        try {
            // getDeclaredField sees only fields declared by class_2794 itself, so the lookup is on
            // that class; noiseGen inherits the field from it.
            java.lang.reflect.Field biomeSourceField =
                    class_2794.class.getDeclaredField("field_12761");
            biomeSourceField.setAccessible(true);

            // Get the biome RegistryEntry
            class_5321<class_1959> biomeKey = class_5321.method_29179(
                    net.minecraft.class_7924.field_41236,
                    class_2960.method_60654(targetBiomeId)
            );
            var biomeRegistry = world.method_30349().method_30530(net.minecraft.class_7924.field_41236);
            // The key is built from the configured id string, and any exception from parsing it,
            // looking it up or setting the field is caught below.
            class_6880<class_1959> biomeEntry = biomeRegistry.method_40290(biomeKey);

            // Replace the biome source with a FixedBiomeSource pointing to our biome
            biomeSourceField.set(noiseGen, new class_1992(biomeEntry));

        } catch (Exception e) {
            // Only the message is logged; the generator keeps its original biome source.
            System.err.println("[BiomeCraft] Failed to lock biome source for " + dimensionId + ": " + e.getMessage());
        }
    }
}

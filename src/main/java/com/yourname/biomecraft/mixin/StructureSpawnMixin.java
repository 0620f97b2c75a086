/*
 * At the head of class_2794's method_12113, it finds the server world through the accessor and
 * looks in StructureAnchorTracker for an anchor in the same chunk as pos. It resolves that
 * anchor's structure id in the registry and, if the structure overrides spawns for the requested
 * group, returns that list instead of the normal result. Any failed step returns early, so the
 * original method runs as usual.
 */
package com.yourname.biomecraft.mixin;

import com.yourname.biomecraft.StructureAnchorTracker;

import java.util.Map;

import net.minecraft.class_1311;
import net.minecraft.class_1923;
import net.minecraft.class_1936;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_5138;
import net.minecraft.class_5321;
import net.minecraft.class_5483;
import net.minecraft.class_6012;
import net.minecraft.class_6880;
import net.minecraft.class_7061;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2794.class)
public class StructureSpawnMixin {

    @Inject(
            method = "method_12113",
            at = @At("HEAD"),
            cancellable = true
    )
    private void injectStructureSpawns(
            class_6880<class_1959> biome,
            class_5138            accessor,
            class_1311            group,
            class_2338            pos,
            CallbackInfoReturnable<class_6012<class_5483.class_1964>> cir
    ) {
        // Use the accessor mixin to read the private world field
        class_1936 worldAccess = ((StructureAccessorWorldAccessor) accessor).getWorld();

        // StructureAnchorTracker.get takes a class_3218, so other world types fall through to
        // vanilla spawning.
        if (!(worldAccess instanceof class_3218 serverWorld)) return;

        StructureAnchorTracker tracker = StructureAnchorTracker.get(serverWorld);
        class_1923 chunkPos = new class_1923(pos);
        String structureId = null;

        // Linear scan over every anchor on each call; anchor positions are reduced to chunks, and
        // the first match the map's iteration gives wins if one chunk holds several anchors.
        for (var entry : tracker.getAll().entrySet()) {
            if (new class_1923(entry.getKey()).equals(chunkPos)) {
                structureId = entry.getValue();
                break;
            }
        }

        if (structureId == null) return;

        class_5321<class_3195> key = class_5321.method_29179(
                net.minecraft.class_7924.field_41246,
                class_2960.method_60654(structureId)
        );
        class_3195 structure = serverWorld.method_30349()
                .method_30530(net.minecraft.class_7924.field_41246)
                .method_29107(key);
        // A null from method_29107 means the stored id is not registered, so vanilla spawns are
        // kept.
        if (structure == null) {
            return;
        }

        Map<class_1311, class_7061> spawnOverrides = structure.method_41615();
        class_7061 spawns = spawnOverrides.get(group);
        if (spawns == null) {
            return;
        }

        // Setting a return value cancels the original method, which cancellable = true allows.
        cir.setReturnValue(spawns.comp_515());
    }
}

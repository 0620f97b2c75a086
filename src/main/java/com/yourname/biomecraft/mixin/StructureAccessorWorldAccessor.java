/*
 * Mixin accessor exposing class_5138's field_24404 as a class_1936, read by StructureSpawnMixin.
 */
package com.yourname.biomecraft.mixin;

import net.minecraft.class_1936;
import net.minecraft.class_5138;

@org.spongepowered.asm.mixin.Mixin(class_5138.class)
public interface StructureAccessorWorldAccessor {
    @org.spongepowered.asm.mixin.gen.Accessor("field_24404")
    class_1936 getWorld();
}

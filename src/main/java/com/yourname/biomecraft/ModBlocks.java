/*
 * Creates six anchor blocks, biome and structure variants at tiers 1, 2 and 3, and registers each
 * in class_7923.field_41175, plus a class_1747 wrapping it in class_7923.field_41178 under the
 * same biomebuilder id. All of this registration happens in static field initializers, so it runs
 * once, when the class is first initialized. Calling initialize() forces that initialization and
 * then hooks a listener that adds the six items to the group class_7706.field_40197.
 */
package com.yourname.biomecraft;

import com.yourname.biomecraft.block.BiomeAnchorBlock;
import com.yourname.biomecraft.block.StructureAnchorBlock;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class ModBlocks {

    /**
     * Tier 1 biome anchor. Across each kind, the final constructor argument (1, 2 or 3) is the
     * only thing that differs; the settings chain is identical for all six blocks. The lambda maps
     * a state to 5 when its class_2741.field_12548 property is true and to 0 otherwise, so the
     * value follows that boolean property of each state.
     */
    public static final class_2248 BIOME_ANCHOR =
            class_2378.method_10230(class_7923.field_41175,
                    class_2960.method_60655("biomebuilder", "biome_anchor"),
                    new BiomeAnchorBlock(class_4970.class_2251.method_9637()
                            .method_9629(1.5f, 4.0f)
                            .method_9631(state -> state.method_11654(class_2741.field_12548) ? 5 : 0),
                            1));

    /**
     * The id string matches BIOME_ANCHOR's, but the two entries live in different registries.
     * Static fields are assigned in declaration order, so moving this field above BIOME_ANCHOR
     * would hand class_1747 a null block; every item field here depends on the block declared just
     * before it.
     */
    public static final class_1792 BIOME_ANCHOR_ITEM =
            class_2378.method_10230(class_7923.field_41178,
                    class_2960.method_60655("biomebuilder", "biome_anchor"),
                    new class_1747(BIOME_ANCHOR, new class_1792.class_1793()));

    /**
     * Tier 1 structure anchor. It shares every setting with BIOME_ANCHOR and differs only in using
     * the StructureAnchorBlock class.
     */
    public static final class_2248 STRUCTURE_ANCHOR =
            class_2378.method_10230(class_7923.field_41175,
                    class_2960.method_60655("biomebuilder", "structure_anchor"),
                    new StructureAnchorBlock(class_4970.class_2251.method_9637()
                            .method_9629(1.5f, 4.0f)
                            .method_9631(state -> state.method_11654(class_2741.field_12548) ? 5 : 0),
                            1));

    public static final class_1792 STRUCTURE_ANCHOR_ITEM =
            class_2378.method_10230(class_7923.field_41178,
                    class_2960.method_60655("biomebuilder", "structure_anchor"),
                    new class_1747(STRUCTURE_ANCHOR, new class_1792.class_1793()));

    /**
     * Tier 2 biome anchor: the same class and settings as BIOME_ANCHOR, with 2 passed instead of
     * 1.
     */
    public static final class_2248 ADVANCED_BIOME_ANCHOR =
            class_2378.method_10230(class_7923.field_41175,
                    class_2960.method_60655("biomebuilder", "advanced_biome_anchor"),
                    new BiomeAnchorBlock(class_4970.class_2251.method_9637()
                            .method_9629(1.5f, 4.0f)
                            .method_9631(state -> state.method_11654(class_2741.field_12548) ? 5 : 0),
                            2));

    public static final class_1792 ADVANCED_BIOME_ANCHOR_ITEM =
            class_2378.method_10230(class_7923.field_41178,
                    class_2960.method_60655("biomebuilder", "advanced_biome_anchor"),
                    new class_1747(ADVANCED_BIOME_ANCHOR, new class_1792.class_1793()));

    public static final class_2248 ADVANCED_STRUCTURE_ANCHOR =
            class_2378.method_10230(class_7923.field_41175,
                    class_2960.method_60655("biomebuilder", "advanced_structure_anchor"),
                    new StructureAnchorBlock(class_4970.class_2251.method_9637()
                            .method_9629(1.5f, 4.0f)
                            .method_9631(state -> state.method_11654(class_2741.field_12548) ? 5 : 0),
                            2));

    public static final class_1792 ADVANCED_STRUCTURE_ANCHOR_ITEM =
            class_2378.method_10230(class_7923.field_41178,
                    class_2960.method_60655("biomebuilder", "advanced_structure_anchor"),
                    new class_1747(ADVANCED_STRUCTURE_ANCHOR, new class_1792.class_1793()));

    /**
     * Tier 3 biome anchor, passing 3; its structure counterpart below follows the same pattern.
     */
    public static final class_2248 MASTER_BIOME_ANCHOR =
            class_2378.method_10230(class_7923.field_41175,
                    class_2960.method_60655("biomebuilder", "master_biome_anchor"),
                    new BiomeAnchorBlock(class_4970.class_2251.method_9637()
                            .method_9629(1.5f, 4.0f)
                            .method_9631(state -> state.method_11654(class_2741.field_12548) ? 5 : 0),
                            3));

    public static final class_1792 MASTER_BIOME_ANCHOR_ITEM =
            class_2378.method_10230(class_7923.field_41178,
                    class_2960.method_60655("biomebuilder", "master_biome_anchor"),
                    new class_1747(MASTER_BIOME_ANCHOR, new class_1792.class_1793()));

    public static final class_2248 MASTER_STRUCTURE_ANCHOR =
            class_2378.method_10230(class_7923.field_41175,
                    class_2960.method_60655("biomebuilder", "master_structure_anchor"),
                    new StructureAnchorBlock(class_4970.class_2251.method_9637()
                            .method_9629(1.5f, 4.0f)
                            .method_9631(state -> state.method_11654(class_2741.field_12548) ? 5 : 0),
                            3));

    public static final class_1792 MASTER_STRUCTURE_ANCHOR_ITEM =
            class_2378.method_10230(class_7923.field_41178,
                    class_2960.method_60655("biomebuilder", "master_structure_anchor"),
                    new class_1747(MASTER_STRUCTURE_ANCHOR, new class_1792.class_1793()));

    /**
     * Call this once during startup. The call itself triggers the static initializers above, so
     * block and item registration always precedes the listener. Calling it a second time registers
     * a second listener, and the six adds would then run twice.
     */
    public static void initialize() {
        // The lambda runs each time the group's entries are built, not when it is registered.
        // Items are appended biome tiers first, then structure tiers, which differs from the field
        // order above.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
            entries.method_45421(BIOME_ANCHOR_ITEM);
            entries.method_45421(ADVANCED_BIOME_ANCHOR_ITEM);
            entries.method_45421(MASTER_BIOME_ANCHOR_ITEM);
            entries.method_45421(STRUCTURE_ANCHOR_ITEM);
            entries.method_45421(ADVANCED_STRUCTURE_ANCHOR_ITEM);
            entries.method_45421(MASTER_STRUCTURE_ANCHOR_ITEM);
        });
    }
}

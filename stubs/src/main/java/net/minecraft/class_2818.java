// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A loaded chunk: its blocks, biome sections, structure starts and references. */
public class class_2818 {
    static final class_2680 AIR = class_7923.field_41175.method_10223(class_2960.method_60654("air")).method_9564();

    private final class_1923 pos;
    private final int bottomY;
    private final class_2826[] sections;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_3195, class_3449> structureStarts = new HashMap<>();
    private final Map<class_3195, Set<Long>> structureReferences = new HashMap<>();
    private boolean needsSaving;

    /** A new chunk whose biome cells come from the biome source. */
    public class_2818(class_1923 pos, int bottomY, int topY, class_1966 biomeSource) {
        this.pos = pos;
        this.bottomY = bottomY;
        this.sections = new class_2826[(topY - bottomY) >> 4];
        for (int i = 0; i < sections.length; i++) {
            class_2841<class_6880<class_1959>> biomes = new class_2841<>(null);
            for (int x = 0; x < 4; x++)
                for (int y = 0; y < 4; y++)
                    for (int z = 0; z < 4; z++)
                        biomes.method_35321(x, y, z, biomeSource.method_38109(
                                pos.field_9181 * 4 + x, (bottomY >> 2) + i * 4 + y, pos.field_9180 * 4 + z));
            sections[i] = new class_2826(biomes);
        }
    }

    public class_1923 method_12004() {
        return pos;
    }

    public class_2826[] method_12006() {
        return sections;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    /** Sets the block and returns the one that was there. */
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        // The game returns null when the state is unchanged and passes moved on to the old and new
        // blocks' callbacks; here the previous state is returned, moved is ignored and the chunk
        // is marked for saving even when nothing changed.
        class_2680 old = state.equals(AIR) ? blocks.remove(pos) : blocks.put(pos, state);
        needsSaving = true;
        return old == null ? AIR : old;
    }

    /** The biome of the 4x4x4 cell at block coordinates / 4. */
    public class_6880<class_1959> method_16359(int biomeX, int biomeY, int biomeZ) {
        // Only the section index is clamped; the game first clamps biomeY into the chunk's range,
        // so a biomeY above the top reads the top cell there, not biomeY & 3 of the top section.
        int section = Math.max(0, Math.min(sections.length - 1, ((biomeY << 2) - bottomY) >> 4));
        return sections[section].method_38294().method_12321(biomeX & 3, biomeY & 3, biomeZ & 3);
    }

    public void method_12008(boolean needsSaving) {
        this.needsSaving = needsSaving;
    }

    public boolean method_12044() {
        return needsSaving;
    }

    public void method_12184(class_3195 structure, class_3449 start) {
        structureStarts.put(structure, start);
        needsSaving = true;
    }

    public class_3449 method_12181(class_3195 structure) {
        return structureStarts.get(structure);
    }

    public Map<class_3195, class_3449> method_12016() {
        // The live map is returned, so callers can change it; the game returns an unmodifiable
        // view.
        return structureStarts;
    }

    public void method_12182(class_3195 structure, long reference) {
        structureReferences.computeIfAbsent(structure, s -> new HashSet<>()).add(reference);
        needsSaving = true;
    }

    /** The chunk as saved: blocks with their properties, biome ids per section, structures. */
    public class_2487 write(class_5455 registries) {
        class_2487 nbt = new class_2487();
        class_2499 blockList = new class_2499();
        blocks.forEach((p, state) -> {
            class_2487 block = new class_2487();
            block.method_10544("pos", p.method_10063());
            block.method_10582("Name", class_7923.field_41175.method_10221(state.method_26204()).toString());
            class_2487 properties = new class_2487();
            state.method_11656().forEach((property, value) -> properties.method_10582(property.method_11899(), value.toString()));
            block.method_10566("Properties", properties);
            blockList.add(block);
        });
        nbt.method_10566("blocks", blockList);
        class_2499 sectionList = new class_2499();
        for (class_2826 section : sections) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < 64; i++)
                ids.add(section.method_38294().method_12321(i & 3, i >> 4, (i >> 2) & 3).method_40230().orElseThrow().method_29177().toString());
            class_2487 sectionNbt = new class_2487();
            sectionNbt.method_10582("biomes", String.join(",", ids));
            sectionList.add(sectionNbt);
        }
        nbt.method_10566("sections", sectionList);
        class_2378<class_3195> structures = registries.method_30530(class_7924.field_41246);
        class_6625 context = new class_6625(registries);
        class_2487 starts = new class_2487();
        structureStarts.forEach((structure, start) ->
                starts.method_10566(structures.method_10221(structure).toString(), start.method_14972(context, pos)));
        nbt.method_10566("starts", starts);
        class_2499 references = new class_2499();
        structureReferences.forEach((structure, refs) -> refs.forEach(ref -> {
            class_2487 entry = new class_2487();
            entry.method_10582("id", structures.method_10221(structure).toString());
            entry.method_10544("ref", ref);
            references.add(entry);
        }));
        nbt.method_10566("references", references);
        return nbt;
    }

    /** Reads a chunk written by write. */
    public static class_2818 read(class_2487 nbt, class_1923 pos, int bottomY, int topY, class_5455 registries, long seed) {
        class_2818 chunk = new class_2818(pos, bottomY, topY, new class_1992(null));
        class_2499 blockList = nbt.method_10554("blocks", 10);
        for (int i = 0; i < blockList.size(); i++) {
            class_2487 block = blockList.method_10602(i);
            class_2680 state = class_7923.field_41175.method_10223(class_2960.method_60654(block.method_10558("Name"))).method_9564();
            class_2487 properties = block.method_10562("Properties");
            for (String name : properties.method_10541()) state = with(state, name, properties.method_10558(name));
            chunk.blocks.put(class_2338.method_10092(block.method_10537("pos")), state);
        }
        class_2378<class_1959> biomes = registries.method_30530(class_7924.field_41236);
        class_2499 sectionList = nbt.method_10554("sections", 10);
        for (int s = 0; s < sectionList.size(); s++) {
            String[] ids = sectionList.method_10602(s).method_10558("biomes").split(",");
            class_2841<class_6880<class_1959>> container = (class_2841<class_6880<class_1959>>) chunk.sections[s].method_38294();
            for (int i = 0; i < 64; i++)
                container.method_35321(i & 3, i >> 4, (i >> 2) & 3,
                        biomes.method_40290(class_5321.method_29179(class_7924.field_41236, class_2960.method_60654(ids[i]))));
        }
        class_2378<class_3195> structures = registries.method_30530(class_7924.field_41246);
        class_6625 context = new class_6625(registries);
        class_2487 starts = nbt.method_10562("starts");
        for (String id : starts.method_10541())
            chunk.structureStarts.put(structures.method_10223(class_2960.method_60654(id)),
                    class_3449.method_41621(context, starts.method_10562(id), seed));
        class_2499 references = nbt.method_10554("references", 10);
        for (int i = 0; i < references.size(); i++) {
            class_2487 entry = references.method_10602(i);
            chunk.method_12182(structures.method_10223(class_2960.method_60654(entry.method_10558("id"))), entry.method_10537("ref"));
        }
        chunk.needsSaving = false;
        return chunk;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, String name, String value) {
        @SuppressWarnings("unchecked")
        class_2769<T> property = (class_2769<T>) state.method_26204().method_9595().method_11663(name);
        return state.method_11657(property, property.method_11900(value).orElseThrow());
    }
}

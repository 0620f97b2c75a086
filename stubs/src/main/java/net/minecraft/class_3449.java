// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Structure start: a structure placed at a chunk, with its pieces. */
public class class_3449 {
    /** The empty start: no structure, no pieces. */
    public static final class_3449 field_16713 = new class_3449(null, new class_1923(0, 0), 0, new class_6624(List.of()));

    private final class_3195 structure;
    private final class_1923 pos;
    private final int references;
    private final class_6624 children;

    public class_3449(class_3195 structure, class_1923 pos, int references, class_6624 children) {
        this.structure = structure;
        this.pos = pos;
        this.references = references;
        this.children = children;
    }

    public class_3195 method_16656() {
        return structure;
    }

    public List<class_3443> method_14963() {
        return children.pieces();
    }

    public boolean method_16657() {
        return !children.pieces().isEmpty();
    }

    public class_2487 method_14972(class_6625 context, class_1923 chunkPos) {
        class_2487 nbt = new class_2487();
        if (!method_16657()) {
            nbt.method_10582("id", "INVALID");
            return nbt;
        }
        nbt.method_10582("id", context.registryManager().method_30530(class_7924.field_41246).method_10221(structure).toString());
        nbt.method_10569("ChunkX", chunkPos.field_9181);
        nbt.method_10569("ChunkZ", chunkPos.field_9180);
        nbt.method_10569("references", references);
        class_2499 list = new class_2499();
        for (class_3443 piece : children.pieces()) list.add(piece.method_14946(context));
        nbt.method_10566("Children", list);
        return nbt;
    }

    /** Reads a start back; each piece through the type registered under its "id". */
    public static class_3449 method_41621(class_6625 context, class_2487 nbt, long seed) {
        String id = nbt.method_10558("id");
        if (id.equals("INVALID")) return field_16713;
        // An id with no registered structure goes on here as a null structure, while the game's
        // start logs an error and returns null instead.
        class_3195 structure = context.registryManager().method_30530(class_7924.field_41246).method_10223(class_2960.method_60654(id));
        List<class_3443> pieces = new ArrayList<>();
        class_2499 list = nbt.method_10554("Children", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 piece = list.method_10602(i);
            class_3773 type = class_7923.field_41146.method_10223(class_2960.method_60654(piece.method_10558("id")));
            pieces.add(type.method_14874(context, piece));
        }
        return new class_3449(structure, new class_1923(nbt.method_10550("ChunkX"), nbt.method_10550("ChunkZ")),
                nbt.method_10550("references"), new class_6624(pieces));
    }
}

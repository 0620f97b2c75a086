// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Structure piece: its type, depth and box are saved as "id", "GD" and "BB". */
public abstract class class_3443 {
    protected final class_3773 field_15316;
    protected final int field_15317;
    protected final class_3341 field_15315;

    protected class_3443(class_3773 type, int length, class_3341 boundingBox) {
        this.field_15316 = type;
        this.field_15317 = length;
        this.field_15315 = boundingBox;
    }

    public class_3443(class_3773 type, class_2487 nbt) {
        this(type, nbt.method_10550("GD"), box(nbt.method_10561("BB")));
    }

    private static class_3341 box(int[] b) {
        return new class_3341(b[0], b[1], b[2], b[3], b[4], b[5]);
    }

    /**
     * Unlike the game's piece, which also saves its facing under "O" (-1 when it has none), this
     * stub has no facing and writes only id, BB and GD.
     */
    public final class_2487 method_14946(class_6625 context) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41146.method_10221(field_15316).toString());
        nbt.method_10539("BB", new int[] {field_15315.method_35415(), field_15315.method_35416(), field_15315.method_35417(),
                field_15315.method_35418(), field_15315.method_35419(), field_15315.method_35420()});
        nbt.method_10569("GD", field_15317);
        method_14943(context, nbt);
        return nbt;
    }

    protected abstract void method_14943(class_6625 context, class_2487 nbt);

    public abstract void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator,
                                      class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot);

    public class_3341 method_14935() {
        return field_15315;
    }

    public class_3773 method_16653() {
        return field_15316;
    }
}
